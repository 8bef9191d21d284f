/*
 * A block that fills the inside of a frameBlock frame and is removed when that frame no longer
 * holds it. The low two bits of its metadata pick its axis: 1 and 2 match the two frame
 * orientations that RedstoneWire4$1 scans, and 0 means undecided. activateIfPowered fills an empty
 * frame, and onNeighborBlockChange clears the block once its frame is broken or only partly
 * filled. The rendering and bounds methods shape it as a thin pane along its axis.
 */
package unnamed;

import java.util.Random;

public final class RedstoneWire4 extends NamedFeatureBlock {
    private static final String ERROR_STR = "";
    /**
     * Per orientation, column 0 is the direction used to find a frame's origin and column 1 the
     * direction its rows run.
     */
    public static final int[][] wireOffsets = new int[][]{new int[0], new int[] { 3, 1 }, new int[] { 2, 0 }};

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase block) {
        int metadata = world.getBlockMetadata(x, y, z);
        // Each state is checked against its own orientation. A frame 4 long and 5 wide needs a
        // powered count of 20 for the block to stay. State 3 matches no branch.
        int powerState = getPowerFromMeta(metadata);
        RedstoneWire4$1 dataNS = new RedstoneWire4$1(world, x, y, z, 1);
        RedstoneWire4$1 dataNS1 = new RedstoneWire4$1(world, x, y, z, 2);
        if ((powerState == 1) && ((!dataNS.isValid()) || (RedstoneWire4$1.getPoweredCount(dataNS) < RedstoneWire4$1.getLength(dataNS) * RedstoneWire4$1.getWidth(dataNS)))) {
            world.setBlock(x, y, z, KeywordTokens.emptyBlock);
            return;
        }
        if ((powerState == 2) && ((!dataNS1.isValid()) || (RedstoneWire4$1.getPoweredCount(dataNS1) < RedstoneWire4$1.getLength(dataNS1) * RedstoneWire4$1.getWidth(dataNS1)))) {
            world.setBlock(x, y, z, KeywordTokens.emptyBlock);
            return;
        }
        if ((powerState == 0) && (!dataNS.isValid()) && (!dataNS1.isValid())) {
            world.setBlock(x, y, z, KeywordTokens.emptyBlock);
        }
    }
    
    @Override
    public Item getDropItem(World world, int x, int y, int z) {
        return Item.byId(0);
    }
    
    @Override
    public BoundingBox getBoundingBox(World world, int x, int y, int z) {
        return null;
    }
    
    public boolean activateIfPowered(World world, int x, int y, int z) {
        // Orientation 1 is tried first, so when both frames are valid and empty only it is filled;
        // a frame already holding any redstoneWire is left alone.
        RedstoneWire4$1 dataNS = new RedstoneWire4$1(world, x, y, z, 1);
        RedstoneWire4$1 dataNS1 = new RedstoneWire4$1(world, x, y, z, 2);
        if ((dataNS.isValid()) && (RedstoneWire4$1.getPoweredCount(dataNS) == 0)) {
            dataNS.placeWires();
            return true;
        }
        if ((dataNS1.isValid()) && (RedstoneWire4$1.getPoweredCount(dataNS1) == 0)) {
            dataNS1.placeWires();
            return true;
        }
        return false;
    }
    
    @Override
    public int getDropCount(Random rand) {
        return 0;
    }
    
    @Override
    public boolean shouldSideBeRendered(ChunkGenerator4 world, int x, int y, int z, int side) {
        int powerState = 0;
        // When the cell no longer holds this block, powerState stays 0 and only the neighbour
        // tests below decide.
        if (world.getBlock(x, y, z) == this) {
            int metadata = world.getBlockMetadata(x, y, z);
            powerState = getPowerFromMeta(metadata);
            if (powerState == 0) {
                return false;
            }
            if ((powerState == 2) && (side != 5) && (side != 4)) {
                return false;
            }
            if ((powerState == 1) && (side != 3) && (side != 2)) {
                return false;
            }
        }
        // A neighbour counts only when it is this block and the cell beyond it is not, so it must
        // be the last block of its run.
        boolean westWire = world.getBlock(x - 1, y, z) == this && world.getBlock(x - 2, y, z) != this;
        boolean eastWire = world.getBlock(x + 1, y, z) == this && world.getBlock(x + 2, y, z) != this;
        boolean northWire = world.getBlock(x, y, z - 1) == this && world.getBlock(x, y, z - 2) != this;
        boolean southWire = world.getBlock(x, y, z + 1) == this && world.getBlock(x, y, z + 2) != this;
        // Example: state 2 asked for side 4 passes the filter above, but renders only if westWire
        // or eastWire holds, since state 2 feeds only x2Wire.
        boolean x1Wire = (westWire) || (eastWire) || (powerState == 1);
        boolean x2Wire = (northWire) || (southWire) || (powerState == 2);
        if ((x1Wire) && (side == 4)) {
            return true;
        }
        if ((x1Wire) && (side == 5)) {
            return true;
        }
        if ((x2Wire) && (side == 2)) {
            return true;
        }
        if ((x2Wire) && (side == 3)) {
            return true;
        }
        return false;
    }
    
    @Override
    public void randomTick(World world, int x, int y, int z, Random rand) {
        super.randomTick(world, x, y, z, rand);
        if (world.provider.isSurface()) {
            // With difficulty d the chance per random tick is d in 2000; difficulty 0 never
            // spawns.
            if ((world.getRules().isEnabled(TextKeys.decode(ERROR_STR))) && (rand.nextInt(2000) < world.difficulty))
             {
                int ey = y;
                // Stops at the first cell with a solid surface or at 0; reaching 0 spawns nothing.
                while ((!World.hasSolidSurface(world, x, ey, z)) && (ey > 0)) {
                    ey--;
                }
                if ((ey > 0) && (!world.getBlock(x, ey + 1, z).isNormalCube())) {
                    Entity lightningEntity = ColorMapProvider.spawnEntity(world, 57, x + 0.5D, ey + 1.1D, z + 0.5D);
                    if (lightningEntity != null) {
                        lightningEntity.portalCooldown = lightningEntity.getCooldown();
                    }
                }
            }
        }
    }
    
    @Override
    public void onEntityCollided(World world, int x, int y, int z, Entity entity) {
        if ((entity.ridingEntity == null) && (entity.riddenByEntity == null)) {
            entity.onBlockContact();
        }
    }
    
    public RedstoneWire4() {
        super(IdCache.decodeXorString(ERROR_STR), Blocks.stoneMaterial, false );
        setTicksRandomly(true);
    }
    
    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }
    public static int getPowerFromMeta(int metadata) {
        // Keeps bits 0 and 1, giving 0 to 3; for example, metadata 6 gives 2.
        return metadata & 0x3;
    }
    
    @Override
    public int getLightOpacity() {
        return 1;
    }
    
    @Override
    public void randomDisplayTick(World world, int x, int y, int z, Random rand) {
        if (rand.nextInt(100) == 0) {
            world.playSound(x + 0.5D, y + 0.5D, z + 0.5D, IdCache.decodeXorString(ERROR_STR), 0.5F, rand.nextFloat() * 0.4F + 0.8F, false);
        }
        for (int i = 0; i < 4; i++) {
            double px = x + rand.nextFloat();
            double py = y + rand.nextFloat();
            double pz = z + rand.nextFloat();
            double vx = 0.0D;
            double vy = 0.0D;
            double vz = 0.0D;
            // sign is -1 or 1 and picks the face of the pane a particle leaves from.
            int sign = rand.nextInt(2) * 2 - 1;
            vx = (rand.nextFloat() - 0.5D) * 0.5D;
            vy = (rand.nextFloat() - 0.5D) * 0.5D;
            vz = (rand.nextFloat() - 0.5D) * 0.5D;
            // With no x-neighbour of this block, particles start 0.25 either side of centre in x
            // and move outward in x at up to 2. Otherwise the same is done along z.
            if ((world.getBlock(x - 1, y, z) != this) && (world.getBlock(x + 1, y, z) != this)) {
                px = x + 0.5D + 0.25D * sign;
                vx = rand.nextFloat() * 2.0F * sign;
            } else {
                pz = z + 0.5D + 0.25D * sign;
                vz = rand.nextFloat() * 2.0F * sign;
            }
            world.spawnParticle(TextKeys.decode(ERROR_STR), px, py, pz, vx, vy, vz);
        }
    }
    
    @Override
    public void setBlockBoundsBasedOnState(ChunkGenerator4 world, int x, int y, int z) {
        ChunkGenerator4 iBlockAccess = world;
        int metadata = iBlockAccess.getBlockMetadata(x, y, z);
        int powerState = getPowerFromMeta(metadata);
        // State 0 is resolved from the x-neighbours: any neighbour of this block gives 1, none
        // gives 2. The choice is stored with flag 2 only when the access is a World that is not
        // remote.
        if (powerState == 0) {
            boolean westWire = iBlockAccess.getBlock(x - 1, y, z) == this;
            boolean eastWire = iBlockAccess.getBlock(x + 1, y, z) == this;
            if ((!westWire) && (!eastWire)) {
                powerState = 2;
            } else {
                powerState = 1;
            }
            if ((iBlockAccess instanceof World)
                    && !((World) iBlockAccess).isRemote) {
                ((World) iBlockAccess).setBlockMetadata(x, y, z,
                        powerState, 0x2);
            }
        }
        // The chosen axis gets half-width 0.5 and the other 0.125. State 1 spans x 0 to 1 and z
        // 0.375 to 0.625, state 2 the reverse, and state 3 uses 0.125 for both.
        float x1 = 0.125F;
        if (powerState == 1) {
            x1 = 0.5F;
        }
        float x2 = 0.125F;
        if (powerState == 2) {
            x2 = 0.5F;
        }
        setBlockBounds(0.5F - x1, 0.0F, 0.5F - x2, 0.5F + x1, 1.0F,
                0.5F + x2);
    }
}
