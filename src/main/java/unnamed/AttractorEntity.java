/*
 * A thrown physics entity that carries an ItemStack4 whose damage value doubles as its tint. On a
 * server-side impact it looks up the stack's effects in KeywordTokens2.registry and applies them
 * to nearby mobs, scaled by distance. It then plays a world event carrying the tint and removes
 * itself. The stack is saved as a nested tag, and an entity that loads without one is removed.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class AttractorEntity extends PhysicsEntity
{
	private static final String EMPTY = "";
	/**
	 * Null after the world-only constructor; getCustomTint and setCustomTint then create a count-1
	 * stack with damage 0.
	 */
	private ItemStack4 attractorInfo;

	/**
	 * The tint becomes the damage value of a new count-1 stack.
	 */
	public AttractorEntity(World world, double x, double y, double z, int tint)
	{
		this(world,x,y,z,new ItemStack4(KeywordTokens2.registry,1,tint));
	}

	@Override
	public float getFrictionFactor()
	{
		return 0.05F;
	}

	public AttractorEntity(World world, Mob thrower, int tint)
	{
		this(world,thrower,new ItemStack4(KeywordTokens2.registry,1,tint));
	}

	public void setCustomTint(int newTint)
	{
		if (attractorInfo == null)
		{
			attractorInfo = new ItemStack4(KeywordTokens2.registry,1,0);
		}

		attractorInfo.setDamage(newTint);
	}

	@Override
	public void writeEntityToNBT(CompoundTag tagCompound)
	{
		super.writeEntityToNBT(tagCompound);

		if (attractorInfo != null)
		{
			tagCompound.setTag(StringDecoder2.decodeString(""),attractorInfo.writeToNBT(new CompoundTag()));
		}
	}

	@Override
	public void onImpact(RenderSettings sprite)
	{
		if (!world.isRemote)
		{
			List effects;

			// With no effects the mob loop is skipped, but the event below still plays and the
			// entity is still removed.
			if ((effects = KeywordTokens2.registry.getItemsFor(attractorInfo)) != null && !effects.isEmpty())
			{
				// The box grows 4 horizontally and 2 vertically, and the squared-distance check
				// below then trims it to a radius of 4.
				BoundingBox area = boundingBox.expand(4.0D,2.0D,4.0D);
				List mobs;

				if ((mobs = world.getEntitiesWithinAABB(Mob.class,area)) != null && !mobs.isEmpty())
				{
					Iterator mobIterator = mobs.iterator();

					while (mobIterator.hasNext())
					{
						final Mob mob;
						final double distanceSq;

						if ((distanceSq = getDistanceSq(mob = (Mob)mobIterator.next())) < 16.0D)
						{
							// Strength falls linearly with distance, e.g. a mob 2 away gets 1 -
							// 2/4 = 0.5.
							double strength = 1.0D - Math.sqrt(distanceSq) / 4.0D;

							// The entity held by the impact argument gets full strength whatever
							// its distance.
							if (mob == sprite.sprite)
							{
								strength = 1.0D;
							}

							Iterator effectIterator = effects.iterator();

							while (effectIterator.hasNext())
							{
								ItemStack2 effect;
								final int effectId = (effect = (ItemStack2)effectIterator.next()).getId();

								if (Potion.potionTypes[effectId].isInstant())
								{
									Potion.potionTypes[effectId].applyAmplified(getSourceEntity(),mob,effect.getDamage(),strength);
								}
								else
								{
									final int scaledCount;
									// The count is scaled and rounded, and only a result above 20
									// applies, e.g. 200 at strength 0.5 gives 100 and applies,
									// while 30 gives 15 and is dropped.
									if ((scaledCount = (int)(strength * effect.getCount() + 0.5D)) > 20)
									{
										mob.addEffect(new ItemStack2(effectId,scaledCount,effect.getDamage()));
									}
								}
							}
						}
					}
				}
			}

			// Runs whenever the impact is handled on the server, with or without effects.
			world.playEvent(2002,(int)Math.round(posX),(int)Math.round(posY),(int)Math.round(posZ),getCustomTint());
			setDead();
		}
	}

	@Override
	public float getEyeHeight()
	{
		return 0.5F;
	}

	public AttractorEntity(World world)
	{
		super(world);
	}

	public AttractorEntity(World world, Mob thrower, ItemStack4 info)
	{
		super(world,thrower);
		attractorInfo = info;
	}

	public int getCustomTint()
	{
		if (attractorInfo == null)
		{
			attractorInfo = new ItemStack4(KeywordTokens2.registry,1,0);
		}

		return attractorInfo.getDamage();
	}

	@Override
	public float getJumpOffset()
	{
		return -20.0F;
	}

	public AttractorEntity(World world, double x, double y, double z, ItemStack4 info)
	{
		super(world,x,y,z);
		attractorInfo = info;
	}

	@Override
	public void readEntityFromNBT(CompoundTag tagCompund)
	{
		super.readEntityFromNBT(tagCompund);

		// A tag of type 10 under the key is loaded as the stack; otherwise an int under a key is
		// read as the tint alone.
		if (tagCompund.hasKeyOfType(ResourceId.decodeString(""),10))
		{
			attractorInfo = ItemStack4.loadItemStackFromNBT(tagCompund.getCompound(StringDecoder2.decodeString("")));
		}
		else
		{
			setCustomTint(tagCompund.getInt(ResourceId.decodeString("")));
		}

		// Loading can yield null, and such an entity is removed.
		if (attractorInfo == null)
		{
			setDead();
		}
	}
}
