/*
 * An Inkscape ElementProcessor that claims elements whose node name equals a string produced by
 * TextDecoder, and has the Loader load their children under a combined transform.
 */
package unnamed;

import org.w3c.dom.Element;
import org.newdawn.slick.geom.Transform;
import org.newdawn.slick.svg.Diagram;
import org.newdawn.slick.svg.Loader;
import org.newdawn.slick.svg.ParsingException;
import org.newdawn.slick.svg.inkscape.ElementProcessor;

public final class ElementLoader implements ElementProcessor
{
    @Override
    public void process(final Loader target, final Element data, final Diagram registry, final Transform parentContext) throws ParsingException {
        final Transform temp;
        // Children get a Transform built from the parent's transform and the one ShapeFactory
        // parses from this element, so nested elements inherit both.
        final Transform context = new Transform(parentContext, temp = ShapeFactory.parseContext(data));
        target.loadChildren(data, context);
    }
    
    @Override
    public boolean handles(final Element element) {
        return element.getNodeName().equals(TextDecoder.unscrambleString(""));
    }
}
