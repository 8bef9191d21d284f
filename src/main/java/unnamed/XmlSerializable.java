/*
 * Contract for filling an object from a DOM element under a given Slick Transform.
 */
package unnamed;

import org.w3c.dom.Element;
import org.newdawn.slick.geom.Transform;
import org.newdawn.slick.svg.ParsingException;

public interface XmlSerializable {
    void readFromElement(final Element element, final Transform context) throws ParsingException;
}
