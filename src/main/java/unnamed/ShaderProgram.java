/*
 * Loads a GPU shader program from a JSON description fetched through a ContentSource and applies
 * it during rendering. The constructor reads sampler names, uniform names and uniform definitions
 * in that order, then the blend state and face-culling flag, loads the vertex and fragment shader
 * resources, and resolves each name to a location in the program, discarding names the program
 * lacks. Callers assign textures with setUniform, call bind to activate the program, attach
 * textures to consecutive units and upload every parsed uniform, and call unbind afterwards.
 * Static fields cache the active program, its id and the culling flag across all instances so
 * redundant GL calls are skipped.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

public final class ShaderProgram {
   private final List uniformLocations;
   private final int programId;
   private final CachedResource fragmentShader;
   private static final String EMPTY_STRING = "";
   /**
    * Set by markDirty at the end of construction and on every setUniform, and cleared by bind.
    */
   private boolean dirty;
   /**
    * Shared by all instances: the program last bound, or null after unbind.
    */
   private static ShaderProgram activeProgram = null;
   private final List renderables;
   /**
    * Id of the program last made current by bind; -1 means none, so the first bind after unbind
    * always calls useProgram.
    */
   private static int activeProgramId = -1;
   private final String resourceName;
   private static final NoopRenderer EMPTY = new NoopRenderer();
   private static final Logger LOGGER = LogManager.getLogger();
   private final List renderableLocations;
   private final CachedResource vertexShader;
   private final List textureNames;
   private final List textureLocations;
   /**
    * Maps sampler names to a RenderTarget, GlHandle, Integer texture id or null; a null value
    * makes bind skip that sampler.
    */
   private final Map uniforms = Maps.newHashMap();
   private final boolean cullFace;
   /**
    * Cached culling state shared by all instances; it starts true and unbind resets it to true
    * without a GL call.
    */
   private static boolean cullFaceEnabled = true;
   private final BlendState renderState;
   /**
    * Parsed uniforms keyed by name, holding only those resolveLocations found in the program; read
    * by getSampler and getUniform.
    */
   private final Map samplers;
   private final List uniformNames;

   public void bind() {
      this.dirty = false;
      activeProgram = this;
      this.renderState.apply();
      // Skips the program switch when this id is already current, so binding the same program
      // twice in a row calls useProgram once.
      if (this.programId != activeProgramId) {
         RenderHelper.useProgram(this.programId);
         activeProgramId = this.programId;
      }

      // Touches GL state only when the cached flag differs from this program's setting, and
      // updates the cache first.
      if (cullFaceEnabled != this.cullFace) {
         cullFaceEnabled = this.cullFace;
         if (this.cullFace) {
            GL11.glEnable('\u0b44');
         } else {
            GL11.glDisable('\u0b44');
         }
      }

      int i;
      RenderTarget rendertarget;
      int j;
      // Sampler i goes to texture unit i and its uniform is set to that unit index; names whose
      // value is null leave their unit untouched.
      for(i = 0; i < this.textureLocations.size(); ++i) {
         if (this.uniforms.get(this.textureNames.get(i)) != null) {
            GL13.glActiveTexture(GL13.GL_TEXTURE0 + i);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            Object object = this.uniforms.get(this.textureNames.get(i));
            // -1 marks a value of an unrecognised type, which is then skipped without binding
            // anything.
            j = -1;
            if (object instanceof RenderTarget) {
               rendertarget = (RenderTarget)object;
               j = rendertarget.colorTexture;
            } else if (object instanceof GlHandle) {
               GlHandle glhandle = (GlHandle)object;
               j = glhandle.getHandle();
            } else if (object instanceof Integer) {
               j = (Integer)object;
            }

            if (j != -1) {
               GL11.glBindTexture(GL11.GL_TEXTURE_2D, j);
               RenderHelper.uniform1i(RenderHelper.getUniformLocation(this.programId, (CharSequence)this.textureNames.get(i)), i);
            }
         }
      }

      // Every parsed uniform is uploaded on each bind, whether or not its value changed.
      Iterator iterator = this.renderables.iterator();

      while(iterator.hasNext()) {
         ShaderUniform shaderuniform = (ShaderUniform)iterator.next();
         shaderuniform.upload();
      }

   }

   /**
    * Parses one uniform definition: its name, a type string turned into a numeric type by
    * ShaderUniform.getCount, a component count and a value array, then appends the built
    * ShaderUniform to renderables.
    */
   private void parseRenderable(JsonElement element) throws ChainedIOException {
      JsonObject jsonobject = JsonUtil.getJsonObject(element, TypedKey.decodeString(""));
      String s = JsonUtil.getString(jsonobject, StringKey.decodeString(""));
      int i = ShaderUniform.getCount(JsonUtil.getString(jsonobject, TypedKey.decodeString("")));
      int j = JsonUtil.getInt(jsonobject, StringKey.decodeString(""));
      // At least 16 slots, so the reads of indices 0 to 3 below stay in bounds even when the count
      // is 1 or 2.
      float[] afloat = new float[Math.max(j, 16)];
      JsonArray jsonarray = JsonUtil.getJsonArray(jsonobject, TypedKey.decodeString(""));
      // The value array must match the count exactly unless it holds zero or one element; count 4
      // with 3 values fails, count 4 with 1 value is accepted.
      if (jsonarray.size() != j && jsonarray.size() > 1) {
         throw new ChainedIOException(StringKey.decodeString("") + j + TypedKey.decodeString("") + jsonarray.size() + StringKey.decodeString(""));
      } else {
         int k = 0;
         Iterator iterator = jsonarray.iterator();

         while(iterator.hasNext()) {
            JsonElement jsonelement = (JsonElement)iterator.next();

            try {
               // A failing element is rethrown with its index prepended to the message chain.
               afloat[k] = JsonUtil.getFloat(jsonelement, TypedKey.decodeString(""));
            } catch (Exception var14) {
               ChainedIOException chainedioexception = ChainedIOException.wrap(var14);
               chainedioexception.prependLine(StringKey.decodeString("") + k + TypedKey.decodeString(""));
               throw chainedioexception;
            }

            ++k;
         }

         // A single value fills every component.
         if (j > 1 && jsonarray.size() == 1) {
            while(k < j) {
               afloat[k] = afloat[0];
               ++k;
            }
         }

         // Type offset for multi-component types below 8: counts 2 to 4 add count minus 1, so base
         // type 4 with count 3 becomes type 6; other combinations keep the base type.
         int i1 = j > 1 && j <= 4 && i < 8 ? j - 1 : 0;
         ShaderUniform shaderuniform = new ShaderUniform(s, i + i1, j, this);
         // Types up to 3 take four values truncated to int, types 4 to 7 take four floats, and
         // higher types take the whole array.
         if (i <= 3) {
            shaderuniform.putInts((int)afloat[0], (int)afloat[1], (int)afloat[2], (int)afloat[3]);
         } else if (i <= 7) {
            shaderuniform.putFloatsPartial(afloat[0], afloat[1], afloat[2], afloat[3]);
         } else {
            shaderuniform.putFloats(afloat);
         }

         this.renderables.add(shaderuniform);
      }
   }

   /**
    * Any failure while reading or parsing is wrapped with the resource path as detail, and the
    * input stream is closed in every case.
    */
   public ShaderProgram(ContentSource resources, String name) throws ChainedIOException {
      this.textureNames = Lists.newArrayList();
      this.textureLocations = Lists.newArrayList();
      this.renderables = Lists.newArrayList();
      this.renderableLocations = Lists.newArrayList();
      this.samplers = Maps.newHashMap();
      JsonParser jsonparser = new JsonParser();
      ResourceLocation resourcelocation = new ResourceLocation(StringKey.decodeString("") + name + TypedKey.decodeString(""));
      this.resourceName = name;
      InputStream inputstream = null;

      try {
         inputstream = resources.getResource(resourcelocation).getInputStream();
         JsonObject jsonobject = jsonparser.parse(IOUtils.toString(inputstream, Charsets.UTF_8)).getAsJsonObject();
         String s = JsonUtil.getString(jsonobject, StringKey.decodeString(""));
         String s1 = JsonUtil.getString(jsonobject, TypedKey.decodeString(""));
         // Sampler entries are optional; a missing array leaves the program without textures.
         JsonArray jsonarray = JsonUtil.getJsonArrayOrNull(jsonobject, StringKey.decodeString(""), (JsonArray)null);
         int i;
         Iterator iterator;
         JsonElement jsonelement;
         if (jsonarray != null) {
            i = 0;
            iterator = jsonarray.iterator();

            while(iterator.hasNext()) {
               jsonelement = (JsonElement)iterator.next();

               try {
                  this.parseSampler(jsonelement);
               } catch (Exception var28) {
                  ChainedIOException chainedioexception = ChainedIOException.wrap(var28);
                  chainedioexception.prependLine(TypedKey.decodeString("") + i + StringKey.decodeString(""));
                  throw chainedioexception;
               }

               ++i;
            }
         }

         // When the uniform-name array is absent, both uniformNames and uniformLocations stay null
         // and the location lookup further down is skipped.
         jsonarray = JsonUtil.getJsonArrayOrNull(jsonobject, TypedKey.decodeString(""), (JsonArray)null);
         if (jsonarray != null) {
            i = 0;
            this.uniformLocations = Lists.newArrayListWithCapacity(jsonarray.size());
            this.uniformNames = Lists.newArrayListWithCapacity(jsonarray.size());
            iterator = jsonarray.iterator();

            while(iterator.hasNext()) {
               jsonelement = (JsonElement)iterator.next();

               try {
                  this.uniformNames.add(JsonUtil.getString(jsonelement, StringKey.decodeString("")));
               } catch (Exception var29) {
                  ChainedIOException chainedioexception1 = ChainedIOException.wrap(var29);
                  chainedioexception1.prependLine(TypedKey.decodeString("") + i + StringKey.decodeString(""));
                  throw chainedioexception1;
               }

               ++i;
            }
         } else {
            this.uniformLocations = null;
            this.uniformNames = null;
         }

         // Each uniform definition goes through parseRenderable, and a failure is tagged with the
         // entry's index.
         jsonarray = JsonUtil.getJsonArrayOrNull(jsonobject, TypedKey.decodeString(""), (JsonArray)null);
         if (jsonarray != null) {
            i = 0;
            iterator = jsonarray.iterator();

            while(iterator.hasNext()) {
               jsonelement = (JsonElement)iterator.next();

               try {
                  this.parseRenderable(jsonelement);
               } catch (Exception var30) {
                  ChainedIOException chainedioexception2 = ChainedIOException.wrap(var30);
                  chainedioexception2.prependLine(StringKey.decodeString("") + i + TypedKey.decodeString(""));
                  throw chainedioexception2;
               }

               ++i;
            }
         }

         this.renderState = BlendState.fromJson(JsonUtil.getJsonObjectOrNull(jsonobject, StringKey.decodeString(""), (JsonObject)null));
         // Culling defaults to true when the key is absent.
         this.cullFace = JsonUtil.getBoolean(jsonobject, TypedKey.decodeString(""), true);
         this.vertexShader = CachedResource.load(resources, ResourceCache.VERTEX, s);
         this.fragmentShader = CachedResource.load(resources, ResourceCache.FRAGMENT, s1);
         this.programId = ModuleRegistry.getInstance().getModuleCount();
         ModuleRegistry.getInstance().unregister(this);
         // Locations can be resolved only after programId is assigned, since every lookup queries
         // that program.
         this.resolveLocations();
         if (this.uniformNames != null) {
            iterator = this.uniformNames.iterator();

            // Locations are appended in name order, so uniformLocations index k matches
            // uniformNames index k; whatever the lookup returns, including a not-found result, is
            // stored.
            while(iterator.hasNext()) {
               String s2 = (String)iterator.next();
               int j = RenderHelper.getUniformLocation(this.programId, s2);
               this.uniformLocations.add(j);
            }
         }
      } catch (Exception var32) {
         ChainedIOException chainedioexception3 = ChainedIOException.wrap(var32);
         chainedioexception3.setDetail(resourcelocation.getPath());
         throw chainedioexception3;
      } finally {
         IOUtils.closeQuietly(inputstream);
      }

      this.markDirty();
   }

   public CachedResource getFragmentShader() {
      return this.fragmentShader;
   }

   public int getProgramId() {
      return this.programId;
   }

   /**
    * Replaces any existing value for the name and marks the program dirty; bind uses only a
    * RenderTarget, GlHandle or Integer, and a null value disables the sampler.
    */
   public void setUniform(String name, Object obj) {
      if (this.uniforms.containsKey(name)) {
         this.uniforms.remove(name);
      }

      this.uniforms.put(name, obj);
      this.markDirty();
   }

   public void register() {
      ModuleRegistry.getInstance().register(this);
   }

   /**
    * Both branches record the name in textureNames; when the boolean field is false the name is
    * also entered in uniforms with a null value.
    */
   private void parseSampler(JsonElement element) {
      JsonObject jsonobject = JsonUtil.getJsonObject(element, StringKey.decodeString(""));
      String s = JsonUtil.getString(jsonobject, TypedKey.decodeString(""));
      if (!JsonUtil.getBoolean(jsonobject, StringKey.decodeString(""))) {
         this.uniforms.put(s, (Object)null);
         this.textureNames.add(s);
      } else {
         this.textureNames.add(s);
      }

   }

   // Looks up sampler and uniform locations, dropping those the program does not have.
   private void resolveLocations() {
      int i;
      int j;
      // i walks textureNames while j tracks the removal position; j is decremented on removal so
      // the loop increment leaves it on the same index.
      for(i = 0, j = 0; i < this.textureNames.size(); ++i, ++j) {
         String s = (String)this.textureNames.get(i);
         int k = RenderHelper.getUniformLocation(this.programId, s);
         // A sampler absent from the compiled program is logged and removed from both textureNames
         // and uniforms, and gets no entry in textureLocations.
         if (k == -1) {
            LOGGER.warn(TypedKey.decodeString("") + this.resourceName + StringKey.decodeString("") + s + TypedKey.decodeString(""));
            this.uniforms.remove(s);
            this.textureNames.remove(j--);
         } else {
            this.textureLocations.add(k);
         }
      }

      Iterator iterator = this.renderables.iterator();

      while(iterator.hasNext()) {
         ShaderUniform shaderuniform = (ShaderUniform)iterator.next();
         String s1 = shaderuniform.getName();
         j = RenderHelper.getUniformLocation(this.programId, s1);
         // A uniform the program lacks is only logged: it stays in renderables but gets no index
         // and no entry in samplers, so getSampler and getUniform will not find it.
         if (j == -1) {
            LOGGER.warn(StringKey.decodeString("") + s1 + TypedKey.decodeString("") + StringKey.decodeString(""));
         } else {
            this.renderableLocations.add(j);
            shaderuniform.setIndex(j);
            this.samplers.put(s1, shaderuniform);
         }
      }

   }

   /**
    * Returns the shared no-op uniform for unknown names, so callers always receive a non-null
    * ShaderUniform; getUniform returns null instead.
    */
   public ShaderUniform getSampler(String name) {
      return this.samplers.containsKey(name) ? (ShaderUniform)this.samplers.get(name) : EMPTY;
   }

   /**
    * Resets the shared caches so the next bind re-issues useProgram, and clears texture units only
    * for samplers that held a non-null value.
    */
   public void unbind() {
      RenderHelper.useProgram(0);
      activeProgramId = -1;
      activeProgram = null;
      cullFaceEnabled = true;

      for(int i = 0; i < this.textureLocations.size(); ++i) {
         if (this.uniforms.get(this.textureNames.get(i)) != null) {
            GL13.glActiveTexture(GL13.GL_TEXTURE0 + i);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
         }
      }

   }

   public CachedResource getVertexShader() {
      return this.vertexShader;
   }

   public ShaderUniform getUniform(String name) {
      return this.samplers.containsKey(name) ? (ShaderUniform)this.samplers.get(name) : null;
   }

   public void markDirty() {
      this.dirty = true;
   }
}
