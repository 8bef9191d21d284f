/*
 * Resolves a fixed set of items from Item.REGISTRY once, by string key, and exposes them as
 * constants. The lookups run in the static initializer when the class is first initialized, so the
 * registry must already hold these entries by then.
 */
package unnamed;

// Items looked up from the item registry by name.
public final class ItemRegistry {

    /**
     * Every field is final and assigned exactly once in the static block, so later changes to the
     * registry are never reflected here.
     */
    public static final Item assembledPart;
    public static final Item baseMaterial;
    public static final Item bindingMaterial;
    public static final Item bulkItem;
    public static final Item casingMaterial;
    public static final Item commonMaterial;
    public static final Item compositeDevice;
    public static final Item coreDevice;
    public static final Item dyeItem;
    public static final Item frameMaterial;
    public static final Item paddedItem;
    public static final Item paddingMaterial;
    public static final Item poweredDevice;
    public static final Item refinedMaterial;
    public static final Item secondaryProduct;
    public static final Item simpleProduct;
    public static final Item splitItem;
    public static final Item splitSource;
    public static final Item stackedItem;
    public static final Item tintedBlock;
    public static final Item variantBlock;
    public static final Item variantSource;

    /**
     * Private and empty, so the class serves only as a holder of static fields.
     */
    private ItemRegistry() {
    }

    static {
        // Each cast throws ClassCastException if the registry returns a non-Item value for that
        // key. An exception here fails class initialization, and later uses of ItemRegistry then
        // raise NoClassDefFoundError.
        assembledPart = (Item) Item.REGISTRY.get("assembledPart");
        baseMaterial = (Item) Item.REGISTRY.get("baseMaterial");
        bindingMaterial = (Item) Item.REGISTRY.get("bindingMaterial");
        bulkItem = (Item) Item.REGISTRY.get("bulkItem");
        casingMaterial = (Item) Item.REGISTRY.get("casingMaterial");
        commonMaterial = (Item) Item.REGISTRY.get("commonMaterial");
        compositeDevice = (Item) Item.REGISTRY.get("compositeDevice");
        coreDevice = (Item) Item.REGISTRY.get("coreDevice");
        dyeItem = (Item) Item.REGISTRY.get("dyeItem");
        frameMaterial = (Item) Item.REGISTRY.get("frameMaterial");
        paddedItem = (Item) Item.REGISTRY.get("paddedItem");
        paddingMaterial = (Item) Item.REGISTRY.get("paddingMaterial");
        poweredDevice = (Item) Item.REGISTRY.get("poweredDevice");
        refinedMaterial = (Item) Item.REGISTRY.get("refinedMaterial");
        secondaryProduct = (Item) Item.REGISTRY.get("secondaryProduct");
        simpleProduct = (Item) Item.REGISTRY.get("simpleProduct");
        splitItem = (Item) Item.REGISTRY.get("splitItem");
        splitSource = (Item) Item.REGISTRY.get("splitSource");
        stackedItem = (Item) Item.REGISTRY.get("stackedItem");
        tintedBlock = (Item) Item.REGISTRY.get("tintedBlock");
        variantBlock = (Item) Item.REGISTRY.get("variantBlock");
        // Each key repeats its field's name exactly, so keep the two in step when renaming.
        variantSource = (Item) Item.REGISTRY.get("variantSource");
    }
}
