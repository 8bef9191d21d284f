/*
 * Damage source tied to an attacking entity that builds the victim's message text from a key
 * formed from a fixed prefix plus this source's name.
 */
package unnamed;

public class ResourceLinkNode extends DamageSource
{
	public Entity entity;

	public ResourceLinkNode(String name, Entity entity)
	{
		super(name);
		this.entity = entity;
	}

	@Override
	public TextComponent createNode(Mob victim)
	{
		// A held item is looked up only for Mob attackers; any other entity yields null, which
		// forces the plain message.
		ItemStack4 weapon = entity instanceof Mob ? ((Mob)entity).getHeldItem() : null;
		String key = CharMetadata.decryptString("") + this.name;
		String itemKey = key + KeySuffixStrings.decryptString("");

		// The item variant needs a display-named weapon and an existing suffixed key; otherwise
		// the two-argument message is used.
		if (weapon != null && weapon.hasDisplayName() && StringUtils2.containsKey(itemKey))
		{
			return new FormattedText(itemKey, victim.getDisplayName(), entity.getDisplayName(), weapon.getDisplayComponent());
		}
		else
			{
				return new FormattedText(key, victim.getDisplayName(), entity.getDisplayName());
			}
	}

	@Override
	public boolean isLinkable()
	{
		// True only for Mob attackers that are not PlayerEntity3 instances.
		return this.entity != null && this.entity instanceof Mob && !(this.entity instanceof PlayerEntity3);
	}
	
	
	/**
     * Gets the entity target of the damage source, if it has one.
     */
    @Override
    public Entity getSourceEntity()
    {
        return this.entity;
    }
	
    

}
