/*
 * Callback taking a point's coordinates, or a box that it answers with a boolean.
 */
package unnamed;

public interface PositionVisitor {
   void visitPosition(double x, double y, double z);

   boolean visitBox(BoundingBox box);
}
