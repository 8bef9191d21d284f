/*
 * Static handles to blocks and materials, filled in two stages. The static initializer sets the
 * final material fields when the class loads, either copying BlockSettings constants or asking a
 * registered block for its material. lookUpBlocks, called from Bootstrap.init after
 * BlockBase.initEntries, sets the block fields. Until it runs every BlockBase field here is null,
 * so code that runs during registration may read only the materials. Because the initializer calls
 * getMaterial on registry results, a name that yields null would fail class initialization.
 */
package unnamed;

// Blocks looked up in the block registry by number, and block materials; the fields the files tell nothing of are
// looked up by name (the registry's default entry).
public final class Blocks {

    public static BlockBase brownMushroom;
    public static BlockBase redMushroom;
    public static BlockBase melonBlock;
    public static BlockBase pumpkin;
    public static BlockBase AIR;
    /**
     * Final material fields are set once in the static initializer below; the non-final block
     * fields wait for lookUpBlocks.
     */
    public static final BlockSettings emptyMaterial;
    public static BlockBase snowLayer;
    public static BlockBase vine;
    public static BlockBase tallGrass;
    public static BlockBase deadBush;
    /**
     * EMPTY, AIR and air all end up holding the block with id 0.
     */
    public static BlockBase EMPTY;
    public static BlockBase waterlily;
    public static BlockBase doubleSlab;
    public static BlockBase halfSlab;
    public static BlockBase otherDoubleSlab;
    public static BlockBase otherHalfSlab;
    public static BlockBase tokJC;
    public static BlockBase u;
    public static BlockBase droppedBlock;
    public static BlockBase GRAZING_BLOCK;
    public static BlockBase FEED_BLOCK;
    public static BlockBase CHEST;
    public static BlockBase COVER_BLOCK;
    public static final BlockSettings classMaterial;
    public static final BlockSettings lockedMaterial;
    public static BlockBase counterBlock;
    public static BlockBase safeBlock;
    public static BlockBase metaCheckedBlock;
    public static BlockBase bed;
    public static BlockBase soilBlock;
    public static BlockBase air;
    public static final BlockSettings falseMaterial;
    public static final BlockSettings charMaterial;
    public static final BlockSettings leaves;
    public static final BlockSettings nullMaterial;
    public static BlockBase fire;
    public static BlockBase DIRT;
    public static BlockBase STONE;
    public static BlockBase ladder;
    public static BlockBase grass;
    public static BlockBase dirt;
    public static BlockBase log;
    public static final BlockSettings frozenMaterial;
    public static final BlockSettings constType;
    public static final BlockSettings openMaterial;
    public static final BlockSettings stoneMaterial;
    public static final BlockSettings airMaterial;
    public static BlockBase bedrock;
    public static BlockBase endPortal;
    public static BlockBase endPortalFrame;
    public static BlockBase commandBlock;
    public static BlockBase litPumpkin;
    public static final BlockSettings FLUID;
    public static final BlockSettings sourceMaterial;
    public static final BlockSettings caneMaterial;
    public static final BlockSettings irrigationMaterial;
    public static BlockBase collector;
    /**
     * Stays null when block 175 is not a FenceBlock3; see lookUpBlocks.
     */
    public static FenceBlock3 largeLeaves;
    public static BlockBase chest;
    public static BlockBase torch;
    public static BlockBase WEB;

    private Blocks() {
    }

    // The hidden strings are not decoded.
    public static String decodeString(String s) {
        return s;
    }

    // The hidden strings are not decoded.
    public static String sqrt(String s) {
        return s;
    }

    static {
        // emptyMaterial and airMaterial both copy BlockSettings.emptyMaterial, the classMaterial
        // object, so all three are one instance and pass isAir.
        emptyMaterial = BlockSettings.emptyMaterial;
        classMaterial = BlockSettings.classMaterial;
        // Read from the registry by name at class load; getMaterial on a null lookup would throw
        // and leave Blocks unusable.
        lockedMaterial = ((BlockBase) BlockBase.REGISTRY.lookup("lockedMaterial")).getMaterial();
        falseMaterial = BlockSettings.falseMaterial;
        charMaterial = BlockSettings.charMaterial;
        leaves = BlockSettings.leavesMaterial;
        nullMaterial = BlockSettings.nullMaterial;
        frozenMaterial = ((BlockBase) BlockBase.REGISTRY.lookup("frozenMaterial")).getMaterial();
        constType = ((BlockBase) BlockBase.REGISTRY.lookup("constType")).getMaterial();
        openMaterial = ((BlockBase) BlockBase.REGISTRY.lookup("openMaterial")).getMaterial();
        stoneMaterial = BlockSettings.stoneMaterial;
        airMaterial = BlockSettings.emptyMaterial;
        FLUID = ((BlockBase) BlockBase.REGISTRY.lookup("FLUID")).getMaterial();
        sourceMaterial = BlockSettings.sourceMaterial;
        caneMaterial = ((BlockBase) BlockBase.REGISTRY.lookup("caneMaterial")).getMaterial();
        irrigationMaterial = ((BlockBase) BlockBase.REGISTRY.lookup("irrigationMaterial")).getMaterial();
    }

