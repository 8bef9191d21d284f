/*
 * Holds one texture-atlas sprite: its pixel frames, its place in the atlas and its texture
 * coordinates, and it steps through animation frames. load reads the mipmap images and checks
 * their sizes. It splits a vertical strip into square frames, each an int array per mip level, and
 * can pad each frame with an 8-pixel border. setUvRange turns the atlas position and size into
 * inset UV bounds, pulled in past any border. regenerateFrames rebuilds the mip levels of every
 * frame, and tick, called repeatedly, moves currentFrame along animationMeta and uploads the new
 * frame at x, y; tick needs animationMeta set by a load that had metadata.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class AnimatedSprite2 implements AtlasSprite {
        private final String iconName;
        /**
         * Atlas position in pixels, set by setUvRange and used as the upload target in tick.
         */
        public int x;
        public int y;
        /**
         * After a bordered load this includes the 16 extra pixels, 8 per side.
         */
        public int width;

        public AnimatedSprite2(String name) {
                this.iconName = name;
        }

        @Override
        public float knownInterpolatedU(double d) {
                // Maps d from 0 to 16 across the UV span, so d = 8 gives the midpoint, for example
                // 0.5 when min is 0 and max is 1.
                float range = this.realU - this.xTexCoord;
                return this.xTexCoord + range * (float) d / 16.0F;
        }

        @Override
        public float knownInterpolatedV(double d) {
                float range = this.realV - this.yTexCoord;
                return this.yTexCoord + range * ((float) d / 16.0F);
        }

        public int getOriginX() {
                return this.x;
        }

        public int getOriginY() {
                return this.y;
        }

        @Override
        public int getWidth2() {
                return this.width;
        }

        @Override
        public int getHeight2() {
                return this.height;
        }

        public void setWidth(int width) {
                this.width = width;
        }

        public void setHeight(int height) {
                this.height = height;
        }

        /**
         * Copies only position, size, rotation and UV bounds; frames, animation state, border flag
         * and iconName are left as they are.
         */
        public void copyFrom(AnimatedSprite2 atlassprite) {
                x = atlassprite.x;
                y = atlassprite.y;
                width = atlassprite.width;
                height = atlassprite.height;
                isRotated = atlassprite.isRotated;
                xTexCoord = atlassprite.xTexCoord;
                realU = atlassprite.realU;
                yTexCoord = atlassprite.yTexCoord;
                realV = atlassprite.realV;
        }

        @Override
        public float getMinU() {
                return this.xTexCoord;
        }

        @Override
        public float getMaxU() {
                return this.realU;
        }

        @Override
        public float getMinV() {
                return this.yTexCoord;
        }

        @Override
        public float getMaxV() {
                return this.realV;
        }

        @Override
        public String getIconName() {
                return this.iconName;
        }

        @Override
        public String toString() {
                return ScheduledTask.decode("") + this.iconName + '\'' + ByteReader.xorDecode("") + this.frames.size() + ScheduledTask.decode("") + this.isRotated + ByteReader.xorDecode("") + this.x + ScheduledTask.decode("") + this.y + ByteReader.xorDecode("") + this.height + ScheduledTask.decode("") + this.width + ByteReader.xorDecode("") + this.xTexCoord + ScheduledTask.decode("") + this.realU + ByteReader.xorDecode("") + this.yTexCoord + ScheduledTask.decode("") + this.realV + '}';
        }

        private static final String EMPTY = "";
        /**
         * Ticks counted since the last frame change; tick resets it to 0 when it advances.
         */
        public int frameTick;
        /**
         * Position in animationMeta rather than a direct index into frames; tick maps it to a
         * frame through valueAt.
         */
        public int currentFrame;

        /**
         * Each element is an int[][] with one pixel array per mip level, or null where a
         * metadata-driven load left a gap.
         */
        public List frames = Lists.newArrayList();

        public int height;
        private float xTexCoord;
        private float realU;
        private float yTexCoord;
        private float realV;

        public boolean isRotated;

        /**
         * Null until load is given metadata, which is what hasAnimationMeta and isAnimated report.
         */
        private IndexedValues animationMeta;
        private boolean hasBorder;

        private void ensureFrameCapacity(int index) {
                // Pads with nulls so set(index) is valid; for example, size 1 and index 3 adds
                // three nulls, giving size 4.
                if (this.frames.size() <= index) {
                        for (int i = this.frames.size(); i <= index; i++) {
                                this.frames.add(null);
                        }
                }
        }

        public void tick() {
                this.frameTick++;

                // The threshold is whatever animationMeta returns for the current position through
                // valueOrDefault.
                if (this.frameTick >= this.animationMeta.valueOrDefault(this.currentFrame)) {
                        int i = this.animationMeta.valueAt(this.currentFrame);
                        // When the metadata is empty, the wrap length falls back to the number of
                        // frames; for example, length 3 and position 2 wraps to 0.
                        int j = this.animationMeta.size() == 0 ? this.frames.size() : this.animationMeta.size();
                        this.currentFrame = (this.currentFrame + 1) % j;
                        this.frameTick = 0;
                        int k = this.animationMeta.valueAt(this.currentFrame);

                        // Uploads only when the frame index changes, so a frame repeated at
                        // consecutive positions costs no upload; negative or out-of-range indices
                        // are skipped.
                        if (i != k && k >= 0 && k < this.frames.size()) {
                                TextureUtil.uploadTexture((int[][]) this.frames.get(k), this.width, this.height, this.x, this.y, false, false);
                        }
                }
        }

        // Replaces fully transparent pixels with the average colour of the opaque ones
        private void fillTransparentPixels(int[][] pixelsLayers) {
                // Only mip level 0 is scanned and changed.
                int[] pixels = pixelsLayers[0];
                int r = 0;
                int g = 0;
                int b = 0;
                int count = 0;

                for (int i2 = 0; i2 < pixels.length; i2++) {
                        int clr = pixels[i2];

                        // A pixel counts as opaque if any alpha bit is set.
                        if ((clr & (255 << 24)) != 0) {
                                r += (clr >> 16) & 255;
                                g += (clr >> 8) & 255;
                                b += (clr >> 0) & 255;
                                ++count;
                        }
                }

                if (count == 0) {
                        return;
                }
                // Example: opaque pixels 0xFFFF0000 and 0xFF000000 give an average red of 255 / 2
                // = 127, so each transparent pixel becomes 0x007F0000.
                int av_r = r / count;
                int av_g = g / count;
                int av_b = b / count;

                for (int i1 = 0; i1 < pixels.length; ++i1) {
                        int p = pixels[i1];
                        int a = (p & (255 << 24)) >> 24;

                        if (a == 0) {
                                // The alpha byte is left at zero, so the pixel stays transparent
                                // and only its colour changes.
                                p = ((av_r << 16) | (av_g << 8) | (av_b << 0));
                        }

                        pixels[i1] = p;
                }
        }

        private int[][] addBorder(int[][] srcPixels, int w, int h) {
                if (!this.hasBorder) {
                        return srcPixels;
                }
                // Levels that are null in the source stay null here.
                int[][] newPixels = new int[srcPixels.length][];
                int innerHeight = h;
                int innerWidth = w;
                int border = 8;
                w += 16;
                h += 16;

                for (int i = 0; i < srcPixels.length; ++i) {
                        int[] layer = srcPixels[i];

                        if (layer == null) {
                                continue;
                        }

                        // Each level is halved by shifting, so a 16x16 sprite gives a 32x32 level
                        // 0 (1024 ints) and a 16x16 level 1 whose inner 8x8 has a border of 4.
                        int paddedHeight = h >> i;
                        int paddedWidth = w >> i;
                        int[] newPixel = new int[paddedWidth * paddedHeight];

                        // The source pixels go to the start of the larger array, and expandBorders
                        // gets the inner size and border width for that level.
                        System.arraycopy(layer, 0, newPixel, 0, layer.length);

                        newPixels[i] = TextureUtil.expandBorders(newPixel, innerWidth >> i, innerHeight >> i, border >> i);
                }

                return newPixels;
        }

        public void load(BufferedImage[] mipmapSprite, IndexedValues animateMeta, boolean flag) {
                // Clears animation state and frames before loading, so a sprite can be loaded
                // again.
                reset();

                hasBorder = flag;

                // These locals keep the unpadded size; only the fields grow when a border is
                // added.
                int width = mipmapSprite[0].getWidth();
                int height = mipmapSprite[0].getHeight();

                this.width = width;
                this.height = height;

                if (flag) {
                        int border = 8;

                        this.width += 2 * border;
                        this.height += 2 * border;
                }

                int[][] a = new int[mipmapSprite.length][];

                for (int i = 0; i < mipmapSprite.length; i++) {
                        BufferedImage img = mipmapSprite[i];

                        if (img == null) {
                                continue;
                        }

                        if (i > 0) {
                                int w = width >> i;
                                int h = height >> i;

                                // Mip level i must be exactly width >> i by height >> i, otherwise
                                // loading stops with an exception.
                                if (img.getWidth() != w || img.getHeight() != h) {
                                        throw new RuntimeException(String.format(ByteReader.xorDecode(""), i, img.getWidth(),
                                                img.getHeight(), w, h));
                                }
                        }

                        a[i] = new int[img.getWidth() * img.getHeight()];
                        img.getRGB(0, 0, img.getWidth(), img.getHeight(), a[i], 0, img.getWidth());
                }

                if (animateMeta == null) {
                        // Without metadata the image is treated as a single frame and must be
                        // square.
                        if (height != width) {
                                throw new RuntimeException(ScheduledTask.decode(""));
                        }

                        fillTransparentPixels(a);

                        frames.add(addBorder(a, width, height));
                } else {
                        // Frames are stacked vertically, each width by width; a 16x64 image gives
                        // 4 frames and integer division drops any remainder.
                        int numFrames = height / width;

                        int frameWidth = width;
                        int frameHeight = width;
                        // Fields now describe one frame; after a bordered load this.width is
                        // already padded, so this.height takes the padded size too.
                        this.height = this.width;

                        if (animateMeta.size() > 0) {
                                Iterator iterator = animateMeta.collectValues().iterator();

                                while (iterator.hasNext()) {
                                        int frameIndex = (Integer) iterator.next();

                                        // Every index named by the metadata must lie inside the
                                        // strip, and frames it does not name remain null.
                                        if (frameIndex >= numFrames) {
                                                throw new RuntimeException(ByteReader.xorDecode("") + frameIndex);
                                        }

                                        ensureFrameCapacity(frameIndex);
                                        frames.set(frameIndex, addBorder(cropFrame(a, frameWidth, frameHeight, frameIndex), frameWidth, frameHeight));
                                }

                                animationMeta = animateMeta;
                        } else {
                                List<ChunkPosition> frameMeta = Lists.newArrayList();

                                // An empty metadata list loads every frame in order; each
                                // generated entry pairs the frame index with -1.
                                for (int i = 0; i < numFrames; ) {
                                        frames.add(addBorder(cropFrame(a, frameWidth, frameHeight, i), frameWidth, frameHeight));
                                        frameMeta.add(new ChunkPosition(i++, -1));
                                }

                                animationMeta = new IndexedValues(frameMeta, this.width, this.height, animateMeta.getDefaultValue());
                        }
                }
        }

        /**
         * Frame f at level L starts at f times (frameWidth >> L) * (frameHeight >> L) in that
         * level's array; for example, 16x16 frames at level 1 hold 64 ints each, so frame 2 starts
         * at 128.
         */
        private static int[][] cropFrame(int[][] mipDatas, int frameWidth, int frameHeight, int frame) {
                int mipLevels = mipDatas.length;
                int[][] pixels = new int[mipLevels][];

                for (int level = 0; level < mipLevels; ++level) {
                        int[] src = mipDatas[level];
                        if (src == null) {
                                continue;
                        }

                        int narrowedWidth = frameWidth >> level;
                        int narrowedHeight = frameHeight >> level;
                        int[] crop = new int[narrowedWidth * narrowedHeight];

                        pixels[level] = crop;

                        System.arraycopy(src, frame * crop.length, crop, 0, crop.length);
                }

                return pixels;
        }

        public boolean hasAnimationMeta() {
                return this.animationMeta != null;
        }

        /**
         * Turns the atlas rectangle into normalised UV bounds and stores the position and rotation
         * flag.
         */
        public void setUvRange(int imageWidth, int imageHeight, int x, int y, boolean flag) {
                this.x = x;
                this.y = y;
                this.isRotated = flag;

                // Small inset at each edge of the UV range
                float insetX = (float) (0.009999999776482582 / imageWidth);
                // The inset is 0.01 pixel expressed in UV units; with imageWidth 256, x 32 and
                // width 16, minU is 0.125 plus about 0.000039 and maxU is 0.1875 minus the same.
                float insetY = (float) (0.009999999776482582 / imageHeight);

                int xWithBox = x;
                int yWithBox = y;

                xTexCoord = (float) xWithBox / (float) imageWidth + insetX;
                realU = (float) (xWithBox + width) / (float) imageWidth - insetX;

                yTexCoord = (float) yWithBox / (float) imageHeight + insetY;
                realV = (float) (yWithBox + height) / (float) imageHeight - insetY;

                // Pulls each edge in by 8 pixels so the UVs cover only the inner image; a padded
                // width of 32 at x 32 in a 256-pixel atlas then spans 40/256 to 56/256, less the
                // inset.
                if (hasBorder) {
                        final int texBx = 8;
                        final int texBy = 8;

                        float texBWidth = 1f * texBx;
                        float texBHeight = 1f * texBy;

                        xTexCoord += texBWidth / imageWidth;
                        realU -= texBWidth / imageWidth;

                        yTexCoord += texBHeight / imageHeight;
                        realV -= texBHeight / imageHeight;
                }
        }

        private void reset() {
                this.animationMeta = null;
                // A fresh list replaces the old one instead of clearing it, so any list handed in
                // through setFrames is left untouched.
                this.setFrames(Lists.newArrayList());
                this.currentFrame = 0;
                this.frameTick = 0;
        }

        public int getFrameCount() {
                return this.frames.size();
        }

        public void clearFrames() {
                this.frames.clear();
        }

        public void setFrames(List frames) {
                this.frames = frames;
        }

        /**
         * May return null for a gap left by a metadata-driven load.
         */
        public int[][] getFrame(int index) {
                return (int[][]) this.frames.get(index);
        }

        public void regenerateFrames(int mipmapLevels) {
                ArrayList arraylist = Lists.newArrayList();

                for (int i = 0; i < this.frames.size(); ++i) {
                        // Null slots are skipped and not carried into the rebuilt list.
                        final int frame[][] = (int[][]) this.frames.get(i);

                        if (frame == null) {
                                continue;
                        }

                        try {
                                // Mip levels are generated from this.width, the padded width after
                                // a bordered load.
                                arraylist.add(TextureUtil.generateMipmaps(mipmapLevels, this.width, frame));
                        } catch (Throwable throwable) {
                                // On failure the frame index and the length of each mip level
                                // array are recorded in a crash report, which is then thrown
                                // wrapped.
                                CrashReport crashreport = CrashReport.wrap(throwable, ByteReader.xorDecode(""));
                                StackTraceReport crashreportcategory = crashreport.addSection(ScheduledTask.decode(""));
                                crashreportcategory.addEntry(ByteReader.xorDecode(""), i);
                                crashreportcategory.recordResult(ScheduledTask.decode(""), new Callable() {
                                        private static final String EMPTY = "";

                                        @Override
                                        public String call() {
                                                StringBuilder stringbuilder = new StringBuilder();
                                                int[][] aint = frame;
                                                int i = aint.length;

                                                for (int j = 0; j < i; ++j) {
                                                        int[] aint1 = aint[j];

                                                        if (stringbuilder.length() > 0) {
                                                                stringbuilder.append(SeparatorStrings.decode(""));
                                                        }

                                                        // Null levels are written as a placeholder and other
                                                        // levels as their pixel count, joined by the
                                                        // separator.
                                                        stringbuilder.append(aint1 == null ? NullStrings.decode("") : Integer.valueOf(aint1.length));
                                                }

                                                return stringbuilder.toString();
                                        }
                                });
                                throw new WrappedException(crashreport);
                        }
                }

                // Replaces the frame list only after every frame has succeeded, since any failure
                // throws first.
                this.setFrames(arraylist);
        }

        public int getIconWidth() {
                return this.width;
        }

        public int getIconHeight() {
                return this.height;
        }

        // builds the mipmap levels of every frame
        public void setFrameCount(int mipmapLevels) {
                this.regenerateFrames(mipmapLevels);
        }

        public int[][] getFrameTextureData(int index) {
                return this.getFrame(index);
        }

        public boolean isAnimated() {
                return this.hasAnimationMeta();
        }
}
