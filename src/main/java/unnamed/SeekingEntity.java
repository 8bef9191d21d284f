/*
 * A projectile entity that flies under drag and gravity, strikes entities or lodges in blocks, and
 * can be picked up by a player once lodged. The constructors place it and give it a start
 * velocity, either along a shooter's look direction or aimed at a victim, and drawArc normalises,
 * jitters and scales that velocity. While hasTarget is false, tick runs the flight branch: it ray
 * traces against blocks, sweeps nearby entities, then damages an entity or records the block hit.
 * Once hasTarget is true, tick watches that block instead, and onCollideWithPlayer allows pickup
 * only in that state after cooldownTicks runs out.
 */
package unnamed;

import java.util.List;

public final class SeekingEntity extends Entity implements ArcRenderer
{

	/**
	 * Coordinates of the block the entity is lodged in; -1 until a block is hit. They are saved as
	 * shorts, so only values in short range survive a save.
	 */
	private int targetX;
	private int targetY;
	private int targetZ;
	/**
	 * Ticks spent lodged in an unchanged block; the entity is removed when this reaches 1200.
	 */
	private int idleTicks;
	/**
	 * Block and metadata recorded at impact; tick compares the current block against them to tell
	 * when the block was changed or removed.
	 */
	private BlockBase blockType;
	private int blockMeta;
	/**
	 * Set to 7 on lodging and decremented each tick; pickup is refused while it is above zero.
	 */
	public int cooldownTicks;
	/**
	 * True once lodged; it switches tick from the flight branch to the resting branch. It is also
	 * set when the position lies inside the stored block's bounds.
	 */
	private boolean hasTarget;
	/**
	 * Knockback multiplier applied on entity hits; 0 gives no knockback.
	 */
	private int pushStrength;
	/**
	 * Multiplies flight speed to give hit damage, default 2.0; setDamage and getDamage read and
	 * write this same field.
	 */
	private double speedScale;
	
	/**
	 * Pickup rule: 1 lets any player take it if an item fits in the inventory, 2 only creative
	 * players, anything else nobody. Set to 1 when the shooter is a PlayerEntity3.
	 */
	public int behaviorMode;
	/**
	 * Counts flight ticks; the shooter is skipped as a hit candidate while this is below 5, so a
	 * fresh shot does not strike its own shooter.
	 */
	private int searchTicks;
	/**
	 * Holds the shooter given to the constructors; used as the attacker in damage sources and
	 * skipped during the first flight ticks.
	 */
	public Entity target;
	
	/**
	 * Normalises the direction, adds per-axis Gaussian jitter of random sign scaled by 0.0075 ×
	 * inaccuracy, then scales to velocity. Example: (3,0,4) has length 5, giving (0.6,0,0.8); with
	 * inaccuracy 0 and velocity 2 the motion is (1.2,0,1.6), yaw atan2(1.2,1.6) ≈ 36.87° and pitch
	 * 0.
	 */
	@Override
	public void drawArc( double x, double y, double z, float velocity, float inaccuracy )
	{
		float length = MathHelper.sqrt( x * x + y * y + z * z );
		x /= length;
		y /= length;
		z /= length;
		x += random.nextGaussian() * ( random.nextBoolean() ? -1 : 1 ) * 0.007499999832361937 * inaccuracy;
		y += random.nextGaussian() * ( random.nextBoolean() ? -1 : 1 ) * 0.007499999832361937 * inaccuracy;
		z += random.nextGaussian() * ( random.nextBoolean() ? -1 : 1 ) * 0.007499999832361937 * inaccuracy;
		x *= velocity;
		y *= velocity;
		z *= velocity;
		motionX = x;
		motionY = y;
		motionZ = z;
		float horizontal = MathHelper.sqrt( x * x + z * z );
		// Previous angles equal the new ones, so the first frame does not interpolate from a stale
		// orientation.
		prevRotationYaw = rotationYaw = (float)( Math.atan2( x, z ) * 180D / 3.141592653589793D );
		prevRotationPitch = rotationPitch = (float)( Math.atan2( y, horizontal ) * 180D / 3.141592653589793D );
		idleTicks = 0;
	}
	
