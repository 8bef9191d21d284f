/*
 * A small projectile of size 0.3125 that cannot be damaged or collided with. On impact, when the
 * world is not remote, it deals 5 damage to a hit entity and sets it on fire unless that entity is
 * fire-immune. If it hit a block instead, it places fire in the air block beside the struck face.
 * It then removes itself.
 */
package unnamed;

public final class WalkingEntity extends SteeringEntity {

	public WalkingEntity(final World world) {
		super(world);
		this.setSize(0.3125F, 0.3125F);
	}

	public WalkingEntity(final World world, final double x, final double y, final double z, final double dx, final double dy, final double dz) {
		super(world, x, y, z, dx, dy, dz);
		this.setSize(0.3125F, 0.3125F);
	}

	public WalkingEntity(final World world, final Mob shooter, final double dx, final double dy, final double dz) {
		super(world, shooter, dx, dy, dz);
		this.setSize(0.3125F, 0.3125F);
	}

	@Override
	public final boolean attackEntityFrom(final DamageSource source, final float damage) {
		return false;
	}

	@Override
	public final void applyEffect(final RenderSettings box) {
		if(!this.world.isRemote) {
			if(box.sprite != null) {
				if(!box.sprite.isImmuneToFire() && box.sprite.attackEntityFrom(DamageSource.mobAttack(this, this.anchor), 5.0F)) {
					box.sprite.setFire(5);
				}
			} else {
				int x = box.tileX;
				int y = box.tileY;
				int z = box.tileZ;
				// step one block out of the hit face
				switch(box.side) {
				case 0:
					--y;
					while(true) {
						break;
					}
					break;
				case 1:
					++y;
					break;
				case 2:
					--z;
					break;
				case 3:
					++z;
					break;
				case 4:
					--x;
					break;
				case 5:
					++x;
				default:
					break;
				}

				// Fire is placed only where the neighbouring block is air, so it never replaces a
				// solid block.
				if(this.world.isAirBlock(x, y, z)) {
					this.world.setBlock(x, y, z, BlockRegistry.fire);
				}
			}

			this.setDead();
		}
	}

	@Override
	public final boolean canBeCollidedWith() {
		return false;
	}
}
