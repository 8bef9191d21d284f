/*
 * Builds and keeps one texture atlas. On construction and on each stitch, blocks (for type 0) and
 * items whose texture count matches the type register icon names through resolve, which caches one
 * sprite object per name. loadSprites then reads each cached name's image and any extra frame
 * levels, lays them out with a fallback sprite, allocates GL storage of the resulting size and
 * uploads each placed sprite's first frame. Animated sprites are kept in a list that tick
 * advances, and cached names that were not placed copy the fallback's data. Until stitch runs,
 * getSprite returns only the fallback.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class AnimatedSprite extends GlResource implements TaskEntry, Resolver {
   public static final ResourceLocation MISSING_LOCATION = new ResourceLocation(TextDecodeException.decode(""));
   public static final ResourceLocation EMPTY_LOCATION = new ResourceLocation(GridPosition3.decodeString(""));
   public static final ResourceLocation blocksTexture = MISSING_LOCATION;
   public static final ResourceLocation itemsTexture = EMPTY_LOCATION;
   public static final ResourceLocation ITEMS_LOCATION = EMPTY_LOCATION;
   public static final ResourceLocation ATLAS_LOCATION = EMPTY_LOCATION;
   private static final Logger LOGGER = LogManager.getLogger();
   private final String name;
   private final int type;
   /**
    * Icon name to sprite, cleared and refilled by each refresh through resolve; a name resolved
    * twice reuses the same sprite object.
    */
   private final Map spriteCache = Maps.newHashMap();
   /**
    * Names placed by the last loadSprites, looked up by getSprite.
    */
   private final Map loadedSprites;
   /**
    * Placed sprites that report isAnimated; each is ticked in updateFrame.
    */
   private final List animatedFrames;
   /**
    * Fallback sprite with an empty name, filled from the missing-texture pixels by
    * generateMipmaps; returned for unknown names and copied into cached sprites that were not
    * placed.
    */
   private final AnimatedSprite2 frameData;
   /**
    * Requested level count; loadSprites may lower it to fit the smallest loaded sprite.
    */
   private int mipmapLevels;
   private int scale;
   private static final String UNUSED_LABEL = "";

   public int getType() {
      return type;
   }

   /**
    * Rebuilds spriteCache from scratch. Type 0 walks the block factory, skipping blocks whose
    * getWorld is BlockSettings.classMaterial, and registers with the world and entity renderers.
    * Every type walks the item registry, taking non-null items whose getTextureCount equals type.
    * Each block and item registerIcons call receives this object as its resolver.
    */
   private void refresh() {
      spriteCache.clear();
      if(type == 0) {
         Iterator iterator;
         for(iterator = BlockBase.SHAPE_FACTORY.iterator(); iterator.hasNext(); ) {
            BlockBase block = (BlockBase)iterator.next();
            if(block.getWorld() != BlockSettings.classMaterial) {
               block.registerIcons(this);
            }
         }

         DrawContext.getInstance().worldRenderer.register(this);
         EntityRenderDispatcher.instance.register(this);
      }

      Iterator iterator1;
      for(iterator1 = Item.REGISTRY.iterator(); iterator1.hasNext(); ) {
         Item item = (Item)iterator1.next();
         if(item != null && item.getTextureCount() == type) {
            item.registerIcons(this);
         }
      }

   }

   public void setMipmapLevels(int level) {
      mipmapLevels = level;
   }

   /**
    * Fills frameData from TextureUtil.missingTexturePixels. Only slot 0 of the mipmapLevels + 1
    * level slots is set, and the frame list holds that single level array.
    */
   private void generateMipmaps() {
      int[] pixels;
      AnimatedSprite sprite;
      // scale is an int, so this branch runs for scale 2 and up; the default 1 takes the 16 by 16
      // path below.
      if(scale > 1.0F) {
         frameData.setWidth(32);
         frameData.setHeight(32);
         byte k1 = 32;
         byte partialSize = 32;
         pixels = new int[partialSize * k1];
         // The missing pixels are copied into a 32 by 32 buffer, then expandBorders is called with
         // 16, 16 and 8.
         System.arraycopy(TextureUtil.missingTexturePixels, 0, pixels, 0, TextureUtil.missingTexturePixels.length);
         sprite = this;
         TextureUtil.expandBorders(pixels, 16, 16, 8);
      } else {
         pixels = TextureUtil.missingTexturePixels;
         sprite = this;
         frameData.setWidth(16);
         frameData.setHeight(16);
      }

      int[][] levels;
      (levels = new int[sprite.mipmapLevels + 1][])[0] = pixels;
      frameData.setFrames(Lists.newArrayList(new int[][][]{levels}));
   }

   @Override
   public void tick() {
      updateFrame();
   }

   /**
    * Binds this texture's handle before ticking every sprite in animatedFrames; the tick call sits
    * in the loop's update clause, so the body is empty.
    */
   public void updateFrame() {
      TextureUtil.bindTexture(this.getHandle());
      Iterator iterator;
      for(iterator = animatedFrames.iterator(); iterator.hasNext(); ((AnimatedSprite2)iterator.next()).tick()) {
         ;
      }

   }

   public void setScale(int value) {
      this.scale = value;
   }

   /**
    * Called by stitch after generateMipmaps and refresh; rebuilds loadedSprites and animatedFrames
    * from spriteCache.
    */
   public void loadSprites(ResourceManager resourceManager) {
      int size = DrawContext.getSize();
      // The layout object gets DrawContext.getSize() for both limits and the level count as
      // requested, before any lowering below.
      TextLookupC stitcher = new TextLookupC(size, size, true, 0, mipmapLevels);
      loadedSprites.clear();
      animatedFrames.clear();
      // Tracks the smallest side of any sprite that loads; it stays Integer.MAX_VALUE if none
      // load.
      int x = Integer.MAX_VALUE;
      Iterator iterator = spriteCache.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         ResourceLocation imageLocation = new ResourceLocation((String)entry.getKey());
         AnimatedSprite2 iicon = (AnimatedSprite2)entry.getValue();
         ResourceLocation resourceInstance;
         resourceInstance = resolveLocation(imageLocation, 0);

         try {
            ResourceHandle resource = resourceManager.resolve(resourceInstance);
            // Slot 0 holds the base image; higher slots can be filled from the metadata's frame
            // indexes.
            BufferedImage[] images = new BufferedImage[1 + mipmapLevels];
            images[0] = ImageIO.read(resource.getInputStream());
            ReplaceRule texturemetadataserializer;
            if((texturemetadataserializer = (ReplaceRule)resource.getMetadata(TextDecodeException.decode(""))) != null) {
               List frameIndexes;
               if(!(frameIndexes = texturemetadataserializer.getFrameIndexes()).isEmpty()) {
                  // Example: a 24 by 16 image fails, since 24 rounds up to 32; the
                  // RuntimeException is logged by the catch below and the sprite is skipped.
                  int i = images[0].getWidth();
                  int j = images[0].getHeight();
                  // extra frame levels require power-of-two dimensions
                  if(MathHelper.roundUpPowerOfTwo(i) != i || MathHelper.roundUpPowerOfTwo(j) != j) {
                     throw new RuntimeException(GridPosition3.decodeString(""));
                  }
               }

               Iterator indexIterator = frameIndexes.iterator();

               while(indexIterator.hasNext()) {
                  int k;
                  // With mipmapLevels 4, images has 5 slots and k may be 1 to 3; a repeated index
                  // is read only once because a filled slot is skipped.
                  if((k = ((Integer)indexIterator.next()).intValue()) > 0 && k < images.length - 1 && images[k] == null) {
                     ResourceLocation frameLocation = resolveLocation(imageLocation, k);

                     try {
                        // A failed frame read is logged and leaves that slot null; the base image
                        // is still used.
                        images[k] = ImageIO.read(resourceManager.resolve(frameLocation).getInputStream());
                     } catch (IOException e) {
                        LOGGER.error(TextDecodeException.decode(""), new Object[]{Integer.valueOf(k), frameLocation, e});
                     }
                  }
               }
            }

            // The boolean is true when scale is 2 or more.
            iicon.load(images, (IndexedValues)resource.getMetadata(GridPosition3.decodeString("")), this.scale > 1.0F);
         } catch (RuntimeException runtimeexception) {
            LOGGER.error(new StringBuilder(TextDecodeException.decode("")).append(resourceInstance).toString(), runtimeexception);
            continue;
         } catch (IOException ioexception1) {
            LOGGER.error(new StringBuilder(GridPosition3.decodeString("")).append(resourceInstance).toString(), ioexception1);
            continue;
         }

         x = Math.min(x, Math.min(iicon.getIconWidth(), iicon.getIconHeight()));
         stitcher.bind(iicon);
      }

      // the smallest sprite limits how many mipmap levels can be generated
      int i1;
      // Example: a smallest side of 8 gives log2 of 3, so a request for 4 levels drops to 3.
      if((i1 = MathHelper.log2(x)) < mipmapLevels) {
         LOGGER.debug(TextDecodeException.decode(""), new Object[]{name, Integer.valueOf(mipmapLevels), Integer.valueOf(i1), Integer.valueOf(x)});
         mipmapLevels = i1;
      }

      Iterator iterator1 = spriteCache.values().iterator();

      // Every cached sprite, skipped ones included, gets the final level count. A failure builds a
      // crash report with the sprite's name, size and frame count plus the level count, then
      // rethrows it wrapped.
      while(iterator1.hasNext()) {
         final AnimatedSprite2 cachedSprite = (AnimatedSprite2)iterator1.next();

         try {
            cachedSprite.setFrameCount(mipmapLevels);
         } catch (Throwable e) {
            CrashReport crashReport = CrashReport.wrap(e, GridPosition3.decodeString(""));
            StackTraceReport crashreportcategory = crashReport.addSection(TextDecodeException.decode(""));
            crashreportcategory.addDetail(GridPosition3.decodeString(""), new Callable() {
               private static final String UNUSED_LABEL = "";

               @Override
               public String call() {
                  return cachedSprite.getIconName();
               }
            });
            crashreportcategory.addDetail(TextDecodeException.decode(""), new Callable() {
               private static final String UNUSED_LABEL = "";

               @Override
               public String call() {
                  return new StringBuilder(String.valueOf(cachedSprite.getIconWidth())).append(StringDecoder.decode("")).append(cachedSprite.getIconHeight()).toString();
               }
            });
            crashreportcategory.addDetail(GridPosition3.decodeString(""), new Callable() {
               private static final String UNUSED_LABEL = "";

               @Override
               public String call() {
                  return new StringBuilder(String.valueOf(cachedSprite.getFrameCount())).append(TextDecoder.decode("")).toString();
               }
            });
            crashreportcategory.addEntry(TextDecodeException.decode(""), mipmapLevels);
            throw new WrappedException(crashReport);
         }
      }

      // The fallback gets the settled level count before it is bound, matching the other sprites.
      frameData.setFrameCount(mipmapLevels);
      stitcher.bind(frameData);

      try {
         // A TextDecodeException from build is rethrown unchanged.
         stitcher.build();
      } catch (TextDecodeException e) {
         throw e;
      }

      LOGGER.info(GridPosition3.decodeString(""), new Object[]{Integer.valueOf(stitcher.getWidth()), Integer.valueOf(stitcher.getHeight()), name});
      // Storage size comes from the built layout, not from the starting size.
      TextureUtil.allocateTextureStorage(this.getHandle(), mipmapLevels, stitcher.getWidth(), stitcher.getHeight(), scale);
      // Copy of the name map; names are removed as they are placed, leaving only the unplaced
      // ones.
      HashMap map = Maps.newHashMap(spriteCache);
      Iterator iterator2 = stitcher.getSprites().iterator();

      while(iterator2.hasNext()) {
         AnimatedSprite2 handle = (AnimatedSprite2)iterator2.next();
         String partialSize2 = handle.getIconName();
         map.remove(partialSize2);
         loadedSprites.put(partialSize2, handle);

         try {
            // Only frame 0 is uploaded, at the sprite's placed origin; an upload failure is
            // wrapped in a crash report and thrown.
            TextureUtil.uploadBuffer(handle.getFrameTextureData(0), handle.getIconWidth(), handle.getIconHeight(), handle.getOriginX(), handle.getOriginY(), false, false);
         } catch (Throwable e) {
            CrashReport crashReport = CrashReport.wrap(e, TextDecodeException.decode(""));
            StackTraceReport crashreportcategory = crashReport.addSection(GridPosition3.decodeString(""));
            crashreportcategory.addEntry(TextDecodeException.decode(""), name);
            crashreportcategory.addEntry(GridPosition3.decodeString(""), handle);
            throw new WrappedException(crashReport);
         }

         if(handle.isAnimated()) {
            animatedFrames.add(handle);
         } else {
            // Sprites that are not animated drop their frames after upload.
            handle.clearFrames();
         }
      }

      Iterator iterator3 = map.values().iterator();

      // Leftover sprites, including any whose image failed to load, copy frameData.
      while(iterator3.hasNext()) {
         AnimatedSprite2 animatedSprite = (AnimatedSprite2)iterator3.next();
         animatedSprite.copyFrom(frameData);
      }
   }

   /**
    * refresh runs last because it reads type and fills spriteCache.
    */
   public AnimatedSprite(int type, String string) {
      animatedFrames = Lists.newArrayList();
      loadedSprites = Maps.newHashMap();
      scale = 1;
      frameData = new AnimatedSprite2("");
      this.type = type;
      name = string;
      refresh();
   }

   /**
    * Before loadSprites, or for a name that was not placed, this returns frameData, never null.
    */
   public AnimatedSprite2 getSprite(String sprite) {
      AnimatedSprite2 iicon;
      if((iicon = (AnimatedSprite2)loadedSprites.get(sprite)) == null) {
         iicon = frameData;
      }

      return iicon;
   }

   @Override
   public Icon resolve(String iconName) {
      if(iconName == null) {
         throw new IllegalArgumentException(TextDecodeException.decode(""));
      } else if(iconName.indexOf(47) == -1 && iconName.indexOf(92) == -1) {
         AnimatedSprite2 sprite;
         if((sprite = (AnimatedSprite2)spriteCache.get(iconName)) == null) {
            AnimatedSprite animated;
            if(type == 1) {
               if(GridPosition3.decodeString("").equals(iconName)) {
                  sprite = new SpriteAnimation(iconName);
                  animated = this;
               } else if(TextDecodeException.decode("").equals(iconName)) {
                  sprite = new DialRotator(iconName);
                  animated = this;
               } else {
                  sprite = new AnimatedSprite2(iconName);
                  animated = this;
               }
            } else {
               sprite = new AnimatedSprite2(iconName);
               animated = this;
            }

            animated.spriteCache.put(iconName, sprite);
         }

         return (Icon)sprite;
      } else {
         throw new IllegalArgumentException(GridPosition3.decodeString(""));
      }
   }

   @Override
   public void load(ContentSource resources) throws IOException {
      if (resources instanceof ResourceManager) {
         this.stitch((ResourceManager) resources);
      }
   }

   /**
    * The order matters: the fallback is built, names are collected again, then images load and are
    * placed.
    */
   public void stitch(ResourceManager resourceManager) throws IOException {
      generateMipmaps();
      updateSprites();
      loadSprites(resourceManager);
   }

   /**
    * Level 0 formats the atlas name, the path and one suffix; other levels add the level number
    * between path and suffix.
    */
   private ResourceLocation resolveLocation(ResourceLocation location, int level) {
      return level == 0?new ResourceLocation(location.getDomain(), String.format(TextDecodeException.decode(""), new Object[]{name, location.getPath(), GridPosition3.decodeString("")})):new ResourceLocation(location.getDomain(), String.format(TextDecodeException.decode(""), new Object[]{name, location.getPath(), Integer.valueOf(level), GridPosition3.decodeString("")}));
   }

   private void updateSprites() {
      this.refresh();
   }
}
