/*
 * Saves and restores, as XML, which module is selected, whether it is active, and each layer's
 * position and expanded and checked flags, all read from and written to the ModuleManager
 * singleton. writeDocument builds a root element carrying the module state, with one child per
 * layer. load streams the file with SAX: one element name restores the module selection, and every
 * other element is matched against layer labels.
 */
package unnamed;

import java.util.Iterator;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class LayoutXmlStore extends XmlDataFile2 {
   public LayoutXmlStore() {
      super(JsonRegistry.decode(""));
   }

   @Override
   public void writeDocument() {
      // The file on disk is removed before the tree is rebuilt from current state.
      this.getFile().delete();
      Element root = this.document.createElement(IntHashMap.decode(""));
      this.document.appendChild(root);
      root.setAttribute(JsonRegistry.decode(""), ModuleManager.getInstance().getSettings().getName().toLowerCase());
      root.setAttribute(IntHashMap.decode(""), Boolean.toString(ModuleManager.getInstance().isActive()));
      Iterator iterator = ModuleManager.getInstance().getLayers().iterator();

      // one child element per layer, holding its position and flags
      while(iterator.hasNext()) {
         Widget2 layer = (Widget2)iterator.next();
         // The element name is the lowercased label with a decoded substring removed; load strips
         // the same way and compares ignoring case, so names round-trip.
         Element element = this.document.createElement(layer.getLabel().toLowerCase().replace(JsonRegistry.decode(""), ""));
         root.appendChild(element);
         element.setAttribute(IntHashMap.decode(""), Float.toString(layer.getX()));
         element.setAttribute(JsonRegistry.decode(""), Float.toString(layer.getY()));
         element.setAttribute(IntHashMap.decode(""), Boolean.toString(layer.isExpanded()));
         element.setAttribute(JsonRegistry.decode(""), Boolean.toString(layer.isChecked()));
      }

   }

   @Override
   public void load() {
      try {
         SAXParserFactory factory = SAXParserFactory.newInstance();
         // Any DOCTYPE declaration makes parsing throw, which lands in the catch below.
         factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
         SAXParser parser = factory.newSAXParser();
         DefaultHandler handler = new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
               // Elements with an empty name or no attributes are ignored.
               if (!qName.isEmpty() && attributes != null) {
                  if (qName.equals(SettingNames.decode(""))) {
                     ModuleManager.getInstance().setSettings(ModuleManager.getInstance().getModule(attributes.getValue(StringKeysD.decode(""))));
                     ModuleManager.getInstance().setActive(Boolean.parseBoolean(attributes.getValue(SettingNames.decode(""))));
                     ClientLauncher.getInstance().rootNode.setIndex(ModuleManager.getInstance().getModules().indexOf(ModuleManager.getInstance().getModule(attributes.getValue(StringKeysD.decode("")))));
                  } else {
                     Iterator iterator = ModuleManager.getInstance().getLayers().iterator();

                     // The loop never breaks, so every layer whose stripped label matches gets the
                     // same values.
                     while(iterator.hasNext()) {
                        Widget2 layer;
                        if ((layer = (Widget2)iterator.next()).getLabel().replace(SettingNames.decode(""), "").equalsIgnoreCase(qName)) {
                           // A missing position attribute makes Float.parseFloat throw, ending the
                           // whole parse; layers already updated keep their new values, while a
                           // missing boolean attribute just reads as false.
                           layer.setPosition(Float.parseFloat(attributes.getValue(StringKeysD.decode(""))), Float.parseFloat(attributes.getValue(SettingNames.decode(""))));
                           layer.setExpanded(Boolean.parseBoolean(attributes.getValue(StringKeysD.decode(""))));
                           layer.setChecked(Boolean.parseBoolean(attributes.getValue(SettingNames.decode(""))));
                        }
                     }
                  }

               }
            }
         };
         parser.parse(this.getFile(), handler);
      } catch (Exception e) {
         // Failures, including a missing file, are printed and otherwise ignored.
         e.printStackTrace();
      }
   }
}
