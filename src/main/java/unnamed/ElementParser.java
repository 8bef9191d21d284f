/*
 * A Slick SVG element processor that registers three kinds of definitions on the Diagram for each
 * element it accepts. Pattern defs point at an attribute of the first matching child; gradients
 * are built with the false flag, and radial ones with the true flag plus a radius. Each gradient
 * either parses its stops from child elements (position, color, opacity) or, when it has a
 * namespaced reference, is queued. Queued gradients are resolved against the diagram only after
 * every gradient has been added, which lets a gradient refer to one that appears later in the
 * document.
 */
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

    /**
     * Matching is an exact comparison on the DOM node name, so any prefix in the name takes part.
     */
    @Override
    public boolean handles(Element element) {
        return element.getNodeName().equals(DisplayListBatch.decodeString(""));
    }
    @Override
    public void process(Loader loader, Element element, Diagram target,
            Transform transform) throws ParsingException {
        // A pattern without a matching child only logs a warning and is skipped; otherwise only
        // the first matching child supplies the href.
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
        NodeList linearNodes = element.getElementsByTagName(StringDecoder2
                .decodeString(""));
        // Collects gradients whose data comes from a reference, so they can be completed at the
        // end, once both loops have registered everything on target.
        List toResolve = new ArrayList();

        for(int i = 0; i < linearNodes.getLength(); ++i) {
            Element linearElement;
            String linearName = (linearElement = (Element)linearNodes.item(i)).getAttribute("");
            Gradient gradient = new Gradient(linearName, false);
            gradient.setTransform(ShapeFactory.parseContext(linearElement,
                    DisplayListBatch.decodeString("")));
            // Each coordinate setter runs only when the tested attribute is non-empty. A present
            // value that is not a number makes Float.parseFloat throw NumberFormatException out of
            // process.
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
            // The reference loses its first char, so an href of "#g1" passes "g1". Such gradients
            // get no stops here and wait in toResolve.
            if(this.safeLength(href) > 0) {
                gradient.reference(href.substring(1));
                toResolve.add(gradient);
            }
            else {
                NodeList stopNodes = linearElement.getElementsByTagName(
                        DisplayListBatch.decodeString(""));

                for(int j = 0; j < stopNodes.getLength(); ++j) {
                    Element stopElement;
                    float stopPosition = Float.parseFloat((stopElement = (Element)stopNodes
                            .item(j)).getAttribute(StringDecoder2
                            .decodeString("")));
                    String color = ShapeFactory
                            .styleValue(
                                    stopElement.getAttribute(DisplayListBatch
                                            .decodeString("")),
                                    StringDecoder2.decodeString(""));
                    String opacity = ShapeFactory.styleValue(
                            stopElement.getAttribute(DisplayListBatch
                                    .decodeString("")), StringDecoder2
                                    .decodeString(""));
                    // The color must be hex after one leading char: "#ff8000" becomes "ff8000",
                    // which parses base 16 to 16744448 for Color. The parsed opacity then
                    // overwrites the alpha.
                    int rgb = Integer.parseInt(
                            color.substring(1), 16);
                    Color stopColor = new Color(rgb);
                    stopColor.a = Float
                            .parseFloat(opacity);
                    gradient.addStep(stopPosition, stopColor);
                }

                // Called only after all stops are added, so the image reflects every stop;
                // referenced gradients instead wait for the final loop.
                gradient.getImage();
            }

            // Referenced gradients are registered too, before they are resolved, so the final
            // resolve can find any gradient by name regardless of document order.
            target.addGradient(linearName,
                    gradient);
        }

        NodeList radialNodes = element.getElementsByTagName(
                DisplayListBatch.decodeString(""));

        for(int i = 0; i < radialNodes.getLength(); ++i) {
            Gradient radialGradient;
            Element radialElement;
            // Follows the same steps as the first gradient loop but passes true to the constructor
            // and can also set a radius through setR.
            String radialName = (radialElement = (Element)radialNodes.item(i)).getAttribute("");
            radialGradient = new Gradient(
                    radialName,
                    true);
            radialGradient.setTransform(ShapeFactory.parseContext(radialElement,
                    StringDecoder2.decodeString("")));
            if(this
                    .safeLength(radialElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                radialGradient
                        .setX1(Float.parseFloat(radialElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            if(this
                    .safeLength(radialElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                radialGradient
                        .setY1(Float.parseFloat(radialElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            if(this
                    .safeLength(radialElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                radialGradient
                        .setX2(Float.parseFloat(radialElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            if(this
                    .safeLength(radialElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                radialGradient
                        .setY2(Float.parseFloat(radialElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            if(this
                    .safeLength(radialElement.getAttribute(DisplayListBatch
                            .decodeString(""))) > 0) {
                radialGradient
                        .setR(Float.parseFloat(radialElement
                                .getAttribute(StringDecoder2
                                        .decodeString(""))));
            }

            String href = radialElement.getAttributeNS("",
                    DisplayListBatch.decodeString(""));
            if(this.safeLength(href) > 0) {
                radialGradient.reference(href.substring(1));
                toResolve.add(radialGradient);
            }
            else {
                NodeList stopNodes = radialElement.getElementsByTagName(
                        StringDecoder2.decodeString(""));

                for(int f = 0; f < stopNodes.getLength(); ++f) {
                    Element stopElement;
                    float stopPosition = Float.parseFloat((stopElement = (Element)stopNodes
                            .item(f))
                            .getAttribute(DisplayListBatch.decodeString("")));
                    String color = ShapeFactory
                            .styleValue(
                                    stopElement.getAttribute(StringDecoder2
                                            .decodeString("")),
                                    DisplayListBatch.decodeString(""));
                    String opacity = ShapeFactory
                            .styleValue(
                                    stopElement.getAttribute(StringDecoder2
                                            .decodeString("")),
                                    DisplayListBatch.decodeString(""));
                    int rgb = Integer.parseInt(
                            color.substring(1), 16);
                    Color stopColor = new Color(rgb);
                    stopColor.a = Float.parseFloat(opacity);
                    radialGradient.addStep(stopPosition, stopColor);
                }

                radialGradient.getImage();
            }

            target.addGradient(
                    radialName, radialGradient);
        }

        // Resolve has to run before getImage so the image sees the copied data. Only the second
        // call advances i, so both calls act on the same gradient.
        for(int i = 0; i < toResolve.size();) {
            ((Gradient)toResolve.get(i))
                    .resolve(target);
            ((Gradient)toResolve.get(i++))
                    .getImage();
        }
    }

    /**
     * Lets callers test absent and empty attributes with one comparison, because null counts as
     * length 0.
     */
    private int safeLength(String input) {
        return input == null ? 0 : input.length();
    }

}
