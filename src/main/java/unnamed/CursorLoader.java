package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Cursor;

import org.newdawn.slick.opengl.ImageData;
import org.newdawn.slick.opengl.LoadableImageData;
import org.newdawn.slick.util.Log;

public final class CursorLoader
{
    /** The single instance of this class */
    private static CursorLoader instance = new CursorLoader();

    /**
     * Only the single instance may be created.
     */
    private CursorLoader()
    {
    }

    /**
     * Get the single instance of this class
     * 
     * @return The single instance of this class
     */
    public static CursorLoader getInstance()
    {
        return instance;
    }

    /**
     * Create a new cursor from raw four-byte pixels, swapping the first and third byte of each pixel in place
     * 
     * @param s
     *            The pixel data
     * @param x
     *            The x-coordinate of the cursor hotspot
     * @param y
     *            The y-coordinate of the cursor hotspot, flipped against the cursor height
     * @param offset
     *            The width of the cursor
     * @param count
     *            The height of the cursor
     * @return A new hardware cursor
     * @throws LWJGLException
     *             Indicates a failure to create the operating system resource
     */
    public Cursor createCursorFromBuffer(ByteBuffer s, int x, int y, int offset, int count)
            throws IOException, LWJGLException
    {
        ByteBuffer buffer = s;

        for (int i = 0; i < buffer.limit(); i += 4)
        {
            byte r = buffer.get(i);
            byte g = buffer.get(i + 1);
            byte b = buffer.get(i + 2);
            byte a = buffer.get(i + 3);

            buffer.put(i + 2, r);
            buffer.put(i + 1, g);
            buffer.put(i, b);
            buffer.put(i + 3, a);
        }

        try
        {
            int ny = count - y - 1;
            
            if (ny < 0)
            {
                ny = 0;
            }

            return new Cursor(offset, count, x, ny, 1, buffer.asIntBuffer(), null);
        }
        catch (Throwable e)
        {
            Log.error(EffectList.decode("") );
            throw new LWJGLException(e);
        }
    }

    /**
     * Create a new cursor from the pixels of a loaded image, swapping the first and third byte of each pixel in place
     * 
     * @param image
     *            The image to take the pixels from
     * @param x
     *            The x-coordinate of the cursor hotspot
     * @param y
     *            The y-coordinate of the cursor hotspot, flipped against the image depth
     * @return A new hardware cursor
     * @throws LWJGLException
     *             Indicates a failure to create the operating system resource
     */
    public Cursor createCursorFromImage(ImageData image, int x, int y)
            throws IOException, LWJGLException
    {
        ByteBuffer buffer = image.getImageBufferData();

        for (int i = 0; i < buffer.limit(); i += 4)
        {
            byte r = buffer.get(i);
            byte g = buffer.get(i + 1);
            byte b = buffer.get(i + 2);
            byte a = buffer.get(i + 3);

            buffer.put(i + 2, r);
            buffer.put(i + 1, g);
            buffer.put(i, b);
            buffer.put(i + 3, a);
        }

        try
        {
            int ny = image.getHeight() - y - 1;
            
            if (ny < 0)
            {
                ny = 0;
            }

            return new Cursor(image.getTexWidth(), image.getTexHeight(), x, ny, 1, buffer.asIntBuffer(), null);
        }
        catch (Throwable e)
        {
            Log.error(NameKeysD.decryptString("") );
            throw new LWJGLException(e);
        }
    }

    /**
     * Create a new cursor with several images from the resource at the given location
     * 
     * @param ref
     *            The location of the image resource
     * @param x
     *            The x-coordinate of the cursor hotspot
     * @param y
     *            The y-coordinate of the cursor hotspot
     * @param offset
     *            The width of the cursor
     * @param count
     *            The height of the cursor
     * @param pixels
     *            One delay per cursor image
     *            
     * @return A new hardware cursor
     * @throws IOException
     *             Indicates a failure to load the image
     * @throws LWJGLException
     *             Indicates a failure to create the operating system resource
     */
    public Cursor createCursorFromPixels(String ref, int x, int y, int offset, int count,
            int[] pixels) throws IOException, LWJGLException
    {
        IntBuffer buffer = ByteBuffer.allocateDirect(pixels.length * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
        int i = 0;

        for (int p = 0; p < pixels.length; p++)
        {
            buffer.put(pixels[i++]);
        }

        buffer.flip();

        ImageDecoder t;
        ByteBuffer newBuffer = (t = new ImageDecoder()).loadImage(ResourceLocator3.openStream(ref), false, null);
        
        return new Cursor(offset, count, x, y, pixels.length, newBuffer.asIntBuffer(), buffer);
    }

    /**
     * Create a new cursor from the image at the given location
     * 
     * @param s
     *            The location of the image resource
     * @param x
     *            The x-coordinate of the cursor hotspot
     * @param y
     *            The y-coordinate of the cursor hotspot, flipped against the image depth
     * @return A new hardware cursor
     * @throws IOException
     *             Indicates a failure to load the image
     * @throws LWJGLException
     *             Indicates a failure to create the operating system resource
     */
    public Cursor loadCursor(String s, int x, int y) throws IOException, LWJGLException
    {
        LoadableImageData data = null;
        data = Launcher.selectTarget(s);
        data.configureEdging(false);

        ByteBuffer buffer = data.loadImage(ResourceLocator3.openStream(s), true, true, null);

        for (int i = 0; i < buffer.limit(); i += 4)
        {
            byte r = buffer.get(i);
            byte g = buffer.get(i + 1);
            byte b = buffer.get(i + 2);
            byte a = buffer.get(i + 3);

            buffer.put(i + 2, r);
            buffer.put(i + 1, g);
            buffer.put(i, b);
            buffer.put(i + 3, a);
        }

        try
        {
            int ny = data.getHeight() - y - 1;
            
            if (ny < 0)
            {
                ny = 0;
            }
            
            return new Cursor(data.getTexWidth(), data.getTexHeight(), x, ny, 1, buffer.asIntBuffer(), null);
        }
        catch (Throwable e)
        {
            Log.error(EffectList.decode("") );
            throw new LWJGLException(e);
        }
    }
}
