/*
 * Resolves player profile textures and registers skin and cape images with a texture store.
 * Per-profile texture maps are memoised in a Guava LoadingCache whose entries expire 15 seconds
 * after their last access. requestTextures fetches a profile's textures on a shared background
 * pool and then passes loading to DrawContext.execute. loadTexture names a ResourceLocation after
 * the texture hash and either reuses an entry already in storage or registers a file-backed
 * CachedImageTexture under cacheDir. Several public methods only delegate to others.
 */
package unnamed;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.InsecureTextureException;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SkinCache {
    private final LoadingCache textureCache;
    private static final ExecutorService executor;
    private final File cacheDir;
    private final EntityTaskManager storage;
    private final MinecraftSessionService sessionService;

    /**
     * On a miss the cache loader runs; getUnchecked rethrows a loader failure as an unchecked
     * exception.
     */
    public Map getTextures2(GameProfile profile) {
        return (Map) this.textureCache.getUnchecked(profile);
    }

    public Map fetchProfileTextures(GameProfile profile) {
        return this.getTextures2(profile);
    }

    public ResourceLocation loadSkin(final MinecraftProfileTexture texture, final MinecraftProfileTexture.Type type) {
        return this.loadTextureWithoutCallback(texture, type);
    }

    public SkinCache(final EntityTaskManager storage,
                     final File cacheDir,
                     final MinecraftSessionService service) {
        this.storage = storage;
        this.cacheDir = cacheDir;
        this.sessionService = service;
        // Each read resets the 15-second timer, so a profile read at least every 15 seconds stays
        // cached. The loader queries the session service from DrawContext, not the one passed in
        // here.
        this.textureCache = CacheBuilder.newBuilder().expireAfterAccess(15L, TimeUnit.SECONDS)
                .build(new CacheLoader() {
                    @SuppressWarnings("unused")
                    private final String EMPTY = "";

                    public Map loadTextures(GameProfile profile) {
                        return DrawContext.getInstance().getSessionService().getTextures(profile, false);
                    }

                    @Override
                    public Object load(Object arg0) {
                        // The raw CacheLoader casts its key, so a key that is not a GameProfile
                        // throws ClassCastException.
                        return this.loadTextures((GameProfile) arg0);
                    }
                });
    }

    public ResourceLocation loadTexture(
            final MinecraftProfileTexture texture, final MinecraftProfileTexture.Type type,
            final TextureCallback callback) {
        // The location name is built from the texture hash, so that a texture already registered
        // under it is found by the lookup below.
        ResourceLocation location =
                new ResourceLocation(new StringBuilder().append
                                (EffectList.decode("")).append(texture.getHash())
                        .toString());
        // Already registered: the callback, if any, is told at once and nothing is downloaded.
        if (this.storage.findEntry(location) != null) {
            if (callback != null) {
                callback.setTexture(type, location);
            }
        } else {
            // Files sit in a subdirectory named by the hash's first two characters, e.g. hash
            // "ab12" gives cacheDir/ab/ab12; a hash shorter than two characters makes substring
            // throw.
            File dir = new File(this.cacheDir, texture.getHash().substring(0, 2));
            File file = new File(dir, texture.getHash());
            // Only skins are converted; capes pass through transform unchanged.
            LegacySkinConverter converter = type == MinecraftProfileTexture.Type.SKIN ? new LegacySkinConverter() : null;
            CachedImageTexture abstracttexture2 = new CachedImageTexture(file,
                    texture.getUrl(), EMPTY_KEY, new SkinTransform() {
                @SuppressWarnings("unused")
                private final String EMPTY = "";

                @Override
                public void finish() {
                    // The converter finishes before the callback is told the location.
                    if (converter != null) {
                        converter.finish();
                    }

                    if (callback != null) {
                        callback.setTexture(type, location);
                    }
                }

                @Override
                public BufferedImage transform(BufferedImage image) {
                    if (converter != null) {
                        image = converter.transform(image);
                    }

                    return image;
                }
            });
            // For a new texture the callback is deferred until the registered texture invokes
            // finish.
            this.storage.process(location, abstracttexture2);
        }

        return location;
    }

    public void loadProfileTextures(GameProfile profile, TextureCallback callback, boolean requireSecure) {
        this.requestTextures(profile, callback, requireSecure);
    }

    public void requestTextures(
            final GameProfile profile, final TextureCallback callback, final boolean requireSecure) {
        executor.submit(new Runnable() {
            private final String EMPTY = "";

            public void run() {
                HashMap map = Maps.newHashMap();

                // An InsecureTextureException leaves the map empty rather than failing the task.
                try {
                    map.putAll(sessionService.getTextures(profile,
                            requireSecure));
                } catch (InsecureTextureException ite) {
                    // insecure textures are ignored
                }

                // When nothing was found and the profile is the current session's own, its
                // properties are filled and textures are fetched again without requiring them to
                // be secure.
                if (map.isEmpty() && profile.getId()
                        .equals(DrawContext.getInstance().getSession().getProfile().getId())) {
                    map.putAll(
                            sessionService.getTextures(sessionService.fillProfileProperties(profile, false),
                                    false));
                }

                // Loading is handed to DrawContext.execute, so loadTexture and the callback run
                // there rather than on the pool thread.
                DrawContext.getInstance().execute(new Runnable() {
                    private final String EMPTY = "";

                    public void run() {
                        // The skin is loaded before the cape, and an absent type is skipped.
                        if (map.containsKey(MinecraftProfileTexture.Type.SKIN)) {
                            loadTexture((MinecraftProfileTexture) map.get(MinecraftProfileTexture.Type.SKIN),
                                    MinecraftProfileTexture.Type.SKIN, callback);
                        }

                        if (map.containsKey(MinecraftProfileTexture.Type.CAPE)) {
                            loadTexture((MinecraftProfileTexture) map.get(MinecraftProfileTexture.Type.CAPE),
                                    MinecraftProfileTexture.Type.CAPE, callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * Both callback uses in loadTexture are null-guarded, so passing null only skips notification.
     */
    public ResourceLocation loadTextureWithoutCallback(
            final MinecraftProfileTexture texture, final MinecraftProfileTexture.Type type) {
        return this.loadTexture(texture, type, null);
    }

    static {
        // One static pool serves every instance; core size 0 lets an idle worker end after one
        // minute, and waiting tasks go into an unbounded queue.
        executor = new ThreadPoolExecutor(0, 2, 1L, TimeUnit.MINUTES,
                new LinkedBlockingQueue());
    }
    
    public static final ResourceLocation EMPTY_KEY = new ResourceLocation(Wrapper.decodeString(""));
}
