package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TileEntityBase
{
	/** the logger for this class. */
	private static final Logger logger = LogManager.getLogger();
	
	/**
	 * a hash map that stores classes for a given String name that are saved/loaded from and to NBT.
	 */
	private static Map classByName = new HashMap();
	/**
	 * a hash map that stores strings for a given class that is saved/loaded from and to NBT.
	 */
	private static Map nameByClass = new HashMap();

	/** Registers the known tile entity types with their NBT ids. */
	static
	{
		registerEntity(CharMetadata.class, InfoStrings.xorDecode(""));
		registerEntity(ChestTile.class, EventBus.xorText(""));
		registerEntity(Creature.class, InfoStrings.xorDecode(""));
		registerEntity(FurnaceBlockEntity.class, EventBus.xorText(""));
		registerEntity(HopperBlockEntity.class, InfoStrings.xorDecode(""));
		registerEntity(HopperEntity.class, EventBus.xorText(""));
		registerEntity(ParticleBurst.class, InfoStrings.xorDecode(""));
		registerEntity(PositionedTileBlock.class, EventBus.xorText(""));
		registerEntity(PoweredRedstoneMob.class, InfoStrings.xorDecode(""));
		registerEntity(SceneState.class, EventBus.xorText(""));
		registerEntity(SkullBlockEntity.class, InfoStrings.xorDecode(""));
		registerEntity(SlotSettings.class, EventBus.xorText(""));
		registerEntity(StateCycleTile.class, InfoStrings.xorDecode(""));
		registerEntity(TileEntityItems.class, EventBus.xorText(""));
	}

	/** the instance of the world the tile entity is in. */
	public World world;
	public int x;
	public int y;
	public int z;
	public boolean dirty;
	/** the tile instance of the BlockBase. */
	public BlockBase cachedBlockState;
	
	public int cachedLightIndex = -1;

	public double distanceSqrTo(double x, double y, double z)
	{
		double distX = (double) this.x + 0.5D - x;
		double distY = (double) this.y + 0.5D - y;
		double distZ = (double) this.z + 0.5D - z;
		return distX * distX + distY * distY + distZ * distZ;
	}

	public double getMaxRenderDistanceSq()
	{
		return 4096.0D;
	}

	private static void registerEntity(Class type, String name)
	{
		if (classByName.containsKey(name))
		{
			throw new IllegalArgumentException(InfoStrings.xorDecode("") + name);
		}
		else
		{
			classByName.put(name, type);
			nameByClass.put(type, name);
		}
	}
	
	
	public void onAdded() {}
	
	public boolean hasWorld()
	{
		return this.world != null;
	}

	/**
	 * Sets the world instance for this tile.
	 */
	public void setWorld(World par1World)
	{
		this.world = par1World;
	}

	/**
	 * Returns the block state at this tile's position, cached after the first lookup.
	 */
	public BlockBase getBlockState()
	{
		if (this.cachedBlockState == null)
		{
			this.cachedBlockState = this.world.getBlockState(this.x, this.y, this.z);
		}

		return this.cachedBlockState;
	}

	public static Map getNameByClass()
	{
		return nameByClass;
	}

	/**
	 * Marks this tile as dirty.
	 */
	public void markDirty()
	{
		this.dirty = true;
	}

	/**
	 * Writes a tile entity to nbt.
	 */
	public void writeToNbt(CompoundTag nbt)
	{
		String s = (String) nameByClass.get(this.getClass());

		if (s == null)
		{
			throw new RuntimeException(this.getClass() + EventBus.xorText(""));
		}
		else
		{
			nbt.putString("", s);
			nbt.putInt(InfoStrings.xorDecode(""), this.x);
			nbt.putInt(EventBus.xorText(""), this.y);
			nbt.putInt(InfoStrings.xorDecode(""), this.z);
		}
	}

	/**
	 * Reads a tile entity from NBT.
	 */
	public void readFromNbt(CompoundTag nbt)
	{
		this.x = nbt.getInt(EventBus.xorText(""));
		this.y = nbt.getInt(InfoStrings.xorDecode(""));
		this.z = nbt.getInt(EventBus.xorText(""));
	}

	/**
	 * Gets the world instance this tile is in.
	 */
	public World getWorld()
	{
		return this.world;
	}

	public World getWorldObj()
	{
		return this.getWorld();
	}

	public void addCrashInfo(StackTraceReport report)
	{
		report.recordResult(InfoStrings.xorDecode(""), new Callable()
		{
			private static final String EMPTY_STRING = "";

			public String call() {
				return TileEntityBase.getNameByClass().get(TileEntityBase.this.getClass()) + FontLoader
				        .decryptString("") + TileEntityBase.this.getClass().getCanonicalName();
			}
		});
		StackTraceReport.dumpState(report, x, y, z, this.getBlockState(), this.getCachedLightIndex());
		report.recordResult(EventBus.xorText(""), new Callable()
		{
			private static final String EMPTY_STRING = "";

			public String call() {
				 int i = BlockBase.getShapeOf(world.getBlockState(x, y, z));

		            try
		            {
		                return String.format(StringKeysD.decryptString(""), new Object[] {Integer.valueOf(i), BlockBase.fromId(i).getName(), BlockBase.fromId(i).getClass().getCanonicalName() });
		            }
		            catch (Throwable throwable)
		            {
		                return GuiNotificationPopup.decryptString("") + i;
		            }
			}
		});
		report.recordResult(InfoStrings.xorDecode(""), new Callable()
                {
                    private static final String EMPTY_STRING = "";

                    public String call() {
                        int i;

                        if ((i = world.getMetadata(x, y, z)) < 0)
                        {
                            return StringKeys.decryptString("") + i + NoteNode.decrypt("");
                        }
                        else
                        {
                            String s = String.format(StringKeys.decryptString(""), new Object[] {Integer.toBinaryString(i)})
                                            .replace(NoteNode.decrypt(""), "");
                            return String.format(StringKeys.decryptString(""), new Object[] {Integer.valueOf(i), s});
                        }
                    }
                });
	}

	/**
	 * Returns no packet by default.
	 */
	public Packet getRenderer()
	{
		return null;
	}

	/**
	 * Stores this tile and its block state back into the world.
	 */
	public void tick()
	{
	    if (world != null)
        {
            cachedLightIndex = world.getMetadata(x, y, z);
            world.setTileEntity(x, y, z, this);

            if (getBlockState() != KeywordTokens.instanceofKeyword)
            {
                world.setBlockState(x, y, z, getBlockState());
            }
        }
	}

	/**
	 * Creates a new entity and loads its data from the specified NBT.
	 */
	public static TileEntityBase loadFromNbt(CompoundTag nbt)
	{
		TileEntityBase entityToReturn = null;
		try
		{
			Class entityToInstantiate;
			if ((entityToInstantiate = (Class) classByName.get(nbt.getString(""))) != null)
			{
				TileEntityBase tileToReturn = (TileEntityBase) entityToInstantiate.newInstance();
				entityToReturn = tileToReturn;
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		if (entityToReturn != null)
		{
			entityToReturn.readFromNbt(nbt);
		}
		else
		{
			logger.warn(EventBus.xorText("") + nbt.getString(""));
		}

		return entityToReturn;
	}

	public void clearDirty()
	{
		this.dirty = false;
	}

	public boolean receiveBlockEvent(int par1, int par2)
	{
		return false;
	}
	
	
	public boolean isDirty() {
		return this.dirty;
	}
	
	public void invalidateCache() {
	      this.cachedBlockState = null;
	      this.cachedLightIndex = -1;
	   }
	
	public int getCachedLightIndex()
    {
        if (cachedLightIndex == -1)
        {
            cachedLightIndex = world.getMetadata(x, y, z);
        }

        return cachedLightIndex;
    }

	private boolean invalid;

	public boolean isInvalid() {
		return this.invalid;
	}

	public void invalidate() {
		this.invalid = true;
	}

	public void validate() {
		this.invalid = false;
	}

	public boolean receiveEvent(int eventId, int eventParam) {
		return this.receiveBlockEvent(eventId, eventParam);
	}

	public void saveToTag(CompoundTag nbt) {
		this.writeToNbt(nbt);
	}

	public void loadFromTag(CompoundTag nbt) {
		this.readFromNbt(nbt);
	}

	// Per-tick hook of tile entities that act every tick (the world's tile-entity loop calls it); the furnace, chests
	// and the moving piston hold their per-tick code in onAdded().
	public void updateEntity() {
		this.onAdded();
	}

	static
	{
		registerEntity(RedstoneWireEntity.class, InfoStrings.xorDecode(""));
		registerEntity(ThrottledDownloadTask.class, EventBus.xorText(""));
		registerEntity(FloatingTileEntity.class, InfoStrings.xorDecode(""));
	}
}
