package unnamed;

final public class GlFacade {

    public static GlApi api = DefaultBase.create();

    public static void setDepthFuncEqual() {
        GlFacade.api.disableDepthTest(514);
    }

    public static void setupBlend() {
        GlFacade.api.setDepthMask(false);
        GlFacade.api.setColorMaskAll(true, true, true, true);
    }

    public static void setDepthFuncNotEqual() {
        GlFacade.api.disableDepthTest(517);
    }

    public static void resetState() {
        GlFacade.api.setDepthMask(true);
        GlFacade.api.setDepthRange(1.0F);
        GlFacade.api.setMatrixMode(256);
        GlFacade.api.disableDepthTest(519);
        GlFacade.api.endList(2929);
        GlFacade.api.setDepthMask(true);
        GlFacade.api.setColorMaskAll(false, false, false, false);
    }

    public static void setupAlphaTest() {
        GlFacade.api.setDepthMask(true);
        GlFacade.api.setDepthRange(0.0F);
        GlFacade.api.setMatrixMode(256);
        GlFacade.api.setDepthMask(false);
        GlFacade.api.setCullFace(2929);
    }
}
