/*
 * Shared ground and villager handling for settlement pieces. findGroundLevel averages the column
 * heights under the piece, groundLevel keeps a result across saves, and spawnVillagers places a
 * row of villagers while villagersSpawned counts those already standing. The save hooks write and
 * read both fields, and a chain of overridable hooks picks each villager's profession.
 */
package unnamed;

// Base of the pieces that stand on the ground of a settlement: they sink to the average ground height once
public abstract class StructurePiece extends PieceCollection {
    public Level start;
    /**
     * Starts at -1, the same value findGroundLevel gives when no column lies inside the box.
     */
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
                // Only columns whose point at height 64 is inside bounds count, so a box that does
                // not span 64 counts none.
                if (bounds.contains(x, 64, z)) {
                    // Each column counts at least world.provider.getChunkSize(). With a floor of
                    // 63, heights 60 and 70 give (63 + 70) / 2 = 66 after integer truncation.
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
    public int villagersSpawned;

    // Villagers living in the piece: count of them stand in a row from the piece-local position, once
    public void spawnVillagers(World world, IntBounds bounds, int x, int y, int z, int count) {
        // Starting at villagersSpawned skips those already placed, so a repeat call with the same
        // count spawns none.
        for (int i = this.villagersSpawned; i < count; ++i) {
            int wx = this.worldX(x + i, z);
            int wy = this.worldY(y);
            int wz = this.worldZ(x + i, z);
            // The loop stops at the first spot outside bounds without counting it, so a later call
            // over another box can place it and the rest.
            if (!bounds.contains(wx, wy, wz)) {
                break;
            }
            ++this.villagersSpawned;
            Villager villager = new Villager(world, this.getVillagerProfession(i));
            villager.setLocationAndAngles((double) wx + 0.5D, (double) wy, (double) wz + 0.5D, 0.0F, 0.0F);
            world.spawnEntity(villager);
        }
    }

    public void placeExtra(World world, IntBounds bounds, int x, int y, int z, int count) {
        this.spawnVillagers(world, bounds, x, y, z, count);
    }

    public void placeSpecial(World world, IntBounds bounds, int x, int y, int z, int count) {
        this.spawnVillagers(world, bounds, x, y, z, count);
    }

    public void placeFeature(World world, IntBounds bounds, int x, int y, int z, int count) {
        this.spawnVillagers(world, bounds, x, y, z, count);
    }

    public void placeEntry(World world, IntBounds bounds, int x, int y, int z, int count) {
        this.spawnVillagers(world, bounds, x, y, z, count);
    }

    // Profession of the index-th villager of the piece; a piece overrides any one of these hooks
    public int getVillagerProfession(int index) {
        // With no override the chain ends at getYOffset, so every villager gets 0.
        return this.getBlockMeta(index);
    }

    public int getBlockMeta(int index) {
        return this.variantCount(index);
    }

    public int variantCount(int index) {
        return this.getYOffset(index);
    }

    public int getYOffset(int index) {
        return 0;
    }

    @Override
    public void writeAdditional(CompoundTag tag) {
        super.writeAdditional(tag);
        // Saving the counter keeps a reloaded piece from spawning its villagers again.
        tag.putInt("villagersSpawned", this.villagersSpawned);
    }

    @Override
    public void readAdditional(CompoundTag tag) {
        super.readAdditional(tag);
        this.villagersSpawned = tag.getInt("villagersSpawned");
    }
}
