/*
 * Reads an XML file with a SAX parser and passes each element's start tag to the subclass's
 * readElement, in document order. A missing file leaves the object as it is. A parse failure is
 * printed and ends reading at that point, so elements before the error have already been passed
 * on.
 */
package unnamed;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** An XML data file read back element by element, when it exists. */
public abstract class SaxDataFile extends XmlDataFile2
{
    protected SaxDataFile(String fileName)
    {
        super(fileName);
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
            // Any document that contains a DOCTYPE declaration makes parse throw, so that file is
            // reported below and not read.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            SAXParser parser = factory.newSAXParser();
            parser.parse(this.getFile(), new DefaultHandler()
            {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes)
                {
                    // qName is passed because the factory is not namespace-aware, and in that mode
                    // localName can be empty.
                    SaxDataFile.this.readElement(qName, attributes);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected abstract void readElement(String qName, Attributes attributes);
}
