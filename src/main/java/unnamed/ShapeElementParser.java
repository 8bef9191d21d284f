package unnamed;

import org.w3c.dom.Element;

public final class ShapeElementParser implements ElementParser {

    @Override
    public boolean matches(Element element) {
        if (element.getNodeName().equals(IllegalArgumentFormatException.decryptString("")))
            return true;
        return false;
    }

    @Override
    public void parse(XmlSerializable block, Element shape, ComponentRegistry out, ShapeContext transform) throws ParseException {
        ShapeContext relativeTransform = ElementUtil.getData(shape);
        ShapeContext transformation = new ShapeContext(transform, relativeTransform);

        float width = Float.parseFloat(shape.getAttribute(WindowState.decodeString("")));
        float height = Float.parseFloat(shape.getAttribute(IllegalArgumentFormatException.decryptString("")));
        float x = Float.parseFloat(shape.getAttribute(WindowState.decodeString("")));
        float y = Float.parseFloat(shape.getAttribute(IllegalArgumentFormatException.decryptString("")));
        Rectangle2 rectangle = new Rectangle2(x, y, width + 1.0f, height + 1.0f);
        Vector2Alias vector2Alias = rectangle.transform(transformation);

        SvgStyle style = ElementUtil.getStyle(shape);
        style.setProperty(WindowState.decodeString(""), width + "");
        style.setProperty(IllegalArgumentFormatException.decryptString(""), height + "");
        style.setProperty(WindowState.decodeString(""), x + "");
        style.setProperty(IllegalArgumentFormatException.decryptString(""), y + "");

        out.addComponent(new BlockInfo(3, vector2Alias, style, transformation));
    }
}
