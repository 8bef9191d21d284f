/*
 * Presents another ItemStack5 as read-only. Each getter and both tag conversions forward to the
 * wrapped instance, while each setter is overridden with an empty body and so ignores its
 * argument. Callers holding the wrapper see the delegate's current values but cannot change them
 * through it.
 */
package unnamed;

public final class ForwardingWrapper extends ItemStack5
{
	private static final String MARKER = "CL_00000584";
	/**
	 * Held by reference from the constructor, so changes made directly to that object show through
	 * the getters.
	 */
	private final ItemStack5 delegate;

	/**
	 * Ignored, like the other setters here; isSelected still reads the delegate.
	 */
	@Override
	public void setSelected(final boolean b)
	{
	}

	@Override
	public int getColor()
	{
		return this.delegate.getColor();
	}

	@Override
	public long getExpiry()
	{
		return this.delegate.getExpiry();
	}

	@Override
	public long getItemId()
	{
		return this.delegate.getItemId();
	}

	@Override
	public void setEnchanted(final boolean flag)
	{
	}

	@Override
	public void setExpiry(final long k)
	{
	}

	@Override
	public void setDurability(final int durability)
	{
	}

	/**
	 * The delegate writes into the given tag, and whatever it returns is passed back unchanged.
	 */
	@Override
	public CompoundTag toTagWith(final CompoundTag paramCompoundOut)
	{
		return this.delegate.toTagWith(paramCompoundOut);
	}

	@Override
	public RenderMode getQuality()
	{
		return this.delegate.getQuality();
	}

	@Override
	public int getDataValue()
	{
		return this.delegate.getDataValue();
	}

	@Override
	public void setDataValue(final int metadata)
	{
	}

	/**
	 * Ignored, so getCount keeps returning the delegate's count after this call.
	 */
	@Override
	public void setCount(final int i)
	{
	}

	@Override
	public void setLabel(final String name)
	{
	}

	@Override
	public long getTimestamp()
	{
		return this.delegate.getTimestamp();
	}

	/**
	 * All three values are dropped; getRepairCost still reads the delegate.
	 */
	@Override
	public void setAll(final int cost, final int uses, final int q)
	{
	}

	@Override
	public int getDurability()
	{
		return this.delegate.getDurability();
	}

	@Override
	public int getMaxStack()
	{
		return this.delegate.getMaxStack();
	}

	@Override
	public boolean isFlagged()
	{
		return this.delegate.isFlagged();
	}

	@Override
	public PlayerState getKind()
	{
		return this.delegate.getKind();
	}

	@Override
	public void setColor(final int color)
	{
	}

	@Override
	public boolean isLocked()
	{
		return this.delegate.isLocked();
	}

	@Override
	public void setQuality(final RenderMode quality)
	{
	}

	@Override
	public boolean isEnchanted()
	{
		return this.delegate.isEnchanted();
	}

	@Override
	public String getLabel()
	{
		return this.delegate.getLabel();
	}

	@Override
	public int getCount()
	{
		return this.delegate.getCount();
	}

	@Override
	public int getRepairCost()
	{
		return this.delegate.getRepairCost();
	}

	@Override
	public void setLocked(final boolean flag)
	{
	}

	@Override
	public CompoundTag toTag()
	{
		return this.delegate.toTag();
	}

	@Override
	public ConfigStore getTags()
	{
		return this.delegate.getTags();
	}

	@Override
	public void setDamage(final int dmg)
	{
	}

	@Override
	public CompoundTag getNestedItem()
	{
		return this.delegate.getNestedItem();
	}

	@Override
	public void setTimestamp(final long time)
	{
	}

	@Override
	public long getCreated()
	{
		return this.delegate.getCreated();
	}

	@Override
	public long getSeed()
	{
		return this.delegate.getSeed();
	}

	@Override
	public void setMaxStack(final int max)
	{
	}

	public ForwardingWrapper(final ItemStack5 instance)
	{
		this.delegate = instance;
	}

	@Override
	public int getDamage()
	{
		return this.delegate.getDamage();
	}

	@Override
	public boolean isSelected()
	{
		return this.delegate.isSelected();
	}

	@Override
	public boolean isUnbreakable()
	{
		return this.delegate.isUnbreakable();
	}

	@Override
	public void setKind(final PlayerState kind)
	{
	}

	@Override
	public boolean isStackable()
	{
		return this.delegate.isStackable();
	}
}
