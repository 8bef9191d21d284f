package unnamed;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

public final class SvgPathParser implements ElementLoader
{
   @Override
   public boolean matches(final Element element) {
      if (element.getNodeName().equals(DebugInfo.decode(""))) {
         return true;
      }
      if (element.getNodeName().equals(ItemStack2.decodeString("")) && !DebugInfo.decode("").equals(element.getAttributeNS("", ItemStack2.decodeString("")))) {
         return true;
      }
      return false;
   }
   
   private static int parseCoordinates(final PathBuilder builder, final Element element, final StringTokenizer next) throws SvgParseException {
      int n = 0;
      int i = 0;
      boolean closed = false;
      final ArrayList list = new ArrayList();
      while (next.hasMoreTokens()) {
         final String token = next.nextToken();
         if (token.equals(DebugInfo.decode(""))) {
            continue;
         }
         if (token.equals(ItemStack2.decodeString(""))) {
            closed = true;
            break;
         }
         if (token.equals(DebugInfo.decode(""))) {
            if (i != 0) {
               return 0;
            }
            i = 1;
         }
         else {
            if (token.equals(ItemStack2.decodeString(""))) {
               return 0;
            }
            final String s = token;
            final String s2 = next.nextToken();
            try {
               final float float1 = Float.parseFloat(s);
               final float float2 = Float.parseFloat(s2);
               builder.addCoordinate(float1, float2);
               ++n;
            }
            catch (NumberFormatException ex) {
               throw new SvgParseException(element.getAttribute(""), DebugInfo.decode(""), ex);
            }
         }
      }
      builder.setClosed(closed);
      return n;
   }
   
   @Override
   public void loadShape(final XmlSerializable xmlSerializable, final Element element, final ComponentRegistry componentRegistry, final ShapeContext shapeContext) throws SvgParseException {
      final ShapeContext localContext = ShapeFactory.parseContext(element);
      final ShapeContext shapeContext2 = new ShapeContext(shapeContext, localContext);
      String s = element.getAttribute(ItemStack2.decodeString(""));
      if (element.getNodeName().equals(DebugInfo.decode(""))) {
         s = element.getAttribute(ItemStack2.decodeString(""));
      }
      final StringTokenizer stringTokenizer = new StringTokenizer(s, DebugInfo.decode(""));
      final PathBuilder pathBuilder = new PathBuilder();
      final int parseCoordinates = parseCoordinates(pathBuilder, element, stringTokenizer);
      final SvgStyle style = ShapeFactory.parseStyle(element);
      if (parseCoordinates > 3) {
         final Vector2Alias vector2Alias = pathBuilder.build(shapeContext2);
         componentRegistry.addComponent(new ShapeNode(5, vector2Alias, style, shapeContext2));
      }
   }
}
