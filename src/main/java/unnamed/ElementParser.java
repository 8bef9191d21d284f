package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ElementParser implements ElementHandler {

    @Override
    public boolean matchesNodeName(Element element) {
        return element.getNodeName().equals(DisplayListBatch.decodeString(""));
    }
    @Override
    public void parseElements(XmlSerializable element, Element model, ComponentRegistry target,
            ParseContext context_) throws ParseException {
        NodeList koneNodes = model.getElementsByTagName(StringDecoder2
                .decodeString(""));
        for(int k = 0; k < koneNodes.getLength(); k++) {
            Element konas;
            NodeList ulwaNodes;
            if((ulwaNodes = (konas = (Element)koneNodes.item(k)).getElementsByTagName(
                    DisplayListBatch.decodeString(""))).getLength() == 0)
                ErrorLog.warn(StringDecoder2.decodeString(""));
            else {
                Element ulwa = (Element)ulwaNodes.item(0);
                String powapowa = ulwa.getAttributeNS("",
                        DisplayListBatch.decodeString(
                                ""));
                target.setProperty(konas.getAttribute(""), powapowa);
            }
        }
        NodeList borderNodes = model.getElementsByTagName(StringDecoder2
                .decodeString(""));
        List txtsheetIndependances = new ArrayList();

        for(int i = 0; i < borderNodes.getLength(); ++i) {
            Element borderwala;
            String borderName = (borderwala = (Element)borderNodes.item(i)).getAttribute("");
            JsonStrings layout = new JsonStrings(borderName, false);
            layout.setBounds(AttributeUtil.getBounds(borderwala,
                    DisplayListBatch.decodeString("")));
            if(this.safeLength(borderwala.getAttribute(
                    StringDecoder2.decodeString(""))) > 0) {
                layout.setMinX(Float.parseFloat(borderwala.getAttribute(
                        DisplayListBatch.decodeString(""))));
            }

            if(this.safeLength(borderwala.getAttribute(
                    StringDecoder2.decodeString(""))) > 0) {
                layout.setMinY(Float.parseFloat(borderwala.getAttribute(
                        DisplayListBatch.decodeString(""))));
            }

            if(this.safeLength(borderwala.getAttribute(
                    StringDecoder2.decodeString(""))) > 0) {
                layout.setMinZ(Float.parseFloat(borderwala.getAttribute(
                        DisplayListBatch.decodeString(""))));
            }

            if(this.safeLength(borderwala.getAttribute(
                    StringDecoder2.decodeString(""))) > 0) {
                layout.setMaxX(Float.parseFloat(borderwala.getAttribute(
                        DisplayListBatch.decodeString(""))));
            }

            String pow2 = borderwala.getAttributeNS("", StringDecoder2
                    .decodeString(""));
            if(this.safeLength(pow2) > 0) {
                layout.setTexture(pow2.substring(1));
                ((List)txtsheetIndependances).add(layout);
            }
            else {
                NodeList faceNodes = borderwala.getElementsByTagName(
                        DisplayListBatch.decodeString(""));

                for(int degini = 0; degini < faceNodes.getLength(); ++degini) {
                    Element faceElement;
                    float facePosition = Float.parseFloat((faceElement = (Element)faceNodes
                            .item(degini)).getAttribute(StringDecoder2
                            .decodeString("")));
                    String textureNama = AttributeUtil
                            .getAttributeValue(
                                    faceElement.getAttribute(DisplayListBatch
                                            .decodeString("")),
                                    StringDecoder2.decodeString(""));
                    String koordinat = AttributeUtil.getAttributeValue(
                            faceElement.getAttribute(DisplayListBatch
                                    .decodeString("")), StringDecoder2
                                    .decodeString(""));
                    int powerofcat = Integer.parseInt(
                            textureNama.substring(1), 16);
                    Game ahhh = new Game(powerofcat);
                    ahhh.value = Float
                            .parseFloat(koordinat);
                    layout.addFace(facePosition, ahhh);
                }

                layout.finish();
            }

            target.setLayout(borderName,
                    layout);
        }

        NodeList elementNodes = model.getElementsByTagName(
                DisplayListBatch.decodeString(""));

        for(int i = 0; i < elementNodes.getLength(); ++i) {
            JsonStrings borderElement;
            Element rootElement;
            String rootName = (rootElement = (Element)elementNodes.item(i)).getAttribute("");
            borderElement = new JsonStrings(
                    rootName,
                    true);
            borderElement.setBounds(AttributeUtil.getBounds(rootElement,
                    StringDecoder2.decodeString("")));
            if(this
                    .safeLength(rootElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                borderElement
                        .setMinX(Float.parseFloat(rootElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            if(this
                    .safeLength(rootElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                borderElement
                        .setMinZ(Float.parseFloat(rootElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            if(this
                    .safeLength(rootElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                borderElement
                        .setMinY(Float.parseFloat(rootElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            if(this
                    .safeLength(rootElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                borderElement
                        .setMaxX(Float.parseFloat(rootElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            if(this
                    .safeLength(rootElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                borderElement
                        .setMaxY(Float.parseFloat(rootElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            String powattiiiiins = rootElement.getAttributeNS("",
                    DisplayListBatch.decodeString(""));
            if(this.safeLength(powattiiiiins) > 0) {
                borderElement.setTexture(powattiiiiins.substring(1));
                ((List)txtsheetIndependances).add(borderElement);
            }
            else {
                NodeList faceNodes = rootElement.getElementsByTagName(
                        StringDecoder2.decodeString(""));

                for(int f = 0; f < faceNodes.getLength(); ++f) {
                    Element faceElement;
                    float facePosition = Float.parseFloat((faceElement = (Element)faceNodes
                            .item(f))
                            .getAttribute(DisplayListBatch.decodeString("")));
                    String degintix = AttributeUtil
                            .getAttributeValue(
                                    faceElement.getAttribute(StringDecoder2
                                            .decodeString("")),
                                    DisplayListBatch.decodeString(""));
                    String coordinates = AttributeUtil
                            .getAttributeValue(
                                    faceElement.getAttribute(StringDecoder2
                                            .decodeString("")),
                                    DisplayListBatch.decodeString(""));
                    int i_int = Integer.parseInt(
                            degintix.substring(1), 16);
                    Game ahhhhhhhhha = new Game(i_int);
                    float k = Float.parseFloat(coordinates);
                    ahhhhhhhhha.value = k;
                    borderElement.addFace(facePosition, ahhhhhhhhha);
                }

                borderElement.finish();
            }

            target.setLayout(
                    rootName, borderElement);
        }

        for(int i = 0; i < ((List)txtsheetIndependances).size();) {
            ((JsonStrings)((List)txtsheetIndependances).get(i))
                    .attach(target);
            ((JsonStrings)((List)txtsheetIndependances).get(i++))
                    .finish();
        }
    }

    private int safeLength(String input) {
        return input == null ? 0 : input.length();
    }

}
