/*
 * Writes every registered module's name, level and enabled flag as module elements under a modules
 * root. When the SAX reader reports each element, it applies those values back. Writing and
 * reading both walk ModuleRegistry2's entries, so a module not registered at that moment is
 * neither saved nor restored.
 */
package unnamed;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/** Saves each cheat module's key binding and on/off state. */
public final class KeyBindingConfig extends SaxDataFile
{
    public KeyBindingConfig()
    {
        super("KeyBindingConfig");
    }

    @Override
    public void writeDocument()
    {
        // The old file is deleted before the document is filled.
        this.getFile().delete();
        Element root = this.document.createElement("modules");
        this.document.appendChild(root);

        for (Iterator iterator = ModuleRegistry2.getInstance().getEntries().iterator(); iterator.hasNext();)
        {
            ClientModule module = (ClientModule)iterator.next();
            Element element = this.document.createElement("module");
            element.setAttribute("name", module.getName());
            // The level is stored as a decimal string and parsed back with Integer.parseInt.
            element.setAttribute("level", Integer.toString(module.getLevel()));
            element.setAttribute("enabled", Boolean.toString(module.isEnabled()));
            root.appendChild(element);
        }
    }

    @Override
    protected void readElement(String qName, Attributes attributes)
    {
        String name = attributes.getValue("name");

        // Only module elements with a name attribute apply; others, such as the modules root, are
        // skipped.
        if (!"module".equals(qName) || name == null)
        {
            return;
        }

        for (Iterator iterator = ModuleRegistry2.getInstance().getEntries().iterator(); iterator.hasNext();)
        {
            ClientModule module = (ClientModule)iterator.next();

            // Matching ignores case and does not stop at the first hit, so every module whose name
            // matches gets the values.
            if (module.getName().equalsIgnoreCase(name))
            {
                try
                {
                    module.setLevel(Integer.parseInt(attributes.getValue("level")));
                }
                catch (NumberFormatException e)
                {
                    // A missing or non-numeric level leaves the module's level unchanged, and the
                    // enabled flag below is still applied.
                    ClientLauncher.getInstance().log("Bad key binding for module " + name);
                }

                // A missing enabled attribute parses as false, which turns the module off.
                module.setEnabled(Boolean.parseBoolean(attributes.getValue("enabled")));
            }
        }
    }
}