	/**
	 * Places the entity at a given point with no velocity.
	 */
	public SeekingEntity( World world, double x, double y, double z )
	{
		super( world );
		targetX = -1;
		targetY = -1;
		targetZ = -1;
		speedScale = 2.0D;
		renderDistanceWeight = 10D;
		setSize( 0.5F, 0.5F );
		setPosition( x, y, z );
		fallDistance = 0.0F;
	}
	
	@Override
	public void entityInit()
	{
		// bit 0 of watcher slot 16 holds the active flag
		dataWatcher.addObject( 16, Byte.valueOf( (byte) 0 ) );
	}
	
	public void setSpeedScale( double scale )
	{
		speedScale = scale;
	}
	
	public double getSpeedScale()
	{
		return speedScale;
	}

	@Override
	public boolean canTriggerWalking()
	{
		return false;
	}
	
	@Override
	public boolean canAttackWithItem()
	{
		return false;
	}
	
	@Override
	public float getShadowSize()
	{
		return 0.0F;
	}
	
	/**
	 * Only bit 0 is tested; other bits of the byte are ignored.
	 */
	public boolean isActiveFlag()
	{
		byte flags = dataWatcher.getWatchableObjectByte( 16 );
		if( ( flags & 1 ) != 0 )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public void setActiveFlag( boolean active )
	{
		// Only bit 0 changes: OR with 1 sets it, AND with -2 clears it and keeps the rest, e.g. 3
		// becomes 2.
		byte flags = dataWatcher.getWatchableObjectByte( 16 );
		if( active )
		{
			dataWatcher.updateObject( 16, Byte.valueOf( (byte) ( flags | 1 ) ) );
		}
		else
		{
			dataWatcher.updateObject( 16, Byte.valueOf( (byte) ( flags & -2 ) ) );
		}
	}
	
	/**
	 * Sets only the shared defaults; no position or velocity is assigned.
	 */
	public SeekingEntity( World world )
	{
		super( world );
		targetX = -1;
		targetY = -1;
		targetZ = -1;
		speedScale = 2.0D;
		renderDistanceWeight = 10D;
		setSize( 0.5F, 0.5F );
	}
	
	/**
	 * Starts at the shooter's eye, shifted 0.16 to the side and 0.1 down, flying along the
	 * shooter's look direction at 1.5 × velocity with inaccuracy 1.
	 */
	public SeekingEntity( World world, Mob shooter, float velocity )
	{
		super( world );
		targetX = -1;
		targetY = -1;
		targetZ = -1;
		speedScale = 2.0D;
		renderDistanceWeight = 10D;
		target = shooter;
		if( shooter instanceof PlayerEntity3 )
		{
			behaviorMode = 1;
		}
		setSize( 0.5F, 0.5F );
		setLocationAndAngles(
			shooter.posX,
			shooter.posY + shooter.getEyeHeight(),
			shooter.posZ,
			shooter.rotationYaw,
			shooter.rotationPitch
		);
		// cos(yaw) on X and sin(yaw) on Z point perpendicular to the facing direction, giving a
		// sideways offset.
		posX -= MathHelper.cosLookup( ( rotationYaw / 180F ) * 3.1415927F ) * 0.16F;
		posY -= 0.10000000149011612D;
		posZ -= MathHelper.sinLookup( ( rotationYaw / 180F ) * 3.1415927F ) * 0.16F;
		setPosition( posX, posY, posZ );
		fallDistance = 0.0F;
		// Unit look vector from yaw and pitch; yaw 0 and pitch 0 give (0,0,1), straight along +Z.
		motionX = -MathHelper.sinLookup( ( rotationYaw / 180F ) * 3.1415927F ) * MathHelper.cosLookup( ( rotationPitch / 180F ) * 3.1415927F );
		motionZ = MathHelper.cosLookup( ( rotationYaw / 180F ) * 3.1415927F ) * MathHelper.cosLookup( ( rotationPitch / 180F ) * 3.1415927F );
		motionY = -MathHelper.sinLookup( ( rotationPitch / 180F ) * 3.1415927F );
		drawArc( motionX, motionY, motionZ, velocity * 1.5F, 1.0F );
	}
	
	/**
	 * Aims from the shooter's eye at one third of the victim's height above its box bottom,
	 * starting one block horizontally toward the victim.
	 */
	public SeekingEntity( World world, Mob shooter, Mob victim, float velocity, float inaccuracy )
	{
		super( world );
		targetX = -1;
		targetY = -1;
		targetZ = -1;
		speedScale = 2.0D;
		renderDistanceWeight = 10D;
		target = shooter;
		if( shooter instanceof PlayerEntity3 )
		{
			behaviorMode = 1;
		}
		posY = ( shooter.posY + shooter.getEyeHeight() ) - 0.10000000149011612D;
		double deltaX = victim.posX - shooter.posX;
		double deltaY = ( victim.boundingBox.minY + ( victim.height / 3F ) ) - posY;
		double deltaZ = victim.posZ - shooter.posZ;
		double distance = MathHelper.sqrt( deltaX * deltaX + deltaZ * deltaZ );
		// With the victim straight above or below, horizontal distance is near zero; nothing more
		// is set, so x, z, angles and motion are left unassigned by this constructor.
		if( distance >= 1e-07 )
		{
			// Subtracting 90 turns atan2 measured from the X axis into the yaw convention used
			// here.
			float yawAngle = (float)( Math.atan2( deltaZ, deltaX ) * 180D / 3.141592653589793D ) - 90F;
			float pitchAngle = (float)-( Math.atan2( deltaY, distance ) * 180D / 3.141592653589793D );
			setLocationAndAngles(
				shooter.posX + ( deltaX / distance ),
				posY,
				shooter.posZ + ( deltaZ / distance ),
				yawAngle,
				pitchAngle
			);
			fallDistance = 0.0F;
			// Raises the aim by 0.2 per block of horizontal distance to offset gravity; at
			// distance 10 the vertical aim gains 2.0.
			drawArc( deltaX, deltaY + ( (float) distance * 0.2F ), deltaZ, velocity, inaccuracy );
		}
	}
	
	/**
	 * Motion always changes; angles are derived from it only when both previous angles are still
	 * zero, i.e. before any orientation was set.
	 */
	@Override
	public void setVelocity( double x, double y, double z )
	{
		motionX = x;
		motionY = y;
		motionZ = z;
		if( prevRotationPitch == 0.0F && prevRotationYaw == 0.0F )
		{
			float horizontal = MathHelper.sqrt( x * x + z * z );
			prevRotationYaw = rotationYaw = (float)( Math.atan2( x, z ) * 180D / 3.141592653589793D );
			prevRotationPitch =
				rotationPitch = (float)( Math.atan2( y, horizontal ) * 180D / 3.141592653589793D );
			prevRotationPitch = rotationPitch;
			prevRotationYaw = rotationYaw;
			setLocationAndAngles( posX, posY, posZ, rotationYaw, rotationPitch );
			idleTicks = 0;
		}
	}
	
	/**
	 * The increments argument is ignored; position and rotation snap at once.
	 */
	@Override
	public void setPositionAndRotation2( double x, double y, double z, float yawAngle, float pitchAngle, int increments )
	{
		setPosition( x, y, z );
		setRotation( yawAngle, pitchAngle );
	}
	
	public void setDamage( double damage )
	{
		speedScale = damage;
	}
	
	public double getDamage()
	{
		return speedScale;
	}
	
	public void setKnockback( int i )
	{
		setPushStrength( i );
	}
	
	public void setPushStrength( int i )
	{
		pushStrength = i;
	}
	
	@Override
	public void onCollideWithPlayer( PlayerEntity3 player )
	{
		// Nothing happens when worldObj.publicFlag is set, when not lodged, or during the
		// cooldown.
		if( worldObj.publicFlag || !hasTarget || cooldownTicks > 0 )
		{
			return;
		}
		boolean canAttack = behaviorMode == 1 || behaviorMode == 2 && player.abilities.creativeMode;
		// In mode 1 the item is handed over first; if the inventory cannot take it, the pickup
		// fails and the entity stays.
		if( behaviorMode == 1 && !player.inventory.addItemStackToInventory( new ItemStack4( KeywordTokens2.saddle, 1 ) ) )
		{
			canAttack = false;
		}
		if( canAttack )
		{
			playSound( StringDecoder.decryptString( "" ), 0.2F, ( ( random.nextFloat() - random.nextFloat() ) * 0.7F + 1.0F ) * 2F );
			player.onItemPickup( this, 1 );
			// Removed only after a successful pickup.
			setDead();
		}
	}
	
	/**
	 * Coordinates and idleTicks are written as shorts; block shape, metadata, cooldown, hasTarget
	 * (1 or 0) and mode as bytes; speedScale as a double.
	 */
	@Override
	public void writeEntityToNBT( CompoundTag compound )
	{
		compound.setShort( AcceptanceCache.decryptString( "" ), (short) targetX );
		compound.setShort( StringDecoder.decryptString( "" ), (short) targetY );
		compound.setShort( AcceptanceCache.decryptString( "" ), (short) targetZ );
		compound.setShort( StringDecoder.decryptString( "" ), (short) idleTicks );
		compound.setByte( AcceptanceCache.decryptString( "" ), (byte) BlockBase.getShapeOf( blockType ) );
		compound.setByte( StringDecoder.decryptString( "" ), (byte) blockMeta );
		compound.setByte( AcceptanceCache.decryptString( "" ), (byte) cooldownTicks );
		compound.setByte( StringDecoder.decryptString( "" ), (byte) ( hasTarget ? 1 : 0 ) );
		compound.setByte( AcceptanceCache.decryptString( "" ), (byte) behaviorMode );
		compound.setDouble( StringDecoder.decryptString( "" ), speedScale );
	}
	
	/**
	 * Bytes are masked with 0xff, so they read back as 0 to 255; hasTarget is true only for a
	 * stored value of exactly 1.
	 */
	@Override
	public void readEntityFromNBT( CompoundTag compound )
	{
		targetX = compound.getShort( AcceptanceCache.decryptString( "" ) );
		targetY = compound.getShort( StringDecoder.decryptString( "" ) );
		targetZ = compound.getShort( AcceptanceCache.decryptString( "" ) );
		idleTicks = compound.getShort( StringDecoder.decryptString( "" ) );
		blockType = BlockBase.fromId( compound.getByte( AcceptanceCache.decryptString( "" ) ) & 0xff );
		blockMeta = compound.getByte( StringDecoder.decryptString( "" ) ) & 0xff;
		cooldownTicks = compound.getByte( AcceptanceCache.decryptString( "" ) ) & 0xff;
		hasTarget = compound.getByte( StringDecoder.decryptString( "" ) ) == 1;
		// speedScale and behaviorMode are read only when hasKey reports them, otherwise they keep
		// 2.0 and 0; a second key is tried for the mode and read as a boolean mapped to 1 or 0.
		if( compound.hasKey( AcceptanceCache.decryptString( "" ), 99 ) )
		{
			speedScale = compound.getDouble( StringDecoder.decryptString( "" ) );
		}
		if( compound.hasKey( AcceptanceCache.decryptString( "" ), 99 ) )
		{
			behaviorMode = compound.getByte( StringDecoder.decryptString( "" ) );
		}
		else if( compound.hasKey( AcceptanceCache.decryptString( "" ), 99 ) )
		{
			behaviorMode = compound.getBoolean( StringDecoder.decryptString( "" ) ) ? 1 : 0;
		}
	}
	
	@Override
	public void tick()
	{
		super.tick();
		// Orients the entity from its motion the first time, while both previous angles are zero.
		if( prevRotationPitch == 0.0F && prevRotationYaw == 0.0F )
		{
			float horizontal = MathHelper.sqrt( motionX * motionX + motionZ * motionZ );
			prevRotationYaw = rotationYaw = (float)( Math.atan2( motionX, motionZ ) * 180D / 3.141592653589793D );
			prevRotationPitch =
				rotationPitch = (float)( Math.atan2( motionY, horizontal ) * 180D / 3.141592653589793D );
		}
		BlockBase currentBlock = worldObj.getBlock( targetX, targetY, targetZ );
		// Before any block hit the coordinates are -1, so this checks whatever block is there.
		if( currentBlock.getWorld() != BlockSettings.classMaterial )
		{
			currentBlock.setBlockBoundsBasedOnState( worldObj, targetX, targetY, targetZ );
			BoundingBox blockBounds = currentBlock.getBoundingBox( worldObj, targetX, targetY, targetZ );
			if( blockBounds != null && blockBounds.containsPoint( Vec3.of( posX, posY, posZ ) ) )
			{
				hasTarget = true;
			}
		}
		if( cooldownTicks > 0 )
		{
			cooldownTicks--;
		}
		if( !hasTarget )
		{
			searchTicks++;
			Vec3 from = Vec3.of( posX, posY, posZ );
			Vec3 to = Vec3.of( posX + motionX, posY + motionY, posZ + motionZ );
			// When a block is hit, the sweep end is cut to the hit point, so entities behind the
			// block are not considered.
			RenderSettings hit = worldObj.rayTrace( from, to, false, true, false );
			from = Vec3.of( posX, posY, posZ );
			to = Vec3.of( posX + motionX, posY + motionY, posZ + motionZ );
			if( hit != null )
			{
				to = Vec3.of( hit.color.x, hit.color.y, hit.color.z );
			}
			Entity hitEntity = null;
			// The search box covers this tick's path plus one block, and each candidate's box is
			// enlarged by 0.3; the nearest intercept wins, and a nearestDistance of 0 means none
			// found yet.
			List entityList = worldObj.getEntitiesInBox( this, boundingBox.grow( motionX, motionY, motionZ ).expand( 1.0D, 1.0D, 1.0D ) );
			double nearestDistance = 0.0D;
			for( int i = 0; i < entityList.size(); i++ )
			{
				Entity candidate = (Entity) entityList.get( i );
				if( !candidate.canBeCollidedWith() ||
					candidate == target && searchTicks < 5 )
				{
					continue;
				}
				float border = 0.3F;
				BoundingBox candidateBox = candidate.boundingBox.expand( border, border, border );
				RenderSettings candidateHit = candidateBox.intercept( from, to );
				if( candidateHit == null )
				{
					continue;
				}
				double distance = from.distanceTo( candidateHit.color );
				if( distance < nearestDistance || nearestDistance == 0.0D )
				{
					hitEntity = candidate;
					nearestDistance = distance;
				}
			}
			if( hitEntity != null )
			{
				// An entity hit replaces the block hit.
				hit = new RenderSettings( hitEntity );
			}
			if( hit != null && hit.sprite != null &&
				hit.sprite instanceof PlayerEntity3 )
			{
				PlayerEntity3 hitPlayer = (PlayerEntity3) hit.sprite;
				// The hit is dropped for invulnerable players, or when the shooting player may not
				// attack this one, and flight goes on.
				if( hitPlayer.abilities.invulnerable || target instanceof PlayerEntity3 &&
					!( (PlayerEntity3) target ).canAttackPlayer( hitPlayer ) )
				{
					hit = null;
				}
			}
			if( hit != null )
			{
				if( hit.sprite != null )
				{
					float speed = MathHelper.sqrt( motionX * motionX + motionY * motionY + motionZ * motionZ );
					// Damage is ceil(speed × speedScale): speed 1.5 with scale 2 gives 3. With the
					// active flag, nextInt(3/2 + 2) = nextInt(3) adds 0 to 2, for 3 to 5.
					int damage = MathHelper.ceilToInt( (double) speed * speedScale );
					if( isActiveFlag() )
					{
						damage += random.nextInt( ( damage / 2 ) + 2 );
					}
					DamageSource damageSource = null;
					// Without a shooter, the entity itself is named as attacker.
					if( target == null )
					{
						damageSource = DamageSource.mobAttack( this, this );
					}
					else
					{
						damageSource = DamageSource.mobAttack( this, target );
					}
					if( isBurning() && !( hit.sprite instanceof WanderingCreature ) )
					{
						hit.sprite.setOnFire( 5 );
					}
					if( hit.sprite.attackEntityFrom( damageSource, damage ) )
					{
						if( hit.sprite instanceof Mob )
						{
							Mob hitMob = (Mob) hit.sprite;
							if( !worldObj.publicFlag )
							{
								// The struck mob's count goes up only when worldObj.publicFlag is
								// false.
								hitMob.setArrowCount( hitMob.getArrowCount() + 1 );
							}
							if( pushStrength > 0 )
							{
								float pushSpeed = MathHelper.sqrt( motionX * motionX + motionZ * motionZ );
								if( pushSpeed > 0.0F )
								{
									// Horizontal motion is normalised, times pushStrength × 0.6,
									// plus 0.1 upward; motion (0,y,2) with strength 1 adds (0,
									// 0.1, 0.6).
									hit.sprite.addVelocity( ( motionX * pushStrength * 0.60000002384185791D ) / pushSpeed, 0.10000000000000001D, ( motionZ * pushStrength * 0.60000002384185791D ) / pushSpeed );
								}
							}
							if( target != null && target instanceof Mob )
							{
								EnchantmentHelper.applyEnchantments( hitMob, target );
								EnchantmentHelper.applyEnchantmentEffects( (Mob) target, hitMob );
							}
							if( target != null && hit.sprite != target &&
								hit.sprite instanceof PlayerEntity3 && target instanceof ServerPlayer )
							{
								ServerPlayer serverPlayer =
									(ServerPlayer) target;
								// Sent to a ServerPlayer shooter when it hits a different player.
								serverPlayer.connection.sendPacket( new LevelGainPacket( 6, 0.0F ) );
							}
						}
						playSound( AcceptanceCache.decryptString( "" ), 1.0F, 1.2F / ( ( random.nextFloat() * 0.2F ) + 0.9F ) );
						// A hit WanderingCreature neither catches fire nor removes the projectile.
						if( !( hit.sprite instanceof WanderingCreature ) )
						{
							setDead();
						}
					}
					else
					{
						// When damage is refused, the projectile turns back at 10% speed and turns
						// 180°, and searchTicks is reset so the shooter is skipped again for 5
						// ticks.
						motionX *= -0.10000000149011612;
						motionY *= -0.10000000149011612;
						motionZ *= -0.10000000149011612;
						rotationYaw += 180F;
						prevRotationYaw += 180F;
						searchTicks = 0;
					}
				}
				else
				{
					targetX = hit.tileX;
					targetY = hit.tileY;
					targetZ = hit.tileZ;
					blockType = worldObj.getBlock( targetX, targetY, targetZ );
					blockMeta = worldObj.getBlockMeta( targetX, targetY, targetZ );
					// Motion becomes the full offset to the impact point. Pulling back 0.05 here
					// and adding motion at the end of the tick leaves the entity 0.05 short of the
					// surface along its path.
					motionX = (float)( hit.color.x - posX );
					motionY = (float)( hit.color.y - posY );
					motionZ = (float)( hit.color.z - posZ );
					float speed = MathHelper.sqrt( motionX * motionX + motionY * motionY + motionZ * motionZ );
					posX -= ( motionX / (double) speed ) * 0.05000000074505806D;
					posY -= ( motionY / (double) speed ) * 0.05000000074505806D;
					posZ -= ( motionZ / (double) speed ) * 0.05000000074505806D;
					playSound( StringDecoder.decryptString( "" ), 1.0F, 1.2F / ( ( random.nextFloat() * 0.2F ) + 0.9F ) );
					hasTarget = true;
					cooldownTicks = 7;
					// Lodging clears the active flag, ending bonus damage and its trail.
					setActiveFlag( false );
					if( blockType.getWorld() != BlockSettings.classMaterial )
					{
						blockType.onEntityCollided( worldObj, targetX, targetY, targetZ, this );
					}
				}
			}
			if( isActiveFlag() )
			{
				// Four trail particles spaced along this tick's step.
				for( int i = 0; i < 4; i++ )
				{
					worldObj.spawnParticle(
						AcceptanceCache.decryptString( "" ),
						posX + ( ( motionX * i ) / 4D ),
						posY + ( ( motionY * i ) / 4D ),
						posZ + ( ( motionZ * i ) / 4D ),
						-motionX,
						-motionY + 0.20000000000000001D,
						-motionZ
					);
				}
			}
			posX += motionX;
			posY += motionY;
			posZ += motionZ;
			float horizontal = MathHelper.sqrt( motionX * motionX + motionZ * motionZ );
			rotationYaw = (float)( Math.atan2( motionX, motionZ ) * 180D / 3.141592653589793D );
			rotationPitch = (float)( Math.atan2( motionY, horizontal ) * 180D / 3.141592653589793D );
			// These loops shift the previous angles so each change lies in [-180,180), then the
			// angle eases 20% toward the new value. Example: previous 170, new -170: the change is
			// -340, so previous becomes -190, the change 20, and the result -186.
			while( rotationPitch - prevRotationPitch < -180F )
			{
				prevRotationPitch -= 360F;
			}
			while( rotationPitch - prevRotationPitch >= 180F )
			{
				prevRotationPitch += 360F;
			}
			while( rotationYaw - prevRotationYaw < -180F )
			{
				prevRotationYaw -= 360F;
			}
			while( rotationYaw - prevRotationYaw >= 180F )
			{
				prevRotationYaw += 360F;
			}
			rotationPitch = prevRotationPitch + ( ( rotationPitch - prevRotationPitch ) * 0.2F );
			rotationYaw = prevRotationYaw + ( ( rotationYaw - prevRotationYaw ) * 0.2F );
			// Per tick, velocity is kept at 0.99 (0.8 in water) and 0.05 is taken from vertical
			// speed; motionY 0 becomes -0.05.
			float drag = 0.99F;
			float gravity = 0.05F;
			if( isInWater() )
			{
				for( int i = 0; i < 4; i++ )
				{
					float trailStep = 0.25F;
					worldObj.spawnParticle(
						StringDecoder.decryptString( "" ),
						posX - motionX * trailStep,
						posY - motionY * trailStep,
						posZ - motionZ * trailStep,
						motionX,
						motionY,
						motionZ
					);
				}
				drag = 0.8F;
			}
			if( isWet() )
			{
				extinguish();
			}
			motionX *= drag;
			motionY *= drag;
			motionZ *= drag;
			motionY -= gravity;
			setPosition( posX, posY, posZ );
			doBlockCollisions();
			// Skips the resting branch on flight ticks.
			return;
		}
		int currentBlockMeta = worldObj.getBlockMeta( targetX, targetY, targetZ );
		// Still lodged in the same block and metadata: count toward removal. Otherwise the
		// projectile comes free with motion cut to 0–20% per axis and its counters reset, so it
		// falls again next tick.
		if( currentBlock == blockType && currentBlockMeta == blockMeta )
		{
			idleTicks++;
			if( idleTicks == 1200 )
			{
				setDead();
			}
		}
		else
		{
			hasTarget = false;
			motionX *= random.nextFloat() * 0.2F;
			motionY *= random.nextFloat() * 0.2F;
			motionZ *= random.nextFloat() * 0.2F;
			idleTicks = 0;
			searchTicks = 0;
		}
	}

	public boolean hasTarget()
	{
		return hasTarget;
	}
}
