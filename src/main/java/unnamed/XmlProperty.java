/*
 * Attribute lookups check the superclass data first and fall back to the wrapped DOM element only
 * when that lookup returns null.
 */
package unnamed;

import org.w3c.dom.Element;
import org.newdawn.slick.svg.NonGeometricData;

final public class XmlProperty extends NonGeometricData {

    private Element element;

    @Override
    public String getAttribute(String name) {
        String value = super.getAttribute(name);

        // A DOM element returns an empty string, not null, for an attribute it lacks.
        if (value == null) {
            value = this.element.getAttribute(name);
        }

        return value;
    }

    public XmlProperty(String name, Element element) {
        super(name);
        this.element = element;
    }

    public Element getElement() {
        return this.element;
    }
}
