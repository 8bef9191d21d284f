/*
 * Keeps a world save on disk as a root folder holding a version-stamp file, a per-player data
 * folder and an object folder, with player records and settings stored as gzip-compressed tags.
 * The constructor creates the folders and writes the stamp, which is the construction time in
 * milliseconds. initialize() reads the stamp back and fails if it no longer matches, so a later
 * instance opened on the same folder makes earlier instances refuse to continue. Player and
 * settings writes go to a fresh file first and are then renamed into place, and most I/O failures
 * are logged rather than thrown.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileSaveStorage implements FileStorage, ChunkGenerator3 {
	private static final String EMPTY = "";
	private final File objectDir;
	private final File dataDir;
	/**
	 * Stamp taken when this instance is built; it is written to disk by the constructor and
	 * compared by initialize().
	 */
	private final long versionStamp = TimeUtil.currentTimeMillis();
	private final File rootDir;
	private static final Logger LOGGER = LogManager.getLogger();
	private final String name;

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public File getFile(String fileName) {
		// Only builds the path inside the object folder with a suffix appended; nothing is created
		// or checked on disk.
		return new File(this.objectDir, new StringBuilder(String.valueOf(fileName)).append(StorageStrings.decodeString(EMPTY)).toString());
	}

	@Override
	public void initialize() throws RenderException {
		try {
			File file = new File(this.rootDir, TypedKey.decodeString(EMPTY));
			DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));

			try {
				// A mismatch means another instance has written its own stamp since this one was
				// built.
				if (dataInputStream.readLong() != this.versionStamp) {
					throw new RenderException(StorageStrings.decodeString(EMPTY));
				}
			} finally {
				dataInputStream.close();
			}
		} catch (IOException e) {
			// Any read failure, including a missing stamp file, becomes the same RenderException,
			// so callers cannot tell the causes apart.
			throw new RenderException(TypedKey.decodeString(EMPTY));
		}
	}

	@Override
	public void save(PlayerEntity3 player) {
		try {
			CompoundTag compoundTag = new CompoundTag();
			player.writeToNBT(compoundTag);
			// Name keyed by the player's UUID; the tag is first written to this file and only
			// renamed over the final one once writing has finished.
			File file = new File(this.dataDir, new StringBuilder(String.valueOf(player.getUuid().toString())).append(StorageStrings.decodeString(EMPTY)).toString());
			File file1 = new File(this.dataDir, new StringBuilder(String.valueOf(player.getUuid().toString())).append(TypedKey.decodeString(EMPTY)).toString());
			CompressedTagIo.writeGzipTagStream(compoundTag, new FileOutputStream(file));
			// The old final file is deleted first, and only then is the new file renamed into its
			// place.
			if (file1.exists()) {
				file1.delete();
			}

			file.renameTo(file1);
		} catch (Exception e) {
			LOGGER.warn(new StringBuilder(StorageStrings.decodeString(EMPTY)).append(player.getName()).toString());
		}
	}

	@Override
	public CompoundTag loadEntry(PlayerEntity3 player) {
		// Stays null when no file exists for this UUID or reading fails, so callers get null and
		// the player is left untouched.
		CompoundTag compoundTag = null;

		try {
			File file = new File(
					this.dataDir, new StringBuilder(String.valueOf(player.getUuid().toString())).append(TypedKey.decodeString(EMPTY)).toString()
			);
			if (file.exists() && file.isFile()) {
				compoundTag = CompressedTagIo.readGzipTag(new FileInputStream(file));
			}
		} catch (Exception e) {
			LOGGER.warn(new StringBuilder(StorageStrings.decodeString(EMPTY)).append(player.getName()).toString());
		}

		if (compoundTag != null) {
			player.readFromNBT(compoundTag);
		}

		return compoundTag;
	}

	@Override
	public File getDirectory() {
		return this.rootDir;
	}

	/**
	 * Nothing is buffered here, so this has no work to do.
	 */
	@Override
	public void save() {
	}

	@Override
	public ChunkGenerator3 getSelf() {
		return this;
	}

	@Override
	public void setSettings(ItemStack5 settings) {
		CompoundTag compoundTag = settings.toTag();
		CompoundTag compoundTag1 = new CompoundTag();
		// The settings tag is nested under one key; getSettings() reads that same key back out.
		compoundTag1.put(TypedKey.decodeString(EMPTY), compoundTag);

		try {
			File file = new File(this.rootDir, StorageStrings.decodeString(EMPTY));
			File file1 = new File(this.rootDir, TypedKey.decodeString(EMPTY));
			File file2 = new File(this.rootDir, StorageStrings.decodeString(EMPTY));
			// Rotation order: write the new tag to file, move file2 over file1 after deleting
			// file1, then move file over file2 after deleting file2, then remove any leftover
			// file.
			CompressedTagIo.writeGzipTagStream(compoundTag1, new FileOutputStream(file));
			if (file1.exists()) {
				file1.delete();
			}

			file2.renameTo(file1);
			if (file2.exists()) {
				file2.delete();
			}

			file.renameTo(file2);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String[] listSaveNames() {
		String[] strings = this.dataDir.list();
		// File.list() returns null when the folder is missing or unreadable, for example when the
		// instance was built without player data.
		if (strings == null) {
			return new String[0];
		}

		for (int i = 0; i < strings.length; i++) {
			if (strings[i].endsWith(TypedKey.decodeString(EMPTY))) {
				// A matching entry loses its last four characters, so a 40-character name becomes
				// 36; entries without the suffix are returned unchanged.
				strings[i] = strings[i].substring(0, strings[i].length() - 4);
			}
		}

		return strings;
	}

	@Override
	public ItemStack5 getSettings() {
		// The first candidate is tried first; if it is missing or fails to parse, the second is
		// tried, and null is returned when neither works.
		File file = new File(this.rootDir, StorageStrings.decodeString(EMPTY));
		if (file.exists()) {
			try {
				CompoundTag compoundTag = CompressedTagIo.readGzipTag(new FileInputStream(file));
				return new ItemStack5(compoundTag.getCompound(TypedKey.decodeString(EMPTY)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		File file1 = new File(this.rootDir, StorageStrings.decodeString(EMPTY));
		if (file1.exists()) {
			try {
				CompoundTag compoundTag = CompressedTagIo.readGzipTag(new FileInputStream(file1));
				return new ItemStack5(compoundTag.getCompound(TypedKey.decodeString(EMPTY)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	public ChunkStorage openTransaction(Dimension provider) {
		throw new RuntimeException(StorageStrings.decodeString(EMPTY));
	}

	/**
	 * A failure here is turned into a RuntimeException, so the constructor fails instead of
	 * leaving an unstamped folder.
	 */
	private void writeVersion() {
		try {
			File file = new File(this.rootDir, TypedKey.decodeString(EMPTY));
			DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file));

			try {
				dataOutputStream.writeLong(this.versionStamp);
			} finally {
				dataOutputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(StorageStrings.decodeString(EMPTY));
		}
	}

	public FileSaveStorage(File baseDir, String name, boolean hasPlayerData) {
		this.rootDir = new File(baseDir, name);
		// The root folder must exist before the stamp file can be written into it.
		this.rootDir.mkdirs();
		this.dataDir = new File(this.rootDir, TypedKey.decodeString(EMPTY));
		this.objectDir = new File(this.rootDir, StorageStrings.decodeString(EMPTY));
		this.objectDir.mkdirs();
		this.name = name;
		// The player folder is created only when requested; the object folder is always created.
		if (hasPlayerData) {
			this.dataDir.mkdirs();
		}

		this.writeVersion();
	}

	@Override
	public void saveStateTo(ItemStack5 stack, CompoundTag codec) {
		// Same rotation as setSettings(), but the tag is built with the given codec tag.
		CompoundTag compoundTag = stack.toTagWith(codec);
		CompoundTag compoundTag1 = new CompoundTag();
		compoundTag1.put(TypedKey.decodeString(EMPTY), compoundTag);

		try {
			File file = new File(this.rootDir, StorageStrings.decodeString(EMPTY));
			File file1 = new File(this.rootDir, TypedKey.decodeString(EMPTY));
			File file2 = new File(this.rootDir, StorageStrings.decodeString(EMPTY));
			CompressedTagIo.writeGzipTagStream(compoundTag1, new FileOutputStream(file));
			if (file1.exists()) {
				file1.delete();
			}

			file2.renameTo(file1);
			if (file2.exists()) {
				file2.delete();
			}

			file.renameTo(file2);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
