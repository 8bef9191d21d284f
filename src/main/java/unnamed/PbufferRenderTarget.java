/*
 * Renders into an Image through an LWJGL Pbuffer, an off-screen GL context sized to the image's
 * texture, and copies the pbuffer's pixels into that texture whenever drawing ends. The
 * constructor checks the pbuffer capability bit and then calls createPbuffer, which draws the
 * image into the pbuffer, copies the result into a new texture, gives the image that texture and
 * switches back to the display context. enable makes the pbuffer current, recreating it first if
 * its contents were lost. disable copies the pixels back and returns to the display, and because
 * enable enters the Slick safe block and disable leaves it, they must be paired.
 */
package unnamed;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.Pbuffer;
import org.lwjgl.opengl.PixelFormat;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.opengl.InternalTextureLoader;
import org.newdawn.slick.opengl.SlickCallable;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureImpl;
import org.newdawn.slick.util.Log;

public final class PbufferRenderTarget extends Graphics {
   private Image surface;
   /**
    * Created by createPbuffer and created again there when enable finds its contents lost.
    */
   private Pbuffer pbuffer;

   /**
    * Also called from enable after a lost buffer, so each recreation gives the image yet another
    * new texture filled from what it currently shows; a PixelFormat of (8, 0, 0) asks for 8 alpha
    * bits with no depth or stencil.
    */
   private void createPbuffer() throws SlickException {
      try {
         Texture texture = InternalTextureLoader.get().createTexture(this.surface.getWidth(), this.surface.getHeight(), this.surface.getFilter());
         this.pbuffer = new Pbuffer(this.screenWidth, this.screenHeight, new PixelFormat(8, 0, 0), null, null);
         this.pbuffer.makeCurrent();
         this.initGlState();
         this.surface.draw(0.0F, 0.0F);
         // copy what was drawn into the pbuffer over to the new texture
         GL11.glBindTexture('\u0de1', texture.getTextureID());
         // Copies a rectangle of the full texture size from the lower-left corner of the pbuffer
         // into the bound texture.
         GL11.glCopyTexImage2D('\u0de1', 0, '\u1908', 0, 0, texture.getTextureWidth(), texture.getTextureHeight(), 0);
         this.surface.setTexture(texture);
         // Switching back here means code after construction runs in the display context, not the
         // pbuffer.
         Display.makeCurrent();
      } catch (Exception e) {
         Log.error(e);
         // The cause is logged first, because the thrown exception does not carry it.
         throw new SlickException(TextureFont.decodeString(""));
      }
   }

   public PbufferRenderTarget(Image surface) throws SlickException {
      // Sized by the texture, so a padded texture makes the pbuffer and viewport bigger than the
      // image.
      super(surface.getTexture().getTextureWidth(), surface.getTexture().getTextureHeight());
      this.surface = surface;
      Log.debug((new StringBuilder()).append(NameKeysD.decodeString("")).append(surface.getWidth()).append(TextureFont.decodeString("")).append(surface.getHeight()).toString());
      // bit 1 of the capabilities tells whether pbuffers are supported at all
      if((Pbuffer.getCapabilities() & 1) == 0) {
         throw new SlickException(NameKeysD.decodeString(""));
      } else {
         this.createPbuffer();
      }
   }

   @Override
   protected void disable() {
      // The copy has to happen while the pbuffer is still current; after Display.makeCurrent it
      // would read from the display.
      GL11.glBindTexture('\u0de1', this.surface.getTexture().getTextureID());
      GL11.glCopyTexImage2D('\u0de1', 0, '\u1908', 0, 0, this.surface.getTexture().getTextureWidth(), this.surface.getTexture().getTextureHeight(), 0);

      try {
         Display.makeCurrent();
      } catch (LWJGLException e) {
         // A failed switch is only logged, and the safe block is left anyway so that enable and
         // disable stay balanced.
         Log.error(e);
      }

      SlickCallable.leaveSafeBlock();
   }

   @Override
   public void flush() {
      super.flush();
      // The image drops its cached pixel data, so pixel reads taken after drawing see the new
      // pixels.
      this.surface.flushPixelData();
   }

   /**
    * Run on every enable because the pbuffer context keeps its own GL state apart from the
    * display's.
    */
   public void initGlState() {
      GL11.glEnable('\u0de1');
      GL11.glShadeModel(7425);
      GL11.glDisable(2929);
      GL11.glDisable(2896);
      GL11.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      GL11.glClearDepth(1.0D);
      GL11.glEnable(3042);
      GL11.glBlendFunc(770, 771);
      GL11.glViewport(0, 0, this.screenWidth, this.screenHeight);
      GL11.glMatrixMode(5888);
      GL11.glLoadIdentity();
      this.setupOrthoProjection();
   }

   @Override
   protected void enable() {
      SlickCallable.enterSafeBlock();

      try {
         if(this.pbuffer.isBufferLost()) {
            this.pbuffer.destroy();
            this.createPbuffer();
         }

         this.pbuffer.makeCurrent();
      } catch (Exception e) {
         Log.error(TextureFont.decodeString(""));
         Log.error(e);
         // Any failure to restore or switch contexts stops the caller with an unchecked exception,
         // even though the safe block was already entered.
         throw new RuntimeException(e);
      }

      // Clears the texture binding, so the next draw binds its texture in the pbuffer context.
      TextureImpl.unbind();
      this.initGlState();
   }

   @Override
   public void destroy() {
      super.destroy();
      this.pbuffer.destroy();
   }

   public void setupOrthoProjection() {
      GL11.glMatrixMode(5889);
      GL11.glLoadIdentity();
      GL11.glOrtho(0.0D, (double)this.screenWidth, 0.0D, (double)this.screenHeight, 1.0D, -1.0D);
      GL11.glMatrixMode(5888);
   }
}
