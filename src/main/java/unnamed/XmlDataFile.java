package unnamed;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** Saves the player list kept by EntryRegistry (players toggled with the middle mouse button). */
public final class XmlDataFile extends XmlDataFile2
{
    public XmlDataFile()
    {
        super("EntryRegistry");
    }

    @Override
    public void writeDocument()
    {
        this.getFile().delete();
        Element root = this.document.createElement("entries");
        this.document.appendChild(root);

        for (KeyValue entry : EntryRegistry.getEntries())
        {
            Element element = this.document.createElement("entry");
            element.setAttribute("first", entry.getFirst());
            element.setAttribute("second", entry.getSecond());
            root.appendChild(element);
        }
    }

    @Override
    public void load()
    {
        if (!this.getFile().exists())
        {
            return;
        }

        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            SAXParser parser = factory.newSAXParser();
            parser.parse(this.getFile(), new DefaultHandler()
            {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes)
                {
                    String first = attributes.getValue("first");

                    if ("entry".equals(qName) && first != null && !EntryRegistry.isRegistered(first))
                    {
                        String second = attributes.getValue("second");
                        EntryRegistry.register(first, second == null ? first : second);
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
