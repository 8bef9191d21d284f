/*
 * Texture that delays reading its image until first needed, then forwards each call to a real
 * texture built by Slick's InternalTextureLoader. The constructor keeps the stream and loading
 * options and adds the object to TaskQueue. The real texture is created either when load is called
 * through DeferredResource or when an accessor calls ensureLoaded on an unloaded instance; only
 * the accessor path then removes the task from the queue. After that the delegate is kept and
 * calls simply forward.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.newdawn.slick.loading.DeferredResource;
import org.newdawn.slick.opengl.InternalTextureLoader;
import org.newdawn.slick.opengl.TextureImpl;

public final class LazyDataStream extends TextureImpl implements DeferredResource
{
    private String name;
    private boolean flag;
    private int limit;
    /**
     * flag, limit and table are handed unchanged to getTexture together with source and name.
     */
    private int[] table;
    private InputStream source;
    private TextureImpl delegate;
    
    @Override
    public float getHeight() {
        this.ensureLoaded();
        return this.delegate.getHeight();
    }
    
    @Override
    public void bind() {
        this.ensureLoaded();
        this.delegate.bind();
    }
    
    @Override
    public float getWidth() {
        this.ensureLoaded();
        return this.delegate.getWidth();
    }
    
    @Override
    public byte[] getTextureData() {
        this.ensureLoaded();
        return this.delegate.getTextureData();
    }
    
    @Override
    public void setTextureID(final int index) {
        this.ensureLoaded();
        this.delegate.setTextureID(index);
    }
    
    @Override
    public void setHeight(final int position) {
        this.ensureLoaded();
        this.delegate.setHeight(position);
    }
    
    @Override
    public void setAlpha(final boolean seekable) {
        this.ensureLoaded();
        this.delegate.setAlpha(seekable);
    }
    
    // Opens the underlying stream on first use
    private void ensureLoaded() {
        // Null means neither load nor an earlier accessor has run yet. After a successful load
        // this check is skipped from then on.
        if (this.delegate == null) {
            try {
                this.load();
                // Undoes the addTask made in the constructor once the texture exists.
                TaskQueue.getInstance().removeTask(this);
            }
            catch (IOException e) {
                // The IOException becomes an unchecked exception whose message ends with the
                // source name, because the overridden accessors cannot throw checked exceptions.
                throw new RuntimeException(new StringBuilder(SlotBank.unscrambleText("")).append(this.name).toString());
            }
        }
    }
    
    @Override
    public void load() throws IOException {
        // Deferred loading is turned off for this one call, so getTexture returns a real texture
        // and not another deferred one. The previous setting is restored afterwards.
        final boolean wasDeferred = InternalTextureLoader.get().isDeferredLoading();
        InternalTextureLoader.get().setDeferredLoading(false);
        this.delegate = InternalTextureLoader.get().getTexture(this.source, this.name, this.flag, this.limit, this.table);
        InternalTextureLoader.get().setDeferredLoading(wasDeferred);
    }
    
    @Override
    public int getImageHeight() {
        this.ensureLoaded();
        return this.delegate.getImageHeight();
    }
    
    @Override
    public void setWidth(final int limit) {
        this.ensureLoaded();
        this.delegate.setWidth(limit);
    }
    
    @Override
    public int getImageWidth() {
        this.ensureLoaded();
        return this.delegate.getImageWidth();
    }
    
    @Override
    public int getTextureHeight() {
        this.ensureLoaded();
        return this.delegate.getTextureHeight();
    }
    
    @Override
    public void setTextureHeight(final int capacity) {
        this.ensureLoaded();
        this.delegate.setTextureHeight(capacity);
    }
    
    @Override
    public int getTextureWidth() {
        this.ensureLoaded();
        return this.delegate.getTextureWidth();
    }
    
    @Override
    public void release() {
        // Even release forces a load first, so releasing an instance that was never used reads the
        // stream and then frees the result.
        this.ensureLoaded();
        this.delegate.release();
    }
    
    @Override
    public boolean hasAlpha() {
        this.ensureLoaded();
        return this.delegate.hasAlpha();
    }
    
    @Override
    public String getTextureRef() {
        this.ensureLoaded();
        return this.delegate.getTextureRef();
    }
    
    @Override
    public void setTextureWidth(final int readParameterLimit) {
        this.ensureLoaded();
        this.delegate.setTextureWidth(readParameterLimit);
    }
    
    @Override
    public int getTextureID() {
        this.ensureLoaded();
        return this.delegate.getTextureID();
    }
    
    @Override
    public void setTextureFilter(final int mark) {
        this.ensureLoaded();
        this.delegate.setTextureFilter(mark);
    }
    
    public LazyDataStream(final InputStream stream, final String sourceName, final boolean flag, final int capacity, final int[] permutationTable) {
        this.source = stream;
        this.name = sourceName;
        this.flag = flag;
        this.limit = capacity;
        this.table = permutationTable;
        // Registration happens in the constructor, so each instance is added to TaskQueue as soon
        // as it is created.
        TaskQueue.getInstance().addTask(this);
    }
    
    @Override
    public String getDescription() {
        // Returns the name without loading, unlike the other overrides.
        return this.name;
    }
}
