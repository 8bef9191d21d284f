/*
 * Defines a 0.3125-size projectile that cannot be collided with, ignores all damage and never
 * reports burning. On impact in a non-remote world it damages the entity hit, may add a wither
 * effect based on difficulty, makes a strength-1 explosion and removes itself. A byte in data
 * watcher slot 10 holds an invulnerable flag; when set, friction becomes 0.73 and block blast
 * resistance is capped at 0.8.
 */
package unnamed;

/**
 * Projectile that withers living targets and explodes on impact.
 */
public final class ShieldedMob extends SteeringEntity {
	
    private static final String EMPTY = "";

    @Override
    public boolean canBeCollidedWith() {
        return false;
    }
    
    public ShieldedMob(World par1World) {
        super(par1World);
        this.setSize(0.3125F, 0.3125F);
    }

    public ShieldedMob(World par1World, double par2, double par4, double par6, double par8, double par10, double par12) {
        super(par1World, par2, par4, par6, par8, par10, par12);
        this.setSize(0.3125F, 0.3125F);
    }

    public ShieldedMob(World par1World, Mob p, double p1, double p2, double p3) {
        super(par1World,p,p1,p2,p3);
        this.setSize(0.3125F, 0.3125F);
    }
	
    
    @Override
    public void applyEffect(RenderSettings p) {
        // The impact is handled only in a non-remote world.
        if (!this.worldObj.isRemote) {
        	RenderSettings p1;
            if (p.sprite != null) {
                
                // With a shooter in anchor, the hit deals 8 mob damage, and the shooter heals 5 if
                // that hit leaves the target not alive. Without a shooter, the hit deals 5 magic
                // damage.
                if (this.anchor != null) {
                    if (p.sprite.attackEntityFrom(DamageSource.causeMobDamage(this.anchor), 8.0F) && !p.sprite.isAlive()) {
                        p1 = p;
                        this.anchor.heal(5.0F);
                    }else p1 = p;
                } else {
                    p.sprite.attackEntityFrom(DamageSource.magic, 5.0F);
                    p1 = p;
                }

                if (p1.sprite instanceof Mob) {
                    int i = 0;
                    // NORMAL gives 10 and HARD gives 40; any other difficulty gives 0 and adds no
                    // effect. The effect's second argument is 20 * i, so 200 on NORMAL or 800 on
                    // HARD.
                    if (this.worldObj.difficulty == FilterFormat.NORMAL.getId()) {
                        i = 10;
                    } else if (this.worldObj.difficulty == FilterFormat.HARD.getId()) {
                        i = 40;
                    }

                    if (i > 0) {
                        ((Mob)p.sprite).addEffect(new ItemStack2(Potion.witherPotion.id, 20 * i, 1));
                    }
                }
            }

            // The explosion and removal happen even when nothing was hit, since they are outside
            // the sprite check.
            this.worldObj.newExplosion(this, this.posX, this.posY, this.posZ, 1.0F, false, this.worldObj.getGameRules().getGameRuleBooleanValue(RuleNames.decrypt(EMPTY)));
            
            this.setDead();
        }
    }

    @Override
    public boolean isBurning() {
        return false;
    }
    
    
    public void setInvulnerable(boolean par1) {
        // Writes 1 or 0 into slot 10, the slot that entityInit registers.
        this.dataWatcher.updateObject(10, (byte)(par1 ? 1 : 0));
    }

    public boolean isInvulnerable() {
      
        // Only the exact value 1 counts as invulnerable.
        if (this.dataWatcher.getWatchableObjectByte(10) == 1) {
        	return true;
        }
      
      return false;
    }
    
    
    @Override
    public boolean attackEntityFrom(DamageSource p, float p1) {
        return false;
    }

    /**
     * Caps explosion resistance at 0.8 while invulnerable, except for a few blocks.
     */
    @Override
    public float getBlockResistance(Explosion par1Explosion, World par2World, int par3, int par4, int par5, BlockBase par6Block) {
        float f = super.getBlockResistance(par1Explosion, par2World, par3, par4, par5, par6Block);
        // Bedrock, end portal, end portal frame and command block keep their full resistance.
        if (this.isInvulnerable() && par6Block != Blocks.bedrock && par6Block != Blocks.endPortal && par6Block != Blocks.endPortalFrame && par6Block != Blocks.commandBlock) {
            f = Math.min(0.8F, f);
        }
        return f;
    }
    
    @Override
    public void entityInit() {
        // Registers slot 10 with byte 0, so the invulnerable flag starts false.
        this.dataWatcher.addObject(10, (byte)0);
    }
    
    
    @Override
    public float getFrictionFactor() {
      if (this.isInvulnerable()) {
          return 0.73F;
      }
      return super.getFrictionFactor();
    }

}
