/*
 * Mob task that starts once the base walker task can start, a world rule is enabled and the target
 * tile is not open. It keeps working on that tile for up to 240 ticks while the mob stays less
 * than 4 away. Each update advances a break-progress display on the tile, and at tick 240 it
 * removes the tile unless difficulty is peaceful; resetTask clears the display.
 */
package unnamed;

public final class TimedEffectTask extends WalkerBase
{
    private int ticks;
    private int lastStage = -1;

    public TimedEffectTask(MobEntity arg0)
    {
        super(arg0);
    }

    @Override
    public boolean canStart()
    {
        if (!super.canStart())
        {
            return false;
        }

        if (!context.world.getRules().isEnabled(BlockStrings.decryptString("")))
        {
            return false;
        }

        if (pendingTile.isOpen(context.world, tileX, tileDepth, tileY))
        {
            return false;
        }

        return true;
    }

    @Override
    public void startExecuting()
    {
        super.startExecuting();
        this.ticks = 0;
    }

    @Override
    public void resetTask()
    {
        super.resetTask();
        context.world.setBlockBreakStage(context.getEntityId(), tileX, tileDepth, tileY, -1);
    }

    @Override
    public boolean continueExecuting()
    {
        double dist = context.distanceTo(tileX, tileDepth, tileY);

        if (ticks <= 240 && !pendingTile.isOpen(context.world, tileX, tileDepth, tileY) && dist < 4F)
        {
            return true;
        }

        return false;
    }

    @Override
    public void update()
    {
        super.update();

        if (context.getRandom().nextInt(20) == 0)
        {
            context.world.playEvent(1010, tileX, tileDepth, tileY, 0);
        }

        ticks++;

        // Stage grows from 0 to 10 over the 240 ticks, so tick 24 gives 1 and tick 240 gives 10;
        // it is sent only when it changes.
        int stage = (int) ((ticks / 240F) * 10F);

        if (stage != lastStage)
        {
            context.world.setBlockBreakStage(context.getEntityId(), tileX, tileDepth, tileY, stage);
            lastStage = stage;
        }

        if (ticks == 240 && context.world.difficulty != FilterFormat.PEACEFUL.getId())
        {
            context.world.removeBlock(tileX, tileDepth, tileY);
            context.world.playEvent(1012, tileX, tileDepth, tileY, 0);
            context.world.playEvent(2001, tileX, tileDepth, tileY, BlockBase.getShapeOf(pendingTile));
        }
    }
}
