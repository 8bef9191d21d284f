/*
 * Defines a terrain tile type: the constructor sets its feature counts, colour and one monster
 * spawn entry. The overrides supply a fixed flower, grass colour and tree, a water colour that
 * depends on noise, and a surface pass. buildSurface edits the column's block array before calling
 * buildSurfaceDefault, so the default pass always works on the edited blocks.
 */
package unnamed;

import java.util.Random;

public final class BiomeDecorator extends Tile {

    private static final String EMPTY_TEXT = "";

    // The tile's feature counts, which this class calls its decorator (Tile.decorator is the same object)
    private final DecorationCounts decorator = this.settings;
    // The trees of this tile, hung with vines
    private final FeatureGenerator plant = new OakTreeFeature(false, 4, 0, 0, true);

    public BiomeDecorator(int i) {
        super(i);
        decorator.newMaterial = 2;
        decorator.catchMaterial = 1;
        decorator.fireMaterial = 1;
        decorator.caseMaterial = 8;
        decorator.floatMaterial = 10;
        decorator.transientFlag = 1;
        decorator.glassMaterial = 4;
        decorator.elseMaterial = 0;
        decorator.wideFlag = 0;
        decorator.nullMaterial = 5;
        color = 0xe0ffae;
        monsterSpawns.add(new SpawnListEntry(1) {

            @Override
            public String toString() {
                return (new StringBuilder(String.valueOf(blockClass.getSimpleName()))).append(StringKeys2.decodeString("")).append(meta).append(ActionDispatcher.unscramble("")).append(variant).append(StringKeys2.decodeString("")).append(weight).toString();
            }

            public int meta;
            public Class blockClass;
            public int variant;
            private static final String EMPTY_TEXT = "";

            {
                blockClass = SplittingBlob.class;
                meta = 1;
                variant = 1;
            }

            {
                // Instance initializers run in textual order, so this block copies blockClass,
                // meta and variant only after the block above has set them; swapping the two
                // blocks would copy null and zeros into entityClass, minCount and maxCount.
                entityClass = blockClass;
                minCount = meta;
                maxCount = variant;
            }
        }
);
    }

    @Override
    public String getRandomFlower(Random random, int x, int y, int z) {
        return FlowerPlant.charNames[1];
    }

    @Override
    public int getGrassColor(int x, int y, int z) {
        return 0x6a7039;
    }

    @Override
    public int getWaterColor(int i, int j, int k) {
        // Noise is sampled with x and z scaled by 0.0225; below -0.1 the water gets the other
        // tint, and otherwise it gets the same value that getGrassColor returns.
        double d = (double)i * 0.0225D;
        if(noise.sample(d, (double)k * 0.0225D) < -0.10000000000000001D)
            return 0x4c763c;
        else
            return 0x6a7039;
    }

    @Override
    public void buildSurface(World world, Random random, BlockBase ablockbase[], byte abyte0[], int i, int j, double d) {
        double d1;
        // The quarter-scale noise gates the whole edit: the column is changed only where it is
        // positive, and d1 is reused below to decide whether a second block is placed.
        if((d1 = noise.sample((double)i * 0.25D, (double)j * 0.25D)) > 0.0D) {
            // Masking with 0xf keeps the in-chunk position 0..15 even for negative coordinates: i
            // = 35 gives 3 and j = -1 gives 15.
            int k = i & 0xf;
            int l = j & 0xf;
            int height = ablockbase.length / 256;
            // Scan the column downward, skipping blocks of classMaterial
            for(int y = 255; y >= 0; y--) {
                // y varies fastest in this layout, so index + 1 below is the block directly above;
                // with height 256, k = 3 and l = 15 put y = 0 at index 62208.
                int index = (l * 16 + k) * height + y;
                if(ablockbase[index] != null && ablockbase[index].getWorld() == BlockSettings.classMaterial)
                    continue;
                if(y == 62 && ablockbase[index] != Register.abstractKeyword) {
                    ablockbase[index] = Register.abstractKeyword;
                    if(d1 < 0.12D)
                        ablockbase[index + 1] = Register.throwingKeyword2;
                }
                // Only the first block that is not skipped is examined, and a null entry also ends
                // the scan; nothing changes unless that block is at y 62.
                break;
            }
        }
        buildSurfaceDefault(world, random, ablockbase, abyte0, i, j, d);
    }

    @Override
    public FeatureGenerator getRandomTree(Random random) {
        // Every call returns the same shared generator instance.
        return plant;
    }

}
