/*
 * Shared leaf behaviour. Icons are resolved for two graphics levels and chosen by setGraphicsLevel
 * and the low metadata bits. The tint comes from the material's map colour. Breaking a block on
 * the server also calls randomTick with a chance value that shrinks with fortune. Subclasses
 * supply the kind names and the extra drop.
 */
package unnamed;

import java.util.Random;

// Base of the leaf blocks: kinds in the low two metadata bits, tinted, one icon row per graphics level,
// and a hook that may drop an extra stack when a leaf block is broken.
public abstract class PlantBase extends BlockBase {

    /**
     * One in 20: the odds used by getDropCount and the starting chance value for the extra drop.
     */
    private static final int EXTRA_DROP_CHANCE = 20;
    public Icon[][] textures = new Icon[2][];
    /**
     * Index into textures: 0 for fancy graphics, 1 for fast.
     */
    public int variant;

    public PlantBase() {
        super(BlockSettings.leavesMaterial);
        this.setConst(KeywordToken.DO_KEYWORD);
    }

    public abstract String[] getSubBlockNames();

    public void setGraphicsLevel(boolean fancy) {
        this.variant = fancy ? 0 : 1;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public int damageDropped(int meta) {
        // The dropped stack keeps only the kind bits.
        return meta & 3;
    }

    @Override
    public Icon getIcon(int side, int meta) {
        return this.getIconForMeta(side, meta);
    }

    public Icon getIconForMeta(int side, int meta) {
        Icon[] row = this.textures[this.variant];
        // Until registerIcons has run the row is empty, and blockState is used instead.
        if (row == null || row.length == 0) {
            return this.blockState;
        }
        // The modulo keeps a short name list in range: with two names, meta 3 picks icon 1.
        return row[(meta & 3) % row.length];
    }

    @Override
    public void registerIcons(Resolver resolver) {
        String[] names = this.getSubBlockNames();
        // Both graphics levels get the same icons. Each is named by the display name plus its
        // suffix, or by the bare display name for a null suffix.
        for (int level = 0; level < this.textures.length; ++level) {
            this.textures[level] = new Icon[names.length];
            for (int i = 0; i < names.length; ++i) {
                this.textures[level][i] = resolver.resolve(names[i] == null ? this.getDisplayName() : this.getDisplayName() + names[i]);
            }
        }
    }

    @Override
    public int getBlockColor(ChunkGenerator4 access, int x, int y, int z) {
        return this.colorMultiplier(access, x, y, z);
    }

    public int colorMultiplier(ChunkGenerator4 access, int x, int y, int z) {
        return this.getMapColorForMeta(access.getMetadata(x, y, z));
    }

    public int getMapColorForMeta(int meta) {
        // Every kind gets the material's colour, whatever the metadata.
        return this.getMaterial().getMapColor();
    }

    public int getFlammability(int meta) {
        return 30;
    }

    @Override
    public void dropBlockAsItemWithChance(World world, int x, int y, int z, int meta, float chance, int fortune) {
        super.dropBlockAsItemWithChance(world, x, y, z, meta, chance, fortune);
        if (!world.isRemote) {
            // Fortune lowers the chance value by 4 per level, but never below 1: fortune 2 gives
            // 12, and fortune 5 gives 1.
            this.randomTick(world, x, y, z, meta, Math.max(1, EXTRA_DROP_CHANCE - fortune * 4));
        }
    }

    // The extra drop of a broken leaf block: one in `chance`.
    public void randomTick(World world, int x, int y, int z, int meta, int chance) {
    }

    @Override
    public int getDropCount(Random random) {
        // One item one time in 20, otherwise none.
        return random.nextInt(EXTRA_DROP_CHANCE) == 0 ? 1 : 0;
    }

    public Icon getIconAt(int side, int meta) {
        return this.getIcon(side, meta);
    }

    public int getWordIndex(int meta) {
        return this.getRenderColor(meta);
    }

    public String[] getWords() {
        return this.getSubBlockNames();
    }
}
