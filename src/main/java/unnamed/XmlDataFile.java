/*
 * Maps EntryRegistry to an XML document of entry elements and back: writeDocument emits one entry
 * per registered pair under an entries root, and readElement, called for each parsed element,
 * registers the ones not yet known.
 */
package unnamed;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/** Saves the player list kept by EntryRegistry (players toggled with the middle mouse button). */
public final class XmlDataFile extends SaxDataFile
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
    protected void readElement(String qName, Attributes attributes)
    {
        String first = attributes.getValue("first");

        // Elements without a first attribute, other element names and names already registered are
        // skipped, so when a file repeats a name the first pair read wins.
        if ("entry".equals(qName) && first != null && !EntryRegistry.isRegistered(first))
        {
            String second = attributes.getValue("second");
            // A missing second attribute defaults to first, so an entry with only first="a"
            // registers the pair (a, a).
            EntryRegistry.register(first, second == null ? first : second);
        }
    }
}
