package unnamed;

import org.w3c.dom.Element;

public final class ElementLoader implements ElementHandler
{
    @Override
    public void load(final XmlSerializable target, final Element data, final ComponentRegistry registry, final LoadContext parentContext) throws ElementException {
        final LoadContext temp;
        final LoadContext context = new LoadContext(parentContext, temp = ElementSupport.parseContext(data));
        target.readFromElement(data, context);
    }
    
    @Override
    public boolean canLoad(final Element element) {
        return element.getNodeName().equals(TextDecoder.unscrambleString(""));
    }
}
