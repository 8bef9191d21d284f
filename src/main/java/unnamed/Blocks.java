package unnamed;

// Blocks looked up in the block registry by number, and block materials; the fields the files tell nothing of are
// looked up by name (the registry's default entry).
public final class Blocks {

    public static final BlockBase brownMushroom;
    public static final BlockBase redMushroom;
    public static final BlockBase melonBlock;
    public static final BlockBase pumpkin;
    public static final BlockBase AIR;
    public static final BlockSettings emptyMaterial;
    public static final BlockBase snowLayer;
    public static final BlockBase vine;
    public static final BlockBase tallGrass;
    public static final BlockBase deadBush;
    public static final BlockBase EMPTY;
    public static final BlockBase waterlily;
    public static final BlockBase doubleSlab;
    public static final BlockBase halfSlab;
    public static final BlockBase otherDoubleSlab;
    public static final BlockBase otherHalfSlab;
    public static final BlockBase tokJC;
    public static final BlockBase u;
    public static final BlockBase droppedBlock;
    public static final BlockBase GRAZING_BLOCK;
    public static final BlockBase FEED_BLOCK;
    public static final BlockBase CHEST;
    public static final BlockBase COVER_BLOCK;
    public static final BlockSettings classMaterial;
    public static final BlockSettings lockedMaterial;
    public static final BlockBase counterBlock;
    public static final BlockBase safeBlock;
    public static final BlockBase metaCheckedBlock;
    public static final BlockBase bed;
    public static final BlockBase soilBlock;
    public static final BlockBase air;
    public static final BlockSettings falseMaterial;
    public static final BlockSettings charMaterial;
    public static final BlockSettings leaves;
    public static final BlockSettings nullMaterial;
    public static final BlockBase fire;
    public static final BlockBase DIRT;
    public static final BlockBase STONE;
    public static final BlockBase ladder;
    public static final BlockBase grass;
    public static final BlockBase dirt;
    public static final BlockBase log;
    public static final BlockSettings frozenMaterial;
    public static final BlockSettings constType;
    public static final BlockSettings openMaterial;
    public static final BlockSettings stoneMaterial;
    public static final BlockSettings airMaterial;
    public static final BlockBase bedrock;
    public static final BlockBase endPortal;
    public static final BlockBase endPortalFrame;
    public static final BlockBase commandBlock;
    public static final BlockBase litPumpkin;
    public static final BlockSettings FLUID;
    public static final BlockSettings sourceMaterial;
    public static final BlockSettings caneMaterial;
    public static final BlockSettings irrigationMaterial;
    public static final BlockBase collector;
    public static final FenceBlock3 largeLeaves;
    public static final BlockBase chest;
    public static final BlockBase torch;
    public static final BlockBase WEB;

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
        brownMushroom = (BlockBase) BlockBase.REGISTRY.lookup("brownMushroom");
        redMushroom = (BlockBase) BlockBase.REGISTRY.lookup("redMushroom");
        melonBlock = BlockBase.fromId(103);
        pumpkin = BlockBase.fromId(86);
        AIR = BlockBase.fromId(0);
        emptyMaterial = BlockSettings.emptyMaterial;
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
        classMaterial = BlockSettings.classMaterial;
        lockedMaterial = ((BlockBase) BlockBase.REGISTRY.lookup("lockedMaterial")).getMaterial();
        counterBlock = (BlockBase) BlockBase.REGISTRY.lookup("counterBlock");
        safeBlock = (BlockBase) BlockBase.REGISTRY.lookup("safeBlock");
        metaCheckedBlock = (BlockBase) BlockBase.REGISTRY.lookup("metaCheckedBlock");
        bed = BlockBase.fromId(26);
        soilBlock = BlockBase.fromId(88);
        air = BlockBase.fromId(0);
        falseMaterial = BlockSettings.falseMaterial;
        charMaterial = BlockSettings.charMaterial;
        leaves = BlockSettings.leavesMaterial;
        nullMaterial = BlockSettings.nullMaterial;
        fire = BlockBase.fromId(51);
        DIRT = (BlockBase) BlockBase.REGISTRY.lookup("DIRT");
        STONE = (BlockBase) BlockBase.REGISTRY.lookup("STONE");
        ladder = BlockBase.fromId(65);
        grass = BlockBase.fromId(2);
        dirt = (BlockBase) BlockBase.REGISTRY.lookup("dirt");
        log = BlockBase.fromId(17);
        frozenMaterial = ((BlockBase) BlockBase.REGISTRY.lookup("frozenMaterial")).getMaterial();
        constType = ((BlockBase) BlockBase.REGISTRY.lookup("constType")).getMaterial();
        openMaterial = ((BlockBase) BlockBase.REGISTRY.lookup("openMaterial")).getMaterial();
        stoneMaterial = BlockSettings.stoneMaterial;
        airMaterial = BlockSettings.emptyMaterial;
        bedrock = BlockBase.fromId(7);
        endPortal = BlockBase.fromId(119);
        endPortalFrame = BlockBase.fromId(120);
        commandBlock = BlockBase.fromId(137);
        litPumpkin = BlockBase.fromId(91);
        FLUID = ((BlockBase) BlockBase.REGISTRY.lookup("FLUID")).getMaterial();
        sourceMaterial = BlockSettings.sourceMaterial;
        caneMaterial = ((BlockBase) BlockBase.REGISTRY.lookup("caneMaterial")).getMaterial();
        irrigationMaterial = ((BlockBase) BlockBase.REGISTRY.lookup("irrigationMaterial")).getMaterial();
        collector = BlockBase.fromId(154);
        BlockBase doublePlant = BlockBase.fromId(175);
        largeLeaves = doublePlant instanceof FenceBlock3 ? (FenceBlock3) doublePlant : null;
        chest = (BlockBase) BlockBase.REGISTRY.lookup("chest");
        torch = BlockBase.fromId(50);
        WEB = (BlockBase) BlockBase.REGISTRY.lookup("WEB");
    }

    // callers' spelling (after the static block, which sets the original)
    public static final BlockBase GRASS = grass;
}
