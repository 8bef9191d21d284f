/*
 * Turns matching SVG elements into rectangle figures for a Slick Diagram. handles accepts an
 * element only when its node name matches a fixed decoded name. process reads four numeric
 * attributes, builds a rectangle, moves it by the parent transform combined with the element's
 * own, and adds it as a Figure. The figure's style also keeps the raw attribute values.
 */
package unnamed;

import org.w3c.dom.Element;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Transform;
import org.newdawn.slick.svg.Diagram;
import org.newdawn.slick.svg.Figure;
import org.newdawn.slick.svg.Loader;
import org.newdawn.slick.svg.NonGeometricData;
import org.newdawn.slick.svg.ParsingException;
import org.newdawn.slick.svg.inkscape.ElementProcessor;

public final class ShapeElementParser implements ElementProcessor {

    @Override
    public boolean handles(Element element) {
        if (element.getNodeName().equals(IllegalArgumentFormatException.decryptString("")))
            return true;
        return false;
    }

    @Override
    public void process(Loader block, Element shape, Diagram out, Transform transform) throws ParsingException {
        Transform relativeTransform = ShapeFactory.parseContext(shape);
        // The combined transform places the rectangle in diagram space and is also stored on the
        // figure.
        Transform transformation = new Transform(transform, relativeTransform);

        // Float.parseFloat throws NumberFormatException when an attribute is empty or missing, so
        // such elements end process with an unchecked exception.
        float width = Float.parseFloat(shape.getAttribute(WindowState.decodeString("")));
        float height = Float.parseFloat(shape.getAttribute(IllegalArgumentFormatException.decryptString("")));
        float x = Float.parseFloat(shape.getAttribute(WindowState.decodeString("")));
        float y = Float.parseFloat(shape.getAttribute(IllegalArgumentFormatException.decryptString("")));
        // Width and height are each grown by one unit, so a 10 by 4 element becomes an 11 by 5
        // rectangle.
        Rectangle2 rectangle = new Rectangle2(x, y, width + 1.0f, height + 1.0f);
        // transform returns a new Shape, and rectangle itself stays in local coordinates.
        Shape vector2Alias = rectangle.transform(transformation);

        NonGeometricData style = ShapeFactory.parseStyle(shape);
        // The style records the parsed, unpadded, untransformed numbers as strings, e.g. "10.0".
        style.addAttribute(WindowState.decodeString(""), width + "");
        style.addAttribute(IllegalArgumentFormatException.decryptString(""), height + "");
        style.addAttribute(WindowState.decodeString(""), x + "");
        style.addAttribute(IllegalArgumentFormatException.decryptString(""), y + "");

        // The figure uses type code 3 and carries the transformed shape, its style and the
        // transform.
        out.addFigure(new Figure(3, vector2Alias, style, transformation));
    }
}
