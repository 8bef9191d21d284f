/*
 * Routes OpenGL calls for blending, multitexturing, framebuffer objects and shader programs to
 * core entry points or to ARB/EXT extension entry points, depending on what the current context
 * supports. initialize reads the context capabilities once and sets static flags and a framebuffer
 * backend selector. It also fills public constant fields and appends to a static text log that
 * getLog returns. The wrappers then branch on those flags, so initialize must run while an OpenGL
 * context is current, before any wrapper is used. Until then every flag is false: the texture-unit
 * and shader wrappers take the GL13 and GL20 paths, and the framebuffer wrappers do nothing or
 * return -1.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.opengl.ARBFramebufferObject;
import org.lwjgl.opengl.ARBMultitexture;
import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.ARBVertexShader;
import org.lwjgl.opengl.ContextCapabilities;
import org.lwjgl.opengl.EXTBlendFuncSeparate;
import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GLContext;

/**
 * Holds only static state and static methods, so one capability snapshot serves the whole program.
 */
public final class RenderHelper {
    /**
     * When true, each shader, program and uniform wrapper calls the ARBShaderObjects or
     * ARBVertexShader entry points instead of GL20. initialize sets it true only when shaders are
     * available but OpenGL 2.1 is not.
     */
    private static boolean useArbShaderObjects;
    /**
     * True only when blend-func-separate support and at least one framebuffer path (OpenGL 3.0,
     * ARB or EXT framebuffer object) are both present. While it is false, the framebuffer wrappers
     * skip the GL call or return -1.
     */
    public static boolean hasFramebufferObjects;
    /**
     * Shader support means OpenGL 2.1, or all three ARB shader extensions together. This flag
     * feeds hasFboAndShaders.
     */
    private static boolean hasShaders;
    /**
     * True only when the ARB multitexture extension exists but OpenGL 1.3 does not. It selects
     * ARBMultitexture over GL13 in the texture-unit wrappers.
     */
    private static boolean hasMultitexture;
    /**
     * When false, blendFuncSeparate falls back to glBlendFunc and drops the two alpha factors.
     */
    private static boolean hasBlendFuncSeparate;
    /**
     * True only when the EXT extension exists and OpenGL 1.4 does not, so a context that has both
     * uses GL14.
     */
    public static boolean useExtBlendFuncSeparate;
    /**
     * Computed at the end of initialize, once both hasFramebufferObjects and hasShaders are known.
     */
    public static boolean hasFboAndShaders;
    // 0 = OpenGL 3.0, 1 = ARB_framebuffer_object, 2 = EXT_framebuffer_object
    private static int framebufferBackend;
    /**
     * Used as the middle piece of a log line when the tested capability is present. The
     * alternative decoded piece is appended only when the capability is absent.
     */
    private static final String emptyString = "";
    /**
     * Copied from the capabilities in initialize. When true it alone makes hasShaders true, and
     * useArbShaderObjects false.
     */
    public static boolean hasOpenGL21;
    /**
     * Mirrors the EXT anisotropic filtering capability. When it is false, maxAnisotropy is 0.
     */
    public static boolean hasAnisotropicFiltering;

    /**
     * Read-only view of hasFboAndShaders; it returns false until initialize has run.
     */
    public static boolean isFboAndShaders() {
        return RenderHelper.hasFboAndShaders;
    }

    /**
     * Built up by initialize, one piece per capability decision, and returned by getLog. It is
     * only ever appended to, so a second initialize call adds the whole report again.
     */
    private static String log;

    /**
     * Besides hardware support, this also reads the shared DrawContext settings flag, so it can be
     * false on capable hardware. It does not query any framebuffer's actual status.
     */
    public static boolean isFramebufferComplete() {
        if (RenderHelper.hasFramebufferObjects && DrawContext.getInstance().settings.framebufferEnabled) {
            return true;
        }
        return false;
    }

    static {
        // Starts the log empty. Without this, the first String.valueOf call in initialize would
        // turn a null log into the text "null".
        RenderHelper.log = "";
    }

