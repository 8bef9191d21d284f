/*
 * Makes the mob eat grass at its feet. canStart rolls a random chance and then requires tall grass
 * with metadata 1 in the mob's block or a grass block below it. start sets a 40-tick counter,
 * sends entity state 10 and clears the current path. tick counts down, and at 4 it removes the
 * tall grass or turns the grass to dirt, each only when a game rule allows it, and then calls
 * eatGrassBonus. The task keeps running while the counter is positive, and stop zeroes it.
 */
package unnamed;

public final class BlockTickHandler extends AbstractComponent
{
    private Mob2 entity;
    private World world;
    public int counter;
    private static final String EMPTY = "";

    public BlockTickHandler(final Mob2 entitySilverfish) {
        this.entity = entitySilverfish;
        this.world = entitySilverfish.world;
        this.setMutexBits(7);
    }

    @Override
	public boolean canStart() {
        // nextInt(n) returns 0 with chance 1/n, so a baby passes 1 time in 50 and an adult 1 time
        // in 1000 before any block is checked.
        if (this.entity.getRandom().nextInt(this.entity.isBaby() ? 50 : 1000) != 0) {
            return false;
        }
		final int x = MathHelper.floor_double(this.entity.posX);
		final int y = MathHelper.floor_double(this.entity.posY);
		final int z = MathHelper.floor_double(this.entity.posZ);
        return (this.world.getBlock(x, y, z) == BlockIds.tallGrass && this.world.getBlockMetadata(x, y, z) == 1) || this.world.getBlock(x, y - 1, z) == BlockIds.grass;
    }

    @Override
	public boolean continueExecuting() {
        return this.counter > 0;
    }

    @Override
	public void start() {
        this.counter = 40;
        this.world.setEntityState(this.entity, (byte)10);
        this.entity.getNavigator().clearPathEntity();
    }

    @Override
	public void stop() {
        this.counter = 0;
    }

    @Override
	public void tick() {
        // Clamping keeps the counter at 0 or above. The eat step runs once, when the counter drops
        // from 5 to 4, which is 36 ticks after start() sets it to 40.
        this.counter = Math.max(0, this.counter - 1);
        if (this.counter == 4) {
			final int x = MathHelper.floor_double(this.entity.posX);
			final int y = MathHelper.floor_double(this.entity.posY);
			final int z = MathHelper.floor_double(this.entity.posZ);
            if (this.world.getBlock(x, y, z) == BlockIds.tallGrass) {
                // The game rule decides only whether the block is broken; eatGrassBonus is called
                // either way.
                if (this.world.getGameRules().getGameRuleBooleanValue(RegionCache2.unscramble(""))) {
                    this.world.destroyBlock(x, y, z, false);
                }
                this.entity.eatGrassBonus();
            }
            else if (this.world.getBlock(x, y - 1, z) == BlockIds.grass) {
                if (this.world.getGameRules().getGameRuleBooleanValue(StringCipher.decode(""))) {
                    this.world.playAuxSFX(2001, x, y - 1, z, BlockBase.getIdFromBlock(BlockIds.grass));
                    this.world.setBlock(x, y - 1, z, BlockIds.dirt, 0, 2);
                }
                this.entity.eatGrassBonus();
            }
        }
    }

    public int getCounter() {
        return this.counter;
    }
}
