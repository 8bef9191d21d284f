/*
 * Wraps one VersionedEntry, fixed at construction, with no accessor.
 */
package unnamed;

public final class ConfigEntry
{
	private final VersionedEntry entry;

	public ConfigEntry(VersionedEntry entry)
	{
		this.entry = entry;
	}
}
