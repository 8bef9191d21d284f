/*
 * Builds a food item. Right-click starts a use lasting maxAge if the player may eat, and finishing
 * it shrinks the stack, feeds the player, plays a sound and may add an effect. The effect is
 * configured through setPotionEffect and rolled in trySpawn, separately from the weight and
 * lifetime given to the constructor.
 */
package unnamed;

public class SpawnChanceBehavior extends Item
{
	public SpawnChanceBehavior(int lifetime, boolean flagged)
	{
		// The weight defaults to 0.6.
		this(lifetime, 0.6f, flagged);
	}
	
	public SpawnChanceBehavior(int lifetime, float chance, boolean flagged)
	{
		super();
		this.lifetime = lifetime;
		// The constructor's flag is stored as repeatable, while the flag passed to canEat is set
		// only by setAlwaysEdible.
		this.repeatable = flagged;
		this.weight = chance;
		setType(KeywordToken.FOOD);
	}
	
	@Override
	public int getMaxUseDuration(ItemStack4 stack)
	{
		return maxAge;
	}
	
	public int getLifetime(ItemStack4 stack)
	{
		return this.lifetime;
	}

	@Override
	public EffectCategory getItemUseAction(ItemStack4 stack)
	{
		return EffectCategory.EAT;
	}
	
	@Override
	public ItemStack4 onFinishUsing(ItemStack4 stack, World world,
			PlayerEntity3 player)
	{
		--stack.stackSize;
		player.getFoodStats().onFoodEaten(this, stack);
		world.playSoundAtEntity(player, EatSounds.decodeText(""), 0.5F, 0.9F + world.random.nextFloat() * 0.1F);
		this.trySpawn(stack, world, player);
		return stack;
	}
	
	/**
	 * Gives the player the configured effect with the configured chance.
	 */
	public void trySpawn(ItemStack4 stack, World world, PlayerEntity3 player)
	{
		// The roll happens only when not remote and an effect amount is set, so the default amount
		// of 0 turns it off.
		if (!world.isRemote && this.amount > 0)
		{
			// nextFloat lies in [0, 1), so chance 0.25 succeeds about one use in four and 1.0
			// always succeeds.
			if (world.random.nextFloat() < this.chance)
			{
				// The duration is multiplied by 20, so 30 becomes 600.
				player.addEffect(new ItemStack2(this.amount, this.duration * 20, this.cooldown));
			}
		}
	}
	
	public SpawnChanceBehavior setPotionEffect(int amount, int duration, int cooldown, float chance)
	{
		this.amount = amount;
		this.duration = duration;
		this.cooldown = cooldown;
		this.chance = chance;
		// Returns this so the call can be chained after construction.
		return this;
	}
	
	@Override
	public ItemStack4 onItemRightClick(ItemStack4 stack, World world,
			PlayerEntity3 player)
	{
		if (player.canEat(this.flagged))
			player.startUsing(stack, this.getMaxUseDuration(stack));
		return stack;
	}
	
	
	public SpawnChanceBehavior setAlwaysEdible()
	{
		this.flagged = true;
		return this;
	}
	
	private int amount;
	private int duration;
	private int cooldown;
	private float chance;
	private boolean flagged;
	public final int maxAge = 32;
	private final int lifetime;
	private final float weight;
	private final boolean repeatable;
	
	public boolean isRepeatable()
	{
		return this.repeatable;
	}

	public float getWeight(ItemStack4 stack)
	{
		return this.weight;
	}
	
	private static final String emptyText = "";
}
