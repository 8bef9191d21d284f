package unnamed;

import java.util.List;
import java.util.Random;

public final class SeededWorld extends Chunk {

	@Override
	public boolean isAtLocation(int x, int z) {
		return x == xPosition && z == zPosition;
	}

	@Override
	public void resetRelightChecks() {

	}

	@Override
	public void getEntitiesOfType(@SuppressWarnings("rawtypes") Class type, BoundingBox2 box, List result, Filter filter) {
	}

	@Override
	public void addTileEntity(BlockTypes type, int x, int y, int z, int value) {

	}

	@Override
	public boolean isAreaEmptyAt(int x, int y, int z) {
		return false;
	}

	@Override
	public void onChunkLoadSimple() {

	}

	@Override
	public void recalculateHeightMapSimple() {

	}

	@Override
	public boolean isBlockLit(int x, int y, int z, int level) {
		return false;
	}

	@Override
	public void removeEntityAtIndex(Entity entity, int index) {

	}

	@Override
	public int getLightFor(BlockTypes type, int x, int y, int z) {
		return 0;
	}

	@Override
	public void removeEntity(Entity entity) {

	}

	@Override
	public int getPrecipitationHeight(int x, int z) {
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
	public void onChunkLoad() {

	}

	@Override
	public int getBlockLightOpacity(int x, int y, int z) {
		return 255;
	}

	@Override
	public void insertEntity(Entity entity) {
	}

	private static final String EMPTY = "";

	@Override
	public boolean needsSaving(boolean force) {
		return false;
	}

	@Override
	public boolean canBlockSeeSky(int x, int y, int z, Block block, int meta) {
		return true;
	}

	@Override
	public void onChunkLoadTile(Entity entity, BoundingBox2 box, List result, Filter filter) {
	}

	@Override
	public void setTileEntity(int x, int y, int z, TileEntity2 tileEntity) {
	}

	@Override
	public void addEntity(TileEntity2 tileEntity) {
	}

	@Override
	public void getBlockStateFast(int x, int y, int z) {

	}

	@Override
	public TileEntity2 getTileEntity(int x, int y, int z) {
		return null;
	}

	@Override
	public int getLightValueDelta(int x, int y, int z, int amount) {
		return 0;
	}

	@Override
	public boolean isLit(int x, int z) {
		return true;
	}

	@Override
	public int getSkyLight(int x, int y, int z) {
		return 0;
	}

	@Override
	public boolean isChunkEmpty() {
		return true;
	}

	@Override
	public Block getBlock(int x, int y, int z) {
		return Blocks.air;
	}

	public SeededWorld(World world, int x, int z) {
		super(world, x, z);
	}

}
