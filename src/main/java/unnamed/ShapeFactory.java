/*
 * parseContext walks a transform list such as "translate(10,5) scale(2)" one function at a time
 * and concatenates each onto the result in written order. parseStyle copies each known key found
 * in the inline style attribute onto an XmlProperty for the element. Both split text with
 * StringTokenizer, and all state stays local to each call.
 */
package unnamed;

import java.util.StringTokenizer;

import org.newdawn.slick.geom.Transform;
import org.newdawn.slick.svg.NonGeometricData;
import org.w3c.dom.Element;

/**
 * Reads the placement and the style of an svg element: its transform attribute and its
 * style properties, with the element's own attributes as the fallback.
 */
public final class ShapeFactory {
    /**
     * These are the only style properties parseStyle looks for; any other property in the style
     * attribute is ignored.
     */
    private static final String[] STYLE_KEYS = {NonGeometricData.FILL, NonGeometricData.STROKE, NonGeometricData.OPACITY,
            NonGeometricData.STROKE_WIDTH, NonGeometricData.STROKE_MITERLIMIT, NonGeometricData.STROKE_DASHARRAY,
            NonGeometricData.STROKE_DASHOFFSET, NonGeometricData.STROKE_OPACITY};

    private ShapeFactory() {
    }

    public static Transform parseContext(Element element) {
        return parseContext(element, "transform");
    }

    public static Transform parseContext(Element element, String attribute) {
        String value = element.getAttribute(attribute);
        // A missing or blank attribute yields the identity transform, never null.
        if (value == null || value.trim().length() == 0) {
            return new Transform();
        }
        value = value.trim();
        Transform result = new Transform();
        int open = value.indexOf('(');
        int close = value.indexOf(')');
        // The loop runs while a '(' is followed by a ')'. Text after the last complete pair, or
        // after an unclosed '(', is ignored.
        while (open >= 0 && close > open) {
            // A comma left between functions becomes a space and is trimmed away, so ", scale"
            // becomes "scale".
            String kind = value.substring(0, open).replace(',', ' ').trim();
            // A non-numeric argument makes Float.parseFloat throw NumberFormatException out of
            // this method.
            float[] args = parseNumbers(value.substring(open + 1, close));
            if (kind.equals("translate") && args.length >= 1) {
                // With one argument, translate moves along x only: translate(10) gives (10, 0).
                result.concatenate(Transform.createTranslateTransform(args[0], args.length > 1 ? args[1] : 0));
            }
            if (kind.equals("scale") && args.length >= 1) {
                // With one argument, scale is uniform: scale(2) gives (2, 2).
                result.concatenate(Transform.createScaleTransform(args[0], args.length > 1 ? args[1] : args[0]));
            }
            if (kind.equals("rotate") && args.length >= 1) {
                // svg gives angles in degrees, so rotate(90) becomes about 1.5708 radians. With
                // three arguments the rotation is about the point (args[1], args[2]).
                float angle = (float) Math.toRadians(args[0]);
                if (args.length >= 3) {
                    result.concatenate(Transform.createRotateTransform(angle, args[1], args[2]));
                } else {
                    result.concatenate(Transform.createRotateTransform(angle));
                }
            }
            if (kind.equals("matrix") && args.length >= 6) {
                // svg's matrix(a b c d e f) is the matrix with rows a c e and b d f, and it is
                // passed here in that row order.
                result.concatenate(new Transform(new float[] {args[0], args[2], args[4], args[1], args[3], args[5]}));
            }
            // Drops the function just read. Unknown names such as skewX, and known names with too
            // few arguments, fall through every test and are skipped.
            value = value.substring(close + 1);
            open = value.indexOf('(');
            close = value.indexOf(')');
        }
        return result;
    }

    public static NonGeometricData parseStyle(Element element) {
        XmlProperty data = new XmlProperty(element.getAttribute("id"), element);
        String style = element.getAttribute("style");
        for (int i = 0; i < STYLE_KEYS.length; i++) {
            String value = styleValue(style, STYLE_KEYS[i]);
            if (value != null) {
                data.addAttribute(STYLE_KEYS[i], value);
            }
        }
        return data;
    }

    /**
     * Returns the first "name: value" entry whose trimmed name equals key. styleValue("fill: red;
     * stroke:blue", "stroke") gives "blue". A null style or no match gives null, and an entry
     * without a colon, or with the colon first, is skipped.
     */
    static String styleValue(String style, String key) {
        if (style == null) {
            return null;
        }
        StringTokenizer parts = new StringTokenizer(style, ";");
        while (parts.hasMoreTokens()) {
            String part = parts.nextToken();
            int colon = part.indexOf(':');
            if (colon > 0 && part.substring(0, colon).trim().equals(key)) {
                return part.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static float[] parseNumbers(String text) {
        // Commas and whitespace both separate numbers, so "10,5" and "10 5" both give {10, 5}, and
        // empty text gives an empty array.
        StringTokenizer tokens = new StringTokenizer(text, ", \t\n");
        float[] numbers = new float[tokens.countTokens()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = Float.parseFloat(tokens.nextToken());
        }
        return numbers;
    }
}
