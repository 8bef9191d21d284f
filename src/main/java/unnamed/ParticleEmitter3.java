/*
 * An invisible emitter that plays back a list of burst entries from a compound tag, one entry
 * every second tick, starting at age 0. Each entry's type byte selects a sphere, one of two
 * outline shapes or a cloud, and each entry also adds a tinted flash particle. A launch sound
 * plays on the first tick, and if any entry is flagged a second sound plays when the emitter dies.
 * All visible particles go to the shared particle manager through spawnParticle.
 */
package unnamed;

public final class ParticleEmitter3
extends Particle2 {
   /**
    * Null when there is no tag or the tag's list is empty; every tick guard checks for this.
    */
   private ListTag pattern;
   public boolean glowing;
   private final ParticleManager particleManager;
   private static final String EMPTY = "";
   private int age;
   private double velX;
   private double velY;
   private double velZ;
   private final World level;

   private void spawnCloud(int[] primary, int[] secondary, boolean bl, boolean bl2) {
      double d = this.random.nextGaussian() * 0.05;
      double d1 = this.random.nextGaussian() * 0.05;
      for (int i = 0; i < 70; ++i) {
         double d2 = this.velX * 0.5 + this.random.nextGaussian() * 0.15 + d;
         double d3 = this.velZ * 0.5 + this.random.nextGaussian() * 0.15 + d1;
         double d4 = this.velY * 0.5 + this.random.nextDouble() * 0.5;
         this.spawnParticle(this.posX, this.posY, this.posZ, d2, d4, d3, primary, secondary, bl, bl2);
      }
   }

   private boolean isFarFromViewer() {
      DrawContext client;
      // True when there is no client or player, or when the player is at least 16 blocks away (256
      // is 16 squared). The result picks a sound-name variant.
      return (client = DrawContext.getInstance()) == null || client.player == null || client.player.distanceSq(this.posX, this.posY, this.posZ) >= 256.0;
   }

   @Override
   public int getRenderPass() {
      return 0;
   }

   public ParticleEmitter3(World level, double d, double d1, double d2, double d3, double d4, double d5, ParticleManager effectRenderer, CompoundTag nBTTagCompound) {
      super(level, d, d1, d2, 0.0, 0.0, 0.0);
      this.level = level;
      this.velX = d3;
      this.velY = d4;
      this.velZ = d5;
      this.particleManager = effectRenderer;
      // Default lifetime, used when no tag is given. If a tag has an empty list, this value also
      // stands and the emitter only counts down.
      this.maxAge = 8;
      if (nBTTagCompound != null) {
         this.pattern = nBTTagCompound.getList(TextCodec.decodeString(""), 10);
         if (this.pattern.size() == 0) {
            this.pattern = null;
            return;
         }
         // One entry every two ticks needs 2n-1 ticks. With 3 entries, bursts fire at ages 0, 2
         // and 4 and maxAge is 5; one flagged entry raises that to 20 to leave time for the
         // trailing sound.
         this.maxAge = this.pattern.size() * 2 - 1;
         for (int i = 0; i < this.pattern.size(); ++i) {
            if (!this.pattern.getCompound(i).getBoolean(NetUtils.decodeString(""))) continue;
            this.glowing = true;
            this.maxAge += 15;
            // One flagged entry is enough, so the extra 15 ticks are added once at most.
            break;
         }
      }
   }

   private void spawnParticle(double x, double y, double z, double motionX, double motionY, double motionZ, int[] primary, int[] secondary, boolean trail, boolean flicker) {
      ColoredParticle particle = new ColoredParticle(this.level, x, y, z, motionX, motionY, motionZ, this.particleManager);
      particle.setTrail(trail);
      particle.setFlicker(flicker);
      // Random.nextInt needs a positive bound, so the primary array must hold at least one colour.
      // The secondary array may be null or empty and is then skipped.
      particle.applyColorRgb(primary[this.random.nextInt(primary.length)]);
      if (secondary != null && secondary.length > 0) {
         particle.setColor(secondary[this.random.nextInt(secondary.length)]);
      }
      this.particleManager.addParticle(particle);
   }

   private void spawnSphere(double d, int i, int[] primary, int[] secondary, boolean bl, boolean bl2) {
      double d1 = this.posX;
      double d2 = this.posY;
      double d3 = this.posZ;
      // Walks a cube of side 2i+1 but emits only its surface points. For inner rows, where neither
      // j nor k is on the boundary, the jump after the first point lands l on +i. Radius 4 gives
      // 9^3 - 7^3 = 386 particles and radius 2 gives 125 - 27 = 98.
      for (int j = -i; j <= i; ++j) {
         for (int k = -i; k <= i; ++k) {
            for (int l = -i; l <= i; ++l) {
               double d4 = (double)k + (this.random.nextDouble() - this.random.nextDouble()) * 0.5;
               double d5 = (double)j + (this.random.nextDouble() - this.random.nextDouble()) * 0.5;
               double d6 = (double)l + (this.random.nextDouble() - this.random.nextDouble()) * 0.5;
               // Dividing each jittered offset by (length / d) gives every velocity a magnitude of
               // about d. The Gaussian term spreads the shell slightly.
               double d7 = (double)MathHelper.sqrt(d4 * d4 + d5 * d5 + d6 * d6) / d + this.random.nextGaussian() * 0.05;
               this.spawnParticle(d1, d2, d3, d4 /= d7, d5 /= d7, d6 /= d7, primary, secondary, bl, bl2);
               if (j == -i || j == i || k == -i || k == i) continue;
               l += i * 2 - 1;
            }
         }
      }
   }

   private void spawnOutline(double d, double[][] arr, int[] primary, int[] secondary, boolean bl, boolean bl2, boolean bl3) {
      double d1 = arr[0][0];
      double d2 = arr[0][1];
      // The first vertex is emitted once, without rotation or mirroring; the three rotated copies
      // below handle every later segment.
      this.spawnParticle(this.posX, this.posY, this.posZ, d1 * d, d2 * d, 0.0, primary, secondary, bl, bl2);
      float f = this.random.nextFloat() * 3.1415927f;
      // The flag picks the spacing between the three rotated copies: 0.034π gives nearly
      // overlapping copies, 0.34π spreads them out.
      double d3 = bl3 ? 0.034 : 0.34;
      for (int i = 0; i < 3; ++i) {
         double f1 = f + (float)i * 3.1415927f * d3;
         double d4 = d1;
         double d5 = d2;
         for (int j = 1; j < arr.length; ++j) {
            double d6 = arr[j][0];
            double d7 = arr[j][1];
            double d8 = 0.25;
            // 0.25 is exact in binary, so each segment is sampled at exactly 0.25, 0.5, 0.75 and
            // 1.0. With two mirror signs, that makes 8 particles per segment per rotation.
            while (d8 <= 1.0) {
               double d9 = (d4 + (d6 - d4) * d8) * d;
               double d10 = (d5 + (d7 - d5) * d8) * d;
               double d11 = d9 * Math.sin(f1);
               double d12 = d9 * Math.cos(f1);
               // The horizontal component is mirrored with signs -1 and +1, which makes each
               // outline symmetric about its axis.
               for (double d13 = -1.0; d13 <= 1.0; d13 += 2.0) {
                  this.spawnParticle(this.posX, this.posY, this.posZ, d12 * d13, d10, d11 * d13, primary, secondary, bl, bl2);
               }
               d8 += 0.25;
            }
            d4 = d6;
            d5 = d7;
         }
      }
   }

   @Override
   public void tick() {
      int i;
      // Happens once, at age 0, before the first burst in the same tick.
      if (this.age == 0 && this.pattern != null) {
         boolean bl = this.isFarFromViewer();
         boolean bl2 = false;
         // Fewer than 3 entries choose the sound variant only if some entry has type byte 1; 3 or
         // more always choose it.
         if (this.pattern.size() < 3) {
            for (i = 0; i < this.pattern.size(); ++i) {
               CompoundTag nBTTagCompound = this.pattern.getCompound(i);
               if (nBTTagCompound.getByte(TextCodec.decodeString("")) != 1) continue;
               bl2 = true;
               break;
            }
         } else {
            bl2 = true;
         }
         String string = new StringBuilder().append(NetUtils.decodeString("")).append(bl2 ? TextCodec.decodeString("") : NetUtils.decodeString("")).append(bl ? TextCodec.decodeString("") : "").toString();
         this.level.playLocalSound(this.posX, this.posY, this.posZ, string, 20.0f, 0.95f + this.random.nextFloat() * 0.1f, true);
      }
      // Entry index is age/2, read on even ages only, so age 4 plays entry 2. Later ticks fire
      // nothing and only wait for maxAge.
      if (this.age % 2 == 0 && this.pattern != null && this.age / 2 < this.pattern.size()) {
         i = this.age / 2;
         CompoundTag nBTTagCompound = this.pattern.getCompound(i);
         byte by = nBTTagCompound.getByte(NetUtils.decodeString(""));
         boolean bl = nBTTagCompound.getBoolean(TextCodec.decodeString(""));
         boolean bl3 = nBTTagCompound.getBoolean(NetUtils.decodeString(""));
         int[] nArray = nBTTagCompound.getIntArray(TextCodec.decodeString(""));
         int[] nArray2 = nBTTagCompound.getIntArray(NetUtils.decodeString(""));
         if (by == 1) {
            this.spawnSphere(0.5, 4, nArray, nArray2, bl, bl3);
         } else if (by == 2) {
            this.spawnOutline(0.5, new double[][]{{0.0, 1.0}, new double[] {0.3455, 0.309}, {0.9511, 0.309}, {0.3795918367346939, -0.12653061224489795}, {0.6122448979591837, -0.8040816326530612}, {0.0, -0.35918367346938773}}, nArray, nArray2, bl, bl3, false);
         } else if (by == 3) {
            this.spawnOutline(0.5, new double[][]{{0.0, 0.2}, {0.2, 0.2}, {0.2, 0.6}, {0.6, 0.6}, {0.6, 0.2}, {0.2, 0.2}, {0.2, 0.0}, {0.4, 0.0}, {0.4, -0.6}, {0.2, -0.6}, {0.2, -0.4}, {0.0, -0.4}}, nArray, nArray2, bl, bl3, true);
         } else if (by == 4) {
            this.spawnCloud(nArray, nArray2, bl, bl3);
         } else {
            this.spawnSphere(0.25, 2, nArray, nArray2, bl, bl3);
         }
         int j = nArray[0];
         // Splits the first primary colour into 0–1 channels; for example, 0xFF8000 gives 1.0,
         // about 0.502 and 0.0.
         float f = (float)((j & 0xFF0000) >> 16) / 255.0f;
         float f2 = (float)((j & 0xFF00) >> 8) / 255.0f;
         float f3 = (float)((j & 0xFF) >> 0) / 255.0f;
         AnimatedPartRenderer effectOrb = new AnimatedPartRenderer(this.level, this.posX, this.posY, this.posZ);
         effectOrb.setColor(f, f2, f3);
         this.particleManager.addParticle(effectOrb);
      }
      ++this.age;
      // Checked after the increment, so the emitter dies during the tick in which age first passes
      // maxAge.
      if (this.age > this.maxAge) {
         if (this.glowing) {
            boolean bl = this.isFarFromViewer();
            String string = new StringBuilder().append(TextCodec.decodeString("")).append(bl ? NetUtils.decodeString("") : TextCodec.decodeString("")).toString();
            this.level.playLocalSound(this.posX, this.posY, this.posZ, string, 20.0f, 0.9f + this.random.nextFloat() * 0.15f, true);
         }
         this.markDead();
      }
   }

   @Override
   public void renderBillboard(VertexBuilder worldRenderer, float f, float f2, float f3, float f4, float f5, float f6) {
   }
}
