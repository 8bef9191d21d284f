/*
 * Declares a single method, getStatus, returning a SettingsData.
 */
package unnamed;

/**
 * What a status query is answered from: the server's current description, player counts and version.
 */
public interface StatusSource
{
	SettingsData getStatus();
}
