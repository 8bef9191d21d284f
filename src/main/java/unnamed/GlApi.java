/*
 * Declares named int constants and an abstract graphics-state interface covering matrices,
 * blending, depth, stencil, textures, colour, viewport, scissor and state queries. Every method
 * here is abstract, so all behaviour lies in the implementing classes. The constants are
 * implicitly public, static and final compile-time values, so they are inlined into any code that
 * reads them, and changing one requires recompiling its users.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public interface GlApi
{
   /**
    * Some constants share a value: frontFace and rgbaFormat are both 6408, and accumulateFlag and
    * colorBuffer are both 1. Code comparing against such a pair cannot tell its members apart, and
    * using both as case labels in one switch would not compile.
    */
   public static final int blendOneMinusSrcAlpha = 771;
   public static final int texture2d = 3553;
   public static final int maxTextureSize = 3379;
   public static final int lineSmooth = 2848;
   public static final int textureCoordArrayFlag = 33880;
   public static final int textureWrapS = 10242;
   /**
    * noError is the only constant here equal to zero.
    */
   public static final int noError = 0;
   public static final int depthTestFunc = 514;
   public static final int vertexArrayType = 32859;
   public static final int blendFuncConstant = 773;
   public static final int textureEnvMode = 34627;
   public static final int textureMagFilter = 10496;
   public static final int blendSrcAlphaFlag = 768;
   public static final int fogMode = 4864;
   public static final int accumulateFlag = 1;
   public static final int textureMinFilter = 9728;
   public static final int cullFaceFlag = 4;
   public static final int lightModel = 12288;
   public static final int colorBuffer = 1;
   public static final int depthFunc = 519;
   public static final int depthMaskFlag = 256;
   public static final int dstAlphaFlag = 772;
   public static final int alphaTestFunc = 2832;
   public static final int scissorFlag = 8960;
   public static final int clampMode = 10241;
   public static final int stencilFunc = 4865;
   public static final int polygonMode = 8448;
   public static final int hintMode = 2929;
   public static final int frontFace = 6408;
   public static final int shadeModel = 3106;
   public static final int bufferBit = 32993;
   public static final int pixelStore = 769;
   public static final int matrixMode = 12291;
   public static final int fogHint = 3042;
   public static final int pointCoord = 8704;
   public static final int colorMask = 16384;
   public static final int rgbaFormat = 6408;
   public static final int perspectiveHint = 2982;
   public static final int triangleStrip = 6;
   public static final int lineLoop = 3089;
   public static final int vertexRepeat = 2881;
   public static final int unsignedByteType = 3;
   public static final int triangleFan = 517;
   public static final int pointSizeHint = 770;
   public static final int lineStripFlag = 2849;
   public static final int rgbFormat = 6407;
   public static final int nearestFilter = 9729;
   public static final int repeatWrap = 10240;
   public static final int nearestMipmap = 12289;
   public static final int clampToEdge = 10243;
   public static final int linearFilter = 12290;
   public static final int linearMipmapLinear = 5121;
   public static final int bitMask = 7;

   /**
    * Parameters carry only positional names, so argument order is the whole contract shared by
    * callers and implementations.
    */
   void setLineWidth(final float p0);
   
   void setPointSize(final float p0);
   
   int getInteger(final int p0);
   
   void setAlphaFunc(final int p0, final int p1);
   
   float[] getModelViewMatrix();
   
   void setBlendFunc(final int p0, final int p1);
   
   void enableState(final int p0);
   
   /**
    * setStencilOp has the same shape as texImage2D below, eight ints followed by a ByteBuffer, so
    * swapping the two at a call site produces no compiler error.
    */
   void setStencilOp(final int p0, final int p1, final int p2, final int p3, final int p4, final int p5, final int p6, final int p7, final ByteBuffer p8);
   
   void loadMatrix(final FloatBuffer p0);
   
   void setDepthRange(final float p0);
   
   void translate(final float p0, final float p1, final float p2);
   
   /**
    * isBlendEnabled and isEnabled are the only boolean queries, and isEnabled takes no argument,
    * so it cannot be told which state to report on.
    */
   boolean isBlendEnabled();
   
   void setStencilFunc(final int p0, final int p1, final int p2);
   
   void setColor(final float p0, final float p1, final float p2, final float p3);
   
   /**
    * getFloatv, getIntegerv and getDoublev each pair an int selector with a buffer of the matching
    * primitive type rather than returning a value, unlike getInteger, which returns its int
    * directly.
    */
   void getFloatv(final int p0, final FloatBuffer p1);
   
   void drawArrays(final int p0, final int p1, final int p2, final int p3, final int p4, final int p5, final int p6, final int p7);
   
   /**
    * pushMatrix and popMatrix take no arguments, so any pairing between them is kept inside the
    * implementation, not by a handle held by the caller.
    */
   void pushMatrix();
   
   void popMatrix();
   
   void setBlendEquation(final int p0, final int p1);
   
   void setFogDensity(final float p0);
   
   void texImage2D(final int p0, final int p1, final int p2, final int p3, final int p4, final int p5, final int p6, final int p7, final ByteBuffer p8);
   
   void rotate(final float p0, final float p1, final float p2);
   
   void scale(final float p0, final float p1, final float p2);
   
   void texSubImage2D(final int p0, final int p1, final int p2, final int p3, final int p4, final int p5, final ByteBuffer p6);
   
   void finish();
   
   void endList(final int p0);
   
   void setTexParameter(final int p0, final int p1, final int p2);
   
   void enableDepthTest(final int p0);
   
   void disableDepthTest(final int p0);
   
   void flush();
   
   void setViewport(final float p0, final float p1, final float p2, final float p3);
   
   void setPolygonOffset(final float p0, final float p1);
   
   void resetState();
   
   void setFrontFace(final int p0, final int p1);
   
   void clearBuffers();
   
   void setColorMaskAll(final boolean p0, final boolean p1, final boolean p2, final boolean p3);
   
   void setColorClear(final float p0, final float p1, final float p2, final float p3);
   
   void setDepthMask(final boolean p0);
   
   void setIndices(final IntBuffer p0);
   
   void setCullFace(final int p0);
   
   void setFrontFaceMode(final int p0, final int p1);
   
   void setMatrixMode(final int p0, final int p1);
   
   void setIndicesBuffer(final IntBuffer p0);
   
   void setShadeModel(final int p0);
   
   void readPixels(final int p0, final int p1, final int p2, final int p3, final ByteBuffer p4);
   
   /**
    * setByteColor takes three bytes and has no alpha argument, unlike setColor. Java bytes are
    * signed, so channel values above 127 have to be passed as negative numbers.
    */
   void setByteColor(final byte p0, final byte p1, final byte p2);
   
   boolean isEnabled();
   
   void setScissor(final int p0, final int p1, final int p2, final int p3);
   
   void getIntegerv(final int p0, final IntBuffer p1);
   
   void beginFrame();
   
   void setTexCoord(final float p0, final float p1);
   
   void getDoublev(final int p0, final DoubleBuffer p1);
}
