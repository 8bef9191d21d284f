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
    public void process(Loader loader, Element element, Diagram target,
            Transform transform) throws ParsingException {
        NodeList patternNodes = element.getElementsByTagName(StringDecoder2
                .decodeString(""));
        for(int k = 0; k < patternNodes.getLength(); k++) {
            Element pattern;
            NodeList imageNodes;
            if((imageNodes = (pattern = (Element)patternNodes.item(k)).getElementsByTagName(
                    DisplayListBatch.decodeString(""))).getLength() == 0)
                Log.warn(StringDecoder2.decodeString(""));
            else {
                Element image = (Element)imageNodes.item(0);
                String href = image.getAttributeNS("",
                        DisplayListBatch.decodeString(
                                ""));
                target.addPatternDef(pattern.getAttribute(""), href);
            }
        }
        NodeList borderNodes = element.getElementsByTagName(StringDecoder2
                .decodeString(""));
        List toResolve = new ArrayList();

        for(int i = 0; i < borderNodes.getLength(); ++i) {
            Element linearElement;
            String borderName = (linearElement = (Element)borderNodes.item(i)).getAttribute("");
            Gradient gradient = new Gradient(borderName, false);
            gradient.setTransform(ShapeFactory.parseContext(linearElement,
                    DisplayListBatch.decodeString("")));
            if(this.safeLength(linearElement.getAttribute(
                    StringDecoder2.decodeString(""))) > 0) {
                gradient.setX1(Float.parseFloat(linearElement.getAttribute(
                        DisplayListBatch.decodeString(""))));
            }

            if(this.safeLength(linearElement.getAttribute(
                    StringDecoder2.decodeString(""))) > 0) {
                gradient.setX2(Float.parseFloat(linearElement.getAttribute(
                        DisplayListBatch.decodeString(""))));
            }

            if(this.safeLength(linearElement.getAttribute(
                    StringDecoder2.decodeString(""))) > 0) {
                gradient.setY1(Float.parseFloat(linearElement.getAttribute(
                        DisplayListBatch.decodeString(""))));
            }

            if(this.safeLength(linearElement.getAttribute(
                    StringDecoder2.decodeString(""))) > 0) {
                gradient.setY2(Float.parseFloat(linearElement.getAttribute(
                        DisplayListBatch.decodeString(""))));
            }

            String href = linearElement.getAttributeNS("", StringDecoder2
                    .decodeString(""));
            if(this.safeLength(href) > 0) {
                gradient.reference(href.substring(1));
                toResolve.add(gradient);
            }
            else {
                NodeList faceNodes = linearElement.getElementsByTagName(
                        DisplayListBatch.decodeString(""));

                for(int j = 0; j < faceNodes.getLength(); ++j) {
                    Element faceElement;
                    float facePosition = Float.parseFloat((faceElement = (Element)faceNodes
                            .item(j)).getAttribute(StringDecoder2
                            .decodeString("")));
                    String color = ShapeFactory
                            .styleValue(
                                    faceElement.getAttribute(DisplayListBatch
                                            .decodeString("")),
                                    StringDecoder2.decodeString(""));
                    String opacity = ShapeFactory.styleValue(
                            faceElement.getAttribute(DisplayListBatch
                                    .decodeString("")), StringDecoder2
                                    .decodeString(""));
                    int rgb = Integer.parseInt(
                            color.substring(1), 16);
                    Color stopColor = new Color(rgb);
                    stopColor.a = Float
                            .parseFloat(opacity);
                    gradient.addStep(facePosition, stopColor);
                }

                gradient.getImage();
            }

            target.addGradient(borderName,
                    gradient);
        }

        NodeList elementNodes = element.getElementsByTagName(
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

            String href = rootElement.getAttributeNS("",
                    DisplayListBatch.decodeString(""));
            if(this.safeLength(href) > 0) {
                borderElement.reference(href.substring(1));
                toResolve.add(borderElement);
            }
            else {
                NodeList faceNodes = rootElement.getElementsByTagName(
                        StringDecoder2.decodeString(""));

                for(int f = 0; f < faceNodes.getLength(); ++f) {
                    Element faceElement;
                    float facePosition = Float.parseFloat((faceElement = (Element)faceNodes
                            .item(f))
                            .getAttribute(DisplayListBatch.decodeString("")));
                    String color = ShapeFactory
                            .styleValue(
                                    faceElement.getAttribute(StringDecoder2
                                            .decodeString("")),
                                    DisplayListBatch.decodeString(""));
                    String opacity = ShapeFactory
                            .styleValue(
                                    faceElement.getAttribute(StringDecoder2
                                            .decodeString("")),
                                    DisplayListBatch.decodeString(""));
                    int rgb = Integer.parseInt(
                            color.substring(1), 16);
                    Color stopColor = new Color(rgb);
                    stopColor.a = Float.parseFloat(opacity);
                    borderElement.addStep(facePosition, stopColor);
                }

                borderElement.getImage();
            }

            target.addGradient(
                    rootName, borderElement);
        }

        for(int i = 0; i < toResolve.size();) {
            ((Gradient)toResolve.get(i))
                    .resolve(target);
            ((Gradient)toResolve.get(i++))
                    .getImage();
        }
    }

    private int safeLength(String input) {
        return input == null ? 0 : input.length();
    }

}
