/*
 * Base for one piece of a generated structure: a box, a facing (-1 while unset) and a depth level.
 * Every block read or write takes piece-local coordinates, maps them through worldX, worldY and
 * worldZ for the facing, and acts only when the world position lies inside the bounds box the
 * caller passes. Saving, joining neighbours and building each run down a chain of delegating names
 * that ends in an empty hook or a plain true, and most short methods are aliases of one worker.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public abstract class PieceCollection {
    /**
     * World-space box of the piece; getOrigin and the coordinate mapping read it, so it must be
     * set before they run.
     */
    public IntBounds boundingBox;
    /**
     * At -1 worldY takes y as a world height, and worldX, worldZ and turnDirection use their
     * default branch.
     */
    public int orientation = -1;
    public int level;

    protected PieceCollection() {
    }

    protected PieceCollection(int level) {
        this.level = level;
    }

    // Hidden strings: not decoded here
    public static String decodeString(String s) {
        // These three return the argument unchanged.
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }

    public static String decryptString(String s) {
        return s;
    }

    // The first piece of the list whose box meets the given box, or null
    public static PieceCollection findOverlap(List pieces, IntBounds bounds) {
        // Walks the list in order and returns the first hit, so earlier pieces win; pieces without
        // a box are skipped, and every element must be a PieceCollection or the cast throws.
        Iterator it = pieces.iterator();
        while (it.hasNext()) {
            PieceCollection piece = (PieceCollection) it.next();
            if (piece.getBounds() != null && piece.getBounds().intersects(bounds)) {
                return piece;
            }
        }
        return null;
    }

    public static PieceCollection findOverlapping(List pieces, IntBounds bounds) {
        return findOverlap(pieces, bounds);
    }

    public static PieceCollection findCollision(List pieces, IntBounds bounds) {
        return findOverlap(pieces, bounds);
    }

    public static PieceCollection findIntersecting(List pieces, IntBounds bounds) {
        return findOverlap(pieces, bounds);
    }

    // Pieces may not reach below the bottom of the world
    public static boolean isBoundsValid(IntBounds bounds) {
        // The limit is strict: a box with minY 10 is refused, one with minY 11 passes, and a null
        // box is refused.
        return bounds != null && bounds.minY > 10;
    }

    public static boolean isValidBounds(IntBounds bounds) {
        return isBoundsValid(bounds);
    }

    public static boolean isValidBox(IntBounds bounds) {
        return isBoundsValid(bounds);
    }

    public static boolean fitsInWorld(IntBounds bounds) {
        return isBoundsValid(bounds);
    }

    public static boolean fitsInBounds(IntBounds bounds) {
        return isBoundsValid(bounds);
    }

    public IntBounds getBounds() {
        return this.boundingBox;
    }

    public IntBounds getLayer() {
        return this.boundingBox;
    }

    public int getLevel() {
        return this.level;
    }

    public IntVec3 getOrigin() {
        return new IntVec3(this.boundingBox.getCenterX(), this.boundingBox.getCenterY(), this.boundingBox.getCenterZ());
    }

    public CompoundTag toTag() {
        // Writes the class name from TypeRegistry2, the box, orientation and level, then hands the
        // tag to save so the piece adds its own data after the shared fields.
        CompoundTag tag = new CompoundTag();
        tag.putString("", TypeRegistry2.getSecondClassName(this));
        tag.put(decodeString(""), this.boundingBox.toSerializable());
        tag.putInt(decodeString(""), this.orientation);
        tag.putInt(decodeString(""), this.level);
        this.save(tag);
        return tag;
    }

    public void loadPartFromTag(World world, CompoundTag tag) {
        // The box is replaced only when its entry exists, otherwise the piece keeps the box it
        // had; orientation and level are read every time, then load reads the piece's own data.
        if (tag.hasKey(decodeString(""))) {
            this.boundingBox = new IntBounds(tag.getIntArray(decodeString("")));
        }
        this.orientation = tag.getInt(decodeString(""));
        this.level = tag.getInt(decodeString(""));
        this.load(tag);
    }

    // Extra data of a piece; a piece overrides whichever of these names it uses
    public void save(CompoundTag tag) {
        // Each link only calls the next, so an override that does not call super cuts off every
        // link below it; the load chain works the same way.
        this.writeToNbt(tag);
    }

    public void writeToNbt(CompoundTag tag) {
        this.writeAdditional(tag);
    }

    public void writeAdditional(CompoundTag tag) {
        this.saveAdditional(tag);
    }

    public void saveAdditional(CompoundTag tag) {
    }

    public void load(CompoundTag tag) {
        this.readFromNbt(tag);
    }

    public void readFromNbt(CompoundTag tag) {
        this.readAdditional(tag);
    }

    public void readAdditional(CompoundTag tag) {
        this.loadAdditional(tag);
    }

    public void loadAdditional(CompoundTag tag) {
    }

    // Adds the pieces that join this one to the list
    public void generate(PieceCollection start, List pieces, Random random) {
        // PieceStart overrides addPieces, so for a start piece addAdditionalParts is not reached
        // through this chain.
        this.addPieces(start, pieces, random);
    }

    public void addPieces(PieceCollection start, List pieces, Random random) {
        this.addAdditionalParts(start, pieces, random);
    }

    public void addAdditionalParts(PieceCollection start, List pieces, Random random) {
    }

    // Builds the part of the piece inside the given box; false drops the piece
    public boolean prune(World world, Random random, IntBounds bounds) {
        return this.generate(world, random, bounds);
    }

    public boolean generate(World world, Random random, IntBounds bounds) {
        return this.populate(world, random, bounds);
    }

    public boolean populate(World world, Random random, IntBounds bounds) {
        return this.fillLayout(world, random, bounds);
    }

    public boolean fillLayout(World world, Random random, IntBounds bounds) {
        return true;
    }

    // Piece-local coordinates to world coordinates, after the piece's orientation
    public int worldX(int x, int z) {
        // With box x 10..20 and local (x 2, z 5): facing 0, 2 or -1 gives 12, facing 1 gives 20 -
        // 5 = 15, facing 3 gives 10 + 5 = 15; for facings 1 and 3 local z runs along world x.
        switch (this.orientation) {
            case 1:
                return this.boundingBox.maxX - z;
            case 3:
                return this.boundingBox.minX + z;
            default:
                return this.boundingBox.minX + x;
        }
    }

    public int worldY(int y) {
        // With box minY 64, local y 3 maps to 67 for any set facing; only facing -1 returns 3
        // unchanged.
        return this.orientation == -1 ? y : this.boundingBox.minY + y;
    }

    public int worldZ(int x, int z) {
        // With box z 30..40 and local (x 2, z 5): facings 1 and 3 give 32, facing 2 gives 40 - 5 =
        // 35, the others give 30 + 5 = 35.
        switch (this.orientation) {
            case 1:
            case 3:
                return this.boundingBox.minZ + x;
            case 2:
                return this.boundingBox.maxZ - z;
            default:
                return this.boundingBox.minZ + z;
        }
    }

    public int getWorldX(int x, int z) {
        return this.worldX(x, z);
    }

    public int getWorldY(int y) {
        return this.worldY(y);
    }

    public int getWorldZ(int x, int z) {
        return this.worldZ(x, z);
    }

    public int xWithOffset(int x, int z) {
        return this.worldX(x, z);
    }

    public int yWithOffset(int y) {
        return this.worldY(y);
    }

    public int zWithOffset(int x, int z) {
        return this.worldZ(x, z);
    }

    public BlockBase getBlock(World world, int x, int y, int z, IntBounds bounds) {
        return this.getBlockAt(world, x, y, z, bounds);
    }

    public BlockBase blockAt(World world, int x, int y, int z, IntBounds bounds) {
        return this.getBlockAt(world, x, y, z, bounds);
    }

    // Fills a piece-local box: the border block on its faces, the inside block within; keepAir leaves air as it is
    public void fillBox(World world, IntBounds bounds, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, BlockBase border, BlockBase inside, boolean keepAir) {
        // Loops local y, then x, then z, all bounds inclusive; reads go through getBlockAt and
        // writes through placeBlock, so positions outside the bounds box are neither read nor
        // written.
        for (int y = minY; y <= maxY; ++y) {
            for (int x = minX; x <= maxX; ++x) {
                for (int z = minZ; z <= maxZ; ++z) {
                    if (keepAir) {
                        BlockBase present = this.getBlockAt(world, x, y, z, bounds);
                        if (present == null || present.getMaterial() == BlockSettings.AIR) {
                            continue;
                        }
                    }
                    // A position is on a face if any coordinate equals its axis minimum or
                    // maximum: in a 3 by 3 by 3 box only the centre (1, 1, 1) gets the inside
                    // block and the other 26 get the border, all with metadata 0.
                    boolean face = y == minY || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ;
                    this.placeBlock(world, face ? border : inside, 0, x, y, z, bounds);
                }
            }
        }
    }

    public void fillWithBlocks(World world, IntBounds bounds, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, BlockBase border, BlockBase inside, boolean keepAir) {
        this.fillBox(world, bounds, minX, minY, minZ, maxX, maxY, maxZ, border, inside, keepAir);
    }

    public void fillBlocks(World world, IntBounds bounds, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, BlockBase border, BlockBase inside, boolean keepAir) {
        this.fillBox(world, bounds, minX, minY, minZ, maxX, maxY, maxZ, border, inside, keepAir);
    }

    // Clears the column from the given height up while it holds blocks
    public void clearColumn(World world, int x, int y, int z, IntBounds bounds) {
        int wx = this.worldX(x, z);
        int wy = this.worldY(y);
        int wz = this.worldZ(x, z);
        // Only the starting position is tested against the bounds; the loop then clears upward
        // even past the top of the box, stopping at the first air block or before height 255.
        if (!bounds.contains(wx, wy, wz)) {
            return;
        }
        while (wy < 255 && world.getBlock(wx, wy, wz).getMaterial() != BlockSettings.AIR) {
            world.setBlockToAir(wx, wy, wz);
            ++wy;
        }
    }

    public void fillColumn(World world, int x, int y, int z, IntBounds bounds) {
        this.clearColumn(world, x, y, z, bounds);
    }

    public void placeColumn(World world, int x, int y, int z, IntBounds bounds) {
        this.clearColumn(world, x, y, z, bounds);
    }

    // Places the block and carries it down through air and liquid below, so the piece stands on ground
    public void placeSupport(World world, BlockBase block, int meta, int x, int y, int z, IntBounds bounds) {
        int wx = this.worldX(x, z);
        int wy = this.worldY(y);
        int wz = this.worldZ(x, z);
        if (!bounds.contains(wx, wy, wz)) {
            return;
        }
        // Nothing is written when the start already holds a solid block; otherwise each air or
        // liquid position is filled going down until a solid block is met or height 1 is reached,
        // and only the start is tested against the bounds.
        while (wy > 1) {
            BlockSettings material = world.getBlock(wx, wy, wz).getMaterial();
            if (material != BlockSettings.AIR && !material.isLiquid()) {
                break;
            }
            world.setBlock(wx, wy, wz, block, meta, 2);
            --wy;
        }
    }

    public void placeColumn(World world, BlockBase block, int meta, int x, int y, int z, IntBounds bounds) {
        this.placeSupport(world, block, meta, x, y, z, bounds);
    }

    public void placeCell(World world, BlockBase block, int meta, int x, int y, int z, IntBounds bounds) {
        this.placeSupport(world, block, meta, x, y, z, bounds);
    }

    public void placeBlockOffset(World world, BlockBase block, int meta, int x, int y, int z, IntBounds bounds) {
        this.placeSupport(world, block, meta, x, y, z, bounds);
    }

    public void placeBlockBelow(World world, BlockBase block, int meta, int x, int y, int z, IntBounds bounds) {
        this.placeSupport(world, block, meta, x, y, z, bounds);
    }

    public BlockBase getBlockAt(World world, int x, int y, int z, IntBounds bounds) {
        int wx = this.worldX(x, z);
        int wy = this.worldY(y);
        int wz = this.worldZ(x, z);
        // Returns null outside the bounds; fillBox treats that like air and skips the position.
        return bounds.contains(wx, wy, wz) ? world.getBlock(wx, wy, wz) : null;
    }

    public void placeBlock(World world, BlockBase block, int meta, int x, int y, int z, IntBounds bounds) {
        int wx = this.worldX(x, z);
        int wy = this.worldY(y);
        int wz = this.worldZ(x, z);
        if (bounds.contains(wx, wy, wz)) {
            world.setBlock(wx, wy, wz, block, meta, 2);
        }
    }
    // World direction (dx, dz) of a piece-local direction, after the piece's orientation
    public int[] turnDirection(int dx, int dz) {
        // Agrees with worldX and worldZ: facing 1 sends local (1, 0) to world (0, 1) and local (0,
        // 1) to world (-1, 0), just as worldZ grows with x and worldX shrinks with z there.
        switch (this.orientation) {
            case 1:
                return new int[] {-dz, dx};
            case 2:
                return new int[] {dx, -dz};
            case 3:
                return new int[] {dz, dx};
            default:
                return new int[] {dx, dz};
        }
    }

    private static final int[][] STAIR_DIRECTIONS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    private static final int[][] DOOR_DIRECTIONS = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}};

    private int turnMeta(int[][] directions, int meta) {
        // Turns the step stored for meta and returns the index of the turned step in the same
        // table; with facing 1 in the door table, meta 0 is (1, 0), turns to (0, 1) and gives
        // index 1.
        int[] local = directions[meta];
        int[] turned = this.turnDirection(local[0], local[1]);
        for (int i = 0; i < directions.length; ++i) {
            if (directions[i][0] == turned[0] && directions[i][1] == turned[1]) {
                return i;
            }
        }
        return meta;
    }

    // The block's metadata for a piece-local facing, turned with the piece: stairs (facing 0..3, bit 4 upside down)
    // and doors (facing 0..3) turn, other blocks keep the value
    public int getMetaWithOffset(BlockBase block, int meta) {
        // For PowerWireBlock only bit value 4 is kept above the facing: meta 5 with facing 1 has
        // local facing 1 = (-1, 0), turned to (0, -1), index 3, giving 3 | 4 = 7.
        if (block instanceof PowerWireBlock) {
            return this.turnMeta(STAIR_DIRECTIONS, meta & 3) | (meta & 4);
        }
        if (block instanceof DoorBlock) {
            // DoorBlock keeps every bit above the low two: meta 9 with facing 2 has local facing 1
            // = (0, 1), turned to (0, -1), index 3, giving 3 | 8 = 11.
            return this.turnMeta(DOOR_DIRECTIONS, meta & 3) | (meta & ~3);
        }
        return meta;
    }

    public int getBlockVariant(BlockBase block, int meta) {
        return this.getMetaWithOffset(block, meta);
    }

    public int blockMeta(BlockBase block, int meta) {
        return this.getMetaWithOffset(block, meta);
    }

    public int getMetaFor(BlockBase block, int meta) {
        return this.getMetaWithOffset(block, meta);
    }

    public int forOrientation(BlockBase block, int meta) {
        return this.getMetaWithOffset(block, meta);
    }

    public int getBaseY(BlockBase block, int meta) {
        return this.getMetaWithOffset(block, meta);
    }

    public void placeSideBlock(World world, BlockBase block, int meta, int x, int y, int z, IntBounds bounds) {
        this.placeSupport(world, block, meta, x, y, z, bounds);
    }

    // A wooden door (lower and upper half) at the piece-local position, facing the given metadata
    public void placeDoor(World world, IntBounds bounds, Random random, int x, int y, int z, int meta) {
        int wx = this.worldX(x, z);
        int wy = this.worldY(y);
        int wz = this.worldZ(x, z);
        // Only the given position is tested against the bounds, and meta is passed as given, not
        // turned for the facing; a caller wanting it to follow the piece passes it through
        // getMetaWithOffset first.
        if (bounds.contains(wx, wy, wz)) {
            BridgeGenerator.placeBridgeSegment(world, wx, wy, wz, meta, KeywordTokens.tokPB);
        }
    }

    public void placeWithMeta(World world, IntBounds bounds, Random random, int x, int y, int z, int meta) {
        this.placeDoor(world, bounds, random, x, y, z, meta);
    }

    public void placeSubPiece(World world, IntBounds bounds, Random random, int x, int y, int z, int meta) {
        this.placeDoor(world, bounds, random, x, y, z, meta);
    }

    public void placeIfEmpty(World world, int x, int y, int z, IntBounds bounds) {
        // Clears upward from the position exactly as clearColumn does.
        this.clearColumn(world, x, y, z, bounds);
    }

    // A chest at the piece-local position, filled with count picks from the weighted contents; false when it
    // lies outside the bounds or the place already holds a chest
    public boolean placeTemplates(World world, IntBounds bounds, Random random, int x, int y, int z, WeightedEntry[] contents, int count) {
        int wx = this.worldX(x, z);
        int wy = this.worldY(y);
        int wz = this.worldZ(x, z);
        // The block for id 54 is looked up on each call; false when that id has no block, the
        // position lies outside the bounds, or the same block is already there, so a second call
        // at one spot adds nothing.
        BlockBase chest = BlockBase.fromId(54);
        if (!bounds.contains(wx, wy, wz) || chest == null || world.getBlock(wx, wy, wz) == chest) {
            return false;
        }
        world.setBlock(wx, wy, wz, chest, 0, 2);
        TileEntityBase tile = world.getTileEntity(wx, wy, wz);
        // Contents are distributed only when the new tile entity is a GameView; otherwise the
        // block is left empty and the method still returns true.
        if (tile instanceof GameView) {
            WeightedEntry.distribute(random, contents, (GameView) tile, count);
        }
        return true;
    }

    public boolean placeLootChest(World world, IntBounds bounds, Random random, int x, int y, int z, WeightedEntry[] contents, int count) {
        return this.placeTemplates(world, bounds, random, x, y, z, contents, count);
    }
}
