/*
 * A rock-material block with one sprite per entry of SUFFIXES. registerIcons must run before
 * getIcon, because getIcon reads the sprite array that registerIcons fills. Out-of-range metadata
 * falls back to sprite 0, sub-blocks list metadata 0 to 3, and the dropped item keeps the
 * metadata.
 */
package unnamed;

import java.util.List;

/**
 * A block with four variants, each with its own sprite.
 */
public final class VariantBlock
        extends BlockBase {
    private static final String EMPTY = "";
    /**
     * A null entry makes that variant use the bare display name; each other entry is appended to
     * it.
     */
    public static final String[] SUFFIXES = new String[]{null, TextPool.decodeString(""), Envelope.decryptString(""), TextPool.decodeString("")};
    private Icon[] variants;
    public static final String[] NAMES;

    static {
        NAMES = new String[]{TextPool.decodeString(""), Envelope.decryptString(""), TextPool.decodeString(""), Envelope.decryptString("")};
    }


    /**
     * Gets the block's texture. Args: side, meta
     */
    @Override
    public Icon getIcon(int side, int meta) {
        // Metadata -1 or 4 both map to variant 0, since SUFFIXES has four entries.
        if ((meta < 0x0) || (meta >= SUFFIXES.length)) {
            meta = 0x0;
        }

        return this.variants[meta];
    }

    @Override
    public void getSubBlocks(Item itemNum, KeywordToken tab, List result) {

        // This fixed four matches the length of SUFFIXES, so changing one needs the other.
        for (int i = 0x0; i < 4; i++)
            result.add(new ItemStack4(itemNum, 0x1, i));
    }

    @Override
    public int damageDropped(int index) {
        // Returning the metadata unchanged makes a broken variant drop as the same variant.
        return index;
    }

    public VariantBlock() {
        super(BlockSettings.rockMaterial);

        this.setConst(KeywordToken.BLOCKS);
    }

    /**
     * Loads one sprite for each variant.
     */
    @Override
    public void registerIcons(Resolver access) {
        this.variants = new Icon[SUFFIXES.length];

        for (int i = 0x0; i < this.variants.length; i++) {
            // Each sprite name starts from the display name, so variant 0 resolves it as-is.
            String suffix = this.getDisplayName();

            if (SUFFIXES[i] != null) {
                suffix = suffix + "" + SUFFIXES[i];
            }

            this.variants[i] = access.resolve(suffix);
        }
    }
}
