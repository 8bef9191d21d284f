/*
 * Collidable entity, sized at construction, that belongs to a PlacementRule and hands any damage
 * it takes to that owner's place method; it stores nothing in NBT.
 */
package unnamed;

public final class Rider extends Entity
{
	public final PlacementRule owner;
	private static final String emptyString = "";
	public final String name;

	@Override
	public boolean attackEntityFrom(DamageSource source, float damage)
	{
		// Once dead it refuses further damage and reports false.
		if (isDead)
		{
			return false;
		}
		return owner.place(this, source, damage);
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag)
	{
	}

	@Override
	public void entityInit()
	{
	}

	@Override
	public void writeEntityToNBT(CompoundTag tag)
	{
	}

	@Override
	public boolean canBeCollidedWith()
	{
		return true;
	}

	@Override
	public boolean isEntityEqual(Entity entity)
	{
		// Counts as equal to itself or to its owner, so the two are treated as one entity.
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
