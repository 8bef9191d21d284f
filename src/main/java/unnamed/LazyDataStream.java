package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class LazyDataStream extends AbstractStream implements Streamable
{
    private String name;
    private boolean flag;
    private int limit;
    private int[] table;
    private InputStream source;
    private AbstractStream delegate;
    
    @Override
    public float readFloat() {
        this.ensureLoaded();
        return this.delegate.readFloat();
    }
    
    @Override
    public void flush() {
        this.ensureLoaded();
        this.delegate.flush();
    }
    
    @Override
    public float readSample() {
        this.ensureLoaded();
        return this.delegate.readSample();
    }
    
    @Override
    public byte[] readBytes() {
        this.ensureLoaded();
        return this.delegate.readBytes();
    }
    
    @Override
    public void seek(final int index) {
        this.ensureLoaded();
        this.delegate.seek(index);
    }
    
    @Override
    public void setPosition(final int position) {
        this.ensureLoaded();
        this.delegate.setPosition(position);
    }
    
    @Override
    public void setSeekable(final boolean seekable) {
        this.ensureLoaded();
        this.delegate.setSeekable(seekable);
    }
    
    // Opens the underlying stream on first use
    private void ensureLoaded() {
        if (this.delegate == null) {
            try {
                this.open();
                TaskQueue.getInstance().removeTask(this);
            }
            catch (IOException e) {
                throw new RuntimeException(new StringBuilder(SlotBank.unscrambleText("")).append(this.name).toString());
            }
        }
    }
    
    @Override
    public void open() throws IOException {
        final boolean wasDeferred = StreamLoader.getInstance().isEnabled();
        StreamLoader.getInstance().setEnabled(false);
        this.delegate = StreamLoader.getInstance().createStream(this.source, this.name, this.flag, this.limit, this.table);
        StreamLoader.getInstance().setEnabled(wasDeferred);
    }
    
    @Override
    public int getPosition() {
        this.ensureLoaded();
        return this.delegate.getPosition();
    }
    
    @Override
    public void setLimit(final int limit) {
        this.ensureLoaded();
        this.delegate.setLimit(limit);
    }
    
    @Override
    public int getLength() {
        this.ensureLoaded();
        return this.delegate.getLength();
    }
    
    @Override
    public int getCapacity() {
        this.ensureLoaded();
        return this.delegate.getCapacity();
    }
    
    @Override
    public void setCapacity(final int capacity) {
        this.ensureLoaded();
        this.delegate.setCapacity(capacity);
    }
    
    @Override
    public int available() {
        this.ensureLoaded();
        return this.delegate.available();
    }
    
    @Override
    public void close() {
        this.ensureLoaded();
        this.delegate.close();
    }
    
    @Override
    public boolean isEnded() {
        this.ensureLoaded();
        return this.delegate.isEnded();
    }
    
    @Override
    public String getSource() {
        this.ensureLoaded();
        return this.delegate.getSource();
    }
    
    @Override
    public void mark(final int readParameterLimit) {
        this.ensureLoaded();
        this.delegate.mark(readParameterLimit);
    }
    
    @Override
    public int getBufferSize() {
        this.ensureLoaded();
        return this.delegate.getBufferSize();
    }
    
    @Override
    public void reset(final int mark) {
        this.ensureLoaded();
        this.delegate.reset(mark);
    }
    
    public LazyDataStream(final InputStream stream, final String sourceName, final boolean flag, final int capacity, final int[] permutationTable) {
        this.source = stream;
        this.name = sourceName;
        this.flag = flag;
        this.limit = capacity;
        this.table = permutationTable;
        TaskQueue.getInstance().addTask(this);
    }
    
    @Override
    public String getName() {
        return this.name;
    }
}
