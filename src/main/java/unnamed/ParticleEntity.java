/*
 * Handles a projectile hitting something: it damages any hit sprite with zero damage credited to
 * this entity and its anchor, then spawns 32 particles. On the server, a connected ServerPlayer
 * anchor in the same world is dismounted, moved to the impact point and dealt 5 fall damage, and
 * the entity is then set dead.
 */
package unnamed;

public final class ParticleEntity extends PhysicsEntity {
    private static final String EMPTY = "";

	public ParticleEntity(World world, Mob e) {
		super(world,e);
	}
	public ParticleEntity(World world, double x, double y, double z) {
		super(world,x,y,z);
	}
	public ParticleEntity(World world) {
		super(world);
	}

    @Override
	public void onImpact(RenderSettings props) {
		if (props.sprite != null) {
			props.sprite.damage(DamageSource.causedBy(this,getAnchor()),0.0f);
		}
		for (int i = 0; i < 32; i++) {
			world.spawnParticle(TextDecoder.decode(""), posX, posY + (double) random.nextDouble() * 2.0d, posZ, random.nextGaussian(), 0.0d, random.nextGaussian());
		}
		if (world.isRemote) {
			// The client returns here, so the teleport and setDead run only on the server.
			return;
		}
		if ((getAnchor() != null) && ((getAnchor() instanceof ServerPlayer))) {
			ServerPlayer ep = (ServerPlayer)getAnchor();
			if ((ep.connection.getNetHandler().isConnected()) && (ep.world==world)) {
				if (getAnchor().isRiding()) {
					getAnchor().mountEntity(null);
				}
				getAnchor().setPosition(posX, posY, posZ);
				// Fall distance is cleared so the player takes the fixed 5 damage rather than any
				// fall built up before the move.
				getAnchor().fallDistance=0.0f;
				getAnchor().damage(DamageSource.FALL, 5.0f);
			}
		}
		setDead();
	}
}
