/*
 * Declares how a block creates its tile entity for a given world and metadata value.
 */
package unnamed;

public interface BlockBehavior {

	TileEntityBase createTileEntity(World world, int meta);
}