    /**
     * Applies blend factors with a separate alpha pair when the context allows it. Example: under
     * OpenGL 1.4, all four factors reach GL14. With no support at all, only sourceFactor and
     * destFactor reach glBlendFunc, and alpha is blended with the colour factors.
     */
    public static void blendFuncSeparate(final int sourceFactor, final int destFactor, final int sourceFactorAlpha, final int destFactorAlpha) {
        if (RenderHelper.hasBlendFuncSeparate) {
            // The EXT flag is set only when OpenGL 1.4 is missing, so this branch and the GL14
            // branch never compete on one context.
            if (RenderHelper.useExtBlendFuncSeparate) {
                EXTBlendFuncSeparate.glBlendFuncSeparateEXT(sourceFactor, destFactor, sourceFactorAlpha, destFactorAlpha);
            }
            else {
                GL14.glBlendFuncSeparate(sourceFactor, destFactor, sourceFactorAlpha, destFactorAlpha);
            }
        }
        else {
            GL11.glBlendFunc(sourceFactor, destFactor);
        }
    }

    /**
     * Forwards all four factors unchanged; it behaves exactly like blendFunc and
     * blendFuncSeparate.
     */
    public static void setBlend(final int sourceFactor, final int destFactor, final int sourceFactorAlpha, final int destFactorAlpha) {
        RenderHelper.blendFuncSeparate(sourceFactor, destFactor, sourceFactorAlpha, destFactorAlpha);
    }

    /**
     * Despite the name, this takes four factors and may use separate alpha blending, just like
     * blendFuncSeparate.
     */
    public static void blendFunc(final int sourceFactor, final int destFactor, final int sourceFactorAlpha, final int destFactorAlpha) {
        RenderHelper.blendFuncSeparate(sourceFactor, destFactor, sourceFactorAlpha, destFactorAlpha);
    }

