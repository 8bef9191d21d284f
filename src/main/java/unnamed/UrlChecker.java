/*
 * Interface reporting a URL, whether a given URL can be opened, and active and ready states.
 */
package unnamed;

import java.net.URL;

public interface UrlChecker
{
	boolean isActive();
	
	URL getUrl();
	
	boolean canOpen(final URL url);
	
	boolean isReady();
}
