/*
 * Computes and applies a blast centered on a point. calculateExplosion casts rays from the center
 * and collects into affectedPositions each block the rays reach with strength left. It then
 * damages and pushes entities in range and records the push vectors of players. doExplosion must
 * run afterwards because it reads affectedPositions to play effects, break and drop blocks and,
 * when fiery, place a block on some positions. A non-null source entity can change block
 * resistance and veto block destruction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class Explosion
{
  private World world;
  /**
   * Rays start from the surface cells of a 16 by 16 by 16 grid, giving 4096 - 2744 = 1352
   * directions.
   */
  private int resolution = 16;
  public boolean destroyBlocks = true;
  /**
   * Used only for the fiery placement roll; every other random value comes from world.rand.
   */
  private Random random = new Random();
  public double centerX;
  public List affectedPositions = new ArrayList();

  private static final String emptyString = "";
  public double centerY;
  public double centerZ;
  public boolean fiery;
  /**
   * Players hit by calculateExplosion, mapped to their push direction scaled by damage.
   */
  private Map damagedEntities = new HashMap();

  public Entity source;

  public float power;

  public Explosion(World world, Entity source, double x, double y, double z, float power)
  {
    this.world = world;
    this.source = source;
    this.power = power;
    this.centerX = x;
    this.centerY = y;
    this.centerZ = z;
  }

  // Walks the string from the end, XOR-ing the characters with two alternating keys
  public static String decryptString(String encryptedText)
  {
    int key = (3 ^ 5) << 3 ^ 3;
    int textLength = encryptedText.length();
    char[] decryptedText = new char[textLength];
    int secondKey = 4 << 4 ^ (2 << 2 ^ 1);
    int i = textLength - 1; key = (3 ^ 5) << 4 ^ 1 << 1;
    while (i >= 0)
    {
      int j = i--;
      decryptedText[j] = ((char)(encryptedText.charAt(j) ^ key));

      // Characters at an even distance from the end use key and the others use secondKey; this
      // check ends the loop once index 0 has been written.
      if (i < 0) {
        break;
      }

      j = i--;
      decryptedText[j] = ((char)(encryptedText.charAt(j) ^ secondKey));
    }
    String decryptedString = new String(decryptedText);

    return decryptedString;
  }

  /**
   * OwnedEntity is checked first, so an owned mob reports its owner rather than itself; a source
   * that is neither gives null.
   */
  public Mob getDamageSource() {
    if (source == null)
      return null;
    if ((source instanceof OwnedEntity)) {
      return ((OwnedEntity)source).getOwner();
    }
    if ((source instanceof Mob)) {
      return (Mob)source;
    }
    return null;
  }

  public void doExplosion(boolean spawnParticles)
  {
    // Volume 4, with pitch (1 plus or minus up to 0.2) times 0.7, between 0.56 and 0.84.
    this.world.playSound(this.centerX, this.centerY, this.centerZ, TextureFont.decodeString(""), 4.0F, (1.0F + (this.world.rand.nextFloat() - this.world.rand.nextFloat()) * 0.2F) * 0.7F);
    // Blasts of power 2 or more that break blocks use one particle name, and all others use
    // another.
    if ((this.power >= 2.0F) && (this.destroyBlocks)) {
      this.world.spawnParticle(TextDecoder.decode(""), this.centerX, this.centerY, this.centerZ, 1.0D, 0.0D, 0.0D);
    } else {
      this.world.spawnParticle(TextureFont.decodeString(""), this.centerX, this.centerY, this.centerZ, 1.0D, 0.0D, 0.0D);
    }

    if (this.destroyBlocks)
    {
      Iterator localIterator = this.affectedPositions.iterator();
      while (localIterator.hasNext())
      {
        IntVec3 pos = (IntVec3)localIterator.next();
        int posX = pos.posX;
        int posY = pos.posY;
        int posZ = pos.posZ;
        BlockBase block = this.world.getBlock(posX, posY, posZ);

        if (spawnParticles) {
          // Picks a random point inside the block and gives it a particle velocity pointing away
          // from the center. The force is 0.5 / (distance / power + 0.1) times a random factor
          // from 0.3 to 1.3; at power 4 and distance 2 the base force is 0.5 / 0.6, about 0.83.
          double dx = posX + this.world.rand.nextFloat();
          double dy = posY + this.world.rand.nextFloat();
          double dz = posZ + this.world.rand.nextFloat();
          double dxNorm = dx - this.centerX;
          double dyNorm = dy - this.centerY;
          double dzNorm = dz - this.centerZ;
          double distance = MathHelper.sqrt(dxNorm * dxNorm + dyNorm * dyNorm + dzNorm * dzNorm);

          dxNorm /= distance;
          dyNorm /= distance;
          dzNorm /= distance;
          double force = 0.5D / (distance / this.power + 0.1D);
          force *= (this.world.rand.nextFloat() * this.world.rand.nextFloat() + 0.3F);
          dxNorm *= force;
          dyNorm *= force;
          dzNorm *= force;
          this.world.spawnParticle(TextDecoder.decode(""), (dx + this.centerX * 1.0D) / 2.0D, (dy + this.centerY * 1.0D) / 2.0D, (dz + this.centerZ * 1.0D) / 2.0D, dxNorm, dyNorm, dzNorm);
          this.world.spawnParticle(TextureFont.decodeString(""), dx, dy, dz, dxNorm, dyNorm, dzNorm);
        }

        // Positions whose block reports BlockSettings.classMaterial are left alone. Others may
        // drop with chance 1 / power (0.25 at power 4) before being replaced and notified.
        if (block.getWorld() != BlockSettings.classMaterial) {
          if (block.canDropFromExplosion(this)) {
            block.dropBlockAsItemWithChance(this.world, posX, posY, posZ, this.world.getMetadata(posX, posY, posZ), 1.0F / this.power, 0);
          }

          this.world.setBlock(posX, posY, posZ, KeywordTokens.instanceofKeyword, 0, 3);
          block.onBlockDestroyedByExplosion(this.world, posX, posY, posZ, this);
        }
      }
    }

    if (this.fiery) {
      Iterator localIterator = this.affectedPositions.iterator();
      while (localIterator.hasNext())
      {
        IntVec3 pos = (IntVec3)localIterator.next();
        int posX = pos.posX;
        int posY = pos.posY;
        int posZ = pos.posZ;
        BlockBase block = this.world.getBlock(posX, posY, posZ);
        BlockBase blockBelow = this.world.getBlock(posX, posY - 1, posZ);

        // Placement needs a classMaterial position above a solid block, then a one-in-three roll.
        if ((block.getWorld() != BlockSettings.classMaterial) || (!blockBelow.isSolid()) || (this.random.nextInt(3) != 0))
          continue;
        this.world.setBlock(posX, posY, posZ, KeywordTokens.tokOA);
      }
    }
  }

  public Map getDamagedEntities()
  {
    return this.damagedEntities;
  }

  public void calculateExplosion() {
    float originalPower = this.power;
    Set set = new HashSet();
    for (int i = 0; i < this.resolution; i++) {
      for (int j = 0; j < this.resolution; j++) {
        for (int k = 0; k < this.resolution; k++) {
          // Cells not on any face of the cube are skipped, so only surface directions cast rays.
          if ((i != 0) && (i != this.resolution - 1) && (j != 0) && (j != this.resolution - 1) && (k != 0) && (k != this.resolution - 1)) {
            continue;
          }
          // Maps index 0..15 to -1..1 (0 gives -1 and 15 gives 1), then the vector is normalized
          // to unit length.
          double dx = i / (this.resolution - 1.0F) * 2.0F - 1.0F;
          double dy = j / (this.resolution - 1.0F) * 2.0F - 1.0F;
          double dz = k / (this.resolution - 1.0F) * 2.0F - 1.0F;
          double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
          dx /= length;
          dy /= length;
          dz /= length;

          // Each ray starts with 70 to 130 percent of power.
          float explosionHealth = this.power * (0.7F + this.world.rand.nextFloat() * 0.6F);

          double dimPosX = this.centerX;
          double dimPosY = this.centerY;
          double dimPosZ = this.centerZ;

          float scaleFactor = 0.3F;
          // Each 0.3 step costs 0.225, plus (resistance + 0.3) times 0.3 inside a block that is
          // not classMaterial. At strength 4 with no resistance, a ray lasts 18 steps, about 5.4
          // blocks.
          for ( ; explosionHealth > 0.0F; explosionHealth -= scaleFactor * 0.75F) {
            int posX = MathHelper.floor(dimPosX);
            int posY = MathHelper.floor(dimPosY);
            int posZ = MathHelper.floor(dimPosZ);
            BlockBase block = this.world.getBlock(posX, posY, posZ);

            if (block.getWorld() != BlockSettings.classMaterial) {
              explosionHealth -= ((this.source != null ? this.source.getBlockResistance(this, this.world, posX, posY, posZ, block) : block.getBlastResistance(this.source)) + 0.3F) * scaleFactor;
            }

            // A position counts only while strength remains and the source, if present, allows it.
            // The set merges positions reached by several rays.
            if ((explosionHealth > 0.0F) && ((this.source == null) || (this.source.canExplosionDestroy(this, this.world, posX, posY, posZ, block, explosionHealth))))
            {
              set.add(new IntVec3(posX, posY, posZ));
            }

            dimPosX += dx * scaleFactor;
            dimPosY += dy * scaleFactor;
            dimPosZ += dz * scaleFactor;
          }
        }
      }
    }

    this.affectedPositions.addAll(set);

    // Power is doubled to set the entity range and damage scale, then restored at the end, so
    // doExplosion still sees the original power.
    this.power *= 2.0F;

    int startX = MathHelper.floor(this.centerX - this.power - 1.0D);
    int endX = MathHelper.floor(this.centerX + this.power + 1.0D);
    int startY = MathHelper.floor(this.centerY - this.power - 1.0D);
    int endY = MathHelper.floor(this.centerY + this.power + 1.0D);
    int startZ = MathHelper.floor(this.centerZ - this.power - 1.0D);
    int endZ = MathHelper.floor(this.centerZ + this.power + 1.0D);
    List entities = this.world.getEntitiesInBox(this.source, BoundingBox.create(startX, startY, startZ, endX, endY, endZ));

    Vec3 explosionPos = Vec3.of(this.centerX, this.centerY, this.centerZ);

    for (int j = 0; j < entities.size(); j++) {
      Entity entity = (Entity)entities.get(j);

      // Distance divided by the doubled power; entities at a ratio above 1 are not affected.
      double explosionRatio = entity.distanceTo(this.centerX, this.centerY, this.centerZ) / this.power;

      if (explosionRatio <= 1.0D)
      {
        double dx = entity.posX - this.centerX;
        // Direction is measured to eye height. A zero length would divide by zero, so such an
        // entity is skipped.
        double dy = entity.posY + entity.getEyeHeight() - this.centerY;
        double dz = entity.posZ - this.centerZ;

        double distance = MathHelper.sqrt(dx * dx + dy * dy + dz * dz);

        if (distance == 0.0D)
          continue;
        dx /= distance;
        dy /= distance;
        dz /= distance;
        double exposure = this.world.getExposure(explosionPos, entity.boundingBox);
        double damage = (1.0D - explosionRatio) * exposure;

        // The damage is ((d squared + d) / 2 times 8 times the doubled power + 1), truncated. At
        // power 4, distance 2 and full exposure, d is 0.75 and the amount is 0.65625 times 8 times
        // 8 plus 1, which is 43.
        entity.attack(DamageSource.fromExplosion(this), (int)((damage * damage + damage) / 2.0D * 8.0D * this.power + 1.0D));

        double knockbackScale = Upgrade.applyDiscount(entity, damage);

        entity.motionX += dx * knockbackScale;
        entity.motionY += dy * knockbackScale;
        entity.motionZ += dz * knockbackScale;

        if ((entity instanceof PlayerEntity3)) {
          // The recorded vector is scaled by damage, not by knockbackScale.
          this.damagedEntities.put((PlayerEntity3)entity, Vec3.of(dx * damage, dy * damage, dz * damage));
        }
      }
    }

    this.power = originalPower;
  }
}
