package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Describes a resource that can be named, read, written, sized and dated, opened for random
 * access, and skipped. Every operation may throw IOException.
 */
public interface ResourceSource2 {
   String readName() throws IOException;

   InputStream openInput() throws IOException;

   RandomAccessFile getEntry(String name) throws IOException;

   long getLastModified() throws IOException;

   boolean isReadable() throws IOException;

   long getSize() throws IOException;

   OutputStream openOutput(boolean append) throws IOException;

   boolean isWritable() throws IOException;

   long skipBytes(long count) throws IOException;
}
