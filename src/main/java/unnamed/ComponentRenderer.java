/*
 * Runs one full-screen shader pass. It draws a quad covering the output target's texture size
 * through a shader program. The program's inputs are the input target, any named inputs added with
 * addEntry, and the projection, the sizes and the partial tick as uniforms. The four entry lists
 * stay index-aligned because addEntry appends to every one, and render reads entry j from all
 * four. render sends whatever matrix setProjection last stored.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

import javax.vecmath.Matrix4f;

import org.lwjgl.opengl.GL11;

public final class ComponentRenderer {

   /**
    * Output target: its texture size sets the GL viewport and the quad corners, and it is cleared
    * and bound as the framebuffer before the quad is drawn.
    */
   public final RenderTarget viewport;
   /**
    * Input target: it is bound before uniforms are set, handed to the shader as a uniform, and has
    * its texture unbound after the draw.
    */
   public final RenderTarget renderTarget;
   private final ShaderProgram renderer;
   /**
    * Parallel to componentNames, xPositions and yPositions, so index j in each of the four lists
    * describes the same extra input.
    */
   private final List componentObjects = Lists.newArrayList();
   private final List componentNames = Lists.newArrayList();
   private final List xPositions;
   private final List yPositions;
   private Matrix4f projection;

   /**
    * Fills the result from the last character backwards, XORing characters alternately with key1
    * (24 XOR 1 = 25) and key2 (7 shifted left 3 = 56, XOR 4 = 60). The length and positions are
    * kept. For a three-character input, indexes 2 and 0 use key1 and index 1 uses key2.
    */
   public static String decodeString(String encryptedString) {
      int key1 = 3 << 3 ^ 1;
      int key2 = (2 ^ 5) << 3 ^ 4;

      int length = encryptedString.length();
      char[] decodedChars = new char[length];
      int index = length - 1;

      // Alternate between using the first and second key to decode characters
      for (int i = index; i >= 0; i = index) {
         decodedChars[index] = (char)(encryptedString.charAt(index--) ^ key1);
         // Stops an odd-length input from reading index -1 after its final key1 step.
         if (index < 0) break;
         decodedChars[index] = (char)(encryptedString.charAt(index--) ^ key2);
      }

      return new String(decodedChars);
   }


   /**
    * Appends at the end of all four lists together so they stay aligned; i and j become the vec2
    * uniform that render sends for this entry's index.
    */
   public void addEntry(String string, Object object, int i, int j) {
      this.componentNames.add(this.componentNames.size(), string);
      this.componentObjects.add(this.componentObjects.size(), object);
      this.xPositions.add(this.xPositions.size(), Integer.valueOf(i));
      this.yPositions.add(this.yPositions.size(), Integer.valueOf(j));
   }

   public ComponentRenderer(ContentSource rl, String s, RenderTarget framebuffer, RenderTarget framebuffer1) throws ChainedIOException {
      this.xPositions = Lists.newArrayList();
      this.yPositions = Lists.newArrayList();
      this.renderer = new ShaderProgram(rl, s);
      this.renderTarget = framebuffer;
      this.viewport = framebuffer1;
   }

   public ShaderProgram getRenderer() {
      return this.renderer;
   }

   public void flushRenderer() {
      this.renderer.register();
   }

   public void render(float partialTicks) {
      this.resetGlState();
      this.renderTarget.bind();
      // Kept as floats so the same values serve the viewport, the quad vertices and a size
      // uniform.
      float scaleX = this.viewport.textureWidth;
      float scaleY = this.viewport.textureHeight;
      GL11.glViewport(0, 0, (int)scaleX, (int)scaleY);
      this.renderer.setUniform(MessageText.decodeString(""), this.renderTarget);

      for(int j = 0; j < this.componentObjects.size(); ++j) {
         this.renderer.setUniform((String)this.componentNames.get(j), this.componentObjects.get(j));
         // Each entry also gets a vec2 uniform whose name ends with its index j and holds the
         // stored x and y, so the third entry added uses a name ending in 2.
         this.renderer.getSampler(new StringBuilder(CachedResource.decodeString("")).append(j).toString()).putVec2((float)((Integer)this.xPositions.get(j)).intValue(), ((Integer)this.yPositions.get(j)).intValue());
      }

      this.renderer.getSampler(MessageText.decodeString("")).putMatrix(this.projection);
      this.renderer.getSampler(CachedResource.decodeString("")).putVec2(this.renderTarget.textureWidth, this.renderTarget.textureHeight);
      this.renderer.getSampler(MessageText.decodeString("")).putVec2(scaleX, scaleY);
      this.renderer.getSampler(CachedResource.decodeString("")).putFloat(partialTicks);
      DrawContext context = DrawContext.getCurrent();
      this.renderer.getSampler(MessageText.decodeString("")).putVec2(context.displayWidth, context.displayHeight);
      this.renderer.bind();
      // The output is cleared and bound only after the shader is bound with every uniform set, and
      // the quad at depth 500 spans its full texture size.
      this.viewport.clearBuffer();
      this.viewport.bindFramebuffer(false);
      // Depth writes and alpha writes stay off while the quad draws, so the pass changes only the
      // colour channels; both masks are restored straight after.
      GL11.glDepthMask(false);
      GL11.glColorMask(true, true, true, false);
      VertexBuilder builder = VertexBuilder.defaultBuilder;
      builder.beginQuads();
      builder.setColorInt(-1);
      builder.addVertex(0.0D, scaleY, 500.0D);
      builder.addVertex(scaleX, scaleY, 500.0D);
      builder.addVertex(scaleX, 0.0D, 500.0D);
      builder.addVertex(0.0D, 0.0D, 500.0D);
      builder.draw();
      GL11.glDepthMask(true);
      GL11.glColorMask(true, true, true, true);
      this.renderer.unbind();
      this.viewport.bind();
      this.renderTarget.unbindTexture();
      // Extra inputs that are render targets get their textures unbound like the input target;
      // entries of other types are left alone.
      Iterator iterator = this.componentObjects.iterator();

      while(iterator.hasNext()) {
         Object object = iterator.next();
         if (object instanceof RenderTarget) {
            ((RenderTarget)object).unbindTexture();
         }
      }

   }

   /**
    * Sets the colour to opaque white, disables six capabilities and enables 3553 with texture 0
    * bound, so state left by earlier drawing does not leak into the pass.
    */
   private void resetGlState() {
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      GL11.glDisable(3042);
      GL11.glDisable(2929);
      GL11.glDisable(3008);
      GL11.glDisable(2912);
      GL11.glDisable(2896);
      GL11.glDisable(2903);
      GL11.glEnable(3553);
      GL11.glBindTexture(3553, 0);
   }

   public void setProjection(Matrix4f matrix4f) {
      this.projection = matrix4f;
   }

   /**
    * decode and decodeText both simply return decodeString's result.
    */
   public static String decode(String s) {
      return decodeString(s);
   }

   public static String decodeText(String s) {
      return decodeString(s);
   }
}
