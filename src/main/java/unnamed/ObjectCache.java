package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Cache that stores entries in a hash map keyed by their owner
 */
public final class ObjectCache extends SimpleRegistry
{
	/**
	 * The empty string
	 */
	private static final String EMPTY = "";

	/**
	 * The entries
	 */
	private Map entries;

	@Override
	public Map createMap ()
	{
		// Initialize the map
		entries = Maps.newHashMap ();
		
		return entries;
	}
	
	public void addEntry (RandomPool entry)
	{
		// Add the entry
		put (entry.getOwner (), entry);
	}
	
	public void clear ()
	{
		// Clear all entries
		entries.clear ();
	}
}