    /**
     * Runs the capability checks in a fixed order: multitexture, blending, framebuffers,
     * anisotropy, shaders, then the combined flag and the vendor check. Framebuffer detection
     * reads hasBlendFuncSeparate, so blending must be decided first. Each step appends to log.
     */
    public static void initialize() {
        final ContextCapabilities capabilities = GLContext.getCapabilities();
        // Example: a context with OpenGL 1.3 and the ARB extension gets false here and uses GL13.
        // ARB is chosen only when the core version is missing.
        RenderHelper.hasMultitexture = (capabilities.GL_ARB_multitexture && !capabilities.OpenGL13);
        if (RenderHelper.hasMultitexture) {
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecoder.decode("");
            // Both branches store the same two unit numbers; only the appended log piece differs.
            RenderHelper.texture0Unit = 33984;
            RenderHelper.texture1Unit = 33985;
        }
        else {
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecrypter.decode("");
            RenderHelper.texture0Unit = 33984;
            RenderHelper.texture1Unit = 33985;
        }
        RenderHelper.useExtBlendFuncSeparate = (capabilities.GL_EXT_blend_func_separate && !capabilities.OpenGL14);
        RenderHelper.hasBlendFuncSeparate = (capabilities.OpenGL14 || capabilities.GL_EXT_blend_func_separate);
        // Needs blend-func-separate in addition to a framebuffer path. Example: EXT framebuffer
        // objects without OpenGL 1.4 or the EXT blend extension gives false, and every framebuffer
        // wrapper becomes inert.
        RenderHelper.hasFramebufferObjects = (RenderHelper.hasBlendFuncSeparate && (capabilities.GL_ARB_framebuffer_object || capabilities.GL_EXT_framebuffer_object || capabilities.OpenGL30));
        if (RenderHelper.hasFramebufferObjects) {
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecoder.decode("");
            // Backends are tried in priority order: OpenGL 3.0, then ARB, then EXT. The first
            // match sets framebufferBackend, which every framebuffer wrapper switches on. The
            // constant fields get identical numbers in all three branches.
            if (capabilities.OpenGL30) {
                RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecrypter.decode("");
                RenderHelper.framebufferBackend = 0;
                RenderHelper.framebufferTarget = 36160;
                RenderHelper.framebufferRenderbufferTarget = 36161;
                RenderHelper.colorAttachment0 = 36064;
                RenderHelper.depthAttachment = 36096;
                RenderHelper.framebufferCompleteStatus = 36053;
                RenderHelper.framebufferIncompleteAttachment = 36054;
                RenderHelper.framebufferIncompleteMissingAttachment = 36055;
                RenderHelper.framebufferIncompleteDrawBuffer = 36059;
                RenderHelper.framebufferIncompleteReadBuffer = 36060;
            }
            else if (capabilities.GL_ARB_framebuffer_object) {
                RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecoder.decode("");
                RenderHelper.framebufferBackend = 1;
                RenderHelper.framebufferTarget = 36160;
                RenderHelper.framebufferRenderbufferTarget = 36161;
                RenderHelper.colorAttachment0 = 36064;
                RenderHelper.depthAttachment = 36096;
                RenderHelper.framebufferCompleteStatus = 36053;
                RenderHelper.framebufferIncompleteMissingAttachment = 36055;
                RenderHelper.framebufferIncompleteAttachment = 36054;
                RenderHelper.framebufferIncompleteDrawBuffer = 36059;
                RenderHelper.framebufferIncompleteReadBuffer = 36060;
            }
            else if (capabilities.GL_EXT_framebuffer_object) {
                RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecrypter.decode("");
                RenderHelper.framebufferBackend = 2;
                RenderHelper.framebufferTarget = 36160;
                RenderHelper.framebufferRenderbufferTarget = 36161;
                RenderHelper.colorAttachment0 = 36064;
                RenderHelper.depthAttachment = 36096;
                RenderHelper.framebufferCompleteStatus = 36053;
                RenderHelper.framebufferIncompleteMissingAttachment = 36055;
                RenderHelper.framebufferIncompleteAttachment = 36054;
                RenderHelper.framebufferIncompleteDrawBuffer = 36059;
                RenderHelper.framebufferIncompleteReadBuffer = 36060;
            }
        }
        else {
            // Unsupported path. For each of the five capabilities it appends a piece, plus an
            // extra piece only when that capability is missing, so the log records which were
            // absent. framebufferBackend and the framebuffer constant fields keep their previous
            // values, which are zero on the first run.
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecoder.decode("");
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecrypter.decode("") + (capabilities.OpenGL14 ? emptyString : StringDecoder.decode("")) + StringDecrypter.decode("");
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecoder.decode("") + (capabilities.GL_EXT_blend_func_separate ? emptyString : StringDecrypter.decode("")) + StringDecoder.decode("");
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecrypter.decode("") + (capabilities.OpenGL30 ? emptyString : StringDecoder.decode("")) + StringDecrypter.decode("");
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecoder.decode("") + (capabilities.GL_ARB_framebuffer_object ? emptyString : StringDecrypter.decode("")) + StringDecoder.decode("");
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecrypter.decode("") + (capabilities.GL_EXT_framebuffer_object ? emptyString : StringDecoder.decode("")) + StringDecrypter.decode("");
        }
        // The anisotropy query below is issued only when this is true, so contexts without the
        // extension make no extra GL call.
        RenderHelper.hasAnisotropicFiltering = capabilities.GL_EXT_texture_filter_anisotropic;
        // The float result is truncated toward zero by the int cast; for example, 16.0 becomes 16.
        RenderHelper.maxAnisotropy = (int)(RenderHelper.hasAnisotropicFiltering ? GL11.glGetFloat(34047) : 0.0f);
        RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecoder.decode("") + (RenderHelper.hasAnisotropicFiltering ? emptyString : StringDecrypter.decode("")) + StringDecoder.decode("");
        if (RenderHelper.hasAnisotropicFiltering) {
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecrypter.decode("") + RenderHelper.maxAnisotropy + StringDecoder.decode("");
        }
        else {
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecrypter.decode("");
        }
        // Caps the anisotropic filtering slider at the detected maximum, which is 0 when the
        // extension is missing.
        SliderOption.anisotropicFiltering.setMaximum(RenderHelper.maxAnisotropy);
        RenderHelper.hasOpenGL21 = capabilities.OpenGL21;
        // OpenGL 2.1 alone is enough. Otherwise all three ARB extensions must be present; for
        // example, shader objects plus vertex shader but no fragment shader gives false.
        RenderHelper.hasShaders = (RenderHelper.hasOpenGL21 || (capabilities.GL_ARB_vertex_shader && capabilities.GL_ARB_fragment_shader && capabilities.GL_ARB_shader_objects));
        RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecoder.decode("") + (RenderHelper.hasShaders ? emptyString : StringDecrypter.decode("")) + StringDecoder.decode("");
        // Both paths assign the same four shader constants; the only behavioural difference is
        // useArbShaderObjects. When shaders are missing, the flag and the constants keep their
        // prior values.
        if (RenderHelper.hasShaders) {
            if (capabilities.OpenGL21) {
                RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecrypter.decode("");
                RenderHelper.useArbShaderObjects = false;
                RenderHelper.glLinkStatus = 35714;
                RenderHelper.glCompileStatus = 35713;
                RenderHelper.glVertexShader = 35633;
                RenderHelper.glFragmentShader = 35632;
            }
            else {
                RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecoder.decode("");
                RenderHelper.useArbShaderObjects = true;
                RenderHelper.glLinkStatus = 35714;
                RenderHelper.glCompileStatus = 35713;
                RenderHelper.glVertexShader = 35633;
                RenderHelper.glFragmentShader = 35632;
            }
        }
        else {
            // Records which of OpenGL 2.1 and the three ARB shader extensions are missing, with
            // one log piece for each.
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecrypter.decode("") + (capabilities.OpenGL21 ? emptyString : StringDecoder.decode("")) + StringDecrypter.decode("");
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecoder.decode("") + (capabilities.GL_ARB_shader_objects ? emptyString : StringDecrypter.decode("")) + StringDecoder.decode("");
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecrypter.decode("") + (capabilities.GL_ARB_vertex_shader ? emptyString : StringDecoder.decode("")) + StringDecrypter.decode("");
            RenderHelper.log = String.valueOf(RenderHelper.log) + StringDecoder.decode("") + (capabilities.GL_ARB_fragment_shader ? emptyString : StringDecrypter.decode("")) + StringDecoder.decode("");
        }
        // rendererFlagged, set just below, is true when the lowercased vendor string contains the
        // decoded piece.
        RenderHelper.hasFboAndShaders = (RenderHelper.hasFramebufferObjects && RenderHelper.hasShaders);
        // 7936 = GL_VENDOR
        RenderHelper.rendererFlagged = GL11.glGetString(7936).toLowerCase().contains(StringDecrypter.decode(""));
    }

