/*
 * Defines a `PhysicsEntity` with fixed tuning values. On impact, on the server only, it plays
 * effect 2002 at its rounded position and splits a random total of 3..11 into `LeveledMob` spawns,
 * each sized by `LeveledMob.floorThreshold` for what remains. It then removes itself.
 */
package unnamed;

public final class ExperienceOrbEntity extends PhysicsEntity
{
	public ExperienceOrbEntity( final World world, final Mob mob )
	{
		super( world, mob );
	}
	
	public ExperienceOrbEntity( final World world )
	{
		super( world );
	}
	
	@Override
	public float getFrictionFactor()
	{
		return 0.07f;
	}
	
	@Override
	public float getEyeHeight()
	{
		return 0.7f;
	}
	
	public ExperienceOrbEntity( final World world, final double x, final double y, final double z )
	{
		super( world, x, y, z );
	}
	
	@Override
	public float getJumpOffset()
	{
		return -20.0f;
	}
	
	@Override
	public void onImpact( final RenderSettings boundingBox )
	{
		if( !this.world.isRemote )
		{
			this.world.playAuxSFX( 2002, (int)Math.round( this.posX ), (int)Math.round( this.posY ), (int)Math.round( this.posZ ), 0 );
			// Two draws of 0..4 added to 3 give a total from 3 to 11.
			int i = 3 + ( (World)this.world ).random.nextInt( 5 ) + ( (World)this.world ).random.nextInt( 5 );
			
			while( i > 0 )
			{
				// Each pass spawns one `LeveledMob` with the amount for the remaining total and
				// subtracts that amount.
				final int floorThreshold = LeveledMob.floorThreshold( i );
				i -= floorThreshold;
				this.world.spawnEntityInWorld( new LeveledMob( this.world, this.posX, this.posY, this.posZ, floorThreshold ) );
			}
			this.setDead();
		}
	}
	
	private static final String EMPTY_STRING = "";
}
