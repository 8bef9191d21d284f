/*
 * Loads a JSON layout of named offscreen frames and rendering components, then drives them each
 * frame. The constructor builds the projection and calls loadLayout, which parses frames before
 * components because components look up their source, destination and input frames by name through
 * findFrame. Each component's inputs are frames or texture resources, and its uniform values are
 * set while it is the newest component in the list. render advances a shared animation clock,
 * setSize resizes the frames that matched the screen size, and free releases frame buffers and
 * components.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.vecmath.Matrix4f;

import org.apache.commons.io.IOUtils;
import org.lwjgl.opengl.GL11;

public final class UiScreen {
   private final ContentSource resources;
   private static final String EMPTY = "";
   private final List<ComponentRenderer> components = Lists.newArrayList();
   /**
    * Current screen size. Frames created with exactly this size become top-level and follow later
    * resizes.
    */
   private int height;
   private final RenderTarget rootFrame;
   /**
    * lastTime holds the previous render input. animationTime accumulates elapsed input and is at
    * most 20 after each render.
    */
   private float lastTime;
   private int width;
   /**
    * Holds the frames whose size matched width and height when they were added; setSize resizes
    * only these.
    */
   private final List<RenderTarget> topLevelFrames = Lists.newArrayList();
   private float animationTime;
   private final String title;
   /**
    * Holds the named frames from the layout. The root frame is not stored here; findFrame reaches
    * it instead.
    */
   private final Map<String, RenderTarget> framesByName = Maps.newHashMap();
   /**
    * setSize hands this matrix to every component. It is rebuilt from the root frame's texture
    * size.
    */
   private Matrix4f projection;

   /**
    * Creates a frame cleared to fully transparent black and stores it under the name, replacing
    * any map entry of that name. For example, on an 800x600 screen an 800x600 frame is top-level
    * and resizes with the screen, while a 400x300 frame keeps its size.
    */
   public void addFrame(String name, int frameWidth, int frameHeight) {
      RenderTarget target = new RenderTarget(frameWidth, frameHeight, true);
      target.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      this.framesByName.put(name, target);
      if (frameWidth == this.width && frameHeight == this.height) {
         this.topLevelFrames.add(target);
      }

   }

   /**
    * Sets one uniform on the most recently added component, so it must run after addComponent.
    * With an empty component list, get(-1) throws.
    */
   private void applyFloats(JsonElement firstElement) throws ChainedIOException {
      JsonObject firstObject;
      String uniformName = JsonUtil.getString(
         firstObject = JsonUtil.getJsonObject(
            firstElement, BlockSpec.transformChars("")
         ),
         ComponentHolder.decodeString("")
      );
      ShaderUniform uniform = ((ComponentRenderer)this.components.get(this.components.size() - 1))
         .getRenderer()
         .getUniform(uniformName);
      // An unknown uniform name aborts loading with an error that includes the name.
      if (uniform == null) {
         throw new ChainedIOException(
            BlockSpec.transformChars("") + uniformName + ComponentHolder.decodeString("")
         );
      } else {
         // Up to four values fit. A fifth array entry fails at values[4], and the wrapped error
         // reports index 4.
         float[] values = new float[4];
         int index = 0;

         for (JsonElement numberElement : JsonUtil.getJsonArray(
            firstObject, BlockSpec.transformChars("")
         )) {
            try {
               values[index] = JsonUtil.getFloat(
                  numberElement, ComponentHolder.decodeString("")
               );
            } catch (Exception e) {
               ChainedIOException wrapped = ChainedIOException.wrap(e);
               // Prefixes the error with the failing entry's index so a layout error points at the
               // bad value.
               wrapped.prependLine(BlockSpec.transformChars("") + index + ComponentHolder.decodeString(""));
               throw wrapped;
            }

            index++;
         }

         // The number of values read selects the uniform setter
         switch (index) {
            // An empty array leaves index at 0, which matches no case, so the uniform is left
            // unchanged.
            case 1:
               uniform.putFloat(values[0]);
               break;
            case 2:
               uniform.putVec2(values[0], values[1]);
               break;
            case 3:
               uniform.putVec3(values[0], values[1], values[2]);
               break;
            case 4:
               uniform.putVec4(values[0], values[1], values[2], values[3]);
         }
      }
   }

   // Orthographic projection covering the root frame
   private void updateProjection() {
      // Builds a projection that maps pixel coordinates of the root frame to clip space.
      this.projection = new Matrix4f();
      this.projection.setIdentity();
      // Example: a texture 800 wide gives m00 = 0.0025, so with m03 = -1 x = 0 maps to -1 and x =
      // 800 maps to +1.
      this.projection.m00 = 2.0F / this.rootFrame.textureWidth;
      // The negated height together with m13 = 1 flips the y axis, so y = 0 lands at the top (+1)
      // and y = height at the bottom (-1).
      this.projection.m11 = 2.0F / -this.rootFrame.textureHeight;
      this.projection.m22 = -0.0020001999F;
      this.projection.m33 = 1.0F;
      this.projection.m03 = -1.0F;
      this.projection.m13 = 1.0F;
      this.projection.m23 = -1.0001999F;
   }

   /**
    * Appending sets the render order and makes the new renderer the one applyFloats writes to.
    */
   public ComponentRenderer addComponent(String scaleMode, RenderTarget backbufferTarget, RenderTarget endTarget) throws ChainedIOException {
      ComponentRenderer renderer = new ComponentRenderer(this.resources, scaleMode, backbufferTarget, endTarget);
      this.components.add(this.components.size(), renderer);
      return renderer;
   }

   private void parseFrame(JsonElement frameElement) throws ChainedIOException {
      // A bare string names a frame the size of the screen. An object may give its own width and
      // height, which default to the screen's.
      if (JsonUtil.isString(frameElement)) {
         this.addFrame(frameElement.getAsString(), this.width, this.height);
      } else {
         JsonObject frameObject = JsonUtil.getJsonObject(frameElement, BlockSpec.transformChars(""));
         String name = JsonUtil.getString(frameObject, ComponentHolder.decodeString(""));
         int frameWidth = JsonUtil.getIntOrDefault(frameObject, BlockSpec.transformChars(""), this.width);
         int frameHeight = JsonUtil.getIntOrDefault(
            frameObject, ComponentHolder.decodeString(""), this.height
         );
         // Only the object form checks for a name that is already present.
         if (this.framesByName.containsKey(name)) {
            throw new ChainedIOException(name + BlockSpec.transformChars(""));
         } else {
            this.addFrame(name, frameWidth, frameHeight);
         }
      }
   }

   /**
    * Accumulates the change in input time into animationTime, treating a drop below lastTime as
    * the input wrapping past 1.
    */
   public void render(float adjustedTime) {
      // A smaller value than last time means the input time wrapped around
      if (adjustedTime < this.lastTime) {
         // Example: lastTime 0.9 and adjustedTime 0.1 add 0.1 + 0.1 = 0.2, the distance across the
         // wrap.
         this.animationTime += 1.0F - this.lastTime;
         this.animationTime += adjustedTime;
      } else {
         this.animationTime += adjustedTime - this.lastTime;
      }

      this.lastTime = adjustedTime;

      // Keeps the clock at most 20, so components receive a fraction in 0..1. For example, 25
      // becomes 5 and is passed on as 0.25.
      while (this.animationTime > 20.0F) {
         this.animationTime -= 20.0F;
      }

      for (ComponentRenderer renderer : this.components) {
         renderer.render(this.animationTime / 20.0F);
      }
   }

   public void setSize(int newWidth, int newHeight) {
      // Width and height come from the root frame's texture size, not from the arguments, so the
      // projection follows the root frame. The arguments only size the top-level frames.
      this.width = this.rootFrame.textureWidth;
      this.height = this.rootFrame.textureHeight;
      this.updateProjection();

      for (ComponentRenderer componentRenderer : this.components) {
         componentRenderer.setProjection(this.projection);
      }

      for (RenderTarget target : this.topLevelFrames) {
         target.setSize(newWidth, newHeight);
      }
   }

   /**
    * Both named frames must resolve before the component is created, so a bad source or
    * destination adds nothing to the list.
    */
   private void parseComponent(EntityTaskManager context, JsonElement componentElement) throws ChainedIOException {
      JsonObject componentObject = JsonUtil.getJsonObject(componentElement, ComponentHolder.decodeString(""));
      String componentName = JsonUtil.getString(componentObject, BlockSpec.transformChars(""));
      String srcName = JsonUtil.getString(componentObject, ComponentHolder.decodeString(""));
      String dstName = JsonUtil.getString(componentObject, BlockSpec.transformChars(""));
      RenderTarget srcBuffer = this.findFrame(srcName);
      RenderTarget dstBuffer = this.findFrame(dstName);
      if (srcBuffer == null) {
         throw new ChainedIOException(ComponentHolder.decodeString("") + srcName + BlockSpec.transformChars(""));
      } else if (dstBuffer == null) {
         throw new ChainedIOException(ComponentHolder.decodeString("") + dstName + BlockSpec.transformChars(""));
      } else {
         ComponentRenderer componentRenderer = this.addComponent(componentName, srcBuffer, dstBuffer);
         // The input list is optional. Each entry binds a name either to an existing frame or to a
         // texture resource.
         JsonArray inEntries = JsonUtil.getJsonArrayOrDefault(
            componentObject, ComponentHolder.decodeString(""), null
         );
         if (inEntries != null) {
            int i = 0;

            for (JsonElement inEntryElement : inEntries) {
               try {
                  JsonObject inEntryObject = JsonUtil.getJsonObject(
                     inEntryElement, BlockSpec.transformChars("")
                  );
                  String inEntryId = JsonUtil.getString(
                     inEntryObject, ComponentHolder.decodeString("")
                  );
                  String outEntryName = JsonUtil.getString(inEntryObject, "");
                  RenderTarget frame = this.findFrame(outEntryName);
                  if (frame == null) {
                     // Not a known frame, so load it as a texture resource
                     ResourceLocation inEntryLoc = new ResourceLocation(
                        BlockSpec.transformChars("") + outEntryName + ComponentHolder.decodeString("")
                     );

                     // This call only checks that the resource exists, turning a missing file into
                     // a layout error that names it.
                     try {
                        this.resources.getResource(inEntryLoc);
                     } catch (FileNotFoundException e) {
                        throw new ChainedIOException(
                           BlockSpec.transformChars("") + outEntryName + ComponentHolder.decodeString("")
                        );
                     }

                     // Binding first makes the texture parameter calls below apply to this
                     // texture.
                     context.bindTexture(inEntryLoc);
                     GlHandle texture = context.findEntry(inEntryLoc);
                     // The texture size must be given in the entry; it is not read from the image.
                     int textureWidth = JsonUtil.getInt(
                        inEntryObject, BlockSpec.transformChars("")
                     );
                     int textureHeight = JsonUtil.getInt(
                        inEntryObject, ComponentHolder.decodeString("")
                     );
                     // The boolean selects linear filtering for both minification and
                     // magnification; otherwise nearest-neighbour filtering is used.
                     if (JsonUtil.getBoolean(inEntryObject, BlockSpec.transformChars(""))) {
                        GL11.glTexParameteri(3553, 10241, 9729);
                        GL11.glTexParameteri(3553, 10240, 9729);
                     } else {
                        GL11.glTexParameteri(3553, 10241, 9728);
                        GL11.glTexParameteri(3553, 10240, 9728);
                     }

                     componentRenderer.addEntry(inEntryId, texture.getHandle(), textureWidth, textureHeight);
                  } else {
                     // Frame inputs take their size from the frame's own texture.
                     componentRenderer.addEntry(inEntryId, frame, frame.textureWidth, frame.textureHeight);
                  }
               } catch (Exception e) {
                  ChainedIOException wrapped = ChainedIOException.wrap(e);
                  wrapped.prependLine(ComponentHolder.decodeString("") + i + BlockSpec.transformChars(""));
                  throw wrapped;
               }

               i++;
            }
         }

         // Uniforms are applied after all inputs, while this component is still last in the list,
         // which applyFloats depends on.
         JsonArray uniformElements = JsonUtil.getJsonArrayOrDefault(
            componentObject, ComponentHolder.decodeString(""), null
         );
         if (uniformElements != null) {
            int i = 0;

            for (JsonElement uniformElement : uniformElements) {
               try {
                  this.applyFloats(uniformElement);
               } catch (Exception e) {
                  ChainedIOException wrapped = ChainedIOException.wrap(e);
                  wrapped.prependLine(BlockSpec.transformChars("") + i + ComponentHolder.decodeString(""));
                  throw wrapped;
               }

               i++;
            }
         }
      }
   }

   /**
    * Destroys buffers only for named frames; the root frame is not touched here. Components are
    * flushed and then removed, so a later render draws nothing, while the frame map keeps its
    * entries.
    */
   public void free() {
      for (RenderTarget framebuffer : this.framesByName.values()) {
         framebuffer.destroyBuffers();
      }

      for (ComponentRenderer component : this.components) {
         component.flushRenderer();
      }

      this.components.clear();
   }

   /**
    * A reserved name resolves to the root frame. Any other name is looked up in the map, which
    * yields null when the name is absent.
    */
   private RenderTarget findFrame(String id) {
      if (id == null) {
         return null;
      } else {
         return id.equals(BlockSpec.transformChars("")) ? this.rootFrame : this.framesByName.get(id);
      }
   }

   public final String getTitle() {
      return this.title;
   }

   /**
    * The initial size comes from the root frame's view size, while setSize later uses its texture
    * size. The projection is built before the layout is loaded.
    */
   public UiScreen(EntityTaskManager context, ContentSource resources, RenderTarget rootFrame, ResourceLocation layoutLocation) throws ChainedIOException {
      this.resources = resources;
      this.rootFrame = rootFrame;
      this.lastTime = this.animationTime = 0.0F;
      this.height = rootFrame.viewHeight;
      this.width = rootFrame.viewWidth;
      this.title = layoutLocation.toString();
      this.updateProjection();
      this.loadLayout(context, layoutLocation);
   }

   /**
    * Rebuilds the string from its last character backwards, XORing characters alternately with
    * firstKey and secondKey, starting with firstKey on the last one. The length is kept, and an
    * empty input gives an empty string.
    */
   public static String unscramble(String input) {
      int unusedKey = 2 << 3 ^ 1;
      int length = input.length();
      char[] chars = new char[length];
      int secondKey = 1 << 3 ^ (3 ^ 5);
      int index;
      if ((index = length - 1) < 0) {
         return new String(chars);
      } else {
         int firstKey = 4 << 4 ^ 5 << 1;

         // Walks backwards, alternating between the two keys
         while (true) {
            int current = index--;
            char decoded = (char)(input.charAt(current) ^ firstKey);
            chars[current] = decoded;
            if (index < 0) {
               break;
            }

            current = index--;
            decoded = (char)(input.charAt(current) ^ secondKey);
            chars[current] = decoded;
            if (index < 0) {
               break;
            }
         }

         return new String(chars);
      }
   }

   /**
    * Reads the whole resource as UTF-8 and requires a JSON object at the top. Frames are parsed
    * before components so that component references resolve.
    */
   public void loadLayout(EntityTaskManager context, ResourceLocation location) throws ChainedIOException {
      JsonParser parser = new JsonParser();
      InputStream inputStream = null;

      try {
         ResourceHandle resourceHandle = this.resources.getResource(location);
         inputStream = resourceHandle.getInputStream();
         String string = IOUtils.toString(inputStream, Charsets.UTF_8);
         JsonObject layoutObject;
         if (JsonUtil.isJsonArray(
            layoutObject = parser.parse(string).getAsJsonObject(),
            ComponentHolder.decodeString("")
         )) {
            int i = 0;

            for (JsonElement frameElement : layoutObject.getAsJsonArray(BlockSpec.transformChars(""))) {
               try {
                  this.parseFrame(frameElement);
               } catch (Exception e) {
                  ChainedIOException wrapped = ChainedIOException.wrap(e);
                  wrapped.prependLine(ComponentHolder.decodeString("") + i + BlockSpec.transformChars(""));
                  throw wrapped;
               }

               i++;
            }
         }

         // Each failure is tagged with its entry index here, then again with the resource path by
         // the outer catch.
         if (JsonUtil.isJsonArray(layoutObject, ComponentHolder.decodeString(""))) {
            int i = 0;

            for (JsonElement componentElement : layoutObject.getAsJsonArray(BlockSpec.transformChars(""))) {
               try {
                  this.parseComponent(context, componentElement);
               } catch (Exception e) {
                  ChainedIOException wrapped = ChainedIOException.wrap(e);
                  wrapped.prependLine(ComponentHolder.decodeString("") + i + BlockSpec.transformChars(""));
                  throw wrapped;
               }

               i++;
            }
         }
      } catch (Exception e) {
         // Any failure, including a missing resource or malformed JSON, is rethrown with the
         // layout path attached.
         ChainedIOException wrapped = ChainedIOException.wrap(e);
         wrapped.setDetail(location.getPath());
         throw wrapped;
      } finally {
         // Runs even when getResource failed and the stream is still null.
         IOUtils.closeQuietly(inputStream);
      }
   }

   /**
    * Returns the same value as getTitle, the layout location's string form.
    */
   public String getName() {
      return this.getTitle();
   }
}
