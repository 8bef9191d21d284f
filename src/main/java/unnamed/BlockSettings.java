/*
 * Shared block materials, each an instance holding a map color, a translucent flag, a looping flag
 * and a push-reaction level, read by block code under many alias names. Each constant is built
 * once by a constructor call and chained setters; every setter changes that same object and
 * returns it. Aliases hold the same object, not a copy, which matters because isAir tests by
 * identity. The base class answers solid, blocking and not replaceable, and the other kinds built
 * in the initializers may answer differently.
 */
package unnamed;

public class BlockSettings {

	/**
	 * Static fields are set in textual order, so each alias further down must come after the field
	 * it copies, or it would read null.
	 */
	public static final BlockSettings classMaterial = new SettingsBlock(MapColor.AIR);
	public static final BlockSettings nullMaterial = new BlockSettings(MapColor.STONE);
	public static final BlockSettings sourceMaterial = new BlockSettings(MapColor.WOOD);
	public static final BlockSettings forMaterial = new BlockSettings(MapColor.IRON);
	/**
	 * Setters change this instance in place and return it, so the field holds the finished object,
	 * here with push reaction 2.
	 */
	public static final BlockSettings ifMaterial = new BlockSettings(MapColor.IRON).withMiningLevelTwo();
	public static final BlockSettings falseMaterial = new ReplaceableMaterial(MapColor.WATER);
	public static final BlockSettings charMaterial = new ReplaceableMaterial(MapColor.TNT);
	public static final BlockSettings defaultMaterial = new BlockSettings(MapColor.FOLIAGE).setTranslucent().withMiningLevelOne();
	public static final BlockSettings constMaterial = new SolidMaterial(MapColor.FOLIAGE).withMiningLevelOne();
	public static final BlockSettings voidMaterial = new SolidMaterial(MapColor.FOLIAGE).setLooping().withMiningLevelOne();
	public static final BlockSettings shortMaterial = new BlockSettings(MapColor.CLOTH);
	public static final BlockSettings gotoMaterial = new BlockSettings(MapColor.GRASS);
	public static final BlockSettings grassMaterial = new SolidMaterial(MapColor.AIR).withMiningLevelOne();
	public static final BlockSettings byteMaterial = new BlockSettings(MapColor.AIR).setTranslucent();
	public static final BlockSettings thisMaterial = new SolidMaterial(MapColor.SNOW).setLooping().setTranslucent().withMiningLevelOne();
	public static final BlockSettings fireMaterial = new BlockSettings(MapColor.SNOW);
	public static final BlockSettings fire = new SettingsBlock(MapColor.AIR).withMiningLevelOne();
	public static final BlockSettings airMaterial = new BlockSettings(MapColor.STONE).withMiningLevelTwo();
	public static final BlockSettings strictfpMaterial = new SettingsBlock(MapColor.AIR).withMiningLevelTwo();
	public static final BlockSettings sandMaterial = new BlockSettings(MapColor.SAND);
	/**
	 * The same object as sandMaterial, so == between the two holds.
	 */
	public static final BlockSettings superMaterial = sandMaterial;
	public static final BlockSettings iceMaterial = new BlockSettings(MapColor.ICE);

