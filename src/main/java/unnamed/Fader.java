/*
 * Steers a mob toward its target and, on a distance-based cadence, reports a strength value to the
 * listener. shouldExecute stores the context's target in current, which update reads each tick to
 * steer, look and count down ticksLeft. When the countdown reaches zero with the target in range
 * and visible, the listener gets the clamped distance ratio and a new delay is set.
 */
package unnamed;

public final class Fader extends AbstractComponent
{
	private final ValueListener channel;
	/**
	 * Negative means no countdown is armed; the next update derives a delay from distance instead
	 * of firing.
	 */
	private int 	ticksLeft 	= -1;
	private Mob 	current;
	private final static String EMPTY = "";

	private float 	scale;
	private double 	threshold;
	private int 	streak;
	private int 	minTicks;
	private int 	targetTicks;
	private float 	limitSq;
	
	private final Mob2 context;

	public Fader(ValueListener listener, final double threshold, final int minTicks, final int targetTicks, final float scale)
	{
		if (!(listener instanceof Mob))
		{
			throw new IllegalArgumentException(StringCipher.decryptString(EMPTY));
		}

		this.channel 		= listener;
		this.context 		= (Mob2) listener;
		this.threshold 		= threshold;
		this.minTicks 		= minTicks;
		this.targetTicks 	= targetTicks;
		this.scale 			= scale;
		this.limitSq 		= scale * scale;

		setControlFlags(3);
	}

	public Fader(ValueListener listener, final double threshold, final int ticks, final float scale)
	{

		this(listener, threshold, ticks, ticks, scale);
	}

	@Override
	public void update()
	{
		final double dist = context.distanceSq(current.posX, current.boundingBox.minY, current.posZ);
		final boolean visible = context.getSenses().canSee(current);

		// Counts consecutive ticks with line of sight; stopping needs 20 of them inside range.
		streak = visible ? streak + 1 : 0;

		if (dist <= limitSq && streak >= 20)
		{
			context.getNavigator().stop();
		}
		else
		{
			context.getNavigator().moveTo(current, threshold);
		}

		context.getLookControl().lookAt(current, 30.f, 30.f);
			
		if (--ticksLeft != 0)
		{
			if (ticksLeft < 0)
			{
				// Delay grows linearly with distance: scale 10, distance 5, minTicks 20,
				// targetTicks 60 gives 0.5*40+20 = 40 ticks.
				ticksLeft = MathHelper.floorFloatToInt(((MathHelper.sqrt(dist) / scale) * (targetTicks - minTicks) + minTicks));
			}
		}

		else if (!(dist > limitSq) && visible)
		{
			final float ratio = 	MathHelper.sqrt(dist) / scale;

			// the reported value is the distance ratio clamped to [0.1, 1]
			float strength = ratio;
			if (strength < .1f)
			{
				strength = .1f;
			}

			if (strength > 1)
			{
				strength = 1;
			}

			channel.onValueChanged(current, strength);

			ticksLeft = 
			MathHelper.floorFloatToInt((ratio * (targetTicks - minTicks) + minTicks));
		}
	}

	@Override
	public void reset()
	{
		current 	= null;
		streak 		= 0;
		ticksLeft 	= -1;
	}

	@Override
	public boolean shouldExecute()
	{
		final Mob target = context.getTarget();
		if (target == null)
		{
			return false;
		}
		current = target;
		return true;

	}
	
	@Override
	public boolean continueExecuting()
	{
		// Keeps running while a target exists or the navigator still has a path; calling
		// shouldExecute also refreshes current.
		return !(!(shouldExecute())  && context.getNavigator().noPath());
	}
}
