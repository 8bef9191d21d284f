/*
 * Implements a chunk with no contents: every block reads as air with meta 0, light levels and
 * heights read as 0, entity and tile-entity calls do nothing, and the chunk reports itself empty
 * and never needing a save. Its only working logic is the chunk-coordinate check and a per-chunk
 * Random seeded from the world seed and the coordinates.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class SeededWorld extends Chunk {

	@Override
	public boolean isAtLocation(int x, int z) {
		return x == xPosition && z == zPosition;
	}

	@Override
	public void onChunkUnload() {

	}

	@Override
	public void getEntitiesOfType(@SuppressWarnings("rawtypes") Class type, BoundingBox box, List result, EntityPredicate filter) {
	}

	@Override
	public void setLightFor(LightType type, int x, int y, int z, int value) {

	}

	@Override
	public boolean isTopBlockAt(int x, int y, int z) {
		return false;
	}

	@Override
	public void markDirty() {

	}

	@Override
	public void generateHeightMap() {

	}

	@Override
	public boolean setBlockState(int x, int y, int z, int level) {
		// Reports no change, whereas setBlockStateTemp reports success; neither stores anything.
		return false;
	}

	@Override
	public void removeEntityAtIndex(Entity entity, int index) {

	}

	@Override
	public int getLightFor(LightType type, int x, int y, int z) {
		return 0;
	}

	@Override
	public void removeEntity(Entity entity) {

	}

	@Override
	public int getTopBlock(int x, int z) {
		return 0;
	}

	@Override
	public void recalculateHeightMap() {
	}

	@Override
	public Random getRandomWithSeed(long seed) {
		// mixes the world seed with the chunk coordinates
		return new Random(worldObj.getSeed() + xPosition * xPosition * 4987142 + xPosition * 5947611 + zPosition * zPosition * 4392871L + zPosition * 389711 ^ seed);
	}

	@Override
	public void onLoad() {

	}

	@Override
	public int getBlockLightOpacity(int x, int y, int z) {
		// Every position reports full opacity.
		return 255;
	}

	@Override
	public void addEntity(Entity entity) {
	}

	private static final String EMPTY = "";

	@Override
	public boolean needsSaving(boolean force) {
		return false;
	}

	@Override
	public boolean setBlockStateTemp(int x, int y, int z, BlockBase block, int meta) {
		return true;
	}

	@Override
	public void getEntitiesWithinAABBForEntity(Entity entity, BoundingBox box, List result, EntityPredicate filter) {
	}

	@Override
	public void addEntityAt(int x, int y, int z, TileEntityBase tileEntity) {
	}

	@Override
	public void addTileEntityAt(TileEntityBase tileEntity) {
	}

	@Override
	public void removeTileEntityAt(int x, int y, int z) {

	}

	@Override
	public TileEntityBase getTileEntity(int x, int y, int z) {
		return null;
	}

	@Override
	public int getLightDelta(int x, int y, int z, int amount) {
		return 0;
	}

	@Override
	public boolean isAreaEmpty(int min, int max) {
		return true;
	}

	@Override
	public int getBlockMeta(int x, int y, int z) {
		return 0;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public BlockBase getBlock(int x, int y, int z) {
		return Blocks.AIR;
	}

	public SeededWorld(World world, int x, int z) {
		super(world, x, z);
	}

}
