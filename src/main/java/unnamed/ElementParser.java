package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.newdawn.slick.Color;
import org.newdawn.slick.geom.Transform;
import org.newdawn.slick.svg.Diagram;
import org.newdawn.slick.svg.Gradient;
import org.newdawn.slick.svg.Loader;
import org.newdawn.slick.svg.ParsingException;
import org.newdawn.slick.svg.inkscape.ElementProcessor;
import org.newdawn.slick.util.Log;

public final class ElementParser implements ElementProcessor {

    @Override
    public boolean handles(Element element) {
        return element.getNodeName().equals(DisplayListBatch.decodeString(""));
    }
    @Override
    public void process(Loader element, Element model, Diagram target,
            Transform context_) throws ParsingException {
        NodeList koneNodes = model.getElementsByTagName(StringDecoder2
                .decodeString(""));
        for(int k = 0; k < koneNodes.getLength(); k++) {
            Element konas;
            NodeList ulwaNodes;
            if((ulwaNodes = (konas = (Element)koneNodes.item(k)).getElementsByTagName(
                    DisplayListBatch.decodeString(""))).getLength() == 0)
                Log.warn(StringDecoder2.decodeString(""));
            else {
                Element ulwa = (Element)ulwaNodes.item(0);
                String powapowa = ulwa.getAttributeNS("",
                        DisplayListBatch.decodeString(
                                ""));
                target.addPatternDef(konas.getAttribute(""), powapowa);
            }
        }
        NodeList borderNodes = model.getElementsByTagName(StringDecoder2
                .decodeString(""));
        List txtsheetIndependances = new ArrayList();

        for(int i = 0; i < borderNodes.getLength(); ++i) {
            Element borderwala;
            String borderName = (borderwala = (Element)borderNodes.item(i)).getAttribute("");
            Gradient layout = new Gradient(borderName, false);
            layout.setTransform(ShapeFactory.parseContext(borderwala,
                    DisplayListBatch.decodeString("")));
            if(this.safeLength(borderwala.getAttribute(
                    StringDecoder2.decodeString(""))) > 0) {
                layout.setX1(Float.parseFloat(borderwala.getAttribute(
                        DisplayListBatch.decodeString(""))));
            }

            if(this.safeLength(borderwala.getAttribute(
                    StringDecoder2.decodeString(""))) > 0) {
                layout.setX2(Float.parseFloat(borderwala.getAttribute(
                        DisplayListBatch.decodeString(""))));
            }

            if(this.safeLength(borderwala.getAttribute(
                    StringDecoder2.decodeString(""))) > 0) {
                layout.setY1(Float.parseFloat(borderwala.getAttribute(
                        DisplayListBatch.decodeString(""))));
            }

            if(this.safeLength(borderwala.getAttribute(
                    StringDecoder2.decodeString(""))) > 0) {
                layout.setY2(Float.parseFloat(borderwala.getAttribute(
                        DisplayListBatch.decodeString(""))));
            }

            String pow2 = borderwala.getAttributeNS("", StringDecoder2
                    .decodeString(""));
            if(this.safeLength(pow2) > 0) {
                layout.reference(pow2.substring(1));
                txtsheetIndependances.add(layout);
            }
            else {
                NodeList faceNodes = borderwala.getElementsByTagName(
                        DisplayListBatch.decodeString(""));

                for(int degini = 0; degini < faceNodes.getLength(); ++degini) {
                    Element faceElement;
                    float facePosition = Float.parseFloat((faceElement = (Element)faceNodes
                            .item(degini)).getAttribute(StringDecoder2
                            .decodeString("")));
                    String textureNama = ShapeFactory
                            .styleValue(
                                    faceElement.getAttribute(DisplayListBatch
                                            .decodeString("")),
                                    StringDecoder2.decodeString(""));
                    String koordinat = ShapeFactory.styleValue(
                            faceElement.getAttribute(DisplayListBatch
                                    .decodeString("")), StringDecoder2
                                    .decodeString(""));
                    int powerofcat = Integer.parseInt(
                            textureNama.substring(1), 16);
                    Color ahhh = new Color(powerofcat);
                    ahhh.a = Float
                            .parseFloat(koordinat);
                    layout.addStep(facePosition, ahhh);
                }

                layout.getImage();
            }

            target.addGradient(borderName,
                    layout);
        }

        NodeList elementNodes = model.getElementsByTagName(
                DisplayListBatch.decodeString(""));

        for(int i = 0; i < elementNodes.getLength(); ++i) {
            Gradient borderElement;
            Element rootElement;
            String rootName = (rootElement = (Element)elementNodes.item(i)).getAttribute("");
            borderElement = new Gradient(
                    rootName,
                    true);
            borderElement.setTransform(ShapeFactory.parseContext(rootElement,
                    StringDecoder2.decodeString("")));
            if(this
                    .safeLength(rootElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                borderElement
                        .setX1(Float.parseFloat(rootElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            if(this
                    .safeLength(rootElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                borderElement
                        .setY1(Float.parseFloat(rootElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            if(this
                    .safeLength(rootElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                borderElement
                        .setX2(Float.parseFloat(rootElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            if(this
                    .safeLength(rootElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                borderElement
                        .setY2(Float.parseFloat(rootElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            if(this
                    .safeLength(rootElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                borderElement
                        .setR(Float.parseFloat(rootElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            String powattiiiiins = rootElement.getAttributeNS("",
                    DisplayListBatch.decodeString(""));
            if(this.safeLength(powattiiiiins) > 0) {
                borderElement.reference(powattiiiiins.substring(1));
                txtsheetIndependances.add(borderElement);
            }
            else {
                NodeList faceNodes = rootElement.getElementsByTagName(
                        StringDecoder2.decodeString(""));

                for(int f = 0; f < faceNodes.getLength(); ++f) {
                    Element faceElement;
                    float facePosition = Float.parseFloat((faceElement = (Element)faceNodes
                            .item(f))
                            .getAttribute(DisplayListBatch.decodeString("")));
                    String degintix = ShapeFactory
                            .styleValue(
                                    faceElement.getAttribute(StringDecoder2
                                            .decodeString("")),
                                    DisplayListBatch.decodeString(""));
                    String coordinates = ShapeFactory
                            .styleValue(
                                    faceElement.getAttribute(StringDecoder2
                                            .decodeString("")),
                                    DisplayListBatch.decodeString(""));
                    int i_int = Integer.parseInt(
                            degintix.substring(1), 16);
                    Color ahhhhhhhhha = new Color(i_int);
                    ahhhhhhhhha.a = Float.parseFloat(coordinates);
                    borderElement.addStep(facePosition, ahhhhhhhhha);
                }

                borderElement.getImage();
            }

            target.addGradient(
                    rootName, borderElement);
        }

        for(int i = 0; i < txtsheetIndependances.size();) {
            ((Gradient)txtsheetIndependances.get(i))
                    .resolve(target);
            ((Gradient)txtsheetIndependances.get(i++))
                    .getImage();
        }
    }

    private int safeLength(String input) {
        return input == null ? 0 : input.length();
    }

}
