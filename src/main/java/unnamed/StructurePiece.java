package unnamed;

// Base of the pieces that stand on the ground of a settlement: they sink to the average ground height once
public abstract class StructurePiece extends PieceCollection {
    public Level start;
    public int groundLevel = -1;

    protected StructurePiece() {
    }

    protected StructurePiece(Level start, int level) {
        super(level);
        this.start = start;
    }

    // Average height of the top solid blocks under the piece inside the given box; -1 when none is loaded
    public int findGroundLevel(World world, IntBounds bounds) {
        int total = 0;
        int count = 0;
        for (int z = this.boundingBox.minZ; z <= this.boundingBox.maxZ; ++z) {
            for (int x = this.boundingBox.minX; x <= this.boundingBox.maxX; ++x) {
                if (bounds.contains(x, 64, z)) {
                    total += Math.max(world.getTopSolidHeight(x, z), world.provider.getChunkSize());
                    ++count;
                }
            }
        }
        return count == 0 ? -1 : total / count;
    }

    public int findGroundY(World world, IntBounds bounds) {
        return this.findGroundLevel(world, bounds);
    }

    @Override
    public void saveAdditional(CompoundTag tag) {
        tag.putInt(decodeString(""), this.groundLevel);
    }

    @Override
    public void loadAdditional(CompoundTag tag) {
        this.groundLevel = tag.getInt(decodeString(""));
    }
}
