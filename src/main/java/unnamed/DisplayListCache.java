package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.lwjgl.opengl.GL11;

public final class DisplayListCache 
{

	private static final String EMPTY_STRING = "";
	private static final List unusedLists = new ArrayList();
	private static final Map displayLists = new HashMap();

	/**
	 * Allocates an IntBuffer with enough room to store the specific number of
	 * ints. The returned buffer is ready to be used.
	 */
	public static IntBuffer newIntBuffer(int num) 
	{
		return allocateBuffer(num << 2).asIntBuffer();
	}

	/**
	 * Allocates a FloatBuffer with enough room to store the specific number of
	 * floats. The returned buffer is ready to be used.
	 */
	public static FloatBuffer newFloatBuffer(int num) 
	{
		return allocateBuffer(num << 2).asFloatBuffer();
	}

	/**
	 * Allocates a direct ByteBuffer using the native byte order with the
	 * specified capacity.
	 */
	public static synchronized ByteBuffer allocateBuffer(int cap) 
	{
		return ByteBuffer.allocateDirect(cap).order(ByteOrder.nativeOrder());
	}

	/**
	 * Deletes all OpenGL display lists allocated by this cache.
	 */
	public static synchronized void deleteAllLists() 
	{
		for (Iterator i = displayLists.entrySet().iterator(); i.hasNext();) 
		{
			Map.Entry entry = (Map.Entry) i.next();
			GL11.glDeleteLists((Integer) entry.getKey(), (Integer) entry
					.getValue());
		}
		displayLists.clear();
	}

	/**
	 * Returns the first display list base name in a block of contiguous,
	 * unnamed display lists of the passed in length.
	 */
	public static synchronized int createList(int number) 
	{
		final int base = GL11.glGenLists(number);
		displayLists.put(base, number);
		return base;
	}

	/**
	 * Deletes the display list with the specified display list base name.
	 */
	public static synchronized void deleteList(int id) 
	{
		GL11.glDeleteLists(id, (Integer) displayLists.remove(id));
	}
}
