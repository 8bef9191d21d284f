/*
 * Crop-like block that can stand only on soilBlock and stores its growth stage, 0 to 3, in
 * metadata. Each random tick has a 1 in 10 chance to advance the stage until it reaches 3, and
 * getIcon picks one of three stage textures. Breaking it on the server spawns
 * BlockGetEntity.textToken3 items: one when immature, or 2 to 4 plus a fortune bonus when mature;
 * the standard drop methods return null or zero.
 */
package unnamed;

import java.util.Random;

public final class GrowableBlock extends SproutBlock {
    
    /**
     * Three stage icons, filled by registerIcons; getIcon relies on that call having happened
     * first.
     */
    private Icon[] stages;
    
    @Override
    public Item getItemDropped(final int meta, final Random random, final int fortune) {
        return null;
    }
    
    @Override
    public boolean canGrowOn(final BlockBase block) {
        return block == Blocks.soilBlock;
    }
    
    @Override
    public boolean canBeReplaced(final World world, final int x, final int y, final int z) {
        return this.canGrowOn(world.getBlockAt(x, y - 1, z));
    }
    
    @Override
    public int getRenderType() {
        return 6;
    }
    
    public GrowableBlock() {
        this.setTickRandomly(true);
        // With minX at 0.5, the box spans the full 0 to 1 in x and z and rises to 0.25.
        final float minX = 0.5f;
        this.setBlockBounds(0.5f - minX, 0.0f, 0.5f - minX, 0.5f + minX, 0.25f, 0.5f + minX);
        this.setConst(null);
    }
    
    @Override
    public void registerIcons(final Resolver iconResolver) {
        this.stages = new Icon[3];
        for (int i = 0; i < this.stages.length; ++i) {
            // Each icon name is the display name, then the string from
            // TerrainSampler.decryptString, then the index 0, 1 or 2.
            this.stages[i] = iconResolver.resolve(new StringBuilder(String.valueOf(this.getDisplayName())).append(TerrainSampler.decryptString("")).append(i).toString());
        }
    }
    
    @Override
    public Icon getIcon(final int side, final int meta) {
        // Meta 0 uses stage 0, meta 1 to 2 uses stage 1, and meta 3 or more uses stage 2.
        if (meta >= 3) {
            return this.stages[2];
        }
        if (meta > 0) {
            return this.stages[1];
        }
        return this.stages[0];
    }
    
    @Override
    public void randomTick(final World world, final int x, final int y, final int z, final Random random) {
        final int meta = world.getMetadata(x, y, z);
        if (meta < 3 && random.nextInt(10) == 0) {
            world.setMetadata(x, y, z, meta + 1, 2);
        }
        super.randomTick(world, x, y, z, random);
    }
    
    @Override
    public void dropBlockAsItemWithChance(final World world, final int x, final int y, final int z, final int metadata, final float chance, final int fortune) {
        if (!world.isRemote) {
            int stars = 1;
            if (metadata >= 3) {
                // A mature crop yields 2 + nextInt(3), which is 2 to 4, and fortune f adds 0 to f
                // more; with fortune 2 that is up to 6.
                stars = 2 + world.random.nextInt(3);
                if (fortune > 0) {
                    stars += world.random.nextInt(fortune + 1);
                }
            }
            for (int i = 0; i < stars; ++i) {
                this.spawnItem(world, x, y, z, new ItemStack4(BlockGetEntity.textToken3));
            }
        }
    }
    
    @Override
    public Item getDropItem(final World world, final int x, final int y, final int z) {
        return BlockGetEntity.textToken3;
    }
    
    @Override
    public int getDropCount(final Random random) {
        // Zero here because the items come only from dropBlockAsItemWithChance.
        return 0;
    }
    
}
