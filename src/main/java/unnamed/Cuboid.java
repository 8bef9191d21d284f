/*
 * A sprite particle spanning two corner points; it passes both to its superclass and also keeps
 * the second corner in public fields.
 */
package unnamed;

public final class Cuboid extends SpriteParticle
{
	private static final String EMPTY = "";
	public double endX;
	public double endY;
	public double endZ;

	public Cuboid(final World world, final double x1, final double y1, final double z1, final double x2, final double y2, final double z2, final BlockBase block, final int data)
	{
		super(world, x1, y1, z1, x2, y2, z2, block, data);
		// The end corner is stored only after the superclass constructor has run.
		this.endX = x2;
		this.endY = y2;
		this.endZ = z2;
	}
}
