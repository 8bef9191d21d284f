/*
 * Handles matching SVG elements for the Slick Inkscape loader by reading a point-list attribute
 * into a Polygon and adding it to the Diagram as a Figure. handles decides which elements reach
 * process. process combines the parent transform with the element's own, tokenizes the attribute
 * and lets parseCoordinates fill the polygon. It keeps the shape only when more than three points
 * were read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.newdawn.slick.geom.Polygon;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Transform;
import org.newdawn.slick.svg.Diagram;
import org.newdawn.slick.svg.Figure;
import org.newdawn.slick.svg.Loader;
import org.newdawn.slick.svg.NonGeometricData;
import org.newdawn.slick.svg.ParsingException;
import org.newdawn.slick.svg.inkscape.ElementProcessor;

public final class SvgPathParser implements ElementProcessor
{
   @Override
   public boolean handles(final Element element) {
      if (element.getNodeName().equals(DebugInfo.decode(""))) {
         return true;
      }
      if (element.getNodeName().equals(ItemStack2.decodeString("")) && !DebugInfo.decode("").equals(element.getAttributeNS("", ItemStack2.decodeString("")))) {
         return true;
      }
      return false;
   }
   
   private static int parseCoordinates(final Polygon builder, final Element element, final StringTokenizer next) throws ParsingException {
      // n counts the points added to builder and is the value returned.
      int n = 0;
      int i = 0;
      boolean closed = false;
      final ArrayList list = new ArrayList();
      while (next.hasMoreTokens()) {
         final String token = next.nextToken();
         if (token.equals(DebugInfo.decode(""))) {
            continue;
         }
         // A closing token stops parsing and marks the polygon closed; running out of tokens
         // leaves it open.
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
            // Returning 0 skips setClosed and leaves any points already added in the builder;
            // process then drops the polygon because 0 is not above 3.
            if (token.equals(ItemStack2.decodeString(""))) {
               return 0;
            }
            final String s = token;
            // Coordinates come in pairs, so the token after x is taken as y. With an odd count,
            // this nextToken throws NoSuchElementException, which is not wrapped in
            // ParsingException.
            final String s2 = next.nextToken();
            try {
               final float float1 = Float.parseFloat(s);
               final float float2 = Float.parseFloat(s2);
               builder.addPoint(float1, float2);
               ++n;
            }
            catch (NumberFormatException ex) {
               // A non-numeric coordinate is rethrown as ParsingException with the original
               // exception kept as its cause.
               throw new ParsingException(element.getAttribute(""), DebugInfo.decode(""), ex);
            }
         }
      }
      builder.setClosed(closed);
      return n;
   }
   
   @Override
   public void process(final Loader xmlSerializable, final Element element, final Diagram componentRegistry, final Transform shapeContext) throws ParsingException {
      final Transform localContext = ShapeFactory.parseContext(element);
      // This combined transform is both applied to the points and stored in the Figure, so both
      // carry the parent context and the element's own transform.
      final Transform shapeContext2 = new Transform(shapeContext, localContext);
      String s = element.getAttribute(ItemStack2.decodeString(""));
      if (element.getNodeName().equals(DebugInfo.decode(""))) {
         s = element.getAttribute(ItemStack2.decodeString(""));
      }
      final StringTokenizer stringTokenizer = new StringTokenizer(s, DebugInfo.decode(""));
      final Polygon pathBuilder = new Polygon();
      final int parseCoordinates = parseCoordinates(pathBuilder, element, stringTokenizer);
      final NonGeometricData style = ShapeFactory.parseStyle(element);
      // Only polygons with at least four points are kept. For example, a three-point triangle
      // returns 3 and is dropped, as is an early-return 0.
      if (parseCoordinates > 3) {
         final Shape vector2Alias = pathBuilder.transform(shapeContext2);
         componentRegistry.addFigure(new Figure(5, vector2Alias, style, shapeContext2));
      }
   }
}
