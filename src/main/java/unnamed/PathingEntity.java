package unnamed;

public abstract class PathingEntity extends Mob2 {
   private int homeX;
   private int homeY;
   private int homeZ;
   private float maximumHomeDistance = -1.0F;

   public PathingEntity(World world) {
      super(world);
   }

   public float getBlockPathWeight(int x, int y, int z) {
      return 0.0F;
   }

   @Override
   public boolean getCanSpawnHere() {
      int x = MathHelper.floor(this.posX);
      int y = MathHelper.floor(this.boundingBox.minY);
      int z = MathHelper.floor(this.posZ);
      return super.getCanSpawnHere() && this.getBlockPathWeight(x, y, z) >= 0.0F;
   }

   public boolean hasPath() {
      return !this.getNavigator().isPathFinished();
   }

   public boolean isWithinHomeDistance(int x, int y, int z) {
      if (this.maximumHomeDistance == -1.0F) {
         return true;
      }

      int dx = x - this.homeX;
      int dy = y - this.homeY;
      int dz = z - this.homeZ;
      return (float) (dx * dx + dy * dy + dz * dz) < this.maximumHomeDistance * this.maximumHomeDistance;
   }

   public void setHomeArea(int x, int y, int z, int distance) {
      this.homeX = x;
      this.homeY = y;
      this.homeZ = z;
      this.maximumHomeDistance = (float) distance;
   }

   public float getMaximumHomeDistance() {
      return this.maximumHomeDistance;
   }

   public boolean hasHome() {
      return this.maximumHomeDistance != -1.0F;
   }

   public void detachHome() {
      this.maximumHomeDistance = -1.0F;
   }
}