    /**
     * Selects the client-side texture unit for vertex array state. The ARB call is used only when
     * OpenGL 1.3 is absent.
     */
    public static void clientActiveTexture(final int texture) {
        if (RenderHelper.hasMultitexture) {
            ARBMultitexture.glClientActiveTextureARB(texture);
        }
        else {
            GL13.glClientActiveTexture(texture);
        }
    }

    /**
     * Selects the server-side texture unit that later texture binds and parameters affect, such as
     * texture0Unit or texture1Unit.
     */
    public static void activeTexture(final int texture) {
        if (RenderHelper.hasMultitexture) {
            ARBMultitexture.glActiveTextureARB(texture);
        }
        else {
            GL13.glActiveTexture(texture);
        }
    }

    /**
     * Sets a per-vertex texture coordinate for the given unit. This is the single path behind
     * setLightmap, setLightmapCoords, setTextureCoords and setMultiTexCoord.
     */
    public static void multiTexCoord2f(final int target, final float s, final float t) {
        if (RenderHelper.hasMultitexture) {
            ARBMultitexture.glMultiTexCoord2fARB(target, s, t);
        }
        else {
            GL13.glMultiTexCoord2f(target, s, t);
        }
    }

    /**
     * Same call as multiTexCoord2f; target is a texture unit such as texture1Unit.
     */
    public static void setLightmap(final int target, final float s, final float t) {
        RenderHelper.multiTexCoord2f(target, s, t);
    }

