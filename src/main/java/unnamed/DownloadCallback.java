/*
 * Lets the caller act on the destination file when a download succeeds or the file already
 * matches.
 */
package unnamed;

import java.io.File;

public interface DownloadCallback
{
    void onDownloaded(File pFile);
}
