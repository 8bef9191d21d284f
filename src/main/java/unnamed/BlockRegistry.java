/*
 * Gathers block constants in one place: most copy fields of Blocks or KeywordTokens, and the rest
 * are looked up once in the static block when this class initializes.
 */
package unnamed;

// Blocks looked up from the block registry by number, or by name where the files tell nothing of them; names another
// table holds alias its field.
public final class BlockRegistry {

    public static final BlockBase bedrock = Blocks.bedrock;
    public static final BlockBase bulkSource;
    public static final BlockBase commandBlock = Blocks.commandBlock;
    public static final BlockBase endPortal = Blocks.endPortal;
    public static final BlockBase endPortalFrame = Blocks.endPortalFrame;
    public static final BlockBase energyMaterial;
    public static final BlockBase fire = Blocks.fire;
    /**
     * These are copied references: if a source field were later reassigned, the field here would
     * keep the old block.
     */
    public static final BlockBase glass = KeywordTokens.glass;
    public static final BlockBase portal;
    public static final BlockBase pumpkin = Blocks.pumpkin;
    public static final BlockBase signalMaterial;
    public static final BlockBase simpleSource;
    public static final BlockBase snowLayer = Blocks.snowLayer;
    public static final BlockBase stainedGlass = KeywordTokens.stainedGlass;
    public static final BlockBase stainedGlassPane = KeywordTokens.stainedGlassPane;
    public static final BlockBase supportMaterial;
    public static final BlockBase tokRLower = KeywordTokens.tokRLower;

    private BlockRegistry() {
    }

    static {
        // A lookup result that is not a BlockBase throws ClassCastException here and this class
        // fails to initialize; a null result is stored as null.
        bulkSource = (BlockBase) BlockBase.REGISTRY.lookup("bulkSource");
        energyMaterial = (BlockBase) BlockBase.REGISTRY.lookup("energyMaterial");
        // Fetched by numeric id rather than by name.
        portal = BlockBase.fromId(90);
        signalMaterial = (BlockBase) BlockBase.REGISTRY.lookup("signalMaterial");
        simpleSource = (BlockBase) BlockBase.REGISTRY.lookup("simpleSource");
        supportMaterial = (BlockBase) BlockBase.REGISTRY.lookup("supportMaterial");
    }
}