    /**
     * Another alias of multiTexCoord2f, with identical behaviour.
     */
    public static void setLightmapCoords(final int target, final float s, final float t) {
        RenderHelper.multiTexCoord2f(target, s, t);
    }

    /**
     * Binds through the backend chosen in initialize. It does nothing when framebuffers are
     * unsupported, and a backend value outside 0 to 2 also makes no call.
     */
    public static void bindFramebuffer(final int target, final int framebuffer) {
        if (RenderHelper.hasFramebufferObjects) {
            switch (RenderHelper.framebufferBackend) {
                case 0: {
                    GL30.glBindFramebuffer(target, framebuffer);
                    break;
                }
                case 1: {
                    ARBFramebufferObject.glBindFramebuffer(target, framebuffer);
                    break;
                }
                case 2: {
                    EXTFramebufferObject.glBindFramebufferEXT(target, framebuffer);
                    break;
                }
            }
        }
    }

    /**
     * Returns a new framebuffer name from the active backend, or -1 when framebuffer objects are
     * unavailable. Callers must check for -1 before passing the result to the bind or attach
     * wrappers.
     */
    public static int genFramebuffers() {
        if (!RenderHelper.hasFramebufferObjects) {
            return -1;
        }
        switch (RenderHelper.framebufferBackend) {
            case 0: {
                return GL30.glGenFramebuffers();
            }
            case 1: {
                return ARBFramebufferObject.glGenFramebuffers();
            }
            case 2: {
                return EXTFramebufferObject.glGenFramebuffersEXT();
            }
            default: {
                return -1;
            }
        }
    }

    /**
     * Releases a name from genFramebuffers through the same backend. It is silently skipped when
     * unsupported.
     */
    public static void deleteFramebuffers(final int framebuffer) {
        if (RenderHelper.hasFramebufferObjects) {
            switch (RenderHelper.framebufferBackend) {
                case 0: {
                    GL30.glDeleteFramebuffers(framebuffer);
                    break;
                }
                case 1: {
                    ARBFramebufferObject.glDeleteFramebuffers(framebuffer);
                    break;
                }
                case 2: {
                    EXTFramebufferObject.glDeleteFramebuffersEXT(framebuffer);
                    break;
                }
            }
        }
    }

    /**
     * Attaches a texture level to the bound framebuffer, for example at colorAttachment0 on
     * framebufferTarget. Without support it does nothing.
     */
    public static void framebufferTexture2D(final int target, final int attachment, final int textureTarget, final int texture, final int level) {
        if (RenderHelper.hasFramebufferObjects) {
            switch (RenderHelper.framebufferBackend) {
                case 0: {
                    GL30.glFramebufferTexture2D(target, attachment, textureTarget, texture, level);
                    break;
                }
                case 1: {
                    ARBFramebufferObject.glFramebufferTexture2D(target, attachment, textureTarget, texture, level);
                    break;
                }
                case 2: {
                    EXTFramebufferObject.glFramebufferTexture2DEXT(target, attachment, textureTarget, texture, level);
                    break;
                }
            }
        }
    }

    /**
     * Attaches a renderbuffer, for example at depthAttachment, using framebufferRenderbufferTarget
     * as the renderbuffer target.
     */
    public static void framebufferRenderbuffer(final int target, final int attachment, final int renderbufferTarget, final int renderbuffer) {
        if (RenderHelper.hasFramebufferObjects) {
            switch (RenderHelper.framebufferBackend) {
                case 0: {
                    GL30.glFramebufferRenderbuffer(target, attachment, renderbufferTarget, renderbuffer);
                    break;
                }
                case 1: {
                    ARBFramebufferObject.glFramebufferRenderbuffer(target, attachment, renderbufferTarget, renderbuffer);
                    break;
                }
                case 2: {
                    EXTFramebufferObject.glFramebufferRenderbufferEXT(target, attachment, renderbufferTarget, renderbuffer);
                    break;
                }
            }
        }
    }

