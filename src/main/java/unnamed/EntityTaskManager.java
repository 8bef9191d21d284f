/*
 * Caches GL texture handles by resource location and loads each one through process() with the
 * ContentSource given at construction. bindTexture() loads unknown locations on first use, and
 * createCounted() names and loads generated images under per-prefix numbers. addTask() and
 * register() also keep entries that loaded, so tick() can advance them and sprites can be found by
 * type id. handlePacket() reloads every cached entry, and most short methods near the end only
 * forward to these.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class EntityTaskManager
  implements Tickable, PacketHandler
{

  private static final Logger LOGGER = LogManager.getLogger();
  
  public boolean register(ResourceLocation location, AnimatedSprite sprite) {
    // The sprite's type is mapped only after a successful load, so getByIndex returns null for
    // types that failed to load or were never registered.
    if (this.addTask(location, sprite)) {
      this.entriesById.put(Integer.valueOf(sprite.getType()), location);
      return true;
    }
    
    return false;
  }
  /**
   * Holds the addTask entries whose load succeeded; tick() calls each one in insertion order.
   */
  private final List listeners = Lists.newArrayList();
  private final Map entries = Maps.newHashMap();
  
  public EntityTaskManager(ContentSource context) {
    this.counters = Maps.newHashMap();
    this.owner = context;
  }
  
  public ResourceLocation getByIndex(int index) {
    return (ResourceLocation)this.entriesById.get(Integer.valueOf(index));
  }
  private final Map counters;
  
  /**
   * An unreadable image returns false: a warning is logged and the missing texture is cached under
   * the location, so later binds draw that placeholder. Any other failure becomes a crash report
   * naming the location and the handle's class, and is thrown.
   */
  public boolean process(ResourceLocation location, GlHandle handle) {
    boolean success = true;
    // The catch block reassigns handle, so the anonymous callable needs this final copy of the
    // handle that failed.
    final GlHandle original = handle;
    
    try {
      handle.load(this.owner);
    } catch (IOException err) {
      LOGGER.warn(new StringBuilder().append(PieceGroup.xorDecode("")).append(location).toString(), (Throwable)err);
      handle = TextureUtil.missingTexture;
      success = false;
    } catch (Throwable err) {
      CrashReport report = CrashReport.wrap(err, Binding.decodeString(""));
      StackTraceReport section = report.addSection(PieceGroup.xorDecode(""));
      section.addEntry(Binding.decodeString(""), location);
      section.recordResult(PieceGroup.xorDecode(""), new Callable() {
          private static final String EMPTY_NAME = "";
          
          @Override
		public String call() {
            return original.getClass().getName();
          }
        });
      throw new WrappedException(report);
    } 
    
    this.entries.put(location, handle);
    return success;
  }
  
  private static final String EMPTY_STRING = "";
  private ContentSource owner;
  
  public void bindTexture(ResourceLocation location) {
    GlHandle handle;
    // An unknown location is loaded as an ImageTexture on its first bind. Since process caches
    // even failed loads, each location is tried only once.
    if ((handle = (GlHandle)this.entries.get(location)) == null) {
      handle = new ImageTexture(location);
      this.process(location, handle);
    } 
    
    TextureUtil.bindTexture(handle.getHandle());
  }
  
  public ResourceLocation createCounted(String prefix, PixelImage cache) {
    // Numbering starts at 1 for each prefix, so two images registered under one prefix get 1 and
    // then 2.
    Integer integer = (Integer)this.counters.get(prefix);
    if (integer == null) {
      integer = Integer.valueOf(1);
    } else {
      integer = Integer.valueOf(integer.intValue() + 1);
    } 
    
    this.counters.put(prefix, integer);
    final ResourceLocation symbol = new ResourceLocation(String.format(Binding.decodeString(""), new Object[] { prefix, integer }));
    this.process(symbol, cache);
    return symbol;
  }
  
  public GlHandle findEntry(ResourceLocation key) {
    return (GlHandle)this.entries.get(key);
  }
  
  @Override
public void handlePacket(ContentSource ctx) {
    Iterator iterator;
    for (iterator = this.entries.entrySet().iterator(); iterator.hasNext(); iterator = iterator) {
      Map.Entry<Object, Object> leaf = (Map.Entry<Object, Object>)iterator.next();
      this.process((ResourceLocation)leaf.getKey(), (GlHandle)leaf.getValue());
    } 
  }
  
  public boolean addTask(ResourceLocation location, TaskEntry taskEntry) {
    if (this.process(location, taskEntry)) {
      this.listeners.add(taskEntry);
      return true;
    } 
    
    return false;
  }
  
  public void releaseEntry(ResourceLocation location) {
    // Only the GL texture is freed; the map entry stays, so findEntry still returns the handle.
    GlHandle handle = this.findEntry(location);
    if (handle != null) {
      TextureUtil.deleteTexture(handle.getHandle());
    }
  }
  
  @Override
  public void tick() {
    Iterator iterator;
    for (iterator = this.listeners.iterator(); iterator.hasNext(); iterator = iterator) {
      final Tickable tickable = (Tickable)iterator.next();
      tickable.tick();
    } 
  }
  
  private final Map entriesById = Maps.newHashMap();

  /**
   * bind, the getTexture overloads, registerDynamicTexture, register(String, PixelImage),
   * loadTexture, deleteTexture and dispatch only forward, unchanged, to the methods above.
   */
  public void bind(ResourceLocation location) {
    this.bindTexture(location);
  }

  public GlHandle getTexture(ResourceLocation location) {
    return this.findEntry(location);
  }

  public GlHandle getTextureObject(ResourceLocation location) {
    return this.findEntry(location);
  }

  public ResourceLocation getTexture(int index) {
    return this.getByIndex(index);
  }

  public ResourceLocation getTexture(String prefix, PixelImage image) {
    return this.createCounted(prefix, image);
  }

  public ResourceLocation registerDynamicTexture(String prefix, PixelImage image) {
    return this.createCounted(prefix, image);
  }

  public ResourceLocation register(String prefix, PixelImage image) {
    return this.createCounted(prefix, image);
  }

  public boolean loadTexture(ResourceLocation location, GlHandle texture) {
    return this.process(location, texture);
  }

  public void deleteTexture(ResourceLocation location) {
    this.releaseEntry(location);
  }

  // 0: the block atlas, else the item atlas
  public ResourceLocation getTextureSprite(int sheet) {
    return sheet == 0 ? AnimatedSprite.blocksTexture : AnimatedSprite.itemsTexture;
  }

  public void dispatch(ResourceLocation location) {
    this.bindTexture(location);
  }
}
