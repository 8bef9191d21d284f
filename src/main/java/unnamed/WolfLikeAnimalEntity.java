/*
 * Defines a tameable, rideable animal whose sitting flag is a byte in data-watcher slot 16,
 * registered in `entityInit` and saved to NBT. That flag controls mounting and an extra bone drop.
 * The constructor fills the AI task list by priority. On the server, a lightning strike replaces
 * the animal with a `MobEntity2` holding a `STRING` item.
 */
package unnamed;

public final class WolfLikeAnimalEntity extends TameableEntity
{
	@Override
	public void readEntityFromNBT( final CompoundTag tag )
	{
		super.readEntityFromNBT( tag );
		// Restored through `setSitting` so the value goes into data-watcher slot 16.
		setSitting( tag.getBoolean( StringHelper.decodeString( "" ) ) );
	}
	
	@Override
	public boolean isBreedingItem( final ItemStack4 stack )
	{
		if( stack != null && stack.getItem() == KeywordTokens2.MEAT )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public Item getDropItem()
	{
		if( this.isBurning() )
		{
			return KeywordTokens2.COOKED_MEAT;
		}
		else
		{
			return KeywordTokens2.RAW_MEAT;
		}
	}
	
	@Override
	public void dropFewItems( final boolean recentlyHit, final int lootingLevel )
	{
		// Drops 1..3 plus 0..`lootingLevel` pieces; with looting 2 that is 1..5. Cooked meat is
		// used while burning.
		final int count = this.random.nextInt( 3 ) + 1 + this.random.nextInt( 1 + lootingLevel );
		
		for( int i = 0; i < count; ++i )
		{
			if( this.isBurning() )
			{
				this.dropItem( KeywordTokens2.COOKED_MEAT, 1 );
			}
			else
			{
				this.dropItem( KeywordTokens2.RAW_MEAT, 1 );
			}
		}
		// A sitting animal also drops one bone.
		if( this.isSitting() )
		{
			this.dropItem( KeywordTokens2.BONE, 1 );
		}
	}
	
	public void setSitting( final boolean sitting )
	{
		if( sitting )
		{
			// Slot 16 must already exist from `entityInit` before this is called.
			this.dataWatcher.updateObject( 16, (byte)1 );
		}
		else
		{
			this.dataWatcher.updateObject( 16, (byte)0 );
		}
	}
	
	@Override
	public String getLivingSound()
	{
		return Parameter.decodeString( "" );
	}
	
	@Override
	public void playStepSound( final int x, final int y, final int z, final BlockBase block )
	{
		this.playSound( StringHelper.decodeString( "" ), 0.15f, 1.0f );
	}
	
	@Override
	public WolfLikeAnimalEntity createChild( final AgeableMob ageableMob )
	{
		return new WolfLikeAnimalEntity( this.world );
	}
	
	@Override
	public void updateAiTasks()
	{
		super.updateAiTasks();
	}
	
	@Override
	public void applyEntityAttributes()
	{
		super.applyEntityAttributes();
		this.getAttribute( Attributes.MOVEMENT_SPEED ).setBaseValue( 10.0 );
		this.getAttribute( Attributes.MAX_HEALTH ).setBaseValue( 0.25D );
	}
	
	public WolfLikeAnimalEntity( final World world )
	{
		super( world );
		this.setSize( 0.9f, 0.9f );
		this.getNavigator().setAvoidsWater( true );
		// Lower numbers are higher priority. The two `TrackTargetGoal` entries share priority 4
		// and differ only in the item they track.
		this.tasks.addTask( 0, new WanderGoal( this ) );
		this.tasks.addTask( 1, new MoveToTargetGoal2( this, 1.25 ) );
		// Stored so `getLookGoal` can return this same goal object.
		this.tasks.addTask( 2, this.lookGoal = new BobberSteering( this, 0.3f ) );
		this.tasks.addTask( 3, new ParticleChaseTask( this, 1.0 ) );
		this.tasks.addTask( 4, new TrackTargetGoal( this, 1.2, KeywordTokens2.BEEF, false ) );
		this.tasks.addTask( 4, new TrackTargetGoal( this, 1.2, KeywordTokens2.MEAT, false ) );
		this.tasks.addTask( 5, new NearestTargetTask( this, 1.1 ) );
		this.tasks.addTask( 6, new MoveToTargetGoal2( this, 1.0 ) );
		this.tasks.addTask( 7, new TargetNearestTask( this, PlayerEntity3.class, 6.0f ) );
		this.tasks.addTask( 8, new SmokeComponent( this ) );
	}
	
	@Override
	public boolean canBeSteered()
	{
		final ItemStack4 heldItem = ( (PlayerEntity3)this.riddenByEntity ).getHeldItem();
		if( heldItem != null && heldItem.getItem() == KeywordTokens2.BEEF )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public void entityInit()
	{
		super.entityInit();
		// Registers slot 16 with 0, so a new animal starts not sitting.
		this.dataWatcher.addObject( 16, (byte)0 );
	}
	
	@Override
	public void writeEntityToNBT( final CompoundTag tag )
	{
		super.writeEntityToNBT( tag );
		tag.setBoolean( Parameter.decodeString( "" ), this.isSitting() );
	}
	
	@Override
	public String getDeathSound()
	{
		return StringHelper.decodeString( "" );
	}
	
	@Override
	public void fall( final float distance )
	{
		super.fall( distance );
		// Only falls over 5 blocks with a player rider record the stat.
		if( distance > 5.0f && this.riddenByEntity instanceof PlayerEntity3 )
		{
			( (PlayerEntity3)this.riddenByEntity ).addStat( Keywords.nullNode );
		}
	}
	
	@Override
	public void onStruckByLightning( final LightningBolt entity )
	{
		// Server only. The replacement takes slot 0 equipment and copies this animal's position
		// and angles before spawning, and then this entity is removed.
		if( !this.world.isRemote )
		{
			final MobEntity2 mobEntity2 = new MobEntity2( this.world );
			mobEntity2.setEquipment( 0, new ItemStack4( KeywordTokens2.STRING ) );
			mobEntity2.setLocationAndAngles( this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch );
			this.world.spawnEntityInWorld( mobEntity2 );
			this.setDead();
		}
	}
	
	public BobberSteering getLookGoal()
	{
		return this.lookGoal;
	}
	
	@Override
	public String getHurtSound()
	{
		return Parameter.decodeString( "" );
	}
	
	@Override
	public boolean interact( final PlayerEntity3 player )
	{
		// The base interaction takes precedence; mounting is tried only if it did not handle the
		// click.
		if( super.interact( player ) )
		{
			return true;
		}
		// Mounting needs a sitting animal on the server, and either no rider or this same player.
		if( this.isSitting() && !this.world.isRemote && ( this.riddenByEntity == null || this.riddenByEntity == player ) )
		{
			player.mountEntity( this );
			return true;
		}
		return false;
	}
	
	public boolean isSitting()
	{
		// Only bit 0 of the slot-16 byte counts as sitting.
		if( ( this.dataWatcher.getWatchableObjectByte( 16 ) & 0x1 ) != 0x0 )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public boolean isAiEnabled()
	{
		return true;
	}
	
	private final BobberSteering lookGoal;
	private static final String EMPTY_STRING = "";

	public boolean isSitting2() {
		return this.isChild();
	}
}
