/*
 * Stores chunks as compressed tag trees in region files under one directory, with an in-memory
 * queue of writes that a background worker drains. saveChunk serializes a chunk into a nested
 * compound and hands it to queueWrite. queueWrite either replaces the queued entry for that
 * position or appends one and submits this cache to WorkerThread. writeNext, called by the worker
 * or in a loop by saveEntitiesAll, takes the oldest entry and writes it to disk. loadChunk checks
 * the queue first under the same lock, so a chunk that is queued but not yet written is read back
 * from memory instead of from the older file.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ChunkCache implements ChunkStorage, Condition
{
	private final File directory;
	/**
	 * Oldest-first queue of PendingWrite entries, holding at most one per position because
	 * queueWrite replaces a matching entry in place. Guarded by lock.
	 */
	private List pendingWrites = new ArrayList<>();
	/**
	 * Guards pendingWrites and pendingKeys together so they stay in step; region file I/O happens
	 * outside it.
	 */
	private Object lock;
	private static final Logger LOGGER = LogManager.getLogger();
	private static final String placeholder = "";
	/**
	 * Mirrors the positions in pendingWrites, so a position with nothing queued costs one set
	 * lookup instead of a list scan.
	 */
	private Set pendingKeys = new HashSet<>();

	public ChunkCache(File directory)
	{
		this.lock = new Object();
		this.directory = directory;
	}

	/**
	 * Returns the chunk at (x, z), or null if neither the queue nor the region file has it.
	 */
	@Override
	public Chunk loadChunk(World world, int x, int z) throws IOException {
		CompoundTag data = null;
		GridPosition2 pos = new GridPosition2(x, z);
		synchronized (this.lock)
		{
			// Queued data wins over the file because it is newer than what is on disk.
			if (this.pendingKeys.contains(pos))
			{
				for (int i = 0; i < this.pendingWrites.size(); ++i) {
					if (((PendingWrite)this.pendingWrites.get(i)).key.equals(pos)) {
						data = ((PendingWrite)this.pendingWrites.get(i)).data;
						break;
					}
				}
			}
		}
		if (data == null)
		{
			// A null stream means the region file holds no data for this chunk.
			DataInputStream stream = RegionCache.getInputStream(this.directory, x, z);
			if (stream == null)
				return null;
			data = CompressedTagIo.readTagStream(stream);
		}
		// readChunk checks the tag layout and position and may return null.
		return this.readChunk(world, x, z, data);
	}

	/**
	 * Calls world.ensureWritable first, then wraps the chunk fields in an inner compound under an
	 * outer tag, the layout readChunk expects. Any exception during serialization is printed and
	 * the method returns normally.
	 */
	@Override
	public void saveChunk(World world, Chunk chunk) throws RenderException, IOException {
		world.ensureWritable();
		try {
			CompoundTag tag = new CompoundTag();
			CompoundTag sub = new CompoundTag();
			tag.setTag(TagKeys.decode(""), sub);
			this.writeChunkTag(chunk, world, sub);
			this.queueWrite(chunk.getChunkCoordIntPair(), tag);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Replacing in place keeps the entry's queue position and skips a new submit. For example,
	 * queue [A, B] plus queueWrite(A, newTag) gives [A', B] with no worker submission.
	 */
	public void queueWrite(GridPosition2 key, CompoundTag tag) {
		synchronized(this.lock) {
			if (this.pendingKeys.contains(key)) {
				for (int i = 0; i < this.pendingWrites.size(); ++i) {
					if (((PendingWrite)this.pendingWrites.get(i)).key.equals(key)) {
						this.pendingWrites.set(i, new PendingWrite(key, tag));
						return;
					}
				}
			}
			// Each newly added position gets exactly one worker submission, matching one writeNext
			// call per entry.
			this.pendingWrites.add(new PendingWrite(key, tag));
			this.pendingKeys.add(key);
			WorkerThread.INSTANCE.submit(this);
		}
	}

	/**
	 * Returns false only when the queue is empty. It returns true even if the write failed, so
	 * drain loops keep going.
	 */
	@Override
	public boolean writeNext() {
		PendingWrite write = null;
		synchronized(this.lock) {
			if (this.pendingWrites.isEmpty()) {
				return false;
			}
			// The entry is removed under the lock, but the disk write runs after the lock is
			// released so loads and saves are not held up by I/O.
			write = (PendingWrite)this.pendingWrites.remove(0);
			this.pendingKeys.remove(write.key);
		}
		if (write != null) {
			try {
				this.writeEntry(write);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * The key's second component is the z coordinate, since loadChunk and queueWrite build keys as
	 * (x, z).
	 */
	private void writeEntry(PendingWrite entry) throws IOException {
		DataOutputStream stream = RegionCache.getOutputStream(this.directory, entry.key.x, entry.key.y);
		CompressedTagIo.writeTag(entry.data, stream);
		stream.close();
	}

	@Override
	public void saveExtraChunkData(World world, Chunk chunk) {
	}

	@Override
	public void flush() {
	}

	/**
	 * Drains the whole queue on the calling thread, one entry per writeNext call.
	 */
	@Override
	public void saveEntitiesAll() {
		while (this.writeNext());
	}

	/**
	 * Writes header fields, one compound per non-null section, biomes, entities, tile entities
	 * and, if any, scheduled ticks into tag.
	 */
	private void writeChunkTag(Chunk chunk, World world, CompoundTag tag)
	{
		tag.setByte(JsonStrings.decode(""), (byte)1);
		tag.setInt(TagKeys.decode(""), chunk.xPosition);
		tag.setInt(JsonStrings.decode(""), chunk.zPosition);
		tag.setLong(TagKeys.decode(""), world.getWorldTime());
		tag.setIntArray(JsonStrings.decode(""), chunk.heightMap);
		tag.setBoolean(TagKeys.decode(""), chunk.isLit);
		tag.setBoolean(JsonStrings.decode(""), chunk.isLightPopulated);
		tag.setLong(TagKeys.decode(""), chunk.inhabitedTime);
		ChunkSection[] sections = chunk.getSectionArray();
		ListTag tagList = new ListTag();
		boolean hasSky = !world.provider.hasNoSky;
		for (ChunkSection section : sections) {
			if (section != null) {
				CompoundTag sectionTag = new CompoundTag();
				// Stores the section index, not the block y. For example, a section starting at y
				// 48 stores 48 >> 4 = 3, and parseChunk shifts it back.
				sectionTag.setByte(JsonStrings.decode(""), (byte)(section.getYLocation() >> 4 & 0xFF));
				sectionTag.setByteArray(TagKeys.decode(""), section.getBlockIds());
				if (section.getExtension() != null) {
					sectionTag.setByteArray(JsonStrings.decode(""), section.getExtension().data);
				}

				sectionTag.setByteArray(TagKeys.decode(""), section.getBlockMetadata().data);
				sectionTag.setByteArray(JsonStrings.decode(""), section.getBlockLight().data);
				if (hasSky) {
					sectionTag.setByteArray(TagKeys.decode(""), section.getSkyLight().data);
				} else {
					// Without sky, a zero-filled array the size of the block-light data is stored
					// in place of sky light.
					sectionTag.setByteArray(JsonStrings.decode(""), new byte[section.getBlockLight().data.length]);
				}

				tagList.add(sectionTag);
			}
		}

		tag.setTag(TagKeys.decode(""), tagList);
		tag.setByteArray(JsonStrings.decode(""), chunk.getBiomeArray());
		// isUnsaved is cleared here and set again if any entity's saveToNbt returns true.
		chunk.isUnsaved = false;
		ListTag entityList = new ListTag();

		int i;
		for (i = 0; i < chunk.entityLists.length; ++i) {
			Iterator iterator = chunk.entityLists[i].iterator();

			while (iterator.hasNext()) {
				Entity entity = (Entity)iterator.next();
				CompoundTag entityTag = new CompoundTag();
				if (entity.saveToNbt(entityTag)) {
					chunk.isUnsaved = true;
					entityList.add(entityTag);
				}
			}
		}

		tag.setTag(TagKeys.decode(""), entityList);
		ListTag tlist = new ListTag();
		Iterator tileIterator = chunk.tileEntityMap.values().iterator();

		while(tileIterator.hasNext()) {
			TileEntityBase tileentity = (TileEntityBase)tileIterator.next();
			CompoundTag nbttagcompound1 = new CompoundTag();
			tileentity.writeToNbt(nbttagcompound1);
			tlist.add(nbttagcompound1);
		}

		tag.setTag(JsonStrings.decode(""), tlist);
		// A null result leaves the tick list out, and parseChunk only reads ticks when that list
		// is present.
		List ticks = world.getScheduledTicks(chunk, false);
		if (ticks != null) {
			long worldTime = world.getWorldTime();
			ListTag list = new ListTag();
			Iterator iterator = ticks.iterator();

			while(iterator.hasNext()) {
				ScheduledTask nextticklistentry = (ScheduledTask)iterator.next();
				CompoundTag nbttagcompound2 = new CompoundTag();
				// The delay field is timestamp minus world time cast to int. For example, a
				// timestamp of 1050 at world time 1000 stores 50.
				nbttagcompound2.setInt(TagKeys.decode(""), BlockBase.getShapeOf(nextticklistentry.getKind()));
				nbttagcompound2.setInt(JsonStrings.decode(""), nextticklistentry.priority);
				nbttagcompound2.setInt(TagKeys.decode(""), nextticklistentry.level);
				nbttagcompound2.setInt(JsonStrings.decode(""), nextticklistentry.slot);
				// stored relative to the current world time
				nbttagcompound2.setInt(TagKeys.decode(""), (int)(nextticklistentry.timestamp - worldTime));
				nbttagcompound2.setInt(JsonStrings.decode(""), nextticklistentry.order);
				list.add(nbttagcompound2);
			}

			tag.setTag(TagKeys.decode(""), list);
		}
	}

	/**
	 * Logs an error and returns null if the outer compound or its inner entry is missing.
	 */
	public Chunk readChunk(World world, int x, int z, CompoundTag tag)
	{
		if (!tag.hasKey(JsonStrings.decode(""), 10)) {
			this.LOGGER.error(TagKeys.decode("") + x + JsonStrings.decode("") + z + TagKeys.decode(""));
			return null;
		} else if (!tag.getCompound(JsonStrings.decode("")).hasKey(TagKeys.decode(""), 9)) {
			this.LOGGER.error(JsonStrings.decode("") + x + TagKeys.decode("") + z + JsonStrings.decode(""));
			return null;
		} else {
			Chunk chunk = this.parseChunk(world, tag.getCompound(TagKeys.decode("")));
			// On a position mismatch, the stored coordinates are overwritten with x and z in the
			// tag and the chunk is parsed again.
			if (!chunk.isAtLocation(x, z)) {
				this.LOGGER.error(JsonStrings.decode("") + x + TagKeys.decode("") + z + JsonStrings.decode("") + x + TagKeys.decode("") + z + JsonStrings.decode("") + chunk.xPosition + TagKeys.decode("") + chunk.zPosition + JsonStrings.decode(""));
				tag.getCompound(TagKeys.decode("")).setInt(TagKeys.decode(""), x);
				tag.getCompound(TagKeys.decode("")).setInt(JsonStrings.decode(""), z);
				chunk = this.parseChunk(world, tag.getCompound(TagKeys.decode("")));
			}

			return chunk;
		}
	}

	/**
	 * Rebuilds a chunk from the inner compound in the same field order writeChunkTag uses.
	 */
	private Chunk parseChunk(World world, CompoundTag tag) {
		int cx = tag.getInt(JsonStrings.decode(""));
		int cz = tag.getInt(TagKeys.decode(""));
		Chunk chunk = new Chunk(world, cx, cz);
		chunk.heightMap = tag.getIntArray(JsonStrings.decode(""));
		chunk.isLit = tag.getBoolean(TagKeys.decode(""));
		chunk.isLightPopulated = tag.getBoolean(JsonStrings.decode(""));
		chunk.inhabitedTime = tag.getLong(TagKeys.decode(""));
		// The stored section byte indexes this array directly, so it must be 0 to 15.
		ChunkSection[] sections = new ChunkSection[16];
		boolean hasSky = !world.provider.hasNoSky;
		ListTag sectionList = tag.getList(JsonStrings.decode(""), 10);

		int k;
		for (k = 0; k < sectionList.size(); ++k) {
			CompoundTag sectionTag = sectionList.getCompound(k);
			byte sectionY = sectionTag.getByte(TagKeys.decode(""));
			// Turns the section index back into a base y. For example, 3 << 4 = 48.
			ChunkSection section = new ChunkSection(sectionY << 4, hasSky);
			section.setBlockIds(sectionTag.getByteArray(JsonStrings.decode("")));
			if (sectionTag.hasKey(TagKeys.decode(""), 7)) {
				section.setExtension(new NibbleArray(sectionTag.getByteArray(JsonStrings.decode("")), 4));
			}

			section.setBlockMetadata(new NibbleArray(sectionTag.getByteArray(TagKeys.decode("")), 4));
			section.setBlockLight(new NibbleArray(sectionTag.getByteArray(JsonStrings.decode("")), 4));
			if (hasSky) {
				section.setSkyLight(new NibbleArray(sectionTag.getByteArray(TagKeys.decode("")), 4));
			}

			// Called only after every array is set on the section.
			section.finalizeSection();
			sections[sectionY] = section;
		}

		chunk.setSections(sections);
		if (tag.hasKey(JsonStrings.decode(""), 7)) {
			chunk.setBiomeArray(tag.getByteArray(TagKeys.decode("")));
		}

		ListTag entityList = tag.getList(JsonStrings.decode(""), 10);
		if (entityList != null) {
			for (k = 0; k < entityList.size(); ++k) {
				CompoundTag entityTag = entityList.getCompound(k);
				Entity entity = EntityRegistry.load(entityTag, world);
				// Any stored entity entry marks the chunk unsaved, even if loading it returns
				// null.
				chunk.isUnsaved = true;
				if (entity != null) {
					chunk.addEntity(entity);
					Entity ent = entity;

					// follow the chain of nested entity tags, linking each to the previous one
					for(CompoundTag nbttagcompound2 = entityTag; nbttagcompound2.hasKey(TagKeys.decode(""), 10); nbttagcompound2 = nbttagcompound2.getCompound(JsonStrings.decode(""))) {
						Entity entity1 = EntityRegistry.load(nbttagcompound2.getCompound(TagKeys.decode("")), world);
						if (entity1 != null) {
							chunk.addEntity(entity1);
							ent.mountEntity(entity1);
						}

						ent = entity1;
					}
				}
			}
		}

		ListTag tileList = tag.getList(JsonStrings.decode(""), 10);
		if (tileList != null) {
			for (k = 0; k < tileList.size(); ++k) {
				CompoundTag tileTag = tileList.getCompound(k);
				// Entries that loadFromNbt returns null for are skipped.
				TileEntityBase tileEntity = TileEntityBase.loadFromNbt(tileTag);
				if (tileEntity != null) {
					chunk.addTileEntityAt(tileEntity);
				}
			}
		}

		// Ticks are restored only when the tick list key is present, as written by writeChunkTag.
		if (tag.hasKey(TagKeys.decode(""), 9)) {
			ListTag ticks = tag.getList(JsonStrings.decode(""), 10);
			if (ticks != null) {
				for (k = 0; k < ticks.size(); ++k) {
					CompoundTag tick = ticks.getCompound(k);
					int x = tick.getInt(TagKeys.decode(""));
					int y = tick.getInt(JsonStrings.decode(""));
					int z = tick.getInt(TagKeys.decode(""));
					BlockBase block = BlockBase.fromId(tick.getInt(JsonStrings.decode("")));
					int priority = tick.getInt(TagKeys.decode(""));
					int delay = tick.getInt(JsonStrings.decode(""));
					// Passes the stored priority and relative delay through to the world's block
					// data.
					world.setBlockData(x, y, z, block, priority, delay);
				}
			}
		}

		return chunk;
	}

	// Chunk data waiting to be written to its region file.
	private static final class PendingWrite {
		final GridPosition2 key;
		final CompoundTag data;

		PendingWrite(GridPosition2 pos, CompoundTag data) {
			this.key = pos;
			this.data = data;
		}
	}
}