    /**
     * Returns the backend's status value, which callers compare with framebufferCompleteStatus and
     * the incomplete-status fields. It returns -1 when unsupported, which equals none of those
     * fields.
     */
    public static int checkFramebufferStatus(final int target) {
        if (!RenderHelper.hasFramebufferObjects) {
            return -1;
        }
        switch (RenderHelper.framebufferBackend) {
            case 0: {
                return GL30.glCheckFramebufferStatus(target);
            }
            case 1: {
                return ARBFramebufferObject.glCheckFramebufferStatus(target);
            }
            case 2: {
                return EXTFramebufferObject.glCheckFramebufferStatusEXT(target);
            }
            default: {
                return -1;
            }
        }
    }

    /**
     * Deletes a renderbuffer name through the active backend; it does nothing without support.
     */
    public static void deleteRenderbuffers(final int renderbuffer) {
        if (RenderHelper.hasFramebufferObjects) {
            switch (RenderHelper.framebufferBackend) {
                case 0: {
                    GL30.glDeleteRenderbuffers(renderbuffer);
                    break;
                }
                case 1: {
                    ARBFramebufferObject.glDeleteRenderbuffers(renderbuffer);
                    break;
                }
                case 2: {
                    EXTFramebufferObject.glDeleteRenderbuffersEXT(renderbuffer);
                    break;
                }
            }
        }
    }

    /**
     * Binds a renderbuffer so that renderbufferStorage acts on it; it does nothing without
     * support.
     */
    public static void bindRenderbuffer(final int target, final int renderbuffer) {
        if (RenderHelper.hasFramebufferObjects) {
            switch (RenderHelper.framebufferBackend) {
                case 0: {
                    GL30.glBindRenderbuffer(target, renderbuffer);
                    break;
                }
                case 1: {
                    ARBFramebufferObject.glBindRenderbuffer(target, renderbuffer);
                    break;
                }
                case 2: {
                    EXTFramebufferObject.glBindRenderbufferEXT(target, renderbuffer);
                    break;
                }
            }
        }
    }

    /**
     * Like genFramebuffers, it returns -1 instead of a name when framebuffers are unsupported.
     */
    public static int genRenderbuffers() {
        if (!RenderHelper.hasFramebufferObjects) {
            return -1;
        }
        switch (RenderHelper.framebufferBackend) {
            case 0: {
                return GL30.glGenRenderbuffers();
            }
            case 1: {
                return ARBFramebufferObject.glGenRenderbuffers();
            }
            case 2: {
                return EXTFramebufferObject.glGenRenderbuffersEXT();
            }
            default: {
                return -1;
            }
        }
    }

    /**
     * Allocates storage for the bound renderbuffer at the given size and format.
     */
    public static void renderbufferStorage(final int target, final int internalFormat, final int width, final int height) {
        if (RenderHelper.hasFramebufferObjects) {
            switch (RenderHelper.framebufferBackend) {
                case 0: {
                    GL30.glRenderbufferStorage(target, internalFormat, width, height);
                    break;
                }
                case 1: {
                    ARBFramebufferObject.glRenderbufferStorage(target, internalFormat, width, height);
                    break;
                }
                case 2: {
                    EXTFramebufferObject.glRenderbufferStorageEXT(target, internalFormat, width, height);
                    break;
                }
            }
        }
    }

    /**
     * On the ARB path, one generic object query serves both programs and shaders, so this and
     * getShaderParameter issue the same call. Pass glLinkStatus here to read the link result.
     */
    public static int getProgrami(final int program, final int parameterName) {
        if (RenderHelper.useArbShaderObjects) {
            return ARBShaderObjects.glGetObjectParameteriARB(program, parameterName);
        }
        return GL20.glGetProgrami(program, parameterName);
    }

    /**
     * The ARB path uses the shared object info log, the same call as getShaderInfoLog. maxLength
     * limits the returned text.
     */
    public static String getProgramInfoLog(final int program, final int maxLength) {
        if (RenderHelper.useArbShaderObjects) {
            return ARBShaderObjects.glGetInfoLogARB(program, maxLength);
        }
        return GL20.glGetProgramInfoLog(program, maxLength);
    }

    /**
     * Pass glCompileStatus to read whether compileShader succeeded.
     */
    public static int getShaderParameter(final int shader, final int parameterName) {
        if (RenderHelper.useArbShaderObjects) {
            return ARBShaderObjects.glGetObjectParameteriARB(shader, parameterName);
        }
        return GL20.glGetShaderi(shader, parameterName);
    }

