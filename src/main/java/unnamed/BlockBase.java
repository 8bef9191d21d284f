package unnamed;

public class BlockBase {

	public static final ShapeFactory SHAPE_FACTORY = new ShapeFactoryImpl(IntegerUtilities.decode(""));
	public static final SoundType byteBlock;
	public static final SoundType volatileBlock;
	public static final SoundType ifBlock;
	public static final SoundType tryBlock;
	public static final SoundType nullBlock;
	public static final SoundType continueBlock;
	public static final SoundType breakBlock;
	public static final SoundType gotoBlock;
	public static final SoundType longBlock;
	public static final SoundType elseBlock;
	public static final SoundType caseBlock;
	public static final SoundType catchBlock;

	// Most sounds join a shared prefix with the sound name read once here.
	static {
		String gotoName = MessageStrings.decode("");
		gotoBlock = new SoundType(gotoName, 1.0F, 1.0F) {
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
		String volatileName = IntegerUtilities.decode("");
		volatileBlock = new SoundType(volatileName, 1.0F, 1.0F) {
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
		String byteName = MessageStrings.decode("");
		byteBlock = new SoundType(byteName, 1.0F, 1.0F) {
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
		String breakName = IntegerUtilities.decode("");
		breakBlock = new SoundType(breakName, 1.0F, 1.0F) {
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
		String longName = MessageStrings.decode("");
		longBlock = new SoundType(longName, 1.0F, 1.0F) {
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
		String elseName = IntegerUtilities.decode("");
		elseBlock = new SoundType(elseName, 1.0F, 1.5F) {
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
		catchBlock = new SoundType(MessageStrings.decode(""), 1.0F, 1.0F) {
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
		String ifName = IntegerUtilities.decode("");
		ifBlock = new SoundType(ifName, 1.0F, 1.0F) {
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
		String tryName = MessageStrings.decode("");
		tryBlock = new SoundType(tryName, 1.0F, 1.0F) {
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
		String nullName = IntegerUtilities.decode("");
		nullBlock = new SoundType(nullName, 1.0F, 1.0F) {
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
		continueBlock = new SoundType("", 1.0F, 1.0F) {
			private static final String MARKER = "";

			@Override
			public String getBreakSound() {
				return SoundStrings.decode("");
			}
		};
		caseBlock = new SoundType(MessageStrings.decode(""), 0.3F, 1.0F) {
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
	}

	public float lightLevel;
	
	public int lightOpacity;

	public boolean randomlyTicking;
	public boolean forFlag;
	public boolean charFlag;
	public boolean doFlag;
	public float tintRed;
	public float tintGreen;
	public boolean visible = true;
	public boolean enabled = true;
	public float tintBlue;
	public int falseLevel;
	public Icon blockState;
	/** The sound of this block. */
	public SoundType material;
	private KeywordToken blockProperties;
	private static final String defaultName = "";
	public double minX;
	public double maxX;
	
	public double minY;
	public double maxY;
	
	public double minZ;
	public double maxZ;

	public String className;
	public final BlockSettings owner;

	public boolean pistonPushable;

	private String displayName;

	public boolean isOpaque() {
		return false;
	}

	/** Set this {@link BlockBase} material type. */
	public BlockBase setMaterial(SoundType par1SoundType) {
		this.material = par1SoundType;
		return this;
	}

	/** Get the {@link BlockBase} opacity. */
	public int getLightOpacity() {
		return 0;
	}

	public int getStrength(World par1World, int par2, int par3, int par4) {
		return getStrengthFromMeta(par1World.getBlockMetadata(par2, par3, par4));
	}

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
		return BoundingBox.create(par2 + minX, par3 + minY, par4 + minZ, par2
				+ maxX, par3 + maxY, par4 + maxZ);
	}

	public String getDisplayName() {
		return className == null ? IntegerUtilities.decode("")
				+ (getShapeOf(this)) + "" + this.displayName
				: className;
	}

	/** Spawns the given amount of experience as orbs. */
	public void spawnDrops(World par1World, int par2, int par3,
			int par4, int amt) {
		if (!par1World.isRemote) {
			int counter = amt;
			while (counter > 0) {
				int j = ExperienceOrb.getOrbValue(amt);
				counter = amt -= j;
				par1World.spawnEntity(new ExperienceOrb(par1World, par2 + 0.5, par3 + 0.5,
						par4 + 0.5, j));
			}

		}
	}

	public boolean canConnect(World par1World, int par2, int par3, int par4,
			PlayerEntity3 par5PlayerEntity3, int par6, float par7, float par8, float par9) {
		return false;
	}

	/** Get the block map color */
	public int getMapColor() {
		return this.owner.getMapColor();
	}

	public void onFallenUpon(World par1World, int par2, int par3,
			int par4, Entity2 par5Entity2, float par6) {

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

	public boolean isSolidFace(BlockAccess par1IBlockAccess, int x, int y, int z,
			int par3) {
		return par1IBlockAccess.getBlock(x, y, z).getWorld().isSolid();
	}

	public boolean isSpecialBlock() {
		return false;
	}

	public int adjustMetadata(World par1World, int x, int y, int z, int par5,
			float par6, float par7, float par8, int par9) {
		return par9;
	}

	public int getFireSpreadSpeed(World par1World) {
		return 10;

	}

	public static int getShapeOf(BlockBase sharedObject) {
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

	public boolean shouldSideBeRendered(int par1, boolean par2) {
		return isFullCube();
	}

	public void onBlockClicked(World par1World, int par2, int par3, int par4,
			Entity2 par5Entity2, BlockPlacement par6BlockPlacement) {
	}

	public void onNeighborChange(World par1World, int par2, int par3, int par4,
			BlockBase par5BlockBase, int par6) {
	}

	public boolean canBeReplaced(World par1World, int par2, int par3, int par4) {
		return true;
	}

	/**
	 * Looks up the text for this block's name key.
	 * 
	 * @return the name.
	 */
	public String describe() {
		return StringUtils2.translate(this
				.getItemName() + MessageStrings.decode(""));
	}

	public int getRenderColor(int par1) {
		return 16777215;
	}

	public boolean isFlammable(World par1World, int par2, int par3,
			int par4, int par5, int par6) {
		return false;
	}

	/** Returns the block's icon. */
	public final Icon getIcon(int par1) {
		return this.getIcon(par1, 0);
	}

}
