/*
 * Lists, reads, renames and deletes the client's saved worlds, one folder each under directory.
 * getEntries walks the subfolders, reads each folder's data through get and builds a
 * VersionedEntry from its label, creation value, folder size and game flags. get tries two files
 * in the folder in turn. rename reads through get and writes back through a FolderStorage from
 * createEntry.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// The saved worlds of the client: one folder each under a base folder, read and written as FolderStorage does.
public final class SaveList implements UserList {
	private static final Logger LOGGER = LogManager.getLogger();
	private final File directory;

	public SaveList(File directory) {
		this.directory = directory;
		// The mkdirs result is not checked; if the folder still does not exist, listFiles returns
		// null and getEntries returns an empty list.
		this.directory.mkdirs();
	}

	public File getDirectory() {
		return this.directory;
	}

	@Override
	public boolean hasEntry(String name) {
		return false;
	}

	@Override
	public FileStorage createEntry(String name, boolean hasPlayerData) {
		return new FolderStorage(this.directory, name, hasPlayerData);
	}

	@Override
	public List getEntries() throws StringCodecException {
		ArrayList entries = new ArrayList();
		File[] folders = this.directory.listFiles();
		if (folders == null) {
			return entries;
		}

		for (int i = 0; i < folders.length; ++i) {
			if (!folders[i].isDirectory()) {
				continue;
			}
			String key = folders[i].getName();
			ItemStack5 info = this.get(key);
			// A folder whose data neither file yields is left out of the list.
			if (info == null) {
				continue;
			}
			String title = info.getLabel();
			// A missing or empty label falls back to the folder name.
			if (MathHelper.isNullOrEmpty(title)) {
				title = key;
			}
			// sizeOfDirectory walks the whole folder tree on every listing, so the cost grows with
			// the size of each world.
			entries.add(new VersionedEntry(key, title, info.getCreated(), FileUtils.sizeOfDirectory(folders[i]), info.getGameType(), false, info.isHardcore(), info.isAllowCommands()));
		}

		return entries;
	}

	@Override
	public boolean exists(String name) {
		return new File(this.directory, name).isDirectory();
	}

	@Override
	public boolean removeEntry(String name) {
		File folder = new File(this.directory, name);
		if (!folder.isDirectory()) {
			return false;
		}

		try {
			FileUtils.deleteDirectory(folder);
			return true;
		} catch (IOException e) {
			LOGGER.warn("Could not delete the world folder " + folder, e);
			return false;
		}
	}

	// the world's data, from its main file or else from its backup (the files FileSaveStorage.getSettings reads)
	@Override
	public ItemStack5 get(String name) {
		File folder = new File(this.directory, name);
		if (!folder.isDirectory()) {
			return null;
		}

		File[] files = new File[] {new File(folder, StorageStrings.decodeString("")), new File(folder, StorageStrings.decodeString(""))};
		// The two files are tried in order. A read failure on the first is logged and the second
		// is tried, and null comes back if neither gives data.
		for (int i = 0; i < files.length; ++i) {
			if (!files[i].isFile()) {
				continue;
			}
			try {
				CompoundTag tag = CompressedTagIo.readGzipTag(new FileInputStream(files[i]));
				return new ItemStack5(tag.getCompound(TypedKey.decodeString("")));
			} catch (Exception e) {
				LOGGER.warn("Could not read the world data " + files[i], e);
			}
		}

		return null;
	}

	@Override
	public String getNames() {
		// Returns the class's simple name, SaveList.
		return this.getClass().getSimpleName();
	}

	@Override
	public boolean remove(String name) {
		return this.removeEntry(name);
	}

	@Override
	public boolean exists2(String name) {
		return this.exists(name);
	}

	@Override
	public void rename(String name, String title) {
		ItemStack5 info = this.get(name);
		if (info != null) {
			info.setLabel(title);
			// The relabelled data is written back through a FolderStorage made with hasPlayerData
			// false; a world whose data cannot be read is left untouched.
			this.createEntry(name, false).setSettings(info);
		}
	}

	// no older save layout is known, so there is nothing to convert
	@Override
	public boolean put(String name, Listener listener) {
		return false;
	}

	@Override
	public void clear() {
		// Closes every open RegionCache; nothing held by this object is cleared.
		RegionCache.closeAll();
	}
}
