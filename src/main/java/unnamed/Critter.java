package unnamed;

public final class Critter extends SteeringEntity {
	private static final String EMPTY = "";
	public int variant = 1;
	
	@Override
	public void onUpdateRider(Passenger rider) {
		if (!world.isRemote) {
			if (rider.target != null) {
				rider.target.attackEntityFrom(DamageSource.causeMobDamage(this, owner), 6.0F);
			}

			world.playSound(null, posX, posY, posZ,
					variant, true, world.getScoreboard().getTeam(Strings2.decodeString("")));
			dropLoot();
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

		if (par1NBTTagCompound.hasKey(Strings2.decodeString(""), 99)) {
			this.variant = par1NBTTagCompound.getInteger(NbtKeys.decodeString(""));
		}
	}

	public Critter(World par1World, Vec3 pos, double par5, double par7,
			double par8) {
		super(par1World, pos, par5, par7, par8);
	}
}
