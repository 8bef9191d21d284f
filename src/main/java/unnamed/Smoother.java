/*
 * Keeps a mob's body yaw and head yaw within limits of each other on each call to update. While
 * the mob moves horizontally, the body takes the rotation yaw and the head is held within 75
 * degrees of it. While it stands still, the body is pulled toward the head with an allowance that
 * shrinks after ten still calls, tracked through lastValue and stillTicks.
 */
package unnamed;

public final class Smoother {
   private static final String EMPTY = "";
   private Mob target;
   private float lastValue;
   private int stillTicks;

   // XORs characters from the end with two alternating keys
   public static String decrypt(String input) {
      int scramble = (3 ^ 5) << 4 ^ (2 ^ 5) << 1;
      int length = input.length();
      char[] chars = new char[length];
      // (1 << 3) ^ 4 is 12, because shift binds tighter than XOR. For three characters, indices 2,
      // 1 and 0 use keys 3, 12 and 3.
      int secondKey = 1 << 3 ^ 4;
      int firstKey = 3;

      for(int index = length - 1; index >= 0; ) {
         chars[index] = (char)(input.charAt(index) ^ firstKey);
         index--;
         if(index < 0) {
            break;
         }

         chars[index] = (char)(input.charAt(index) ^ secondKey);
         index--;
      }

      return new String(chars);
   }

   public Smoother(Mob target) {
      this.target = target;
   }

   public void update() {
      double dx = this.target.posX - this.target.prevPosX;
      double dz = this.target.posZ - this.target.prevPosZ;
      // This is the squared horizontal distance since the previous position, and the threshold
      // corresponds to about 0.0005 units.
      if(dx * dx + dz * dz > 2.500000277905201E-7D) {
         this.target.bodyYaw = this.target.rotationYaw;
         // With body 0 and head 100, the wrapped delta -100 clamps to -75 and the head becomes 75.
         this.target.headYaw = this.clampStep(this.target.bodyYaw, this.target.headYaw, 75.0F);
         this.lastValue = this.target.headYaw;
         this.stillTicks = 0;
      } else {
         float maxStep = 75.0F;
         // A head turn of more than 15 degrees from lastValue restarts the still count.
         if(Math.abs(this.target.headYaw - this.lastValue) > 15.0F) {
            this.stillTicks = 0;
            this.lastValue = this.target.headYaw;
         } else {
            ++this.stillTicks;
            int step = 1;
            if(this.stillTicks > 10) {
               // At 15 still calls the allowance is 0.5 × 75 = 37.5 degrees, and from 20 on it is
               // 0.
               maxStep = Math.max(1.0F - (float)(this.stillTicks - 10) / 10.0F, 0.0F) * 75.0F;
            }
         }

         // With head 100, body 0 and allowance 37.5, the delta clamps to 37.5 and the body becomes
         // 62.5. With allowance 0 the body matches the head.
         this.target.bodyYaw = this.clampStep(this.target.headYaw, this.target.bodyYaw, maxStep);
      }
   }

   /**
    * Returns targetValue minus the wrapped difference clamped to [-maxStep, maxStep], so
    * currentValue moves only as far as needed to lie within maxStep of targetValue.
    */
   private float clampStep(float targetValue, float currentValue, float maxStep) {
      float delta;
      if((delta = MathHelper.wrapDegreesFloat(targetValue - currentValue)) < -maxStep) {
         delta = -maxStep;
      }

      if(delta >= maxStep) {
         delta = maxStep;
      }

      return targetValue - delta;
   }
}
