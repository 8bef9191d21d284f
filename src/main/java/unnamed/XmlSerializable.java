package unnamed;

import org.w3c.dom.Element;

public interface XmlSerializable {
    void readFromElement(final Element element, final SettingsContext context) throws XmlReadException;
}
