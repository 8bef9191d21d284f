/*
 * An entity that, on the non-remote side only, hurts the given target's sprite, explodes with a
 * strength equal to variant and then removes itself; variant is kept across saves through its tag.
 */
package unnamed;

public final class Critter extends SteeringEntity {
	private static final String EMPTY = "";
	public int variant = 1;
	
	@Override
	public void applyEffect(RenderSettings rider) {
		if (!world.isRemote) {
			if (rider.sprite != null) {
				// Deals 6.0 damage with a mob damage source built from this entity and anchor; a
				// null sprite skips only this, and the explosion still happens.
				rider.sprite.attackEntityFrom(DamageSource.causeMobDamage(this, anchor), 6.0F);
			}

			// Strength is variant widened to float, so the default 1 gives 1.0.
			world.newExplosion(null, posX, posY, posZ,
					variant, true, world.getGameRules().getBoolean(Strings2.decodeString("")));
			setDead();
		}
	}

	public Critter(World par1World) {
		super(par1World);
	}

	public Critter(World par1World, double par2, double par4, double par6,
			double par8, double par10, double par12) {
		super(par1World, par2, par4, par6, par8, par10, par12);
	}

	/**
	 * Writes the variant to the tag.
	 */
	@Override
	public void writeEntityToNBT(CompoundTag par1NBTTagCompound) {
		super.writeEntityToNBT(par1NBTTagCompound);
		par1NBTTagCompound.setInteger(NbtKeys.decodeString(""), this.variant);
	}

	/**
	 * Reads the variant from the tag if it is present.
	 */
	@Override
	public void readEntityFromNBT(CompoundTag par1NBTTagCompound) {
		super.readEntityFromNBT(par1NBTTagCompound);

		// With the key absent, variant keeps its current value.
		if (par1NBTTagCompound.hasKey(Strings2.decodeString(""), 99)) {
			this.variant = par1NBTTagCompound.getInteger(NbtKeys.decodeString(""));
		}
	}

	public Critter(World par1World, Mob pos, double par5, double par7,
			double par8) {
		super(par1World, pos, par5, par7, par8);
	}
}
