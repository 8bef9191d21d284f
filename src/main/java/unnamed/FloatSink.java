/*
 * Interface for a float sink whose write, writeFrame and mix calls return an int, with queries for
 * level, capacity, emptiness and fullness, and a clear.
 */
package unnamed;

public interface FloatSink
{
	boolean isEmpty();
	
	boolean isFull(final float level);
	
	int write(final float value1, final float value2, final boolean flag);
	
	int mix(final float value1, final float value2, final boolean flag, final float value3, final float value4, final float value5);
	
	void clear();
	
	float getLevel();
	
	int getCapacity();
	
	int writeFrame(final float value1, final float value2, final boolean flag);
}