	/**
	 * isAir compares against this object, so air, className, emptyMaterial and OVERLAY_EXEMPT, all
	 * aliases of classMaterial, count as air too.
	 */
	public static final BlockSettings AIR = classMaterial;
	public static final BlockSettings air = classMaterial;
	public static final BlockSettings className = classMaterial;
	public static final BlockSettings emptyMaterial = classMaterial;
	public static final BlockSettings water = falseMaterial;
	public static final BlockSettings waterMaterial = falseMaterial;
	public static final BlockSettings liquid = falseMaterial;
	public static final BlockSettings lava = charMaterial;
	public static final BlockSettings lavaMaterial = charMaterial;
	public static final BlockSettings leavesMaterial = defaultMaterial;
	public static final BlockSettings rockMaterial = nullMaterial;
	public static final BlockSettings stoneMaterial = nullMaterial;
	public static final BlockSettings WOOD = sourceMaterial;
	public static final BlockSettings woodMaterial = sourceMaterial;
	public static final BlockSettings PLANTS = constMaterial;
	public static final BlockSettings PLANT = constMaterial;
	public static final BlockSettings plantMaterial = constMaterial;
	public static final BlockSettings VINE = voidMaterial;
	public static final BlockSettings leafMaterial = defaultMaterial;
	public static final BlockSettings glassMaterial = byteMaterial;
	public static final BlockSettings liquidMaterial = falseMaterial;
	public static final BlockSettings otherLiquidMaterial = charMaterial;
	public static final BlockSettings tryMaterial = iceMaterial;
	public static final BlockSettings finalMaterial = new BlockSettings(MapColor.DIRT);
	/**
	 * CACTUS and intMaterial are separate objects with equal settings: every query gives the same
	 * answers, yet == between them is false.
	 */
	public static final BlockSettings CACTUS = new BlockSettings(MapColor.FOLIAGE).withMiningLevelOne();
	public static final BlockSettings intMaterial = new BlockSettings(MapColor.FOLIAGE).withMiningLevelOne();
	public static final BlockSettings wallMaterial = grassMaterial;
	public static final BlockSettings HEAD = defaultMaterial;
	public static final BlockSettings CHEST = intMaterial;
	public static final BlockSettings OVERLAY_EXEMPT = classMaterial;
	public static final BlockSettings OVERLAY_MATERIAL = fire;

	private final MapColor mapColor;
	/**
	 * replaceable backs isLooping, not isReplaceable, and only setLooping sets it.
	 */
	private boolean replaceable;
	private boolean translucent;
	private int pushReaction;

	/**
	 * The color is the only constructor input; both flags start false and pushReaction starts at 0
	 * until a chained setter changes them.
	 */
	public BlockSettings(MapColor mapColor) {
		this.mapColor = mapColor;
	}

	public boolean isSolidBase() {
		return true;
	}

	public boolean isSolid() {
		return true;
	}

	public boolean canConnectSides() {
		return true;
	}

	public boolean isReplaceable() {
		return false;
	}

	public boolean isAir() {
		// fire and strictfpMaterial are built like classMaterial, as SettingsBlock with
		// MapColor.AIR, but they are other objects, so this returns false for them.
		return this == AIR;
	}

	public boolean isLiquid() {
		// Follows isReplaceable, so a subclass that overrides isReplaceable changes this answer as
		// well.
		return this.isReplaceable();
	}

	public boolean isBlocking() {
		return this.canConnectSides();
	}

	public boolean isHarvestable() {
		// Translucent materials such as byteMaterial and defaultMaterial are never harvestable
		// here; the rest follow isSolidBase, which is true in the base class.
		return !this.translucent && this.isSolidBase();
	}

	public boolean isLooping() {
		return this.replaceable;
	}

	protected BlockSettings setLooping() {
		this.replaceable = true;
		return this;
	}

	protected BlockSettings setPublicFlag() {
		return this.setLooping();
	}

	/**
	 * Private, so only this class's own initializers can mark a material translucent.
	 */
	private BlockSettings setTranslucent() {
		this.translucent = true;
		return this;
	}

	protected BlockSettings withMiningLevelOne() {
		this.pushReaction = 1;
		return this;
	}

	protected BlockSettings withMiningLevelTwo() {
		this.pushReaction = 2;
		return this;
	}

	public MapColor getMaterialMapColor() {
		return this.mapColor;
	}

	public int getMapColor() {
		// Returns the raw color field; getMaterialMapColor returns the MapColor object itself.
		return this.mapColor.color;
	}

	// 0 = moved by pistons, 1 = destroyed when pushed, 2 = cannot be pushed.
	public int getPushReaction() {
		return this.pushReaction;
	}

	public boolean isClientSide() {
		return this.isSolid();
	}

	// No material here carries a needs-a-tool mark: blocks of every material can be harvested by hand.
	public boolean isRemote() {
		return true;
	}
}
