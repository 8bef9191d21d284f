/*
 * Hostile mob that hunts players and villagers, burns in daylight unless it wears a helmet, may
 * summon copies of itself when hurt on HARD, and turns villagers it kills into new instances of
 * itself. Data-watcher byte slots 12, 13 and 14 hold the powered, sitting and angry flags, and
 * entityInit must register them before any setter or getter touches them. A golden apple given
 * while sitting and weakened starts a countdown in ticksLeft. tick drains that countdown until
 * dropRandomLoot replaces the mob with a villager. onSpawn rolls the spawn traits through
 * CreeperGroupData, and the NBT methods save and restore the flags and the countdown.
 */
package unnamed;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class Creeper extends MobEntity {


	/**
	 * Fixed id for sprintModifier, so setPowered can remove the existing modifier before it
	 * applies it again.
	 */
	private static final UUID speedBoostId = UUID.fromString(StringDecoder.decodeString(""));
	private static final String emptyString = "";
	/**
	 * A single instance is kept so that removeGoal in setAttacking finds the same object that
	 * addGoal inserted.
	 */
	private final TimedEffectTask sprintGoal = new TimedEffectTask(this);
	/**
	 * Probability, between 0 and 1, that attackEntityFrom summons a reinforcement;
	 * applyEntityAttributes rolls its base value in [0, 0.1).
	 */
	public static final Attribute attackAttribute = (new RangedAttribute(StringDecoder.decodeString(emptyString),0.0D, 0.0D, 1.0D)).setCategory(EntryList.xorDecode(""));
	/**
	 * Unscaled width and height stored by setSize; setSpeedFactor multiplies both by a factor
	 * before passing them to the superclass.
	 */
	private float moveForward;
	private float moveStrafe;
	/**
	 * Movement-speed modifier of 0.5 with operation 1, built in the static block and applied only
	 * while powered.
	 */
	private static final PlayerProfile sprintModifier;
	/**
	 * Countdown in ticks set by setFuseTimer and read only while the angry flag is set.
	 */
	private int ticksLeft;
	/**
	 * Tracks whether sprintGoal is currently in goalSelector.
	 */
	private boolean attacking = false;


	@Override
	public void tick() {
		// Runs only on the server and only while angry. countNearbyBlocks returns at least 1, so a
		// countdown of 3600 ends within 3600 ticks.
		if(!world.isRemote && isAngry()) {
			int i = countNearbyBlocks();
			ticksLeft -= i;

			if(ticksLeft <= 0) {
				dropRandomLoot();
			}
		}
		super.tick();
	}
	
	@Override
	public void playStepSound(int arg0, int arg1, int arg2, BlockBase arg3) {
		// Fixed volume 0.15 and pitch 1, whatever block is stepped on.
		playSound(StringDecoder.decodeString(emptyString), 0.15F, 1F);
	}
	
	static {
		sprintModifier = new PlayerProfile(speedBoostId, EntryList.xorDecode(""), 0.5D, 1);
	}
	
	
	/**
	 * Changes goals only when the value differs from the stored flag, so a repeated call cannot
	 * add sprintGoal twice.
	 */
	public void setAttacking(boolean arg) {
		if(attacking != arg) {
			attacking = arg;
			if(arg)
				goalSelector.addGoal(1, sprintGoal);
			else
				goalSelector.removeGoal(sprintGoal);
		}
	}
	
	
	/**
	 * Powered mobs get half size: 0.6 by 1.8 becomes 0.3 by 0.9.
	 */
	public void setSpeedFactorFlag(boolean sprinting) {
		setSpeedFactor(sprinting ? 0.5F : 1F);
	}
	@Override
	public final void setSize(float moveForward, float moveStrafe) {
        // True only if a positive size was already stored. The constructor sets moveForward to -1,
        // so the first call resizes at factor 1, while later calls only store the new values until
        // setSpeedFactor runs.
        boolean sf = this.moveForward > 0F && this.moveStrafe > 0F;
        this.moveForward = moveForward;
        this.moveStrafe = moveStrafe;

        if(!sf) {
            setSpeedFactor(1F);
        }
	}
	@Override
	public int getMaxFallDistance() {
		int i;
		// Adds 2 to the inherited limit and caps it at 20: 10 gives 12, and 19 gives 20 rather
		// than 21.
		if((i = super.getMaxFallDistance() + 2) > 20) {
			i = 20;
		}
		return i;
	}

	
	@Override
	public void onLivingUpdate() {
		if(world.isDaytime() && !world.isRemote && !isPowered()) {
			float f = getBrightness(1.0F);
			// With brightness 1.0 the test is nextFloat() * 30 < 1.2, which is about a 4% chance
			// per tick. The sky must also be visible at the floored position.
			if(f > 0.5F && random.nextFloat() * 30F < (f - 0.4F) * 2F && world.canSeeSky(MathHelper.floor(posX), MathHelper.floor(posY), MathHelper.floor(posZ))) {
				boolean flag = true;
				// Any helmet in slot 4 prevents fire. A damageable helmet takes 0 or 1 damage
				// instead and is removed once its damage reaches the maximum.
				ItemStack4 helmet = getEquipmentForSlot(4);
				if(helmet != null) {
					if(helmet.isDamageable()) {
						helmet.setItemDamage(helmet.getItemDamage() + random.nextInt(2));
						if(helmet.getItemDamage() >= helmet.getMaxDamage()) {
							onItemBroken(helmet);
							setEquipment(4, null);
						}
					}
					flag = false;
				}
				if(flag) {
					setFire(8);
				}
			}
		}
		// When riding a Chicken while it has a target, it hands its own path to the mount at speed
		// 1.5.
		if(isRiding() && getAttackTarget() != null && ridingEntity instanceof Chicken) {
			((Mob2)ridingEntity).getNavigator().setPath(getNavigator().getPath(), 1.5D);
		}
		super.onLivingUpdate();
	}
	
	public int countNearbyBlocks() {
		int count = 1;
		// Nine calls in ten hundred return 1 without scanning. Otherwise it scans an 8x8x8 cube
		// from position -4 to +3 and stops after 14 iron bars or beds. Each block found adds 1
		// with 30% chance, so the result is at most 15.
		if(random.nextFloat() < 0.01F) {
			int found = 0;
			for(int x = (int)posX - 4; x < (int)posX + 4 && found < 14; x++) {
				for(int y = (int)posY - 4; y < (int)posY + 4 && found < 14; y++) {
					for(int z = (int)posZ - 4; z < (int)posZ + 4 && found < 14; z++) {
						BlockBase block = world.getBlock(x, y, z);
						if(block == BlockIds.ironBars || block == BlockIds.bed) {
							if(random.nextFloat() < 0.3F) {
								count++;
							}
							found++;
						}
					}
				}
			}
		}
		return count;
	}
	
	public Creeper(World world) {
		super(world);
		// Makes the setSize call at the end of the constructor see no stored size, so it applies
		// the factor-1 resize.
		moveForward = -1F;
		getNavigator().setCanSwim(true);
		goalSelector.addGoal(0, new WanderGoal(this));
		goalSelector.addGoal(2, new MeleeAttackGoal(this, PlayerEntity3.class, 1.0D, false));
		goalSelector.addGoal(4, new MeleeAttackGoal(this, Villager.class, 1.0D, true));
		goalSelector.addGoal(5, new WanderGoal2(this, 1.0D));
		goalSelector.addGoal(6, new ChaseTargetGoal(this, 1.0D, false));
		goalSelector.addGoal(7, new MoveToTargetGoal2(this, 1.0D));
		goalSelector.addGoal(8, new TargetNearestTask(this, PlayerEntity3.class, 8F));
		goalSelector.addGoal(8, new SmokeComponent(this));
		targetSelector.addGoal(1, new TargetSeekingTask(this, true));
		targetSelector.addGoal(2, new ClosestMatchFinder(this, PlayerEntity3.class, 0, true));
		targetSelector.addGoal(2, new ClosestMatchFinder(this, Villager.class, 0, false));
		setSize(0.6F, 1.8F);
	}
	
	public final void setSpeedFactor(float arg) {
		super.setSize(moveForward * arg, moveStrafe * arg);
	}
	
	public void setChargeable(boolean arg) {
		// Slot 13 is the flag that isSitting reads.
		getDataWatcher().updateObject(13, (byte) (arg ? 1 : 0));
	}
	
	@Override
	public Item getDropItem() {
		return Items.rottenFlesh;
	}
	@Override
	public boolean canBePushed() {
		// Cannot be pushed while the countdown is running.
		if(isAngry()) {
			return false;
		}
		
			
		return true;
	}
	
	@Override
	public boolean attackEntityFrom(DamageSource arg1, float arg2) {
		// A reinforcement needs a target, taken first from the attack target, then from a Mob
		// mount, then from a Mob that caused the damage.
		if(!super.attackEntityFrom(arg1, arg2)) {
			return false;
		}
		Mob target = getAttackTarget();
		if(target == null && ridingEntity instanceof Mob) {
			target = (Mob) ridingEntity;
		}
		if((target == null) && (arg1.getSourceEntity() instanceof Mob)) {
			target = (Mob) arg1.getSourceEntity();
		}
		if((target != null) && (world.difficulty == FilterFormat.HARD.getId()) && (random.nextFloat() < getAttribute(attackAttribute).getValue())) {
			int x = MathHelper.floor(posX);
			int y = MathHelper.floor(posY);
			int z = MathHelper.floor(posZ);
			// One instance is reused for up to 50 placement attempts and is spawned only if an
			// attempt succeeds.
			Creeper reinforcement = new Creeper(world);
			for (int k = 0; k < 50; k++) {
				// Each axis offset is 7 to 40 multiplied by -1, 0 or 1, so each axis either stays
				// where it is or moves 7 to 40 blocks.
				int i1 = x + MathHelper.nextInt(random, 7, 40) * MathHelper.nextInt(random, -1, 1);
				int j1 = y + MathHelper.nextInt(random, 7, 40) * MathHelper.nextInt(random, -1, 1);
				int k1 = z + MathHelper.nextInt(random, 7, 40) * MathHelper.nextInt(random, -1, 1);
				// Needs a solid block below and light below 10, then a bounding box free of
				// entities, blocks and liquid.
				if(World.hasSolidTop(world, i1, j1 - 1, k1) && world.getLightValue(i1, j1, k1) < 10) {
					reinforcement.setPosition(i1, j1, k1);
					if(world.checkNoEntityCollision(reinforcement.boundingBox) && world.getCollidingBoxes(reinforcement, reinforcement.boundingBox).isEmpty() && !world.isAnyLiquid(reinforcement.boundingBox)) {
						world.spawnEntity(reinforcement);
						reinforcement.setAttackTarget(target);
						reinforcement.onSpawn(null);
						// After a successful summon, both mobs lose 0.05 from the reinforcement
						// chance.
						getAttribute(attackAttribute).applyModifier(new PlayerProfile(EntryList.xorDecode(""), -0.05000000074505806D, 0));
						reinforcement.getAttribute(attackAttribute).applyModifier(new PlayerProfile(StringDecoder.decodeString(""), -0.05000000074505806D, 0));
						return true;
					}
				}
			}

			// Damage that the superclass accepted returns true whether or not a reinforcement
			// appeared.
			return true;
		} else {
			return true;
		}
	}
	
	@Override
	public SpawnData onSpawn(SpawnData arg1) {
		SpawnData groupData = super.onSpawn(arg1);
		// Local difficulty scales the loot-pickup roll here (0.55 times its value) and the later
		// attacking and bonus rolls.
		float brightness = world.getLocalDifficulty(posX, posY, posZ);
		setCanPickUpLoot(random.nextFloat() < 0.55F * brightness);
		if(groupData == null) {
			// Positional order is powered, then chargeable, each with a 5% chance.
			groupData = new CreeperGroupData(this, ((World) world).random.nextFloat() < 0.05F, ((World) world).random.nextFloat() < 0.05F, null);
		}



        if (groupData instanceof CreeperGroupData)
        {
            CreeperGroupData spawnData = (CreeperGroupData) groupData;

            if (spawnData.chargeable)
            {
                setChargeable(true);
            }

            if (spawnData.powered)
            {
                setPowered(true);

                // Powered mobs: a 5% chance to mount the first Chicken in the box expanded by 5,
                // 3, 5. Failing that roll gives another 5% chance to spawn a new chicken, about
                // 4.75% overall.
                if (((World) world).random.nextFloat() < 0.05D) {

                    List list = world.getEntitiesWithinAABB(Chicken.class, boundingBox.expand(5.0D, 3D, 5D));

                    if(!list.isEmpty()) {

                        Chicken mount = (Chicken) list.get(0);


                        mount.setChickenJockey(true);


                        startRiding(mount);

                    }

                }
                else {
                    if (((World) world).random.nextFloat() < 0.05D) {
                        Chicken mount = new Chicken(world);
                        mount.setLocationAndAngles(posX, posY, posZ, rotationYaw, 0.0F);
                        mount.onSpawn(null);
                        mount.setChickenJockey(true);
                        world.spawnEntity(mount);
                        startRiding(mount);
                    }
                }

            }

        }
		// Chance of brightness times 0.1 to add sprintGoal.
		setAttacking(random.nextFloat() < brightness * 0.1F);
		addRandomArmor();
		enchantEquipment();
		
        if (getEquipmentForSlot(4) == null)
        {
       
        	Calendar calendar = Calendar.getInstance();

            // October 31st
            if (calendar.get(2) + 1 == 10 && calendar.get(5) == 31 && random.nextFloat() < 0.25F)
            {
                setEquipment(4, new ItemStack4(random.nextFloat() < 0.1F ? BlockIds.litPumpkin : BlockIds.pumpkin));
                equipmentDropChances[4] = 0.0F;
            }
        }
		
		
		getAttribute(Attributes.knockbackResistance).applyModifier(new PlayerProfile(EntryList.xorDecode(""), random.nextDouble() * 0.05000000074505806D, 0));
		// A follow-range bonus of up to 1.5 times local difficulty, applied with operation 2 only
		// when it exceeds 1.0.
		double rangeBonus = random.nextDouble() * 1.5D * world.getLocalDifficulty(posX, posY, posZ);
		if(rangeBonus > 1.0D) {
			getAttribute(Attributes.FOLLOW_RANGE).applyModifier(new PlayerProfile(StringDecoder.decodeString(""), rangeBonus, 2));
		}
		// Rare boost: reinforcement chance +0.5 to 0.75, a max-health modifier of 1 to 4 with
		// operation 2, and attacking forced on.
		if(random.nextFloat() < brightness * 0.05F) {
			getAttribute(attackAttribute).applyModifier(new PlayerProfile(EntryList.xorDecode(""), random.nextDouble() * 0.25D + 0.5D, 0));
			getAttribute(Attributes.maxHealth).applyModifier(new PlayerProfile(StringDecoder.decodeString(""), random.nextDouble() * 3D + 1.0D, 2));
			setAttacking(true);
		}
		return groupData;
	}

	@Override
	public String getLivingSound() {
		return EntryList.xorDecode(emptyString);
	}
	
	@Override
	public boolean interact(PlayerEntity3 arg0) {
		ItemStack4 held = arg0.getHeldItem();

		// Needs a golden apple with metadata 0, the sitting flag and an active weakness effect;
		// otherwise it returns false.
		if(held != null && held.getItem() == Items.goldenApple && held.getMetadata() == 0) {
			if(isSitting()) {
				if(hasEffectKey(Potion.weakness)) {

					if(!arg0.abilities.creativeMode) 
					{
						// Creative mode does not use up the apple, and a stack emptied to 0 clears
						// the held slot.
						--held.stackSize;
					}
					
					if(held.stackSize <= 0)
					{
						arg0.inventory.setInventorySlotContents(arg0.inventory.currentSlot, null);
					}
					
					if(!world.isRemote)
					{
						// nextInt(2401) gives 0 to 2400, so the countdown is 3600 to 6000 ticks.
						setFuseTimer(random.nextInt(2401) + 3600);
					}
					
					return true;

				}
			}
		}
		return false;
	}

	@Override
	public int getExperiencePoints(PlayerEntity3 arg)
	{
		if(isPowered()) {
			// Scales the stored field in place, and int arithmetic truncates: 5 becomes 12.
			experienceValue *= 2.5F;
		}
		return super.getExperiencePoints(arg);
	}
	

	public boolean isSitting()
	{
		if(getDataWatcher().getWatchableObjectByte(13) == 1) {
			return true;
		}
		
		return false;
	}
	@Override
	public boolean attackEntityAsMob(Entity arg) {
		boolean flag;
		// A successful hit made empty-handed while burning ignites the target with chance
		// difficulty times 0.3, for 2 times difficulty. At difficulty 3 that is a 90% chance and
		// 6.
		if(flag = super.attackEntityAsMob(arg))
        {
            int i = world.difficulty;

            if (getHeldItem() == null && isBurning() && random.nextFloat() < (float)i * 0.3F)
            {
                arg.setFire(2 * i);
            }
        }

		return flag;
	}
	

	@Override
	public void handleStatusUpdate(byte arg)
	{
		// State 16 comes from setFuseTimer through setEntityState. It plays a sound with volume 1
		// to 2 and pitch 0.3 to 1.0.
		if(arg == 16) {
			world.playLocalSound(posX + 0.5D, posY + 0.5D, posZ + 0.5D, StringDecoder.decodeString(""), 1.0F + random.nextFloat(), random.nextFloat() * 0.7F + 0.3F, false);
		} else {
			super.handleStatusUpdate(arg);
		}
	}
	
	
	@Override
	public MobCategory getCreatureType() {
		return MobCategory.UNDEAD;
	}
	
	public boolean isAngry()
	{
		if(getDataWatcher().getWatchableObjectByte(14) == 1) {
			return true;
		}
		
		return false;
	}

	@Override
	public void entityInit()
	{
		super.entityInit();
		// Slots 12 (powered), 13 (sitting) and 14 (angry) all start at 0.
		getDataWatcher().addObject(12, (byte) 0);
		getDataWatcher().addObject(13, (byte) 0);
		getDataWatcher().addObject(14, (byte) 0);
	}

	public void setFuseTimer(int arg)
	{
		// Starting the countdown sets the angry flag, swaps weakness for damage boost lasting arg
		// ticks (amplifier never above 0), and broadcasts state 16.
		ticksLeft = arg;
		getDataWatcher().updateObject(14, (byte) 1);
		removeEffectById(Potion.weakness.id);
		addEffect(new ItemStack2(Potion.damageBoost.id, arg, Math.min(world.difficulty - 1, 0)));
		world.setEntityState(this, (byte)16);
	}

	@Override
	public void onKillEntity(Mob arg)
	{
		super.onKillEntity(arg);

		if((world.difficulty == FilterFormat.NORMAL.getId() || world.difficulty == FilterFormat.HARD.getId()) && arg instanceof Villager)
		{
			// NORMAL skips conversion half the time; HARD always converts.
			if(world.difficulty != FilterFormat.HARD.getId() && random.nextBoolean()) {
				return;
			}
			
			
			// The new mob takes the victim's place and angles. onSpawn rolls its traits, it is
			// then forced to sitting, and a baby victim makes it powered.
			Creeper converted = new Creeper(world);
			converted.setLocationAndAngles(arg.posX, arg.posY, arg.posZ, arg.rotationYaw, arg.rotationPitch);
			world.removeEntity(arg);
			converted.onSpawn(null);
			converted.setChargeable(true);
			if(arg.isBaby()) {
				converted.setPowered(true);
			}
			world.spawnEntity(converted);
			world.playAuxEffect(null, 1016, (int)posX, (int)posY, (int)posZ, 0);
		}
	}

	@Override
	public void dropRareLoot(int arg) 
	{
		// Each of the three drops has a one-in-three chance; case 1 is last, so it needs no break.
		switch(random.nextInt(3))
		{
			case 0:
				dropItem(Items.ironIngot, 1);
				break;
			case 2:
				dropItem(Items.potato, 1);
				break;
				
			case 1:
				dropItem(Items.carrot, 1);
		}
	}

	@Override
	public void readEntityFromNBT(CompoundTag arg0)
	{
		super.readEntityFromNBT(arg0);
		
		if(arg0.getBoolean(EntryList.xorDecode(""))) {
			setPowered(true);
		}

		if(arg0.getBoolean(StringDecoder.decodeString("")))
		{
			setChargeable(true);
		}

		// Type 99 matches any numeric tag. writeEntityToNBT stores -1 when not angry, which this
		// check skips, and setFuseTimer restores the angry flag and effects.
		if(arg0.hasKeyOfType(EntryList.xorDecode(""), 99))
		{
			if(arg0.getInteger(StringDecoder.decodeString("")) > -1){
				setFuseTimer(arg0.getInteger(EntryList.xorDecode("")));
			}
		}
		
		setAttacking(arg0.getBoolean(StringDecoder.decodeString("")));
	}


	public boolean isBaby()
	{
		// The baby check reads the powered flag, slot 12.
		return this.isPowered();
	}

	public boolean isPowered()
	{
		if(getDataWatcher().getWatchableObjectByte(12) == 1)
		{
			return true;
		}
		
		return false;
	}

	
	@Override
	public String getDeathSound()
	{
        return EntryList.xorDecode("");
	}

	@Override
	public boolean canDespawn()
	{
		return !isAngry();
	}

	
	public void setPowered(boolean arg0)
	{
		// The flag is always written. The attribute change runs only on a server with a world,
		// removing the modifier first so it is never applied twice.
		getDataWatcher().updateObject(12, (byte) (arg0 ? 1 : 0));

        if(world != null && !world.isRemote)
        {
            EntityManager speed = getAttribute(Attributes.movementSpeed);
            speed.removeModifier(sprintModifier);

            if(arg0)
            {
                speed.applyModifier(sprintModifier);
            }
        }

        setSpeedFactorFlag(arg0);

	}

	@Override
	public void applyEntityAttributes()
	{
		super.applyEntityAttributes();

		// Follow range 40, speed 0.23 and attack damage 3. The custom attribute is registered
		// here, before onSpawn or attackEntityFrom read it.
		getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(40D);
		getAttribute(Attributes.movementSpeed).setBaseValue(0.23000000417232513D);
		getAttribute(Attributes.attackDamage).setBaseValue(3D);
		getAttributeMap().registerAttribute(attackAttribute).setBaseValue(random.nextDouble() * 0.10000000149011612D);
	}

	@Override
	public void writeEntityToNBT(CompoundTag arg0)
	{
		super.writeEntityToNBT(arg0);

		if(isPowered())
		{
			arg0.setBoolean(StringDecoder.decodeString(""), true);
		}

		if(isSitting()) {
			arg0.setBoolean(EntryList.xorDecode(""), true);
		}
		
		// -1 marks that no countdown is running.
		arg0.setInteger(StringDecoder.decodeString(""), isAngry() ? ticksLeft : -1);

		arg0.setBoolean(EntryList.xorDecode(""), getAttackingFlag());
	}

	public boolean getAttackingFlag() {
		return attacking;
	}



	public void dropRandomLoot()
	{
		// The villager spawns at the same spot with no home and is a baby (age -24000) if this mob
		// was powered. It gets 200 ticks of regeneration.
		Villager villager = new Villager(world);
		villager.setLocationAndAngles(posX, posY, posZ, rotationYaw, rotationPitch);
		villager.onSpawn(null);
		villager.detachHome();
		
		if(isPowered())
		{
			villager.setAge(-24000);
		}
		
		world.removeEntity(this);
		world.spawnEntity(villager);
		villager.addEffect(new ItemStack2(Potion.regeneration.id, 200, 0));
		world.playAuxEffect(null, 1017, (int)posX, (int)posY, (int)posZ, 0);
	}


	@Override
	public void addRandomArmor()
	{
		super.addRandomArmor();
		
		// A 5% chance on HARD, 1% otherwise, to put a weapon in slot 0: a sword one time in three,
		// otherwise a shovel.
		if(random.nextFloat() < (world.difficulty == FilterFormat.HARD.getId() ? 0.05F : 0.01F)) {
			if(random.nextInt(3) == 0) {
				setEquipment(0, new ItemStack4(Items.ironSword));
			} else {
				setEquipment(0, new ItemStack4(Items.ironShovel));
			}
		}
	}

	@Override
	public String getHurtSound()
	{
        return StringDecoder.decodeString("");
	}
}
