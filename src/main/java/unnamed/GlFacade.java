/*
 * Static helpers that set OpenGL depth and color-write state through Slick's renderer. resetState
 * clears depth to 1.0, enables GL_DEPTH_TEST with GL_ALWAYS and turns color writes off, so later
 * drawing writes only depth. The two depth helpers switch the comparison to GL_EQUAL (514) or
 * GL_NOTEQUAL (517). setupBlend turns depth writes off and color writes back on. setupAlphaTest
 * clears depth to 0.0 and disables the depth test.
 */
package unnamed;

import org.newdawn.slick.opengl.renderer.Renderer;
import org.newdawn.slick.opengl.renderer.SGL;

final public class GlFacade {

    public static SGL api = Renderer.get();

    public static void setDepthFuncEqual() {
        GlFacade.api.glDepthFunc(514);
    }

    public static void setupBlend() {
        GlFacade.api.glDepthMask(false);
        GlFacade.api.glColorMask(true, true, true, true);
    }

    public static void setDepthFuncNotEqual() {
        GlFacade.api.glDepthFunc(517);
    }

    public static void resetState() {
        GlFacade.api.glDepthMask(true);
        GlFacade.api.glClearDepth(1.0F);
        GlFacade.api.glClear(256);
        GlFacade.api.glDepthFunc(519);
        GlFacade.api.glEnable(2929);
        GlFacade.api.glDepthMask(true);
        GlFacade.api.glColorMask(false, false, false, false);
    }

    public static void setupAlphaTest() {
        GlFacade.api.glDepthMask(true);
        GlFacade.api.glClearDepth(0.0F);
        GlFacade.api.glClear(256);
        GlFacade.api.glDepthMask(false);
        GlFacade.api.glDisable(2929);
    }
}
