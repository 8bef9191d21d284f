/*
 * Sets up fixed-function OpenGL lighting through LWJGL. enableStandardLighting enables four
 * capabilities and loads two lights with the unit vectors leftLight and depthLight plus fixed
 * colour values, and disableLighting disables the same four capabilities. Every glLight call
 * reuses one shared 16-float buffer, so each filled buffer must be used before the next fill. The
 * item and plain variants only delegate.
 */
package unnamed;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class LightingHelper {
   private static final Vec3 leftLight;
   private static final Vec3 depthLight;
   private static FloatBuffer buffer = BufferUtils.createFloatBuffer(16);

   static {
      // The two vectors mirror each other in x and z and are normalized once, at class load.
      leftLight = Vec3.of(0.20000000298023224D, 1.0D, -0.699999988079071D).normalize();
      depthLight = Vec3.of(-0.20000000298023224D, 1.0D, 0.699999988079071D).normalize();
   }

   public static void enableRotatedLighting() {
      // The rotations apply only while enableStandardLighting runs, and the push/pop pair restores
      // the caller's matrix afterwards.
      GL11.glPushMatrix();
      GL11.glRotatef(-30.0F, 0.0F, 1.0F, 0.0F);
      GL11.glRotatef(165.0F, 1.0F, 0.0F, 0.0F);
      enableStandardLighting();
      GL11.glPopMatrix();
   }

   public static void disableLighting() {
      GL11.glDisable(2896);
      GL11.glDisable(16384);
      GL11.glDisable(16385);
      GL11.glDisable(2903);
   }

   private static FloatBuffer fillBuffer(float x, float y, float z, float w) {
      // Clearing and then flipping leaves position 0 and limit 4, so GL reads exactly the four
      // values just put.
      buffer.clear();
      buffer.put(x).put(y).put(z).put(w);
      buffer.flip();
      return buffer;
   }

   private static FloatBuffer fillBufferFromDoubles(double x, double y, double z, double w) {
      return fillBuffer((float)x, (float)y, (float)z, (float)w);
   }

   public static void enableStandardLighting() {
      GL11.glEnable(2896);
      GL11.glEnable(16384);
      GL11.glEnable(16385);
      GL11.glEnable(2903);
      GL11.glColorMaterial(1032, 5634);
      float f = 0.4F;
      float f1 = 0.6F;
      float f2 = 0.0F;
      GL11.glLight(16384, 4611, fillBufferFromDoubles(leftLight.x, leftLight.y, leftLight.z, 0.0D));
      GL11.glLight(16384, 4609, fillBuffer(f1, f1, f1, 1.0F));
      GL11.glLight(16384, 4608, fillBuffer(0.0F, 0.0F, 0.0F, 1.0F));
      GL11.glLight(16384, 4610, fillBuffer(f2, f2, f2, 1.0F));
      GL11.glLight(16385, 4611, fillBufferFromDoubles(depthLight.x, depthLight.y, depthLight.z, 0.0D));
      GL11.glLight(16385, 4609, fillBuffer(f1, f1, f1, 1.0F));
      GL11.glLight(16385, 4608, fillBuffer(0.0F, 0.0F, 0.0F, 1.0F));
      GL11.glLight(16385, 4610, fillBuffer(f2, f2, f2, 1.0F));
      GL11.glShadeModel(7424);
      GL11.glLightModel(2899, fillBuffer(f, f, f, 1.0F));
   }

   public static void disableStandardItemLighting() {
      disableLighting();
   }

   public static void enableStandardItemLighting() {
      enableStandardLighting();
   }

   public static void enableLighting() {
      enableStandardLighting();
   }
}