    /**
     * Reads compiler messages for a shader, limited to maxLength characters.
     */
    public static String getShaderInfoLog(final int shader, final int maxLength) {
        if (RenderHelper.useArbShaderObjects) {
            return ARBShaderObjects.glGetInfoLogARB(shader, maxLength);
        }
        return GL20.glGetShaderInfoLog(shader, maxLength);
    }

    /**
     * Looks up a vertex attribute slot by name in a linked program.
     */
    public static int getAttribLocation(final int program, final CharSequence name) {
        if (RenderHelper.useArbShaderObjects) {
            return ARBVertexShader.glGetAttribLocationARB(program, name);
        }
        return GL20.glGetAttribLocation(program, name);
    }

    /**
     * Looks up a uniform slot by name; the uniform setters below take its result as location.
     */
    public static int getUniformLocation(final int program, final CharSequence name) {
        if (RenderHelper.useArbShaderObjects) {
            return ARBShaderObjects.glGetUniformLocationARB(program, name);
        }
        return GL20.glGetUniformLocation(program, name);
    }

    /**
     * Supplies shader source as a ByteBuffer; it must come before compileShader.
     */
    public static void shaderSource(final int shader, final ByteBuffer source) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glShaderSourceARB(shader, source);
        }
        else {
            GL20.glShaderSource(shader, source);
        }
    }

    /**
     * Shaders are attached before linkProgram so that they are included in the link.
     */
    public static void attachShader(final int program, final int shader) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glAttachObjectARB(program, shader);
        }
        else {
            GL20.glAttachShader(program, shader);
        }
    }

    /**
     * Check the result with getShaderParameter and glCompileStatus.
     */
    public static void compileShader(final int shader) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glCompileShaderARB(shader);
        }
        else {
            GL20.glCompileShader(shader);
        }
    }

    /**
     * On the ARB path this creates a program object, which is the handle used by attach, link, use
     * and delete.
     */
    public static int createProgram() {
        if (RenderHelper.useArbShaderObjects) {
            return ARBShaderObjects.glCreateProgramObjectARB();
        }
        return GL20.glCreateProgram();
    }

    /**
     * type is expected to be glVertexShader or glFragmentShader, the fields that initialize fills.
     */
    public static int createShader(final int type) {
        if (RenderHelper.useArbShaderObjects) {
            return ARBShaderObjects.glCreateShaderObjectARB(type);
        }
        return GL20.glCreateShader(type);
    }

    /**
     * Check the result with getProgrami and glLinkStatus.
     */
    public static void linkProgram(final int program) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glLinkProgramARB(program);
        }
        else {
            GL20.glLinkProgram(program);
        }
    }

    /**
     * The ARB path deletes programs and shaders with the same call.
     */
    public static void deleteProgram(final int program) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glDeleteObjectARB(program);
        }
        else {
            GL20.glDeleteProgram(program);
        }
    }

    /**
     * Uses the same ARB call as deleteProgram on that path.
     */
    public static void deleteShader(final int shader) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glDeleteObjectARB(shader);
        }
        else {
            GL20.glDeleteShader(shader);
        }
    }

    /**
     * Makes the program current for later uniform uploads and draws.
     */
    public static void useProgram(final int program) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glUseProgramObjectARB(program);
        }
        else {
            GL20.glUseProgram(program);
        }
    }

    /**
     * The integer and float uniform setters upload the buffer's remaining elements to the given
     * location, n components per value for uniform1 through uniform4.
     */
    public static void uniform1(final int location, final IntBuffer values) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glUniform1ARB(location, values);
        }
        else {
            GL20.glUniform1(location, values);
        }
    }

    public static void uniform1(final int location, final FloatBuffer values) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glUniform1ARB(location, values);
        }
        else {
            GL20.glUniform1(location, values);
        }
    }

    public static void uniform2(final int location, final IntBuffer values) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glUniform2ARB(location, values);
        }
        else {
            GL20.glUniform2(location, values);
        }
    }

    public static void uniform2(final int location, final FloatBuffer values) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glUniform2ARB(location, values);
        }
        else {
            GL20.glUniform2(location, values);
        }
    }

    public static void uniform3(final int location, final IntBuffer values) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glUniform3ARB(location, values);
        }
        else {
            GL20.glUniform3(location, values);
        }
    }

    public static void uniform3(final int location, final FloatBuffer values) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glUniform3ARB(location, values);
        }
        else {
            GL20.glUniform3(location, values);
        }
    }

    public static void uniform4(final int location, final IntBuffer values) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glUniform4ARB(location, values);
        }
        else {
            GL20.glUniform4(location, values);
        }
    }

    public static void uniform4(final int location, final FloatBuffer values) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glUniform4ARB(location, values);
        }
        else {
            GL20.glUniform4(location, values);
        }
    }

    /**
     * Uploads 2x2 float matrices; transpose selects row-major input.
     */
    public static void uniformMatrix2(final int location, final boolean transpose, final FloatBuffer matrices) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glUniformMatrix2ARB(location, transpose, matrices);
        }
        else {
            GL20.glUniformMatrix2(location, transpose, matrices);
        }
    }

    /**
     * Uploads 3x3 matrices from the buffer's remaining floats.
     */
    public static void uniformMatrix3(final int location, final boolean transpose, final FloatBuffer matrices) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glUniformMatrix3ARB(location, transpose, matrices);
        }
        else {
            GL20.glUniformMatrix3(location, transpose, matrices);
        }
    }

    /**
     * Uploads 4x4 matrices from the buffer's remaining floats.
     */
    public static void uniformMatrix4(final int location, final boolean transpose, final FloatBuffer matrices) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glUniformMatrix4ARB(location, transpose, matrices);
        }
        else {
            GL20.glUniformMatrix4(location, transpose, matrices);
        }
    }

    /**
     * Sets a single int uniform without a buffer.
     */
    public static void uniform1i(final int location, final int value) {
        if (RenderHelper.useArbShaderObjects) {
            ARBShaderObjects.glUniform1iARB(location, value);
        }
        else {
            GL20.glUniform1i(location, value);
        }
    }

    /**
     * Returns the accumulated capability report; it is empty before initialize.
     */
    public static String getLog() {
        return RenderHelper.log;
    }

    /**
     * Result of the vendor-string check at the end of initialize; it is false until then.
     */
    public static boolean rendererFlagged = false;
    /**
     * The framebuffer constants are filled only when a framebuffer backend is found; otherwise
     * they stay 0.
     */
    public static int framebufferTarget;
    public static int framebufferRenderbufferTarget;
    public static int colorAttachment0;
    public static int depthAttachment;
    public static int framebufferCompleteStatus;
    public static int framebufferIncompleteAttachment;
    public static int framebufferIncompleteMissingAttachment;
    public static int framebufferIncompleteDrawBuffer;
    public static int framebufferIncompleteReadBuffer;
    /**
     * The texture unit numbers are assigned on every initialize run, whatever the multitexture
     * support.
     */
    public static int texture0Unit;
    public static int texture1Unit;
    /**
     * The shader constants are assigned only when hasShaders is true.
     */
    public static int glLinkStatus;
    public static int glCompileStatus;
    public static int glVertexShader;
    public static int glFragmentShader;
    /**
     * Truncated maximum from the anisotropy query, or 0 without the extension.
     */
    public static int maxAnisotropy;

    // hidden string: not decoded here
    public static String decodeString(String s) {
        // Returns its argument unchanged, so the output always equals the input.
        return s;
    }

    /**
     * Alias of activeTexture.
     */
    public static void setActiveTexture(final int texture) {
        activeTexture(texture);
    }

    /**
     * Alias of multiTexCoord2f.
     */
    public static void setTextureCoords(final int target, final float s, final float t) {
        multiTexCoord2f(target, s, t);
    }

    /**
     * Alias of multiTexCoord2f, identical to setTextureCoords.
     */
    public static void setMultiTexCoord(final int target, final float s, final float t) {
        multiTexCoord2f(target, s, t);
    }
}
