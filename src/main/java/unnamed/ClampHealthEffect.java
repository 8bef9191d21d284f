/*
 * A potion effect that caps an entity's health at its maximum after removing its attribute
 * modifiers.
 */
package unnamed;

public final class ClampHealthEffect extends Potion
{
	private static final String MARKER = "CL_00001526";

	public ClampHealthEffect(final int id, final boolean badEffect, final int color)
	{
		super(id, badEffect, color);
	}

	/**
	 * Keeps the health within the maximum once the modifiers are removed.
	 */
	@Override
	public void removeAttributeModifiers(final Mob entity, final AbstractRegistry registry, final int level)
	{
		// The base removal runs first, so getMaxHealth already reflects the lost modifiers.
		super.removeAttributeModifiers(entity, registry, level);

		if (entity.getHealth() > entity.getMaxHealth())
		{
			entity.setHealth(entity.getMaxHealth());
		}
	}
}
