/*
 * Keeps one open RegionFile for each file in a subdirectory of a given folder, cached by File, and
 * sends stream requests for a coordinate pair to the region holding it. getRegionFile and closeAll
 * are synchronized on the class. The stream helpers only hold that lock inside getRegionFile, not
 * while the stream is being opened.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RegionCache {
	/**
	 * Maps each region's File to its open RegionFile; entries leave only through closeAll.
	 */
	private static final Map cache = new HashMap();

	/**
	 * Closes every cached region, printing any IOException instead of throwing it, and then
	 * empties the map so later lookups open the files again.
	 */
	public static synchronized void closeAll() {
		Iterator iterator = cache.values().iterator();
		Iterator it = iterator;

		while (iterator.hasNext()) {
			RegionFile region = (RegionFile) it.next();

			try {
				if (region != null) {
					region.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			iterator = it;
		}

		cache.clear();
	}

	private static final String EMPTY = "";

	public static synchronized RegionFile getRegionFile(File dir, int idx1, int idx2) {
		File regDir = new File(dir, FrameRing.decodeString(""));
		// each region file covers 32x32 entries
		File file = new File(regDir, new StringBuilder(StringCodecException.decodeString("")).append(idx1 >> 5)
				.append(FrameRing.decodeString("")).append(idx2 >> 5).append(StringCodecException.decodeString(""))
				.toString());
		RegionFile region;

		if ((region = (RegionFile) cache.get(file)) != null) {
			return region;
		} else {
			if (!regDir.exists()) {
				regDir.mkdirs();
			}

			// When 256 regions are open, all of them are closed before the new one is added, so
			// the map never holds more than 256.
			if (cache.size() >= 256) {
				closeAll();
			}

			region = new RegionFile(file);
			cache.put(file, region);
			return region;
		}

	}

	public static DataInputStream getInputStream(File reg, int idx1, int idx2) {
		// Masking with 0x1F gives the position inside the region from 0 to 31, matching the shift
		// in getRegionFile: -1 gives region -1, local 31.
		return getRegionFile(reg, idx1, idx2).getInputStream(idx1 & 0x1F, idx2 & 0x1F);
	}

	public static DataOutputStream getOutputStream(File reg, int idx1, int idx2) {
		return getRegionFile(reg, idx1, idx2).getOutputStream(idx1 & 0x1F, idx2 & 0x1F);
	}
}
