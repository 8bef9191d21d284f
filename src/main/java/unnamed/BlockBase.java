/*
 * Defines the base block type and the global block table. Each instance carries its physical,
 * light, sound and rendering properties, set through chained setters that return this, plus
 * default behaviour for placing, ticking, harvesting, dropping and ray tracing that subclasses
 * override. The static block builds the shared BlockKind sound sets first, because the constructor
 * copies defaultMaterial into every new block; initEntries then registers each block under a
 * numeric id and a name in SHAPE_FACTORY and afterwards derives every entry's doFlag. No field
 * holds a block's numeric id: every id helper, getDisplayName and harvestBlock look it up through
 * getShapeOf. Drops run from harvestBlock through dropBlockAsItem and dropBlockAsItemWithChance to
 * spawnAsEntity, and items are only spawned on a non-remote world.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BlockBase {

	/**
	 * The single table of block instances, addressed both by numeric id and by name. getShapeOf,
	 * fromId, fromString and the doFlag pass at the end of initEntries all read it. It is declared
	 * before the static block, so it already exists when anything below runs.
	 */
	public static final RegistryMap SHAPE_FACTORY = new RegistryMapImpl(
			Wrapper.decodeString(""));
	/**
	 * A second reference to the same registry object, not a copy, so a registration made through
	 * either name is visible through both.
	 */
	public static final RegistryMap REGISTRY = SHAPE_FACTORY;

	/**
	 * The BlockKind constants are blank finals, and each one is assigned exactly once in the
	 * static block below. Java rejects any path that could leave one unassigned, so adding a
	 * constant here means adding its assignment there too.
	 */
	public static final BlockKind nullBlock;

	public static final BlockKind breakBlock;

	public static final BlockKind elseBlock;

	public static final BlockKind ifBlock;

	public static final BlockKind longBlock;

	public static final BlockKind tryBlock;

	public static final BlockKind gotoBlock;

	public static final BlockKind catchBlock;

	public static final BlockKind byteBlock;

	public static final BlockKind volatileBlock;

	public static final BlockKind caseBlock;

	public static final BlockKind continueBlock;

	/**
	 * Every BlockBase constructor copies this kind into material, soundType and stepSound. A block
	 * therefore keeps it until setMaterial or setStepSound(BlockKind) replaces it; several
	 * registrations in initEntries never call either.
	 */
	public static final BlockKind defaultMaterial;

	// Most sounds join a shared prefix with the sound name read once here.
	static {
		// The decoded name is captured by the anonymous subclass below, which works because the
		// local is effectively final. Both the break sound and the place sound end with it.
		String gotoName = MessageStrings.decode("");
		// getVolume and getPitch return 1.0F, the same values passed to the constructor.
		// getStepSound delegates to getBreakSound, so stepping and breaking always produce the
		// same string.
		gotoBlock = new BlockKind(gotoName, 1.0F, 1.0F) {
			private static final String MARKER = "";

			public String getBreakSound() {
				return CaseInsensitiveName.xorDecode("") + gotoName;
			}

			public float getVolume() {
				return 1.0F;
			}

			public String getStepSound() {
				return getBreakSound();
			}

			public float getPitch() {
				return 1.0F;
			}

			public String getPlaceSound() {
				return readHandler.decode("") + gotoName;
			}
		};
		// Built the same way as the kind above: break and place sounds are two fixed prefixes
		// joined with this decoded name, step equals break, and volume and pitch are 1.0F.
		String volatileName = IntegerUtilities.decode("");
		volatileBlock = new BlockKind(volatileName, 1.0F, 1.0F) {
			private static final String MARKER = "";

			public String getBreakSound() {
				return CaseInsensitiveName.xorDecode("") + volatileName;
			}

			public float getVolume() {
				return 1.0F;
			}

			public String getStepSound() {
				return getBreakSound();
			}

			public float getPitch() {
				return 1.0F;
			}

			public String getPlaceSound() {
				return readHandler.decode("") + volatileName;
			}
		};
		// Same pattern again. The decoded name is read once into a local so the three sound
		// getters share one value instead of decoding on every call.
		String byteName = MessageStrings.decode("");
		byteBlock = new BlockKind(byteName, 1.0F, 1.0F) {
			private static final String MARKER = "";

			public String getBreakSound() {
				return CaseInsensitiveName.xorDecode("") + byteName;
			}

			public float getVolume() {
				return 1.0F;
			}

			public String getStepSound() {
				return getBreakSound();
			}

			public float getPitch() {
				return 1.0F;
			}

			public String getPlaceSound() {
				return readHandler.decode("") + byteName;
			}
		};
		// Same pattern as the preceding kinds, with its own decoded name.
		String breakName = IntegerUtilities.decode("");
		breakBlock = new BlockKind(breakName, 1.0F, 1.0F) {
			private static final String MARKER = "";

			public String getBreakSound() {
				return CaseInsensitiveName.xorDecode("") + breakName;
			}

			public float getVolume() {
				return 1.0F;
			}

			public String getStepSound() {
				return getBreakSound();
			}

			public float getPitch() {
				return 1.0F;
			}

			public String getPlaceSound() {
				return readHandler.decode("") + breakName;
			}
		};
		// Same pattern as the preceding kinds. This kind also becomes defaultMaterial at the end
		// of the block and is aliased by stoneSound.
		String longName = MessageStrings.decode("");
		longBlock = new BlockKind(longName, 1.0F, 1.0F) {
			private static final String MARKER = "";

			public String getBreakSound() {
				return CaseInsensitiveName.xorDecode("") + longName;
			}

			public float getVolume() {
				return 1.0F;
			}

			public String getStepSound() {
				return getBreakSound();
			}

			public float getPitch() {
				return 1.0F;
			}

			public String getPlaceSound() {
				return readHandler.decode("") + longName;
			}
		};
		// Unlike the kinds above, this one passes 1.5F as its third constructor argument, and its
		// getPitch override returns the same 1.5F.
		String elseName = IntegerUtilities.decode("");
		elseBlock = new BlockKind(elseName, 1.0F, 1.5F) {
			private static final String MARKER = "";

			public String getBreakSound() {
				return CaseInsensitiveName.xorDecode("") + elseName;
			}

			public float getVolume() {
				return 1.0F;
			}

			public String getStepSound() {
				return getBreakSound();
			}

			public float getPitch() {
				return 1.5F;
			}

			public String getPlaceSound() {
				return readHandler.decode("") + elseName;
			}
		};
		// Overrides only the step and break sounds, with fixed decoded strings that are not joined
		// with the kind's own name. Volume, pitch and place sound come from BlockKind itself.
		catchBlock = new BlockKind(MessageStrings.decode(""), 1.0F, 1.0F) {
			private static final String MARKER = "";

			@Override
			public String getStepSound() {
				return StepStrings.decode("");
			}

			@Override
			public String getBreakSound() {
				return BreakStrings.decode("");
			}
		};
		// Same shared-prefix pattern, with volume and pitch at 1.0F.
		String ifName = IntegerUtilities.decode("");
		ifBlock = new BlockKind(ifName, 1.0F, 1.0F) {
			private static final String MARKER = "";

			public String getBreakSound() {
				return CaseInsensitiveName.xorDecode("") + ifName;
			}

			public float getVolume() {
				return 1.0F;
			}

			public String getStepSound() {
				return getBreakSound();
			}

			public float getPitch() {
				return 1.0F;
			}

			public String getPlaceSound() {
				return readHandler.decode("") + ifName;
			}
		};
		// Same pattern. This kind is also exposed as sandMaterial.
		String tryName = MessageStrings.decode("");
		tryBlock = new BlockKind(tryName, 1.0F, 1.0F) {
			private static final String MARKER = "";

			public String getBreakSound() {
				return CaseInsensitiveName.xorDecode("") + tryName;
			}

			public float getVolume() {
				return 1.0F;
			}

			public String getStepSound() {
				return getBreakSound();
			}

			public float getPitch() {
				return 1.0F;
			}

			public String getPlaceSound() {
				return readHandler.decode("") + tryName;
			}
		};
		// Same pattern, with its own decoded name.
		String nullName = IntegerUtilities.decode("");
		nullBlock = new BlockKind(nullName, 1.0F, 1.0F) {
			private static final String MARKER = "";

			public String getBreakSound() {
				return CaseInsensitiveName.xorDecode("") + nullName;
			}

			public float getVolume() {
				return 1.0F;
			}

			public String getStepSound() {
				return getBreakSound();
			}

			public float getPitch() {
				return 1.0F;
			}

			public String getPlaceSound() {
				return readHandler.decode("") + nullName;
			}
		};
		// Built with an empty name literal and overrides only getBreakSound; every other sound
		// comes from BlockKind.
		continueBlock = new BlockKind("", 1.0F, 1.0F) {
			private static final String MARKER = "";

			@Override
			public String getBreakSound() {
				return SoundStrings.decode("");
			}
		};
		// The only kind here whose second constructor argument is 0.3F rather than 1.0F. It
		// supplies its own break and step strings and inherits the rest.
		caseBlock = new BlockKind(MessageStrings.decode(""), 0.3F, 1.0F) {
			private static final String MARKER = "";

			@Override
			public String getBreakSound() {
				return PlayerProfile.decodeString("");
			}

			@Override
			public String getStepSound() {
				return TickTimer.decrypt("");
			}
		};
		// Assigned here rather than at its declaration because longBlock only exists once the
		// assignments above have run.
		defaultMaterial = longBlock;
	}

	/**
	 * These aliases come after the static block in the source. Java runs static initializers in
	 * textual order, so they read the kinds that were already built rather than null.
	 */
	public static final BlockKind stoneSound = longBlock;
	public static final BlockKind sandMaterial = tryBlock;
	public static final BlockKind plantMaterial = breakBlock;
	public float lightLevel;
	
	/**
	 * The constructor sets this to 255 for blocks whose isOpaqueCube is true and to 0 otherwise.
	 * setLightOpacity(float) scales a 0..1 fraction onto 0..15, while the int overload, setLevel
	 * and setDefaultMeta store the value as given.
	 */
	public int lightOpacity;

	/**
	 * Set by setTickRandomly, its aliases and setChar. While it is true, shouldDropSelf returns
	 * false, so harvestBlock never takes the silk-touch branch.
	 */
	public boolean randomlyTicking;
	/**
	 * The constructor sets this to the negation of settings.isBlocking(). initEntries then reads
	 * it as one of the conditions that turn doFlag on.
	 */
	public boolean forFlag;
	/**
	 * Only setChar writes this, and it also sets randomlyTicking to the same value.
	 */
	public boolean charFlag;
	/**
	 * Computed for every registered entry at the end of initEntries. The constructor never sets
	 * it, so a block that was never registered keeps Java's default of false.
	 */
	public boolean doFlag;
	/**
	 * setEnum raises this to at least five times the hardness but never lowers it.
	 * getBlastResistance divides it by 5 again.
	 */
	public float blastResistance;
	public float tintGreen;
	public boolean visible = true;
	public boolean enabled = true;
	/**
	 * Written by setEnum. A negative value, which setUnbreakable uses as -1, makes
	 * getPlayerRelativeBlockHardness return 0.
	 */
	public float hardness;
	/**
	 * Left at Java's default of 0 unless something assigns it. A value of 0 is enough on its own
	 * for initEntries to set doFlag.
	 */
	public int falseLevel;
	/**
	 * Filled by registerIcons and returned by the base getIcon for every side and metadata value.
	 */
	public Icon blockState;
	/** The sound of this block. */
	public BlockKind material;
	/** The same sound as {@link #material}, under the names other callers use; set together with it. */
	public BlockKind soundType;
	/**
	 * The third copy of the sound kind, always written together with material and soundType.
	 */
	public BlockKind stepSound;
	/**
	 * Written through setBlockProperties. setConst, setCreativeTab, setCategory, initTintRed and
	 * setStepSound(KeywordToken) all forward to it.
	 */
	private KeywordToken blockProperties;
	private static final String defaultName = "";
	/**
	 * The box corners in block-local units, set to 0..1 on every axis by the constructor. Bounding
	 * boxes, ray tracing and side culling all read these six fields.
	 */
	public double minX;
	public double maxX;
	
	public double minY;
	public double maxY;
	
	public double minZ;
	public double maxZ;

	/**
	 * When non-null, getDisplayName returns this unchanged instead of building a name from the
	 * registry index.
	 */
	public String className;
	/**
	 * The settings object passed to the constructor. getMaterial, getSettings and getWorld return
	 * it, and placement, solidity and conductor checks defer to it.
	 */
	public final BlockSettings owner;

	/**
	 * Returned by isFinal.
	 */
	public boolean pistonPushable;

	/**
	 * Set through setDisplayName or setBlockName, and appended after a prefix by getLocalizedName
	 * and getDisplayName.
	 */
	private String displayName;
	/**
	 * Starts true and is cleared by setSolid.
	 */
	public boolean renderable = true;
	/**
	 * setResistance stores three times its argument here. It is a separate field from
	 * blastResistance, which setEnum maintains.
	 */
	public float resistance;
	public float slipperiness;
	public float particleGravity;
	/**
	 * setPackage stores (int)(15 * level) here. getLightValue(ChunkGenerator4, ...) passes it to
	 * the world's light lookup.
	 */
	public int lightEmission;
	/**
	 * A snapshot of isOpaqueCube taken in the constructor; later overrides of isOpaqueCube do not
	 * update it.
	 */
	public boolean opaque;

	/**
	 * Always false, whatever the opaque field holds.
	 */
	public boolean isOpaque() {
		return false;
	}

	/** Set this {@link BlockBase} material type. */
	public BlockBase setMaterial(BlockKind par1SoundType) {
		this.material = par1SoundType;
		this.soundType = par1SoundType;
		this.stepSound = par1SoundType;
		return this;
	}

	/**
	 * Reads the metadata stored at the position and maps it through damageDropped, which returns 0
	 * in this class.
	 */
	public int getStrength(World par1World, int par2, int par3, int par4) {
		return damageDropped(par1World.getBlockMetadata(par2, par3, par4));
	}

	/**
	 * Goes through setEnum(-1.0F), so hardness becomes -1. The blast-resistance floor of -5 does
	 * not lower the existing value.
	 */
	public BlockBase setUnbreakable() {
		setEnum(-1.0F);
		return this;
	}

	/**
	 * Sets this {@link BlockBase}'s display name.
	 * 
	 * @param par1Str
	 *            - the string to set it to.
	 * @return the block object.
	 */
	public BlockBase setDisplayName(String par1Str) {
		this.displayName = par1Str;
		return this;
	}

	/** Get the {@link BoundingBox} of the given {@link BlockBase}. */
	public BoundingBox getBoundingBox(World par1World, int par2, int par3,
			int par4) {
		// Offsets the local bounds by the block position. For a full cube at (10, 64, -3) this
		// gives a box from (10, 64, -3) to (11, 65, -2).
		return BoundingBox.create(par2 + minX, par3 + minY, par4 + minZ, par2
				+ maxX, par3 + maxY, par4 + maxZ);
	}

	public String getDisplayName() {
		// With no className, the name is a decoded prefix, then the registry index from
		// getShapeOf, then displayName. A block at index 4 gets the prefix, then "4", then its
		// display name.
		return className == null ? IntegerUtilities.decode("")
				+ (getShapeOf(this)) + "" + this.displayName
				: className;
	}

	/** Spawns the given amount of experience as orbs. */
	public void spawnDrops(World par1World, int par2, int par3,
			int par4, int amt) {
		// Entities are only spawned on a non-remote world; on a remote one the call does nothing.
		if (!par1World.isRemote) {
			int counter = amt;
			while (counter > 0) {
				// floorThreshold picks the size j of the next piece from what remains. Subtracting
				// j from amt and copying the result to counter ends the loop once nothing is left.
				int j = LeveledMob.floorThreshold(amt);
				counter = amt -= j;
				// Each piece is spawned at the centre of the block, offset by 0.5 on every axis.
				par1World.spawnEntity(new LeveledMob(par1World, par2 + 0.5, par3 + 0.5,
						par4 + 0.5, j));
			}

		}
	}

	/**
	 * The default refuses the interaction and does nothing else.
	 */
	public boolean canConnect(World par1World, int par2, int par3, int par4,
			PlayerEntity3 par5PlayerEntity3, int par6, float par7, float par8, float par9) {
		return false;
	}

	/** Get the block map color */
	public int getMapColor() {
		// The map colour comes entirely from the owner settings.
		return this.owner.getMapColor();
	}

	public void onFallenUpon(World par1World, int par2, int par3,
			int par4, Entity par5Entity2, float par6) {

	}

	/** Returns the {@link BlockBase} maxY. */
	public final double getMaxY() {
		return this.maxY;
	}

	/** Returns this {@link BlockBase} owner settings. */
	public BlockSettings getWorld() {
		return this.owner;
	}

	/** Whether or not a block is randomly ticking. */
	public boolean isRandomlyTicking() {
		return this.randomlyTicking;
	}

	public boolean isSolidFace(ChunkGenerator4 par1IBlockAccess, int x, int y, int z,
			int par3) {
		// Ignores the side argument. It looks up the block at the given position, takes its owner
		// through getWorld, and asks that owner whether it is solid.
		return par1IBlockAccess.getTerrainAt(x, y, z).getWorld().isSolid();
	}

	public boolean isSpecialBlock() {
		return false;
	}

	public int adjustMetadata(World par1World, int x, int y, int z, int par5,
			float par6, float par7, float par8, int par9) {
		// Returns the requested metadata unchanged. getPlacedMeta and getPlacementMeta both route
		// here, so one override covers all three.
		return par9;
	}

	public int getFireSpreadSpeed(World par1World) {
		return 10;

	}

	public static int getShapeOf(BlockBase sharedObject) {
		// The single id lookup behind getIdFromBlock, getId, getNumericId, getStatId, getIdOf and
		// getBlockId, as well as getDisplayName and the statistic index in harvestBlock.
		return SHAPE_FACTORY.indexOf(sharedObject);
	}

	/** Returns the {@link BlockBase} minY. */
	public final double getMinY() {
		return this.minY;
	}

	/** Returns the {@link BlockBase} maxX. */
	public final double getMaxX() {
		return this.maxX;
	}

	/**
	 * Separate from the positional overload further down, which does the bounds and neighbour
	 * checks. This one always answers true.
	 */
	public boolean shouldSideBeRendered(int par1, boolean par2) {
		return true;
	}

	public void onBlockClicked(World par1World, int par2, int par3, int par4,
			Entity par5Entity2, Vec3 par6BlockPlacement) {
	}

	public void onNeighborChange(World par1World, int par2, int par3, int par4,
			BlockBase par5BlockBase, int par6) {
	}

	/**
	 * Answers true, while isReplaceable answers false. The two are independent methods and each
	 * needs its own override.
	 */
	public boolean canBeReplaced(World par1World, int par2, int par3, int par4) {
		return true;
	}

	/**
	 * Looks up the text for this block's name key.
	 * 
	 * @return the name.
	 */
	public String describe() {
		// Builds a lookup key from the localized name plus a decoded suffix, then translates that
		// key.
		return StringUtils2.translate(this
				.getLocalizedName() + MessageStrings.decode(""));
	}

	public int getRenderColor(int par1) {
		// 16777215 is 0xFFFFFF, with every 8-bit channel at its maximum. getRenderColor() and
		// getBlockColor return the same value.
		return 16777215;
	}

	public boolean isFlammable(World par1World, int par2, int par3,
			int par4, int par5, int par6) {
		return false;
	}

	/** Returns the block's icon. */
	public final Icon getIcon(int par1) {
		// Fixes the metadata at 0 and defers to the two-argument getIcon.
		return this.getIcon(par1, 0);
	}

	public int getSignal(ChunkGenerator4 blockAccess, int x, int y, int z, int side) {
		return 0;
	}

	public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase neighbor) {
		// Forwards to the five-argument onNeighborChange, not to the overload with the extra int.
		// setTileState also routes through here.
		this.onNeighborChange(world, x, y, z, neighbor);
	}

	public void onBlockDestroyed(World world, int x, int y, int z) {
	}

	public int quantityDropped(Random random) {
		// Defers to getDropCount, which returns 1 here. The fortune overload ignores fortune and
		// comes here too.
		return this.getDropCount(random);
	}

	public boolean isSameBlock(BlockBase other) {
		// Compares references only. The static isSameBlock also checks for null before calling
		// this.
		return this == other;
	}

	public BlockBase setLightOpacity(float opacity) {
		// Scales a fraction onto 0..15 and truncates: 0.5F gives (int)7.5 = 7, and 1.0F gives 15.
		this.lightOpacity = (int)(15.0F * opacity);
		return this;
	}

	public int getStrongPower(ChunkGenerator4 blockAccess, int x, int y, int z, int side) {
		return 0;
	}

	public float getPlayerRelativeBlockHardness(PlayerEntity3 player, World world, int x, int y, int z) {
		float hardness = this.getBaseHardness(world, x, y, z);
		// Negative hardness gives 0. With hardness 2.0 and a dig speed of 4.0 on a block the
		// player can harvest, the result is 4 / 2 / 30 ≈ 0.067. When the player cannot harvest it,
		// a dig speed of 1.0 gives 1 / 2 / 100 = 0.005.
		return hardness < 0.0F?0.0F:(!player.canHarvestBlock(this)?player.getDigSpeed(this, false) / hardness / 100.0F:player.getDigSpeed(this, true) / hardness / 30.0F);
	}

	public final double getThrow() {
		// Returns the same value as getMaxZ.
		return this.maxZ;
	}

	public BlockBase setClass(String name) {
		this.className = name;
		return this;
	}

	public BlockBase setHardness(float value) {
		// Only a name for setEnum, so it also raises blastResistance.
		return this.setEnum(value);
	}

	public BlockBase setStepSound(BlockKind kind) {
		// Routes to setMaterial, so all three sound fields change together.
		return this.setMaterial(kind);
	}

	public BlockBase setEnum(float value) {
		// Starting from a blastResistance of 0, setEnum(2.0F) raises it to 10. A later
		// setEnum(1.0F) sets hardness to 1 but leaves blastResistance at 10, because 5 is not
		// above it.
		this.hardness = value;
		if(this.blastResistance < value * 5.0F) {
			this.blastResistance = value * 5.0F;
		}

		return this;
	}

	public boolean canPlaceBlock(World world, int x, int y, int z, int side, ItemStack4 stack) {
		// Ignores the item stack. The chain continues through both canPlaceAt overloads down to
		// canPlaceBlockAt.
		return this.canPlaceAt(world, x, y, z, side);
	}

	private boolean isWithinBounds(Vec3 vec) {
		// Inclusive test on X and Z against the current bounds; a null vector gives false.
		return vec == null?false:vec.x >= this.minX && vec.x <= this.maxX && vec.z >= this.minZ && vec.z <= this.maxZ;
	}

	public boolean canDropFromExplosion(Explosion explosion) {
		return true;
	}

	public float getBlastResistance(Entity entity) {
		// Undoes the factor of 5 that setEnum applies: after setEnum(50.0F), 250 / 5 = 50. The
		// entity argument is not used.
		return this.blastResistance / 5.0F;
	}

	public Item getDropItem(World world, int x, int y, int z) {
		// Maps this block to its item, the same lookup used by getItemDropped and getItemStack.
		return Item.getItemFromBlock(this);
	}

	public static BlockBase fromId(int id) {
		// The cast assumes every registry entry is a BlockBase, which holds for all registrations
		// in initEntries.
		return (BlockBase)SHAPE_FACTORY.getById(id);
	}

	public static BlockBase fromString(String name) {
		// A registered name takes priority, so a name made only of digits resolves as a name
		// before it is tried as an id.
		if(SHAPE_FACTORY.containsName(name)) {
			return (BlockBase)SHAPE_FACTORY.getByName(name);
		}

		try {
			// An unknown name such as "42" is parsed and looked up as id 42. A non-numeric unknown
			// name throws NumberFormatException and returns null.
			return (BlockBase)SHAPE_FACTORY.getById(Integer.parseInt(name));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public int getRenderType() {
		return 0;
	}

	public void onBlockClicked(ChunkGenerator4 blockAccess, int x, int y, int z) {
	}

	public boolean isOpaqueCube() {
		// Defers to isFullBlock, which is true here. The constructor calls this method, so an
		// override of it runs while the subclass's own fields still hold their default values.
		return this.isFullBlock();
	}

	public Icon getBlockTexture(ChunkGenerator4 blockAccess, int x, int y, int z, int side) {
		// Reads the metadata at the position and passes it with the side to getIcon.
		return this.getIcon(side, blockAccess.getBlockMetadata(x, y, z));
	}

	public boolean isFullCube() {
		// Defers to renderAsNormalBlock, which is true here.
		return this.renderAsNormalBlock();
	}

	public boolean isSolid() {
		return true;
	}

	public void addCollisionBoxesToList(World world, int x, int y, int z, BoundingBox mask, List boxes, Entity entity) {
		// The box comes from getBoundingBox and is already in world coordinates, so it can be
		// compared directly with the caller's mask.
		BoundingBox box = this.getBoundingBox(world, x, y, z);
		// listeners may replace the box or cancel the collision
		BlockEntry event = new BlockEntry(this, x, y, z, box);
		event.call();
		// The test compares references, so only a listener that swapped in a different box object
		// takes this branch.
		if(box != event.getBlock()) {
			box = event.getBlock();
			// Once replaced, the mask is the new box itself, so the intersection test below
			// compares the replacement with itself rather than with the caller's mask.
			mask = box;
		}

		// A cancelled event adds nothing to the list.
		if(!event.isCancelled()) {
			// The null check comes first, so intersects is never called with a null box.
			if(box != null && mask.intersects(box)) {
				boxes.add(box);
			}

		}
	}

	public boolean isFinal() {
		// Returns the pistonPushable field.
		return this.pistonPushable;
	}

	public BlockBase setSolid() {
		// Only clears renderable. Registrations in initEntries chain it after the other setters.
		this.renderable = false;
		return this;
	}

	public float getBaseHardness(World world, int x, int y, int z) {
		// Returns the stored hardness whatever the position. getBlockHardness, getHardness and
		// getPlayerRelativeBlockHardness all go through here, so a position-dependent override
		// affects all of them.
		return this.hardness;
	}

	public Icon getIconAt(int side, int meta) {
		return this.getIcon(side, meta);
	}

	public int getRenderPassOf() {
		return 0;
	}

	public BlockBase setBlockProperties(KeywordToken properties) {
		this.blockProperties = properties;
		return this;
	}

	public boolean shouldSideBeRendered(ChunkGenerator4 blockAccess, int x, int y, int z, int side) {
		// with the X-ray module on, only the listed block ids are drawn
		if(ModuleRegistry2.getInstance().getItemOfClass(XRay.class).isEnabled()) {
			return XRay.blockIds.contains(getIdFromBlock(this));
		}
		// The side indices follow collisionRayTrace: 0 and 1 are the low and high Y faces, 2 and 3
		// are Z, and 4 and 5 are X. A face set in from the cell edge is always drawn.
		if(side == 0 && this.minY > 0.0D) {
			return true;
		}
		if(side == 1 && this.maxY < 1.0D) {
			return true;
		}
		if(side == 2 && this.minZ > 0.0D) {
			return true;
		}
		if(side == 3 && this.maxZ < 1.0D) {
			return true;
		}
		if(side == 4 && this.minX > 0.0D) {
			return true;
		}
		if(side == 5 && this.maxX < 1.0D) {
			return true;
		}
		// When the face lies on the cell edge, it is drawn only if the block at the given position
		// is not a full cube.
		return !blockAccess.getTerrainAt(x, y, z).isFullCube();
	}

	public MapColor getMapColor(int meta) {
		// The metadata is ignored; the colour comes from the owner settings.
		return this.getMaterial().getMaterialMapColor();
	}

	public void getSubBlocks(Item item, KeywordToken properties, List list) {
		// Adds one stack of count 1 and metadata 0. The properties argument is not used.
		list.add(new ItemStack4(item, 1, 0));
	}

	public BlockBase setChar(boolean value) {
		// Sets charFlag and randomlyTicking to the same value in one call.
		this.charFlag = value;
		return this.setTickRandomly(value);
	}

	public int getWeakPower(World world, int x, int y, int z, int side) {
		return 0;
	}

	public void onEntityCollided(World world, int x, int y, int z, Entity entity) {
	}

	public void onBlockAdded(World world, int x, int y, int z) {
	}

	// Registers every block definition, then sets each entry's doFlag.
	public static void initEntries() {
		// These locals keep blocks that later registrations reuse: stair-like PowerWireBlock
		// entries, PaneBlock, GrowingPlantBlock and the doFlag pass all refer to them. Each one
		// must be built before its first use.
		BlockBase cobblestone, planks, sandstone, brick, farmland, pumpkin, stoneBrick, melon,
				netherBrick, quartz;
		// Registration takes an id, a name and the block. Each builder chain returns the same
		// block, so the configured instance is the one stored.
		SHAPE_FACTORY.register(0, Wrapper.decodeString(""), new PlainBlock().setDisplayName(MessageStrings
						.decodeMessage("")));
		SHAPE_FACTORY.register(1,
				Wrapper.decodeString(""), (new BlockVariant())
						.setEnum(1.5F).setResistance(10.0F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(2,
				MessageStrings.decodeMessage(""), (new CustomBiome())
						.setEnum(0.6F).setMaterial(breakBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(3,
				Wrapper.decodeString(""),
				(new FireVariantBlock()).setEnum(0.5F).setMaterial(byteBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		// Built outside the register call because PowerWireBlock at id 67 and PaneBlock at id 139
		// take this same instance.
		cobblestone = (new BlockBase(BlockSettings.nullMaterial)).setEnum(2.0F)
				.setResistance(10.0F)
				.setMaterial(longBlock)
				.setDisplayName(MessageStrings
						.decodeMessage(""))
				.setConst(KeywordToken.CHAR_KEYWORD)
				.setClass(Wrapper
						.decodeString(""));
		SHAPE_FACTORY.register(4,
				MessageStrings.decodeMessage(""),
				cobblestone);
		// Reused by the PowerWireBlock entries at ids 53, 134, 135, 136, 163 and 164, with
		// variants 0 to 5.
		planks = (new SubtypeBlock()).setEnum(2.0F).setResistance(5.0F)
				.setMaterial(volatileBlock)
				.setDisplayName(Wrapper.decodeString(""))
				.setClass(MessageStrings
						.decodeMessage(""));
		SHAPE_FACTORY.register(5,
				Wrapper.decodeString(""), planks);
		SHAPE_FACTORY.register(6,
				MessageStrings.decodeMessage(""), (new SaplingBlock())
						.setEnum(0.0F).setMaterial(breakBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		// setUnbreakable sets hardness to -1, setResistance(6000000.0F) stores 1.8E7, and setSolid
		// clears renderable.
		SHAPE_FACTORY.register(7,
				Wrapper.decodeString(""),
				(new BlockBase(BlockSettings.nullMaterial)).setUnbreakable()
						.setResistance(6000000.0F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setSolid().setConst(KeywordToken.CHAR_KEYWORD)
						.setClass(Wrapper
								.decodeString("")));
		// setLevel(3) stores a lightOpacity of 3 through the int overload of setLightOpacity.
		SHAPE_FACTORY.register(8,
				MessageStrings.decodeMessage(
						""),
				(new RedstoneWire8(BlockSettings.falseMaterial)).setEnum(100.0F)
						.setLevel(3)
						.setDisplayName("")
						.setSolid().setClass(""));
		SHAPE_FACTORY.register(9,
				"",
				(new StillFluidBlock(BlockSettings.falseMaterial)).setEnum(100.0F)
						.setLevel(3)
						.setDisplayName("")
						.setSolid().setClass(""));
		// setPackage(1.0F) stores a lightEmission of 15.
		SHAPE_FACTORY.register(10,
				Wrapper.decodeString(""),
				(new RedstoneWire8(BlockSettings.charMaterial)).setEnum(100.0F)
						.setPackage(1.0F)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setSolid().setClass(""));
		SHAPE_FACTORY.register(11,
				Wrapper.decodeString(""),
				(new StillFluidBlock(BlockSettings.charMaterial)).setEnum(100.0F)
						.setPackage(1.0F)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setSolid().setClass(""));
		SHAPE_FACTORY.register(12,
				Wrapper.decodeString(""),
				(new SandBlock()).setEnum(0.5F)
						.setMaterial(tryBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(13,
				MessageStrings.decodeMessage(""),
				(new ChanceSelector()).setEnum(0.6F)
						.setMaterial(byteBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(14,
				Wrapper.decodeString(""),
				(new OreBlock()).setEnum(3.0F)
						.setResistance(5.0F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(15,
				MessageStrings.decodeMessage(""),
				(new OreBlock()).setEnum(3.0F)
						.setResistance(5.0F)
						.setMaterial(longBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(16,
				Wrapper.decodeString(""),
				(new OreBlock()).setEnum(3.0F)
						.setResistance(5.0F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(17,
				MessageStrings.decodeMessage(""),
				(new TabGroup()).setDisplayName(Wrapper
						.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(18,
				Wrapper.decodeString(""),
				(new PlantBlock6()).setDisplayName(MessageStrings
						.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(19,
				MessageStrings.decodeMessage(""),
				(new SpongeBlock()).setEnum(0.6F)
						.setMaterial(breakBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(20,
				Wrapper.decodeString(""),
				(new NullSlot(BlockSettings.byteMaterial, false)).setEnum(0.3F)
						.setMaterial(catchBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(21,
				MessageStrings.decodeMessage(""),
				(new OreBlock()).setEnum(3.0F)
						.setResistance(5.0F)
						.setMaterial(longBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(22,
				Wrapper.decodeString(""),
				(new LayerBlock(StorageKind.leafMaterial)).setEnum(3.0F)
						.setResistance(5.0F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setConst(KeywordToken.CHAR_KEYWORD)
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(23,
				MessageStrings.decodeMessage(""),
				(new WireBlock()).setEnum(3.5F)
						.setMaterial(longBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		// Kept in a local because PowerWireBlock at id 128 takes it.
		sandstone = (new SandstoneBlock())
				.setMaterial(longBlock).setEnum(0.8F)
				.setDisplayName(Wrapper.decodeString(""))
				.setClass(MessageStrings
						.decodeMessage(""));
		SHAPE_FACTORY.register(24,
				Wrapper.decodeString(""),
				sandstone);
		SHAPE_FACTORY.register(25,
				MessageStrings.decodeMessage(""),
				(new NoteBlockHandler()).setEnum(0.8F)
						.setDisplayName(Wrapper.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(26,
				Wrapper.decodeString(""),
				(new BedBlock()).setEnum(0.2F)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setSolid().setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(27,
				MessageStrings.decodeMessage(""),
				(new ConnectedWireBlock()).setEnum(0.7F)
						.setMaterial(elseBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(28,
				Wrapper.decodeString(""),
				(new DetectorRailBlock()).setEnum(0.7F)
						.setMaterial(elseBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		// Registered without setClass, so className stays null and getDisplayName builds the name
		// from the prefix, the index and the display name.
		SHAPE_FACTORY.register(29,
				MessageStrings.decodeMessage(""),
				(new PistonBlock3(true)).setDisplayName(Wrapper
						.decodeString("")));
		SHAPE_FACTORY.register(30,
				MessageStrings.decodeMessage(""),
				(new SimpleDropBlock()).setLevel(1).setEnum(4.0F)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(31,
				Wrapper.decodeString(""), (new TreeLeavesBlock()).setEnum(0.0F)
						.setMaterial(breakBlock)
						.setDisplayName(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(32,
				Wrapper.decodeString(""), (new DeadBushBlock()).setEnum(0.0F)
						.setMaterial(breakBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(33,
				MessageStrings.decodeMessage(""),
				(new PistonBlock3(false)).setDisplayName(Wrapper
						.decodeString("")));
		// Registered with no setter calls at all, so it keeps every default the constructor gave
		// it.
		SHAPE_FACTORY.register(34,
				MessageStrings.decodeMessage(""),
				new PistonHeadBlock());
		SHAPE_FACTORY.register(35,
				Wrapper.decodeString(""),
				(new DyedBlock(BlockSettings.shortMaterial)).setEnum(0.8F)
						.setMaterial(ifBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(36,
				MessageStrings.decodeMessage(""),
				new PistonMovingBlock());
		SHAPE_FACTORY.register(37,
				Wrapper.decodeString(""),
				(new FlowerPlant(0)).setEnum(0.0F)
						.setMaterial(breakBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(38,
				MessageStrings.decodeMessage(""),
				(new FlowerPlant(1)).setEnum(0.0F)
						.setMaterial(breakBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(39,
				Wrapper.decodeString(""),
				(new MushroomBlock()).setEnum(0.0F)
						.setMaterial(breakBlock)
						.setPackage(0.125F)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(40,
				MessageStrings.decodeMessage(""),
				(new MushroomBlock()).setEnum(0.0F)
						.setMaterial(breakBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(41,
				Wrapper.decodeString(""),
				(new LayerBlock(StorageKind.gotoMaterial)).setEnum(3.0F)
						.setResistance(10.0F)
						.setMaterial(elseBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(42,
				MessageStrings.decodeMessage(""),
				(new LayerBlock(StorageKind.wideFlag)).setEnum(5.0F)
						.setResistance(10.0F)
						.setMaterial(elseBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(43,
				Wrapper.decodeString(""),
				(new StoneSlabBlock(true)).setEnum(2.0F)
						.setResistance(10.0F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(44,
				Wrapper.decodeString(""),
				(new StoneSlabBlock(false)).setEnum(2.0F)
						.setResistance(10.0F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage("")));
		// Kept in a local for PowerWireBlock at id 108.
		brick = (new BlockBase(BlockSettings.nullMaterial)).setEnum(2.0F).setResistance(10.0F)
				.setMaterial(longBlock)
				.setDisplayName(Wrapper.decodeString(""))
				.setConst(KeywordToken.CHAR_KEYWORD)
				.setClass(MessageStrings
						.decodeMessage(""));
		SHAPE_FACTORY.register(45,
				Wrapper.decodeString(""),
				brick);
		SHAPE_FACTORY.register(46,
				MessageStrings.decodeMessage(""),
				(new FireBlock()).setEnum(0.0F)
						.setMaterial(breakBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(47,
				Wrapper.decodeString(""),
				(new BookshelfBlock()).setEnum(1.5F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(48,
				MessageStrings.decodeMessage(""),
				(new BlockBase(BlockSettings.nullMaterial)).setEnum(2.0F).setResistance(10.0F)
						.setMaterial(longBlock)
						.setDisplayName(Wrapper.decodeString(""))
						.setConst(KeywordToken.CHAR_KEYWORD)
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(49,
				Wrapper.decodeString(""),
				(new ObsidianBlock()).setEnum(50.0F).setResistance(2000.0F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		// setPackage(0.9375F) gives (int)14.0625 = 14.
		SHAPE_FACTORY.register(50,
				MessageStrings.decodeMessage(""),
				(new RedstoneSwitchBlock()).setEnum(0.0F).setPackage(0.9375F)
						.setMaterial(volatileBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(51,
				Wrapper.decodeString(""),
				(new FlameBlock()).setEnum(0.0F).setPackage(1.0F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setSolid().setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(52,
				MessageStrings.decodeMessage(""),
				(new SpawnerBlock()).setEnum(5.0F)
						.setMaterial(elseBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setSolid()
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(53,
				Wrapper.decodeString(""),
				new PowerWireBlock(planks, 0)
						.setDisplayName(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(54,
				Wrapper.decodeString(""),
				(new ChestBlock(0)).setEnum(2.5F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(55,
				Wrapper.decodeString(""),
				(new RedstoneWire7()).setEnum(0.0F)
						.setMaterial(gotoBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setSolid().setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(56,
				MessageStrings.decodeMessage(""),
				(new OreBlock()).setEnum(3.0F)
						.setResistance(5.0F)
						.setMaterial(longBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(57,
				Wrapper.decodeString(""),
				(new LayerBlock(StorageKind.baseMaterial)).setEnum(5.0F)
						.setResistance(10.0F)
						.setMaterial(elseBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(58,
				MessageStrings.decodeMessage(""),
				(new ButtonSkin()).setEnum(2.5F)
						.setMaterial(volatileBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(59,
				Wrapper.decodeString(""),
				(new SnowBlock()).setDisplayName(MessageStrings
						.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		// Kept in a local because the doFlag pass compares each entry with it by reference.
		farmland = (new IceBlock()).setEnum(0.6F)
				.setMaterial(byteBlock)
				.setDisplayName(MessageStrings
						.decodeMessage(""))
				.setClass(Wrapper.decodeString(""));
		SHAPE_FACTORY.register(60,
				MessageStrings.decodeMessage(""),
				farmland);
		SHAPE_FACTORY.register(61,
				Wrapper.decodeString(""),
				(new FurnaceBlock(false)).setEnum(3.5F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setConst(KeywordToken.DO_KEYWORD));
		// setPackage(0.875F) gives (int)13.125 = 13.
		SHAPE_FACTORY.register(62,
				Wrapper.decodeString(""),
				(new FurnaceBlock(true)).setEnum(3.5F)
						.setMaterial(longBlock)
						.setPackage(0.875F)
						.setDisplayName(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(63,
				Wrapper.decodeString(""),
				(new ClassBackedBlock(SignEntity.class, true)).setEnum(1.0F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage("")).setSolid());
		SHAPE_FACTORY.register(64,
				Wrapper.decodeString(""),
				(new DoorBlock(BlockSettings.sourceMaterial)).setEnum(3.0F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage("")).setSolid()
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(65,
				"",
				(new RedstoneWire2()).setEnum(0.4F)
						.setMaterial(continueBlock)
						.setDisplayName("")
						.setClass(""));
		SHAPE_FACTORY.register(66,
				MessageStrings.decodeMessage(""),
				(new RailBlock()).setEnum(0.7F)
						.setMaterial(elseBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(67,
				Wrapper.decodeString(""),
				new PowerWireBlock(cobblestone, 0)
						.setDisplayName(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(68,
				Wrapper.decodeString(""),
				(new ClassBackedBlock(SignEntity.class, false)).setEnum(1.0F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage("")).setSolid());
		SHAPE_FACTORY.register(69,
				Wrapper.decodeString(""),
				(new RedstoneTorch()).setEnum(0.5F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(70,
				MessageStrings.decodeMessage(""),
				(new EntitySelectorCheck(Wrapper.decodeString(""), BlockSettings.nullMaterial,
						SlotOption.charOption)).setEnum(0.5F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(71,
				Wrapper.decodeString(""),
				(new DoorBlock(BlockSettings.forMaterial)).setEnum(5.0F)
						.setMaterial(elseBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setSolid()
						.setClass(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(72,
				MessageStrings.decodeMessage(""),
				(new EntitySelectorCheck(Wrapper.decodeString(""), BlockSettings.sourceMaterial,
						SlotOption.defaultOption)).setEnum(0.5F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(73,
				Wrapper.decodeString(""),
				(new LeavesBlock(false)).setEnum(3.0F)
						.setResistance(5.0F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setConst(KeywordToken.CHAR_KEYWORD)
						.setClass(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(74,
				MessageStrings.decodeMessage(""),
				(new LeavesBlock(true)).setPackage(0.625F)
						.setEnum(3.0F)
						.setResistance(5.0F)
						.setMaterial(longBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(75,
				Wrapper.decodeString(""),
				(new TorchBlock(false)).setEnum(0.0F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(76,
				MessageStrings.decodeMessage(""),
				(new TorchBlock(true)).setEnum(0.0F)
						.setPackage(0.5F)
						.setMaterial(volatileBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setConst(KeywordToken.TRY_KEYWORD)
						.setClass(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(77,
				Wrapper.decodeString(""),
				(new WallButton()).setEnum(0.5F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(78,
				Wrapper.decodeString(""),
				(new SnowBlock2()).setEnum(0.1F)
						.setMaterial(nullBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setLevel(0)
						.setClass(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(79,
				MessageStrings.decodeMessage(""),
				(new PlantBlock5()).setEnum(0.5F)
						.setLevel(3)
						.setMaterial(catchBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(80,
				Wrapper.decodeString(""),
				(new PackedSnowBlock()).setEnum(0.2F)
						.setMaterial(nullBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(81,
				MessageStrings.decodeMessage(""),
				(new CactusBlock()).setEnum(0.4F)
						.setMaterial(ifBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(82,
				Wrapper.decodeString(""),
				(new ClayBlock()).setEnum(0.6F)
						.setMaterial(byteBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(83,
				MessageStrings.decodeMessage(""),
				(new SugarCaneBlock()).setEnum(0.0F)
						.setMaterial(breakBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setSolid()
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(84,
				Wrapper.decodeString(""),
				(new CustomBlock()).setEnum(2.0F)
						.setResistance(10.0F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(85,
				MessageStrings.decodeMessage(""),
				(new FenceBlock(Wrapper.decodeString(""), BlockSettings.sourceMaterial)).setEnum(2.0F)
						.setResistance(5.0F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
		);
		// Kept in a local because GrowingPlantBlock at id 104 takes it.
		pumpkin = (new PumpkinBlock(false)).setEnum(1.0F).setMaterial(volatileBlock)
				.setDisplayName(Wrapper.decodeString(""))
				.setClass(MessageStrings
						.decodeMessage(""));
		SHAPE_FACTORY.register(86,
				Wrapper.decodeString(""),
				pumpkin);
		SHAPE_FACTORY.register(87,
				MessageStrings.decodeMessage(""),
				(new NetherrackBlock()).setEnum(0.4F)
						.setMaterial(longBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(88,
				Wrapper.decodeString(""),
				(new SlowBlock()).setEnum(0.5F)
						.setMaterial(tryBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(89,
				MessageStrings.decodeMessage(""),
				(new GlowstoneBlock(BlockSettings.byteMaterial)).setEnum(0.3F)
						.setMaterial(catchBlock)
						.setPackage(1.0F)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		// setEnum(-1.0F) gives a hardness of -1 without going through setUnbreakable, with the
		// same effect on getPlayerRelativeBlockHardness.
		SHAPE_FACTORY.register(90,
				Wrapper.decodeString(""),
				(new RedstoneWire4()).setEnum(-1.0F)
						.setMaterial(catchBlock)
						.setPackage(0.75F)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(91,
				MessageStrings.decodeMessage(""),
				(new PumpkinBlock(true)).setEnum(1.0F)
						.setMaterial(volatileBlock)
						.setPackage(1.0F)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(92,
				Wrapper.decodeString(""),
				(new CakeBlock()).setEnum(0.5F)
						.setMaterial(ifBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setSolid().setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(93,
				MessageStrings.decodeMessage(""),
				(new VineBlock3(false)).setEnum(0.0F)
						.setMaterial(volatileBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setSolid()
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(94,
				Wrapper.decodeString(""),
				(new VineBlock3(true)).setEnum(0.0F)
						.setPackage(0.625F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setSolid()
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(95,
				MessageStrings.decodeMessage(""),
				(new StainedGlassBlock(BlockSettings.byteMaterial)).setEnum(0.3F)
						.setMaterial(catchBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(96,
				Wrapper.decodeString(""),
				(new FenceBlock4(BlockSettings.sourceMaterial)).setEnum(3.0F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setSolid().setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(97,
				MessageStrings.decodeMessage(""),
				(new SilverfishBlock()).setEnum(0.75F)
						.setDisplayName(Wrapper
								.decodeString("")));
		// Kept in a local for PowerWireBlock at id 109.
		stoneBrick = (new VariantBlock()).setEnum(1.5F)
				.setResistance(10.0F)
				.setMaterial(longBlock)
				.setDisplayName(MessageStrings
						.decodeMessage(""))
				.setClass(Wrapper.decodeString(""));
		SHAPE_FACTORY.register(98,
				MessageStrings.decodeMessage(""),
				stoneBrick);
		SHAPE_FACTORY.register(99,
				Wrapper.decodeString(""),
				(new HugeMushroomBlock(BlockSettings.sourceMaterial, 0)).setEnum(0.2F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(100,
				MessageStrings.decodeMessage(""),
				(new HugeMushroomBlock(BlockSettings.sourceMaterial, 1)).setEnum(0.2F)
						.setMaterial(volatileBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(101,
				Wrapper.decodeString(""),
				(new ConnectingBlock(MessageStrings
						.decodeMessage(""),
						Wrapper.decodeString(""),
						BlockSettings.forMaterial, true)).setEnum(5.0F)
						.setResistance(10.0F)
						.setMaterial(elseBlock)
						.setDisplayName(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(102,
				Wrapper.decodeString(""),
				(new ConnectingBlock(MessageStrings
						.decodeMessage(""),
						Wrapper
								.decodeString(""),
						BlockSettings.byteMaterial, false)).setEnum(0.3F)
						.setMaterial(catchBlock)
						.setDisplayName(MessageStrings
								.decodeMessage("")));
		// Kept in a local because GrowingPlantBlock at id 105 takes it.
		melon = (new MelonBlock()).setEnum(1.0F).setMaterial(volatileBlock)
				.setDisplayName(Wrapper.decodeString(""))
				.setClass(MessageStrings
						.decodeMessage(""));
		SHAPE_FACTORY.register(103,
				Wrapper.decodeString(""),
				melon);
		SHAPE_FACTORY.register(104,
				MessageStrings.decodeMessage(""),
				(new GrowingPlantBlock(pumpkin)).setEnum(0.0F)
						.setMaterial(volatileBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(105,
				Wrapper.decodeString(""),
				(new GrowingPlantBlock(melon)).setEnum(0.0F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(106,
				MessageStrings.decodeMessage(""),
				(new VineBlock2()).setEnum(0.2F)
						.setMaterial(breakBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(107,
				Wrapper.decodeString(""),
				(new FenceGateBlock()).setEnum(2.0F)
						.setResistance(5.0F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(108,
				Wrapper.decodeString(""),
				new PowerWireBlock(brick, 0)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(109,
				Wrapper.decodeString(""),
				new PowerWireBlock(stoneBrick, 0)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(110,
				Wrapper.decodeString(""),
				(new MyceliumBlock()).setEnum(0.6F)
						.setMaterial(breakBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(111,
				MessageStrings.decodeMessage(""),
				(new SnowLayerBlock()).setEnum(0.0F)
						.setMaterial(breakBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		// Kept in a local for PowerWireBlock at id 114.
		netherBrick = (new BlockBase(BlockSettings.nullMaterial)).setEnum(2.0F)
				.setResistance(10.0F)
				.setMaterial(longBlock)
				.setDisplayName(Wrapper
						.decodeString(""))
				.setConst(KeywordToken.CHAR_KEYWORD)
				.setClass(MessageStrings
						.decodeMessage(""));
		SHAPE_FACTORY.register(112,
				Wrapper.decodeString(""),
				netherBrick);
		SHAPE_FACTORY.register(113,
				MessageStrings.decodeMessage(""),
				(new FenceBlock(Wrapper.decodeString(""),
						BlockSettings.nullMaterial)).setEnum(2.0F).setResistance(10.0F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(114,
				Wrapper.decodeString(""),
				new PowerWireBlock(netherBrick, 0)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(115,
				Wrapper.decodeString(""),
				(new GrowableBlock())
						.setDisplayName(MessageStrings
								.decodeMessage("")
						)
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(116,
				MessageStrings.decodeMessage(""),
				(new EnchantmentTableBlock()).setEnum(5.0F)
						.setResistance(2000.0F)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(117,
				Wrapper.decodeString(""),
				(new BrewingStandBlock()).setEnum(0.5F)
						.setPackage(0.125F)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(118,
				MessageStrings.decodeMessage(""),
				(new CauldronBlock()).setEnum(2.0F)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		// Only hardness -1 and a resistance of 1.8E7 are set. The sound kind stays defaultMaterial
		// and displayName stays null.
		SHAPE_FACTORY.register(119,
				Wrapper.decodeString(""),
				(new PlantBlock7(BlockSettings.strictfpMaterial)).setEnum(-1.0F)
						.setResistance(6000000.0F)
		);
		// The order of the setters does not matter here: setPackage(0.125F) gives a lightEmission
		// of 1, setEnum(-1.0F) gives hardness -1, and setResistance(6E6F) gives 1.8E7.
		SHAPE_FACTORY.register(120,
				MessageStrings.decodeMessage(""),
				(new EndPortalFrameBlock()).setMaterial(catchBlock)
						.setPackage(0.125F)
						.setEnum(-1.0F)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setResistance(6E6F)
						.setConst(KeywordToken.DO_KEYWORD)
						.setClass(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(121,
				Wrapper.decodeString(""),
				(new BlockBase(BlockSettings.nullMaterial)).setEnum(3.0F)
						.setResistance(15.0F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setConst(KeywordToken.CHAR_KEYWORD)
						.setClass(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(122,
				MessageStrings.decodeMessage(""),
				(new PlantBlock4()).setEnum(3.0F)
						.setResistance(15.0F)
						.setMaterial(longBlock)
						.setPackage(0.125F)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(123,
				Wrapper.decodeString(""),
				(new PlantTile(false)).setEnum(0.3F)
						.setMaterial(catchBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setConst(KeywordToken.TRY_KEYWORD)
						.setClass(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(124,
				MessageStrings.decodeMessage(""),
				(new PlantTile(true)).setEnum(0.3F)
						.setMaterial(catchBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(125,
				Wrapper.decodeString(""),
				(new FlowerBlock(true)).setEnum(2.0F)
						.setResistance(5.0F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage("")
						)
		);
		SHAPE_FACTORY.register(126,
				Wrapper.decodeString(""),
				(new FlowerBlock(false)).setEnum(2.0F)
						.setResistance(5.0F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage("")
						)
		);
		SHAPE_FACTORY.register(127,
				Wrapper.decodeString(""),
				(new CropBlock()).setEnum(0.2F)
						.setResistance(5.0F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(128,
				MessageStrings.decodeMessage(""),
				new PowerWireBlock(sandstone, 0)
						.setDisplayName(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(129,
				MessageStrings.decodeMessage(""),
				(new OreBlock()).setEnum(3.0F)
						.setResistance(5.0F)
						.setMaterial(longBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		// setEnum(22.5F) raises blastResistance to at least 112.5, and setPackage(0.5F) gives
		// (int)7.5 = 7.
		SHAPE_FACTORY.register(130,
				Wrapper.decodeString(""),
				(new GlowCrystalBlock()).setEnum(22.5F)
						.setResistance(1000.0F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setPackage(0.5F));
		SHAPE_FACTORY.register(131,
				Wrapper.decodeString(
						""),
				(new TripwireHook())
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper.decodeString(""))
		);
		SHAPE_FACTORY.register(132,
				MessageStrings.decodeMessage(""),
				(new PowerWireBlock2()).setDisplayName(Wrapper
						.decodeString(""))
						.setClass(MessageStrings.decodeMessage("")));
		SHAPE_FACTORY.register(133,
				Wrapper.decodeString(""),
				(new LayerBlock(StorageKind.packageMaterial)).setEnum(5.0F)
						.setResistance(10.0F)
						.setMaterial(elseBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString
										(""))
		);
		SHAPE_FACTORY.register(134,
				MessageStrings.decodeMessage(""),
				new PowerWireBlock(planks, 1)
						.setDisplayName(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(135,
				MessageStrings.decodeMessage(""),
				new PowerWireBlock(planks, 2)
						.setDisplayName(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(136,
				MessageStrings.decodeMessage(""),
				new PowerWireBlock(planks, 3)
						.setDisplayName(Wrapper
								.decodeString("")));
		SHAPE_FACTORY.register(137,
				MessageStrings.decodeMessage(""),
				(new TileEntityRedstoneBlock()).setUnbreakable().setResistance
						(6000000.0F)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(138,
				Wrapper.decodeString(""),
				(new EntityBlock())
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setPackage(1.0F)
						.setClass(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(139,
				MessageStrings.decodeMessage(""),
				new PaneBlock(cobblestone)
						.setDisplayName(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(140,
				MessageStrings.decodeMessage(""),
				(new FenceBlock2()).setEnum(0.0F)
						.setMaterial(gotoBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(141,
				Wrapper.decodeString(""),
				(new TileSet())
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(142,
				MessageStrings.decodeMessage(""),
				(new PistonTextureBlock()).setDisplayName(Wrapper
						.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(143,
				Wrapper.decodeString(""),
				(new WoodButtonBlock()).setEnum(0.5F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(144,
				Wrapper.decodeString(""),
				(new CavernTrapBlock()).setEnum(1.0F)
						.setMaterial(longBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(145,
				MessageStrings.decodeMessage(""),
				(new DirectionalBlock()).setEnum(5.0F)
						.setMaterial(caseBlock)
						.setResistance(2000.0F)
						.setDisplayName(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(146,
				MessageStrings.decodeMessage(""),
				(new ChestBlock(1)).setEnum(2.5F)
						.setMaterial(volatileBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(147,
				MessageStrings.decodeMessage(""),
				(new WeightedPressurePlateBlock(Wrapper.decodeString(""),
						BlockSettings.forMaterial, 15)).setEnum
						(0.5F)
						.setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(148,
				Wrapper.decodeString(""),
				(new WeightedPressurePlateBlock(MessageStrings
						.decodeMessage(""),
						BlockSettings.forMaterial, 150)).setEnum
						(0.5F)
						.setMaterial
								(volatileBlock)
						.setDisplayName
								(Wrapper
										.decodeString(""))
		);
		SHAPE_FACTORY.register(149,
				MessageStrings.decodeMessage(""),
				(new RedstoneWire5(false)).setEnum(0.0F)
						.setMaterial
								(volatileBlock)
						.setDisplayName
								(Wrapper
										.decodeString(""))
						.setSolid().setClass
								(MessageStrings
										.decodeMessage(""))
		);
		SHAPE_FACTORY.register(150,
				Wrapper.decodeString(""),
				((new RedstoneWire5(true)).setEnum
						(0.0F))
						.setPackage(0.625F).setMaterial(volatileBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setSolid().setClass
								(Wrapper
										.decodeString(""))
		);
		SHAPE_FACTORY.register(151,
				MessageStrings.decodeMessage(""),
				(new RotatingBlock()).setEnum(0.2F)
						.setMaterial(volatileBlock)
						.setDisplayName
								(Wrapper
										.decodeString(""))
						.setClass
								(MessageStrings
										.decodeMessage(""))
		);
		SHAPE_FACTORY.register(152,
				Wrapper.decodeString
						(""),
				(new PlantBlock(StorageKind.charMaterial)).setEnum(5.0F)
						.setResistance(10.0F)
						.setMaterial
								(elseBlock)
						.setDisplayName
								(MessageStrings
										.decodeMessage(""))
						.setClass
								(Wrapper
										.decodeString(""))
		);
		SHAPE_FACTORY.register(153,
				MessageStrings.decodeMessage(""),
				(new OreBlock()).setEnum(3.0F)
						.setResistance(5.0F)
						.setMaterial
								(longBlock)
						.setDisplayName
								(Wrapper
										.decodeString(""))
						.setClass
								(MessageStrings
										.decodeMessage("")));
		SHAPE_FACTORY.register(154,
				Wrapper.decodeString(""),
				(new ParticleBlock()).setEnum(3.0F)
						.setResistance(8.0F)
						.setMaterial(volatileBlock)
						.setDisplayName
								(MessageStrings
										.decodeMessage(""))
						.setClass
								(Wrapper
										.decodeString(""))
		);
		// Kept in a local for PowerWireBlock at id 156.
		quartz = (new QuartzBlock()).setMaterial(longBlock).setEnum(0.8F)
				.setDisplayName(MessageStrings
						.decodeMessage(""))
				.setClass(Wrapper
						.decodeString(""));
		SHAPE_FACTORY.register(155,
				MessageStrings.decodeMessage(""),
				quartz);
		SHAPE_FACTORY.register(156,
				Wrapper.decodeString(""),
				new PowerWireBlock(quartz, 0)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
		);
		SHAPE_FACTORY.register(157,
				Wrapper.decodeString(""),
				(new ConnectedWireBlock()).setEnum(0.7F)
						.setMaterial(elseBlock)
						.setDisplayName(MessageStrings
								.decodeMessage(""))
						.setClass(Wrapper
								.decodeString(""))
		);
		SHAPE_FACTORY.register(158,
				MessageStrings.decodeMessage(""),
				(new RedstoneWire6()).setEnum(3.5F)
						.setMaterial(longBlock)
						.setDisplayName(Wrapper
								.decodeString(""))
						.setClass(MessageStrings
								.decodeMessage("")));
		SHAPE_FACTORY.register(159,
				Wrapper.decodeString(""),
				(new DyedBlock(BlockSettings.nullMaterial)).setEnum(1.25F)
						.setResistance(7.0F)
						.setMaterial
								(longBlock)
						.setDisplayName
								(MessageStrings
										.decodeMessage(""))
						.setClass
								(Wrapper
										.decodeString(""))
		);
		SHAPE_FACTORY.register(160,
				MessageStrings.decodeMessage
						(""),
				(new ColoredBlock()).setEnum(0.3F)
						.setMaterial(catchBlock)
						.setDisplayName
								(Wrapper.decodeString(""))
						.setClass
								(MessageStrings
										.decodeMessage(""))
		);
		SHAPE_FACTORY.register(161,
				Wrapper.decodeString(""),
				(new NewLeavesBlock()).setDisplayName
						(MessageStrings
								.decodeMessage(""))
						.setClass
								(Wrapper
										.decodeString("")));
		SHAPE_FACTORY.register(162,
				MessageStrings.decodeMessage(""),
				(new NewLogBlock()).setDisplayName
						(Wrapper
								.decodeString(""))
						.setClass
								(MessageStrings
										.decodeMessage("")));
		SHAPE_FACTORY.register(163,
				Wrapper.decodeString(""),
				new PowerWireBlock(planks, 4)
						.setDisplayName
								(MessageStrings
										.decodeMessage(""))
		);
		SHAPE_FACTORY.register(164,
				Wrapper.decodeString(""),
				new PowerWireBlock(planks, 5)
						.setDisplayName
								(MessageStrings
										.decodeMessage(""))
		);
		// The ids continue at 170 after 164; this method registers nothing for 165 through 169.
		SHAPE_FACTORY.register(170,
				Wrapper.decodeString(""),
				(new HayBlock()).setEnum(0.5F)
						.setMaterial
								(breakBlock)
						.setDisplayName
								(MessageStrings
										.decodeMessage(""))
						.setConst
								(KeywordToken.CHAR_KEYWORD)
						.setClass
								(Wrapper
										.decodeString(""))
		);
		SHAPE_FACTORY.register(171,
				MessageStrings.decodeMessage(""),
				(new CarpetBlock()).setEnum(0.1F)
						.setMaterial
								(ifBlock)
						.setDisplayName
								(Wrapper
										.decodeString(""))
						.setLevel(0));
		SHAPE_FACTORY.register(172,
				MessageStrings.decodeMessage(""),
				(new HardenedClayBlock()).setEnum(1.25F)
						.setResistance(7.0F)
						.setMaterial
								(longBlock)
						.setDisplayName
								(Wrapper
										.decodeString(""))
						.setClass
								(MessageStrings
										.decodeMessage("")));
		SHAPE_FACTORY.register(173,
				Wrapper.decodeString(""),
				(new BlockBase(BlockSettings.nullMaterial)).setEnum(5.0F)
						.setResistance
								(10.0F)
						.setMaterial
								(longBlock)
						.setDisplayName
								(MessageStrings
										.decodeMessage(""))
						.setConst
								(KeywordToken.CHAR_KEYWORD)
						.setClass
								(Wrapper
										.decodeString("")));
		SHAPE_FACTORY.register(174,
				MessageStrings.decodeMessage(""),
				(new PackedIceBlock()).setEnum(0.5F)
						.setMaterial
								(catchBlock)
						.setDisplayName
								(Wrapper
										.decodeString(""))
						.setClass
								(MessageStrings
										.decodeMessage("")));
		SHAPE_FACTORY.register(175,
				Wrapper.decodeString(""),
				new FenceBlock3());
		// Iterates every registered entry once. iterator and entries always refer to the same
		// object, so the reassignments inside the loop do not change which iterator advances.
		Iterator iterator = SHAPE_FACTORY.iterator();
		Iterator entries = iterator;
		do {
			if (!iterator.hasNext()) {
				break;
			}
			BlockBase entry;
			// Entries whose owner is the BlockSettings.className settings object always get doFlag
			// false, whatever else is true of them.
			if ((entry = (BlockBase) entries.next()).owner == BlockSettings.className) {
				iterator = entries;
				entry.doFlag = false;
			} else {
				boolean flag = false;
				boolean typeTen = entry.getRenderType() == 10;
				boolean isSpecial = entry instanceof SimpleDropBlock;
				boolean isFarmland = entry == farmland;
				boolean forFlag = entry.forFlag;
				boolean noFalseLevel = entry.falseLevel == 0;
				// Any one condition sets doFlag true. A plain BlockBase whose falseLevel was never
				// assigned has falseLevel 0, so it gets true.
				if (!(typeTen || isSpecial || isFarmland || forFlag || noFalseLevel))
					flag = false;
				else
					flag = true;
				entry.doFlag = flag;
			}
			entries = iterator;
		} while (true);
	}

	public boolean isLoopingAt(World world, int i1, int j1, int k1) {
		// Looks up the block stored at the position and asks that block's owner, not this block's.
		return world.getTerrainAt(i1, j1, k1).owner.isLooping();
	}

	public final double getMinZ() {
		return minZ;
	}

	public void onBlockPlacedBy(World world, int i1, int j1, int k1, Mob e, ItemStack4 itemStack2) {
	}

	public final double getMinX() {
		return minX;
	}

	public final void setBlockBounds(float f, float f1, float f2, float f3, float f4, float f5) {
		// The arguments are minX, minY, minZ, then maxX, maxY, maxZ. Floats are widened into the
		// double fields, so 0.1F is stored as a double close to, but not exactly, 0.1.
		minX = f;
		minY = f1;
		minZ = f2;
		maxX = f3;
		maxY = f4;
		maxZ = f5;
	}

	public int quantityDropped(final int fortune, final Random random) {
		return quantityDropped(random);
	}

	public boolean isReplaceable() {
		return false;
	}

	public void registerIcons(Resolver resolver) {
		// The icon key is getDisplayName, so blocks with a className resolve by that name and the
		// rest by the generated prefix, index and display name.
		blockState = resolver.resolve(getDisplayName());
	}

	public int getLightEmission() {
		return lightEmission;
	}

	private boolean isInXYRange(Vec3 vec3) {
		if (vec3 == null) return false;
		// Inclusive test on X and Y, used for hits on the two Z faces; a null vector gives false.
		return vec3.x >= minX && vec3.x <= this.maxX
				&& vec3.y >= this.minY && vec3.y <= this.maxY;
	}

	public boolean isCharFlag() {
		return charFlag;
	}

	public void spawnAsEntity(final World world, final int x, final int y, final int z, final ItemStack4 itemStack) {
		// Items are spawned only on a non-remote world and only when the decoded game-rule key
		// reads true.
		if (!world.isRemote && world.getGameRules().getBoolean(MessageStrings.getMessage(""))) {
			float rate = 0.7F;
			// Each offset is nextFloat() * 0.7 + 0.15, so it falls in [0.15, 0.85). A draw of 0.5
			// gives 0.35 + 0.15 = 0.5, the centre of the block.
			double widthX = world.random.nextFloat() * rate + (1.0F - rate) * 0.5D;
			double widthY = world.random.nextFloat() * rate + (1.0F - rate) * 0.5D;
			double widthZ = world.random.nextFloat() * rate + (1.0F - rate) * 0.5D;
			ItemEntity entity2 = new ItemEntity(world, x + widthX, y + widthY, z + widthZ, itemStack);
			// A pickup delay of 10 is set before the entity is added to the world.
			entity2.pickupDelay = 10;

			world.spawnEntity(entity2);
		}
	}

	public boolean isDoFlag() {
		return doFlag;
	}

	public void harvestBlock(World world, PlayerEntity3 playerEntity, int i1, int j1, int k1, int l1) {
		// The statistic array is indexed by this block's registry index. The exhaustion is added
		// whichever drop branch follows.
		playerEntity.addStat(KeywordTables.forTable[getShapeOf(this)], 1);
		playerEntity.addExhaustion(0.025F);
		// The stack of the block itself is used only when shouldDropSelf allows it and the player
		// qualifies for silk touch. A null stack from getItemStack drops nothing.
		if (shouldDropSelf() && EnchantmentHelper.hasSilkTouch(playerEntity)) {
			ItemStack4 itemStack;
			if ((itemStack = this.getItemStack(l1)) != null)
				this.spawnAsEntity(world, i1, j1, k1, itemStack);
		} else {
			// The fortune argument is the value of EnchantmentHelper.getProtectionLevel for the
			// player.
			this.dropBlockAsItem(world, i1, j1, k1, l1, EnchantmentHelper.getProtectionLevel(playerEntity));
		}
	}

	public boolean isModuleEnabled() {
		// Returns false only when the ModuleType module reports itself disabled; every other case
		// gives true.
		if (ModuleRegistry2.getInstance().getItemOfClass(ModuleType.class).isDisabled())
			return false;
		return true;
	}

	public float getAmbientOcclusionLightValue() {
		// Blocks that count as solid renderable get 0.2F, and all others get 1.0F.
		if (isSolidRenderable()) {
			return 0.2F;
		}

		return 1.0F;
	}

	public int getLightOpacity() {
		return lightOpacity;
	}

	public String getNameOverride() {
		return null;
	}

	public int getLightValue(ChunkGenerator4 blockAccess, int i1, int j1, int k1) {
		// The light level is read at the position, passing the emission of the block found there.
		BlockBase block = blockAccess.getTerrainAt(i1, j1, k1);
		int i = blockAccess.getLightLevel(i1, j1, k1,
				block.getLightEmission());
		// Connectable blocks that report no light take the value of the block below
		if (i == 0 && block instanceof ConnectableBlock) {
			// Moves one step down in y and repeats the lookup with the block found there. The
			// decrement changes only the local copy of the coordinate.
			--j1;
			block = blockAccess.getTerrainAt(i1, j1, k1);
			i = blockAccess.getLightLevel(i1, j1, k1, block.getLightEmission());
		}

		return i;
	}

	public void onBlockDestroyedBy(World world, int i1, int j1, int k1, PlayerEntity3 entityPlayer2) {
	}

	public String getName() {
		return this.getLocalizedName();
	}

	public String getLocalizedName() {
		// A decoded prefix followed by displayName. getName and getBaseName return the same
		// string.
		return new StringBuilder(Wrapper.decodeString("")).append(this.displayName).toString();
	}

	public KeywordToken getBlockProperties() {
		return blockProperties;
	}

	public void onBlockPlaced(World world, int i1, int j1, int k1, int l1) {
	}

	// Whether the block gets a mined-blocks statistic (KeywordTables).
	public boolean isItemBlock() {
		return this.isEnabled();
	}

	public BlockBase disableStats() {
		// Clears enabled, which isEnabled and therefore isItemBlock report.
		this.enabled = false;
		return this;
	}

	public String getBlockName() {
		return this.getTextureName();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getRenderColor() {
		return 16777215;
	}

	public void initialize() {
	}

	public ItemStack4 getItemStack(int damageValue) {
		// The damage value becomes the metadata only when the item exists and is enabled;
		// otherwise the metadata is 0. A stack is built even when the item is null.
		Item item = Item.getItemFromBlock(this);
		int metadata = 0;
		if (item != null && item.isEnabled()) {
			metadata = damageValue;
		}

		return new ItemStack4(item, 1, metadata);
	}

	public int getBlockColor(ChunkGenerator4 blockAccess, int x, int y, int z) {
		return 16777215;
	}

	public static BlockBase fromItem(Item item) {
		// Assumes the item and its block share a numeric id: the item's id is used directly as a
		// block id.
		return fromId(Item.getId(item));
	}

	public final void dropBlockAsItem(World world, int x, int y, int z, int damageValue, int fortune) {
		// A chance of 1.0F means every unit passes the roll in dropBlockAsItemWithChance.
		dropBlockAsItemWithChance(world, x, y, z, damageValue, 1.0F, fortune);
	}

	public void onBlockDestroyed(World world, int x, int y, int z, int damageValue) {
	}

	public Item getItemDropped(final int damageValue, final Random random, final int fortune) {
		return Item.getItemFromBlock(this);
	}

	public void onBlockHarvested(final World world, final int x, final int y, final int z, final Entity entity) {
	}

	public boolean canPlaceBlockAt(World blockAccess, int x, int y, int z) {
		// Placement is allowed only when the owner is not a solid base. isPassable makes the same
		// test.
		return !this.owner.isSolidBase();
	}

	public boolean isPassable(World world, int x, int y, int z) {
		return !this.owner.isSolidBase();
	}

	public boolean shouldDropSelf() {
		// Silk touch yields the block itself only when the module check passes and the block does
		// not tick randomly.
		return (this.isModuleEnabled() && !this.randomlyTicking);
	}

	public void dropBlockAsItemWithChance(World world, int x, int y, int z, int damageValue, float chance, int fortune) {
		if (!world.isRemote) {
			// The quantity is taken once per call. In this class it is 1, and fortune is ignored.
			int quantity = this.quantityDropped(fortune, world.random);

			for (int index = 0; index < quantity; ++index) {
				// nextFloat returns a value in [0, 1), so a chance of 1.0F always passes and 0.0F
				// passes only on an exact 0.
				if (world.random.nextFloat() <= chance) {
					Item item = this.getItemDropped(damageValue, world.random, fortune);
					if (item != null) {
						// Each unit is a separate stack of count 1, with its metadata taken from
						// damageDropped, which is 0 here.
						this.spawnAsEntity(world, x, y, z, new ItemStack4(item, 1, this.damageDropped(damageValue)));
					}
				}
			}

		}
	}

	public BoundingBox getCollisionBox(World world, int x, int y, int z) {
		// Computes the same world-space box as getBoundingBox.
		return BoundingBox.create(x + minX, y + minY, z + minZ, x + maxX,
				y + maxY, z + maxZ);
	}

	public boolean isForFlag() {
		return forFlag;
	}

	private boolean isInYZRange(Vec3 vec3) {
		if (vec3 == null) return false;
		// Inclusive test on Y and Z, used for hits on the two X faces; a null vector gives false.
		return vec3.y >= this.minY && vec3.y <= this.maxY
				&& vec3.z >= this.minZ && vec3.z <= this.maxZ;
	}

	public BlockBase(BlockSettings settings) {
		// Sound kinds, particle gravity 1.0 and slipperiness 0.6 are set before the owner, and the
		// bounds are set before opacity, because isOpaqueCube may depend on them.
		material = defaultMaterial;
		soundType = defaultMaterial;
		stepSound = defaultMaterial;
		particleGravity = 1.0F;
		slipperiness = 0.6F;
		owner = settings;
		setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
		// isOpaqueCube is called twice, once for the opaque snapshot and once for the opacity, so
		// both follow the same override.
		opaque = isOpaqueCube();
		lightOpacity = isOpaqueCube() ? 255 : 0;
		// forFlag is true exactly when the settings do not report themselves as blocking.
		forFlag = !settings.isBlocking();
	}

	public Icon getIcon(int side, int meta) {
		return blockState;
	}

	public BlockBase setLightOpacity(int opacity) {
		lightOpacity = opacity;
		return this;
	}

	public void onBlockRemoved(World world, int x, int y, int z, int metadata) {
	}

	public BlockBase setTintScale(float value) {
		return this.setResistance(value);
	}

	public BlockBase setResistance(float value) {
		// Stores three times the argument: 10.0F gives 30.0 and 6000000.0F gives 1.8E7.
		// blastResistance is left untouched.
		resistance = value * 3.0F;
		return this;
	}

	public RenderSettings collisionRayTrace(World world, int x, int y, int z, Vec3 start, Vec3 end) {
		// Runs first so that state-dependent bounds are in place before any plane is intersected.
		updateBounds(world, x, y, z);
		// Work in block-local coordinates
		start = start.add(-x, -y, -z);
		// Both ends are moved into block-local space, so the bounds can be compared without adding
		// the block position.
		end = end.add(-x, -y, -z);
		// Each call gives the point where the segment crosses that plane. A null result, or a
		// point outside the face rectangle, is discarded by the range checks below.
		Vec3 atMinX = start.intersectAtX(end, minX);
		Vec3 atMaxX = start.intersectAtX(end, maxX);
		Vec3 atMinY = start.intersectAtY(end, minY);
		Vec3 atMaxY = start.intersectAtY(end, maxY);
		Vec3 atMinZ = start.intersectAtZ(end, minZ);
		Vec3 atMaxZ = start.intersectAtZ(end, maxZ);
		if (!isInYZRange(atMinX)) {
			atMinX = null;
		}
		if (!isInYZRange(atMaxX)) {
			atMaxX = null;
		}
		if (!isInXZRange(atMinY)) {
			atMinY = null;
		}
		if (!isInXZRange(atMaxY)) {
			atMaxY = null;
		}
		if (!isInXYRange(atMinZ)) {
			atMinZ = null;
		}
		if (!isInXYRange(atMaxZ)) {
			atMaxZ = null;
		}
		// Pick the hit closest to the start of the ray
		Vec3 closest = null;
		// The strict comparison keeps the earlier candidate on a tie, in the order minX, maxX,
		// minY, maxY, minZ, maxZ. For a ray from local (0.5, 2, 0.5) to (0.5, -1, 0.5) on a full
		// cube, maxY at squared distance 1 beats minY at 4.
		if (atMinX != null && (closest == null || start.squaredDistance(atMinX) < start.squaredDistance(closest))) {
			closest = atMinX;
		}
		if (atMaxX != null && (closest == null || start.squaredDistance(atMaxX) < start.squaredDistance(closest))) {
			closest = atMaxX;
		}
		if (atMinY != null && (closest == null || start.squaredDistance(atMinY) < start.squaredDistance(closest))) {
			closest = atMinY;
		}
		if (atMaxY != null && (closest == null || start.squaredDistance(atMaxY) < start.squaredDistance(closest))) {
			closest = atMaxY;
		}
		if (atMinZ != null && (closest == null || start.squaredDistance(atMinZ) < start.squaredDistance(closest))) {
			closest = atMinZ;
		}
		if (atMaxZ != null && (closest == null || start.squaredDistance(atMaxZ) < start.squaredDistance(closest))) {
			closest = atMaxZ;
		}
		// No face was crossed inside its rectangle, so the ray misses this block.
		if (closest == null) {
			return null;
		}
		// Face index of the hit side
		int side = -1;
		if (closest == atMinX) {
			side = 4;
		}
		if (closest == atMaxX) {
			side = 5;
		}
		if (closest == atMinY) {
			side = 0;
		}
		if (closest == atMaxY) {
			side = 1;
		}
		if (closest == atMinZ) {
			side = 2;
		}
		if (closest == atMaxZ) {
			side = 3;
		}
		// In the example above, the result reports side 1, with the hit point moved back to world
		// space by adding the block position.
		return new RenderSettings(x, y, z, side, closest.add(x, y, z));
	}

	public static boolean isSameBlock(BlockBase first, BlockBase second) {
		// Null on either side gives false. Identical references short-circuit, and anything else
		// is left to the first block's instance method.
		if (first != null && second != null) {
			if (first == second) {
				return true;
			}
			return first.isSameBlock(second);
		}
		return false;
	}

	public void randomTick(World world, int x, int y, int z, Random random) {
		// Random ticks and place both run the same updateTick, which does nothing in this class.
		this.updateTick(world, x, y, z, random);
	}

	public boolean isSolidRenderable() {
		// True only when the owner is a solid base and the module check passes;
		// getAmbientOcclusionLightValue depends on it.
		return this.owner.isSolidBase() && this.isModuleEnabled();
	}

	public void onBlockClicked(final World world, final int x, final int y, final int z, final PlayerEntity3 event) {
	}

	public boolean isNormalCube() {
		// Requires harvestable owner settings, a passing module check and isAir false. Both
		// conductor queries defer to it.
		return (this.owner.isHarvestable() && this.isModuleEnabled() && !this.isAir());
	}

	public void onBlockBurst(final World world, final int x, final int y, final int z, final int meta, final PlayerEntity3 entityPlayer) {
	}

	public boolean isLoopingOn(World world, int i1, int j1, int k1, int l1) {
		return this.isLoopingAt(world, i1, j1, k1);
	}

	private boolean isInXZRange(Vec3 vec3) {
		if (vec3 == null) return false;
		return vec3.x >= this.minX && vec3.x <= this.maxX
				&& vec3.z >= this.minZ && vec3.z <= this.maxZ;
	}

	public void updateBounds(ChunkGenerator4 world, int x, int y, int z) {
		// A hook that forwards to setBlockBoundsBasedOnState, which is empty here;
		// collisionRayTrace calls it before using the bounds.
		this.setBlockBoundsBasedOnState(world, x, y, z);
	}

	public void setBlockBoundsBasedOnState(ChunkGenerator4 world, int x, int y, int z) {
	}

	public void setBlockBoundsForItemRender() {
	}

	public int damageDropped(int metadata) {
		// Always 0 here, which is what getStrength, getDropMeta and the drop metadata receive
		// unless overridden.
		return 0;
	}

	public boolean canPlaceAt(World world, int x, int y, int z, int side) {
		// The side is dropped, and the three-argument check ends at canPlaceBlockAt.
		return this.canPlaceAt(world, x, y, z);
	}

	public boolean canPlaceAt(World world, int x, int y, int z) {
		return this.canPlaceBlockAt(world, x, y, z);
	}

	public void onNeighborChange(World world, int x, int y, int z, BlockBase neighbor) {
	}

	public int getDropCount(Random random) {
		// The base drop count is 1, before any override.
		return 1;
	}

	public boolean isFullBlock() {
		return true;
	}

	public boolean renderAsNormalBlock() {
		return true;
	}

	public void updateTick(World world, int x, int y, int z, Random random) {
	}

	public void randomDisplayTick(World world, int x, int y, int z, Random random) {
	}

	public int tickRate() {
		return this.getTickRate();
	}

	public int getTickRate() {
		return 10;
	}

	public boolean isAir() {
		// Answers through canProvidePower, which is false here, so isNormalCube treats a block as
		// air only when that override says so.
		return this.canProvidePower();
	}

	public boolean canProvidePower() {
		return false;
	}

	public BlockSettings getMaterial() {
		return this.owner;
	}

	public BlockBase setPackage(float level) {
		// Truncates 15 * level: 0.625F gives (int)9.375 = 9, and 0.125F gives 1.
		this.lightEmission = (int) (15.0F * level);
		return this;
	}

	public BlockBase setLevel(int opacity) {
		// The int overload of setLightOpacity stores the value as given, with no scaling.
		return this.setLightOpacity(opacity);
	}

	public void removeBlockSide(World world, int x, int y, int z, int meta, int fortune) {
		// removeBlockSide, notifyNeighbors, dropBlockWithFortune, dropBlock and dropItems all
		// perform the same full-chance drop through dropBlockAsItem.
		this.dropBlockAsItem(world, x, y, z, meta, fortune);
	}

	public final void startFinishBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
		this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);
	}

	public void setTileState(World world, int x, int y, int z, BlockBase neighbor) {
		this.onNeighborBlockChange(world, x, y, z, neighbor);
	}

	public boolean matches(BlockBase other) {
		return this.isSameBlock(other);
	}

	public Icon getSideIcon(int side) {
		return this.getIconForSide(side);
	}

	public void notifyNeighbors(World world, int x, int y, int z, int meta, int fortune) {
		this.dropBlockAsItem(world, x, y, z, meta, fortune);
	}

	public void dropBlockWithFortune(World world, int x, int y, int z, int meta, int fortune) {
		this.dropBlockAsItem(world, x, y, z, meta, fortune);
	}

	public void dropBlockAsItem(World world, int x, int y, int z, ItemStack4 stack) {
		// The stack-based drop variants all go through dropStack to spawnAsEntity, so the
		// game-rule and remote checks apply to them too.
		this.dropStack(world, x, y, z, stack);
	}

	public void spawnItem(World world, int x, int y, int z, ItemStack4 stack) {
		this.dropStack(world, x, y, z, stack);
	}

	public void dropItem(World world, int x, int y, int z, ItemStack4 stack) {
		this.dropStack(world, x, y, z, stack);
	}

	public void handleTileEntity(World world, int x, int y, int z, ItemStack4 stack) {
		this.dropStack(world, x, y, z, stack);
	}

	public ItemStack4 getTileEntity(int meta) {
		// Returns the block's own stack for the metadata, the same stack harvestBlock uses for
		// silk touch.
		return this.getItemStack(meta);
	}

	public BlockBase setStepSound(KeywordToken tab) {
		// Despite the name, this overload stores a KeywordToken property; the BlockKind overload
		// is the one that sets sounds.
		return this.setConst(tab);
	}

	public BlockBase setCategory(KeywordToken tab) {
		return this.setConst(tab);
	}

	public BlockBase initTintRed(KeywordToken tab) {
		return this.setConst(tab);
	}

	public int getLightBlocking() {
		return this.getLightOpacity();
	}

	public String getBaseTextureName() {
		return this.getTextureName();
	}

	public BlockBase getBlockType() {
		return this;
	}

	public static BlockBase fromCode(Item item) {
		return fromItem(item);
	}

	public static int getStatId(BlockBase block) {
		return getIdFromBlock(block);
	}

	public BlockBase setDefaultMeta(int opacity) {
		return this.setLightOpacity(opacity);
	}

	public BlockBase setConst(KeywordToken tab) {
		// The end point of every KeywordToken setter in this class.
		return this.setBlockProperties(tab);
	}

	public static int getIdOf(BlockBase block) {
		return getIdFromBlock(block);
	}

	public static int getIdFromBlock(BlockBase block) {
		// Resolves through the registry index each time.
		return getShapeOf(block);
	}

	public static int getId(BlockBase block) {
		return getShapeOf(block);
	}

	public boolean canSurviveAt(World world, int x, int y, int z) {
		return true;
	}

	public boolean onBlockEventReceived(World world, int x, int y, int z, int eventId, int eventParam) {
		return false;
	}

	public int getLightValue() {
		return this.getLightEmission();
	}

	public BlockSettings getSettings() {
		return this.getMaterial();
	}

	public boolean hasTileEntity() {
		// True only when the runtime class also implements or extends BlockBehavior.
		return this instanceof BlockBehavior;
	}

	public static int getNumericId(BlockBase block) {
		return getShapeOf(block);
	}

	public Icon getSprite(int side, int meta) {
		return this.getIcon(side, meta);
	}

	public void onBlockDestroyedByExplosion(World world, int x, int y, int z, Explosion explosion) {
	}

	public boolean isRedstoneConductor() {
		// isRedstoneConductor and isConductor give the same answer as isNormalCube.
		return this.isNormalCube();
	}

	public boolean isConductor() {
		return this.isNormalCube();
	}

	public final double getMaxZ() {
		return this.maxZ;
	}

	public float getBlockHardness(World world, int x, int y, int z) {
		return this.getBaseHardness(world, x, y, z);
	}

	public float getHardness(World world, int x, int y, int z) {
		return this.getBaseHardness(world, x, y, z);
	}

	public int getDropMeta(int meta) {
		return this.damageDropped(meta);
	}

	public boolean canBlockStay(World world, int x, int y, int z) {
		return this.canSurviveAt(world, x, y, z);
	}

	public static BlockBase forItem(Item item) {
		return fromItem(item);
	}

	public static BlockBase getBlockFromItem(Item item) {
		return fromItem(item);
	}

	public static BlockBase getBlock(Item item) {
		return fromItem(item);
	}

	public static BlockBase byId(int id) {
		return fromId(id);
	}

	public static BlockBase fromName(String name) {
		return fromString(name);
	}

	public void setBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
		this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);
	}

	public String getTextureName() {
		// getTextureName, getBlockName, getBaseTextureName and getPrefix all resolve to
		// getDisplayName, the same key registerIcons uses.
		return this.getDisplayName();
	}

	public String getPrefix() {
		return this.getTextureName();
	}

	public BlockBase setTickable(boolean ticking) {
		return this.setTickRandomly(ticking);
	}

	public BlockBase setTickRandomly(boolean ticking) {
		// Every ticking setter alias, and setChar, end here.
		this.randomlyTicking = ticking;
		return this;
	}

	public BlockBase setTicksRandomly(boolean ticking) {
		return this.setTickRandomly(ticking);
	}

	public BlockBase wideFlag(boolean ticking) {
		return this.setTickRandomly(ticking);
	}

	public BlockBase setCreativeTab(KeywordToken tab) {
		return this.setConst(tab);
	}

	public void dropBlock(World world, int x, int y, int z, int meta, int fortune) {
		this.dropBlockAsItem(world, x, y, z, meta, fortune);
	}

	public void dropItems(World world, int x, int y, int z, int meta, int fortune) {
		this.dropBlockAsItem(world, x, y, z, meta, fortune);
	}

	public void dropBlock(World world, int x, int y, int z, ItemStack4 stack) {
		this.dropStack(world, x, y, z, stack);
	}

	public void dropStack(World world, int x, int y, int z, ItemStack4 stack) {
		// The single path from every stack-based drop helper to the world.
		this.spawnAsEntity(world, x, y, z, stack);
	}

	public int getBlockId() {
		return getIdFromBlock(this);
	}

	// The item texture of a block whose item has an icon of its own; null when the item shows the block.
	public String getTexturePath() {
		return null;
	}

	public void onPlaced(World world, int x, int y, int z, PlayerEntity3 player, ItemStack4 stack) {
		this.onBlockPlacedBy(world, x, y, z, player, stack);
	}

	public Icon getStateById(int side) {
		return this.getIconForSide(side);
	}

	public Icon getIconForSide(int side) {
		// Side-only icon lookups fix the metadata at 0, so they return blockState unless getIcon
		// is overridden.
		return this.getIcon(side, 0);
	}

	public Icon getSkin(int side) {
		return this.getIconForSide(side);
	}

	public Icon createIcon(int side) {
		return this.getIconForSide(side);
	}

	public void place(World world, int x, int y, int z, Random random) {
		this.updateTick(world, x, y, z, random);
	}

	public boolean isEmpty() {
		// An identity comparison with the shared AIR settings object, so only blocks built with
		// that exact instance count as empty.
		return this.getMaterial() == BlockSettings.AIR;
	}

	public int getPushReaction() {
		// The push reaction comes entirely from the owner settings.
		return this.getMaterial().getPushReaction();
	}

	// Whether the block gives a comparator an input of its own (getSignalOutput).
	public boolean hasSignalOutput() {
		return false;
	}

	public int getSignalOutput(World world, int x, int y, int z, int side) {
		// Forwards to getWeakPower, which returns 0 here.
		return this.getWeakPower(world, x, y, z, side);
	}

	public String getBaseName() {
		return this.getLocalizedName();
	}

	public int getPlacedMeta(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta) {
		// Both placement-metadata names defer to adjustMetadata with the same arguments.
		return this.adjustMetadata(world, x, y, z, side, hitX, hitY, hitZ, meta);
	}

	public int getPlacementMeta(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta) {
		return this.adjustMetadata(world, x, y, z, side, hitX, hitY, hitZ, meta);
	}

	public void onPlacedSound(World world, int x, int y, int z, int meta) {
		// Forwards to onBlockPlaced, which does nothing here.
		this.onBlockPlaced(world, x, y, z, meta);
	}

	public String getTexturePrefix() {
		return this.getDisplayName();
	}

	/**
	 * Declared after the static block, so by textual initialization order it reads the
	 * volatileBlock kind that has already been built.
	 */
	public static final BlockKind ALT_STEP_SOUND = volatileBlock;

	public static BlockBase getKeyByItem(Item item) {
		return fromItem(item);
	}

	public BlockBase setBlockName(String name) {
		// An alias for setDisplayName, so it does not touch className.
		return this.setDisplayName(name);
	}

	public Icon iconAt(int side, int meta) {
		// One more alias for the two-argument getIcon.
		return this.getIcon(side, meta);
	}
}
