/*
 * Callbacks for a named download from a URL: its start with an index and count, progress and
 * errors with bytes read, total bytes and percent, and completion.
 */
package unnamed;

import java.net.URL;

public interface DownloadListener
{
	void onError(final URL url, final String name, final long bytesRead, final long totalBytes, final int percent);
	
	void onComplete(final URL url, final String name);
	
	void onStart(final URL url, final String name, final int index, final int count);
	
	void onProgress(final URL url, final String name, final long bytesRead, final long totalBytes, final int percent);
}
