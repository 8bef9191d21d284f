package unnamed;

import java.util.Iterator;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlStatsStore extends XmlDataFile2 {

    public XmlStatsStore() {
        super(JsonUtil.decryptString("")) ;
    }

    @Override
    public void writeDocument() {
        this.getFile().delete() ;
        Element root = this.document.createElement(JsonUtil.decryptString("")) ;
        this.document.appendChild(root) ;
        Iterator ids = XRay.blockIds.iterator() ;
        while (ids.hasNext()) {
            int blockId = ((Integer)ids.next()).intValue() ;
            Element child = this.document.createElement(Widget.decodeString("")) ;
            root.appendChild(child) ;
            child.setAttribute("", Integer.toString(blockId)) ;
        }
    }

    @Override
    public void load() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance() ;
            // reject DOCTYPE declarations so external entities are never resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) ;
            SAXParser saxParser = factory.newSAXParser() ;
            DefaultHandler handler = new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    if (!qName.equals(AudioClip.decodeString("")) && !qName.isEmpty() && attributes != null) {
                        int blockId = Integer.parseInt(attributes.getValue("")) ;
                        XRay.blockIds.add(blockId) ;
                        ClientLauncher.getInstance().log(new StringBuilder(WindowState.decryptString("")).append(blockId).append(AudioClip.decodeString("")).toString()) ;
                    }
                }
            } ;
            saxParser.parse(this.getFile(), handler) ;
        } catch (Exception e) {
            e.printStackTrace() ;
        }
    }

}
