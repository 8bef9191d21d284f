/*
 * Tests world-space boxes against the shared frustum after shifting them by a stored position.
 * visitPosition or setPosition must run first; otherwise the offsets stay at zero and boxes are
 * tested unshifted.
 */
package unnamed;

public final class FrustumPositionVisitor implements PositionVisitor {

    private Frustum frustum = FrustumCuller.getInstance();
    private double offsetY;
    private static final String EMPTY_TEXT = "";
    private double offsetZ;
    private double offsetX;

    @Override
    public boolean visitBox(final BoundingBox box) {
        return this.isBoxVisible(box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ);
    }

    /**
     * Subtracting the offset from both corners moves the box into the frustum's frame. For
     * example, with offsetX 100, a box spanning x 100..101 is tested as 0..1.
     */
    public boolean isBoxVisible(final double minX, final double minY, final double minZ, final double maxX, final double maxY, final double maxZ) {
        return this.frustum.isBoxInFrustum(minX - this.offsetX, minY - this.offsetY, minZ - this.offsetZ, maxX - this.offsetX, maxY - this.offsetY, maxZ - this.offsetZ);
    }

    @Override
    public void visitPosition(final double offsetX, final double offsetY, final double offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }
    public void setPosition(final double x, final double y, final double z) {
        this.visitPosition(x, y, z);
    }
}
