/*
 * Saves and restores the pending SettingValue list from ModuleRegistry2 through an XML file.
 * writeDocument deletes the file and then builds one root element with one child per setting. Each
 * child is named after the setting's lowercased name with three substrings removed, and it carries
 * the value as an attribute. load parses the file with SAX. For each element whose name matches a
 * setting name normalized by three removals, load converts the attribute text by the setting's
 * type and stores it. Failures are printed, not thrown.
 */
package unnamed;

import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class SettingsXmlFile extends XmlDataFile2 {
    public SettingsXmlFile() {
        super(SettingValue.xorDecode(""));

    }
    @Override
    public void writeDocument() {
        getFile().delete();

        final Document document = this.document;
        final Element rootElement = document.createElement(KeyLayout.decodeString(""));
        document.appendChild(rootElement);

        for (final SettingValue setting : (List<SettingValue>) ModuleRegistry2.getInstance().getPending()) {
            // The value is written through toString, so a Double setting is stored in
            // Double.toString form.
            final Element element = document.createElement(setting.getName().toLowerCase().replace(SettingValue.xorDecode(""), "").replace(KeyLayout.decodeString(""), "").replace(SettingValue.xorDecode(""), ""));
            rootElement.appendChild(element);
            element.setAttribute(KeyLayout.decodeString(""), setting.getValue().toString());
        }
    }

    @Override
    public void load() {
        try {
            final SAXParserFactory spf = SAXParserFactory.newInstance();
            // the settings file needs no DTD, so refuse one to keep external entities out
            spf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            final SAXParser saxParser = spf.newSAXParser();

            // All the work happens in this startElement; DefaultHandler ignores end tags and
            // character data by default.
            final DefaultHandler handler = new DefaultHandler() {
                @Override
                public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
                    // Skips one reserved element name, empty names and null attributes. Every
                    // other element is compared case-insensitively against every pending setting,
                    // so two settings that normalize to the same name both receive the value.
                    if (!qName.equals(UiScreen.unscramble("")) && !qName.isEmpty() && attributes != null) {
                        for (final SettingValue setting : (List<SettingValue>) ModuleRegistry2.getInstance().getPending()) {
                            if (setting.getName().toLowerCase().replace(Widget.decodeString(""), "").replace(UiScreen.unscramble(""), "").replace(Widget.decodeString(""), "").equalsIgnoreCase(qName))
                                try {
                                    final String valueString = attributes.getValue(UiScreen.unscramble(""));
                                    // These are separate ifs, but each setting has one type, so at
                                    // most one branch runs. For INTEGER, the text "12" stores 12,
                                    // while "1.5" throws and the setting is skipped.
                                    if (setting.getType() == SettingType.DOUBLE)
                                        setting.setValue(Double.parseDouble(valueString));
                                    if (setting.getType() == SettingType.FLOAT)
                                        setting.setValue(Float.parseFloat(valueString));
                                    if (setting.getType() == SettingType.INTEGER)
                                        setting.setValue(Integer.parseInt(valueString));
                                    if (setting.getType() == SettingType.BOOLEAN)
                                        setting.setValue(Boolean.parseBoolean(valueString));
                                    if (setting.getType() == SettingType.STRING)
                                        setting.setValue(valueString);
                                    ClientLauncher.getInstance().log(Widget.decodeString("") + setting.getName() + UiScreen.unscramble("") + valueString);
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                        }
                    }
                }
            };

            // Any failure here, including a missing file or a document with a DOCTYPE, is printed.
            // Settings already stored before the failure keep their new values.
            saxParser.parse(getFile(), handler);
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }
}
