/*
 * Exposes a UserList through its own set of methods, and each instance method forwards to the
 * wrapped list. getEntries is the exception: it copies the entries into a new list and wraps each
 * VersionedEntry in a ConfigEntry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper that forwards its operations to a {@link UserList}.
 */
public final class ConfigFacade
{
	private static final String EMPTY = "";
	private UserList userList;

	public boolean remove(String key)
	{
		return this.userList.remove(key);
	}

	public void clear()
	{
		this.userList.clear();
	}

	public boolean hasEntry(String key)
	{
		return this.userList.hasEntry(key);
	}

	public boolean exists(String key)
	{
		// Delegates to exists2, not exists; contains is the method that uses exists.
		return this.userList.exists2(key);
	}

	/**
	 * Uses keys l and m: the last character is XORed with l, the one before it with m, alternating
	 * toward the front.
	 */
	public static String xorDecode(String str)
	{
		int h = 4;
		int k = (5 ^ 3) << 4;
		int m = h << 4 ^ 3;
		int l = 5 << 3 ^ 5;

		int limit = str.length();;
		char chars[] = new char[limit];

		// walks backwards from the last character, alternating between the two keys
		int posA = limit - 1;
		int posB = posA;
		for (; posB >= 0; posB = posA)
		{
			chars[posA] = (char) (str.charAt(posA) ^ l);
			if (-- posA < 0)
			{
				break;
			}

			chars[posA] = (char) (str.charAt(posA) ^ m);
			posA -= 1;
		}

		return (new String(chars));
	}

	public List getEntries() throws StringCodecException
	{
		List list = new ArrayList();

		for (Object obj : this.userList.getEntries())
		{
			// Every element must be a VersionedEntry, or the cast throws ClassCastException.
			list.add(new ConfigEntry((VersionedEntry) obj));
		}

		return list;
	}

	public boolean put(String key, Listener value)
	{
		return this.userList.put(key, value);
	}

	public boolean removeEntry(String key)
	{
		return this.userList.removeEntry(key);
	}

	public ConfigFacade(UserList list)
	{
		this.userList = list;
	}

	public String getName()
	{
		return this.userList.getNames();
	}

	public void rename(String oldName, String newName)
	{
		this.userList.rename(oldName, newName);
	}

	public boolean contains(String key)
	{
		return this.userList.exists(key);
	}
}
