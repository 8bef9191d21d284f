/*
 * Short-lived lightning entity. The constructor sets wanderTicks to 2 and picks one to three
 * restrikes. On the server, if a game rule is on, difficulty is at least 2 and the area is loaded,
 * it lights fire at its block and tries four nearby spots. Each tick counts wanderTicks down. When
 * the count goes negative, the bolt dies if no restrikes remain; otherwise, after a random delay,
 * it resets to 1, draws a new seed and may light fire again. While the count is non-negative,
 * clients set the world's flash timer and the server strikes nearby entities.
 */
package unnamed;

import java.util.List;

public final class LightningBolt extends EffectEntity
{
    private int restTimer;
    private static final String EMPTY = "";
    private int wanderTicks;
    public long seed;

    @Override
    public void tick()
    {
        super.tick();

        // The sounds play once, on the first tick, because only the constructor sets wanderTicks
        // to 2 and restrikes reset it to 1.
        if (wanderTicks == 2)
        {
            this.world.playSound(this.posX, this.posY, this.posZ, CipherText.decodeString(""), 10000.0F, 0.8F + this.random.nextFloat() * 0.2F);
            this.world.playSound(this.posX, this.posY, this.posZ, ObfuscatedText.decryptString(""), 2.0F, 0.5F + this.random.nextFloat() * 0.2F);
        }

        --wanderTicks;

        if (wanderTicks < 0)
        {
            if (restTimer == 0)
            {
                setDead();
            }
            else if (wanderTicks < -this.random.nextInt(10))
            {
                // Reached when wanderTicks < -r, with r drawn fresh in 0..9 each tick. At -1 only
                // r = 0 passes, and at -3 any r of 2 or less passes, so a restrike grows more
                // likely the longer it waits.
                --restTimer;
                // Resetting to 1 rather than 2 skips the sound check but leaves the bolt active
                // for this tick and the next, at values 1 and then 0.
                wanderTicks = 1;
                seed = this.random.nextLong();

                // Restrike fire needs only the rule and a loaded area; unlike the constructor, it
                // does not check difficulty.
                if (!this.world.isRemote && this.world.getRules().getBoolean(CipherText.decodeString("")) && this.world.isAreaLoaded(MathUtil.floor(this.posX), MathUtil.floor(this.posY), MathUtil.floor(this.posZ), 10))
                {
                    int blockX = MathUtil.floor(this.posX);
                    int blockY = MathUtil.floor(this.posY);
                    int blockZ = MathUtil.floor(this.posZ);

                    // Fire is placed only where the block's material is
                    // BlockSettings.classMaterial and the fire block accepts the spot.
                    if (this.world.getBlock(blockX, blockY, blockZ).getMaterial() == BlockSettings.classMaterial && Blocks.fire.canPlaceAt(this.world, blockX, blockY, blockZ))
                    {
                        this.world.setBlock(blockX, blockY, blockZ, Blocks.fire);
                    }
                }
            }
        }

        // This runs in the same tick as a restrike reset, so the bolt acts on the tick it
        // restrikes.
        if (wanderTicks >= 0)
        {
            if (this.world.isRemote)
            {
                // Clients only set the world's flash counter to 2; onLightningStrike is called
                // only in the server branch.
                this.world.flashTicks = 2;
            }
            else
            {
                double range = 3.0D;
                // The box reaches 3 blocks out on each horizontal axis and runs from 3 below to 9
                // above (6 + range). For example, posY 64 spans y 61 to 73.
                List entities = this.world.getEntitiesInBox(this, BoundingBox.create((posX - range), (posY - range), (posZ - range), (posX + range), (posY + 6.0D + range), (posZ + range)));
                int index = 0;

                while (index < entities.size())
                {
                    Entity entity = (Entity) entities.get(index);
                    entity.onLightningStrike(this);
                    ++index;
                }
            }
        }
    }

    @Override
    public void readEntityFromNBT(CompoundTag tag)
    {
    }

    /**
     * Initializes a new instance of the {@code LightningBolt} class
     * 
     * @param world
     *            The world the entity belongs to
     */
    public LightningBolt(World world, double x, double y, double z)
    {
        super(world);
        setPositionAndAngles(x, y, z, 0.0F, 0.0F);
        wanderTicks = 2;
        seed = this.random.nextLong();
        // nextInt(3) + 1 gives 1 to 3 restrikes before the bolt dies.
        restTimer = this.random.nextInt(3) + 1;

        if (!world.isRemote && world.getRules().getBoolean(ObfuscatedText.decryptString("")) && (world.difficulty >= 2) && world.isAreaLoaded(MathUtil.floor(x), MathUtil.floor(y), MathUtil.floor(z), 10))
        {
            final int blockX = MathUtil.floor(x);
            final int blockY = MathUtil.floor(y);
            final int blockZ = MathUtil.floor(z);

            if (world.getBlock(blockX, blockY, blockZ).getMaterial() == BlockSettings.classMaterial && Blocks.fire.canPlaceAt(world, blockX, blockY, blockZ))
            {
                world.setBlock(blockX, blockY, blockZ, Blocks.fire);
            }

            int attempt = 0;

            // Spread fire to four random neighbouring spots
            while (attempt < 4)
            {
                // Each axis offset is nextInt(3) - 1, so -1, 0 or 1. Attempts can repeat a spot or
                // hit the centre, so fewer than four new fires may appear.
                final int fireX = MathUtil.floor(x) + this.random.nextInt(3) - 1;
                final int fireY = MathUtil.floor(y) + this.random.nextInt(3) - 1;
                final int fireZ = MathUtil.floor(z) + this.random.nextInt(3) - 1;

                if (world.getBlock(fireX, fireY, fireZ).getMaterial() == BlockSettings.classMaterial && Blocks.fire.canPlaceAt(world, fireX, fireY, fireZ))
                {
                    world.setBlock(fireX, fireY, fireZ, Blocks.fire);
                }

                ++attempt;
            }
        }
    }

    @Override
    public void writeEntityToNBT(CompoundTag tag)
    {
    }

    @Override
    public void entityInit()
    {
    }
}
