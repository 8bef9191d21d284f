/*
 * Tracks a power level that is shared through block events and animates a flash value from it.
 * incrementPower and decrementPower, reached through onOpen and onClose, change the level and
 * broadcast it as event 1, and receiveBlockEvent applies that event to powerLevel; onAdded also
 * rebroadcasts the level every 20 calls. Each onAdded call moves flashProgress 0.1 toward 1 while
 * powered, or toward 0 while unpowered, and keeps the old value in prevFlashProgress. It plays a
 * sound when a powered block starts from 0, and another when the value drops below 0.5.
 */
package unnamed;

public final class PoweredRedstoneMob extends TileEntityBase
{
    //The strength level of the power source.  If greater than 0 then the source is powered.
    public int powerLevel;

    //Tick counter used to resend the power level periodically
    private int particleTimer;

    //Previous ticks flash progress on a scale from 0.0 to 1.0
    public float prevFlashProgress;

    //Current flash progress on a scale from 0.0 to 1.0
    public float flashProgress;

    private static final String EMPTY_TEXT = "";

    public boolean isUsableByPlayer(PlayerEntity3 player)
    {
        // Usable only while this object is still the tile entity at its position and the player is
        // within 8 blocks of the block center (64 squared).
        return this.world.getTileEntity(this.x, this.y, this.z) != this ? false : player.getDistanceSq((double) this.x + 0.5D, (double) this.y + 0.5D, (double) this.z + 0.5D) <= 64.0D;
    }

    @Override
    public void onAdded()
    {
        super.onAdded();

        // Evaluated as (timer % 20) * 4, so the level is rebroadcast whenever the counter reaches
        // a multiple of 20.
        if (++this.particleTimer % 20 * 4 == 0)
        {
            this.world.addBlockEvent(this.x, this.y, this.z, KeywordTokens.tokILower, 1, this.powerLevel);
        }

        // Keeps the previous call's value, so prevFlashProgress and flashProgress differ by at
        // most one step.
        this.prevFlashProgress = this.flashProgress;
        float f = 0.1F;

        if (this.powerLevel > 0 && this.flashProgress == 0.0F)
        {
            double d0 = (double) this.x + 0.5D;
            double d1 = (double) this.z + 0.5D;
            this.world.playSound(d0, (double) this.y + 0.5D, d1, StringPoolB.decodeString(EMPTY_TEXT), 0.5F, ((World) this.world).random.nextFloat() * 0.1F + 0.9F);
        }

        // Steps only while the value still has room to move toward its target, so it rests at 0
        // when unpowered and at 1 when powered.
        if (this.powerLevel == 0 && this.flashProgress > 0.0F || this.powerLevel > 0 && this.flashProgress < 1.0F)
        {
            float f1 = this.flashProgress;

            if (this.powerLevel > 0)
            {
                this.flashProgress += f;
            }
            else
            {
                this.flashProgress -= f;
            }

            if (this.flashProgress > 1.0F)
            {
                this.flashProgress = 1.0F;
            }

            float f2 = 0.5F;

            // Fires only on the call that crosses below 0.5, for example an unpowered step from
            // 0.5 to 0.4; the clamp to 0 comes after this check.
            if (this.flashProgress < f2 && f1 >= f2)
            {
                double d2 = (double) this.x + 0.5D;
                double d3 = (double) this.z + 0.5D;
                this.world.playSound(d2, (double) this.y + 0.5D, d3, AbstractComponent.decodeString(EMPTY_TEXT), 0.5F, ((World) this.world).random.nextFloat() * 0.1F + 0.9F);
            }

            if (this.flashProgress < 0.0F)
            {
                this.flashProgress = 0.0F;
            }
        }
    }

    @Override
    public boolean receiveBlockEvent(int event, int data)
    {
        // Event 1 carries the new power level from the broadcasts in incrementPower,
        // decrementPower and onAdded; any other event goes to the superclass.
        if (event == 1)
        {
            this.powerLevel = data;
            return true;
        }
        else
        {
            return super.receiveBlockEvent(event, data);
        }
    }

    public void decrementPower()
    {
        --this.powerLevel;
        this.world.addBlockEvent(this.x, this.y, this.z, KeywordTokens.tokILower, 1, this.powerLevel);
    }

    @Override
    public void markDirty()
    {
        this.invalidateCache();
        super.markDirty();
    }

    public void incrementPower()
    {
        ++this.powerLevel;
        this.world.addBlockEvent(this.x, this.y, this.z, KeywordTokens.tokILower, 1, this.powerLevel);
    }

    public void onOpen()
    {
        // Each open raises the level by one and each close lowers it by one, so the level counts
        // opens not yet matched by closes.
        this.incrementPower();
    }

    public void onClose()
    {
        this.decrementPower();
    }

    public boolean accepts(PlayerEntity3 player)
    {
        return this.isUsableByPlayer(player);
    }
}
