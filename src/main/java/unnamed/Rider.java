package unnamed;

public final class Rider extends Entity
{
	public final PlacementRule owner;
	private static final String emptyString = "";
	public final String name;

	@Override
	public boolean tryAttack(DamageSource source, float damage)
	{
		if (isDead())
		{
			return false;
		}
		return owner.onAttacked(this, source, damage);
	}

	@Override
	public void onAttach(CompoundTag tag)
	{
	}

	@Override
	public void reset()
	{
	}

	@Override
	public void onDetach(CompoundTag tag)
	{
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public boolean isOwnedBy(Entity entity)
	{
		if ((this != entity) && (owner != entity))
		{
			return false;
		}
		return true;
	}

	public Rider(PlacementRule owner, String name, float width, float height)
	{
		super(owner.getWorld());
		setSize(width, height);
		this.owner = owner;
		this.name = name;
	}
}
