/*
 * Placement and neighbour changes schedule a tick. The tick, on the server only, checks the space
 * below and either spawns a ChasingMob given this block and its metadata or moves the block down
 * at once. setHidden and onLanded are empty hooks for kinds to override, and drops go through
 * chooseOutcome so that a kind can change them.
 */
package unnamed;

import java.util.Random;

// A block that falls when nothing holds it up: as a falling entity while the area around it is loaded,
// otherwise (or while spreadEnabled is set, during world generation) moved straight down at once.
public class VineBlock extends BlockBase {

    public static boolean spreadEnabled;

    public VineBlock() {
        this(BlockSettings.sandMaterial);
    }

    public VineBlock(BlockSettings settings) {
        super(settings);
    }

    @Override
    public void onBlockAdded(World world, int x, int y, int z) {
        // Placement and a neighbour change both wait getTickRate() ticks (4) before the check, so
        // a block whose support was just removed falls on that later tick.
        world.scheduleUpdate(x, y, z, this, this.getTickRate());
    }

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase neighbor) {
        world.scheduleUpdate(x, y, z, this, this.getTickRate());
    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random random) {
        if (!world.isRemote) {
            this.fallIfUnsupported(world, x, y, z);
        }
    }

    @Override
    public int getTickRate() {
        return 4;
    }

    private void fallIfUnsupported(World world, int x, int y, int z) {
        if (canSpreadTo(world, x, y - 1, z) && y >= 0) {
            // Falling as an entity requires everything within 32 blocks on each axis to be loaded.
            byte range = 32;
            if (!spreadEnabled && world.isAreaLoaded(x - range, y - range, z - range, x + range, y + range, z + range)) {
                ChasingMob falling = new ChasingMob(world, x + 0.5D, y + 0.5D, z + 0.5D, this, world.getBlockMetadata(x, y, z));
                // The hook runs before spawnEntity, so a kind can set up the falling entity, for
                // instance through setShown, before it enters the world.
                this.setHidden(new Visual(falling));
                world.spawnEntity(falling);
            } else {
                int meta = world.getBlockMetadata(x, y, z);
                world.setBlockToAir(x, y, z);
                // Walks down while the place below is open. From y 10, with air from 9 to 5 and
                // stone at 4, the block lands at 5. A column open all the way ends the loop at 0,
                // and the block is not placed again.
                while (canSpreadTo(world, x, y - 1, z) && y > 0) {
                    --y;
                }
                if (y > 0) {
                    world.setBlock(x, y, z, this, meta, 3);
                }
            }
        }
    }

    // Called as a falling block of this kind starts to fall.
    public void setHidden(Visual visual) {
    }

    // Called once a falling block of this kind has come to rest and been placed again.
    public void onLanded(World world, int x, int y, int z, int meta) {
    }

    // Whether a falling block can move into the place at x, y, z: empty, liquid, or of a material that is built over (isLooping).
    public static boolean canSpreadTo(World world, int x, int y, int z) {
        if (world.isAirBlock(x, y, z)) {
            return true;
        }
        BlockSettings material = world.getBlock(x, y, z).getMaterial();
        return material.isLiquid() || material.isLooping();
    }

    public static boolean canFallInto(World world, int x, int y, int z) {
        return canSpreadTo(world, x, y, z);
    }

    @Override
    public Item getItemDropped(int meta, Random random, int fortune) {
        return this.chooseOutcome(meta, random, fortune);
    }

    public Item chooseOutcome(int meta, Random random, int fortune) {
        return super.getItemDropped(meta, random, fortune);
    }
}
