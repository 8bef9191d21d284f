package unnamed;

import org.w3c.dom.Element;

final public class XmlProperty extends SvgStyle {

    private Element element;

    @Override
    public String getRawProperty(String name) {
        String value = super.getRawProperty(name);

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