    // Looked up once every block is registered (Bootstrap.init): block constructors read the materials above while
    // the registrations are still running.
    static void lookUpBlocks() {
        // Two ways of lookup are mixed: fromId by number, and REGISTRY.lookup by name with a cast
        // that throws ClassCastException if the entry is not a BlockBase.
        brownMushroom = (BlockBase) BlockBase.REGISTRY.lookup("brownMushroom");
        redMushroom = (BlockBase) BlockBase.REGISTRY.lookup("redMushroom");
        melonBlock = BlockBase.fromId(103);
        pumpkin = BlockBase.fromId(86);
        // AIR, EMPTY and air further down all read id 0.
        AIR = BlockBase.fromId(0);
        snowLayer = BlockBase.fromId(78);
        vine = BlockBase.fromId(106);
        tallGrass = BlockBase.fromId(31);
        deadBush = BlockBase.fromId(32);
        EMPTY = BlockBase.fromId(0);
        waterlily = BlockBase.fromId(111);
        doubleSlab = (BlockBase) BlockBase.REGISTRY.lookup("doubleSlab");
        halfSlab = (BlockBase) BlockBase.REGISTRY.lookup("halfSlab");
        otherDoubleSlab = (BlockBase) BlockBase.REGISTRY.lookup("otherDoubleSlab");
        otherHalfSlab = (BlockBase) BlockBase.REGISTRY.lookup("otherHalfSlab");
        tokJC = BlockBase.fromId(47);
        u = BlockBase.fromId(116);
        droppedBlock = (BlockBase) BlockBase.REGISTRY.lookup("droppedBlock");
        GRAZING_BLOCK = (BlockBase) BlockBase.REGISTRY.lookup("GRAZING_BLOCK");
        FEED_BLOCK = (BlockBase) BlockBase.REGISTRY.lookup("FEED_BLOCK");
        CHEST = (BlockBase) BlockBase.REGISTRY.lookup("CHEST");
        COVER_BLOCK = (BlockBase) BlockBase.REGISTRY.lookup("COVER_BLOCK");
        counterBlock = (BlockBase) BlockBase.REGISTRY.lookup("counterBlock");
        safeBlock = (BlockBase) BlockBase.REGISTRY.lookup("safeBlock");
        metaCheckedBlock = (BlockBase) BlockBase.REGISTRY.lookup("metaCheckedBlock");
        bed = BlockBase.fromId(26);
        soilBlock = BlockBase.fromId(88);
        air = BlockBase.fromId(0);
        fire = BlockBase.fromId(51);
        // DIRT and dirt both read id 3, while STONE is found by name.
        DIRT = BlockBase.fromId(3);
        STONE = (BlockBase) BlockBase.REGISTRY.lookup("STONE");
        ladder = BlockBase.fromId(65);
        grass = BlockBase.fromId(2);
        dirt = BlockBase.fromId(3);
        log = BlockBase.fromId(17);
        bedrock = BlockBase.fromId(7);
        endPortal = BlockBase.fromId(119);
        endPortalFrame = BlockBase.fromId(120);
        commandBlock = BlockBase.fromId(137);
        litPumpkin = BlockBase.fromId(91);
        collector = BlockBase.fromId(154);
        // Tested with instanceof instead of cast, so a block 175 of another type, or none, leaves
        // largeLeaves null rather than throwing.
        BlockBase doublePlant = BlockBase.fromId(175);
        largeLeaves = doublePlant instanceof FenceBlock3 ? (FenceBlock3) doublePlant : null;
        chest = (BlockBase) BlockBase.REGISTRY.lookup("chest");
        torch = BlockBase.fromId(50);
        WEB = (BlockBase) BlockBase.REGISTRY.lookup("WEB");
        // Set last so it points at the same block as grass; before lookUpBlocks it is null like
        // the others.
        GRASS = grass;
    }

    // callers' spelling
    public static BlockBase GRASS;
}
