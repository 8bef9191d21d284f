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
	public TextComponent createNode(Mob linker)
	{
		ItemStack4 linkState = entity instanceof Mob ? ((Mob)entity).getHeldItem() : null;
		String timeOfDay = CharMetadata.decryptString("") + this.name;
		String condition = timeOfDay + KeySuffixStrings.decryptString("");

		if (linkState != null && linkState.hasDisplayName() && StringUtils2.containsKey(condition))
		{
			return new FormattedText(condition, linker.getDisplayName(), entity.getDisplayName(), linkState.getDisplayComponent());
		}
		else
			{
				return new FormattedText(timeOfDay, linker.getDisplayName(), entity.getDisplayName());
			}
	}

	@Override
	public boolean isLinkable()
	{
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
