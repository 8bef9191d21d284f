/*
 * Grows a tree at (i, j, k). It picks a trunk height, checks that each block from the base to
 * above the crown passes isValidGround, and requires one of three ground blocks beneath. Only then
 * does it place anything: the ground block, leaf layers, the trunk and, if vines is set, trunk
 * vines, hanging vines and a small cluster near the trunk. Placement goes through the base class's
 * place and placeWithFlags, using the log and leaf metadata given to the constructor. It returns
 * false before any change, or true once placing has begun.
 */
package unnamed;

import java.util.Random;

public class OakTreeFeature extends FeatureGenerator
{
    /** The minimum height of a generated tree. */
    private final int minHeight;

    /** The metadata value of the wood to use in tree generation. */
    private final int logMeta;

    /** The metadata value of the leaves to use in tree generation. */
    private final int leafMeta;

    /** Indicates whether or not to generate this tree using vines. */
    private final boolean vines;

    public OakTreeFeature(boolean notifyOnPlace)
    {
        this(notifyOnPlace, 4, 0, 0, false);
    }

    public OakTreeFeature(boolean notifyOnPlace, int minHeight, int logMeta, int leafMeta, boolean vines)
    {
        super(notifyOnPlace);
        this.minHeight = minHeight;
        this.logMeta = logMeta;
        this.leafMeta = leafMeta;
        this.vines = vines;
    }

    @Override
    public boolean generate(World world, Random random, int i, int j, int k)
    {
        // Trunk height is minHeight to minHeight + 2; with the default of 4, that is 4 to 6.
        int size = random.nextInt(3) + this.minHeight;
        boolean flag = true;

        // The column from j up to j + size + 1 must lie inside heights 1 to 255.
        if (j < 1 || j + size + 1 > 256)
        {
            return false;
        }

        for (int l = j; l <= j + 1 + size; ++l)
        {
            byte radius = 1;

            if (l == j)
            {
                radius = 0;
            }

            // The top three scanned layers use radius 2. With size 4 and j = 64, layer 64 uses
            // radius 0, layers 65 to 66 use radius 1, and layers 67 to 69 use radius 2.
            if (l >= j + 1 + size - 2)
            {
                radius = 2;
            }

            // Checking flag ends the inner scans at the first failure; the outer loop keeps
            // running but does nothing more.
            for (int j1 = i - radius; j1 <= i + radius && flag; ++j1)
            {
                for (int k1 = k - radius; k1 <= k + radius && flag; ++k1)
                {
                    if (l >= 0 && l < 256)
                    {
                        BlockBase blockbase = world.getBlock(j1, l, k1);

                        if (!this.isValidGround(blockbase))
                        {
                            flag = false;
                        }
                    }
                    else
                    {
                        // Any scanned layer outside 0 to 255 fails the check.
                        flag = false;
                    }
                }
            }
        }

        if (!flag)
        {
            return false;
        }
        else
        {
            BlockBase blockbase1 = world.getBlock(i, j - 1, k);

            if ((blockbase1 == KeywordTokens.newKeyword || blockbase1 == KeywordTokens.tokX || blockbase1 == KeywordTokens.tokSc) && j < 256 - size - 1)
            {
                // The block under the trunk is replaced before anything grows above it.
                this.place(world, i, j - 1, k, KeywordTokens.tokX);
                final int leafDepth = 3;
                final byte leafBase = 0;

                // Four leaf layers end at the trunk top. The layer offset runs from -3 to 0, and
                // Java's truncating division gives radius 1 - layer / 2 as 2, 2, 1, 1.
                for (int i1 = j - leafDepth + size; i1 <= j + size; ++i1) {
                    final int layer = i1 - (j + size);
                    final int layerRadius = leafBase + 1 - layer / 2;

                    for (int l1 = i - layerRadius; l1 <= i + layerRadius; ++l1) {
                        final int dx = l1 - i;

                        for (int i2 = k - layerRadius; i2 <= k + layerRadius; ++i2) {
                            final int dz = i2 - k;

                            // Corner positions are kept only on a coin flip and never in the top
                            // layer. nextInt is called only at corners, because the first two
                            // tests short-circuit.
                            if ((Math.abs(dx) != layerRadius || Math.abs(dz) != layerRadius || random.nextInt(2) != 0 && layer != 0)) {
                                final BlockBase leafSpot = world.getBlock(l1, i1, i2);

                                // Leaves go only where the block has one of these two materials,
                                // so other existing blocks are kept.
                                if (leafSpot.getMaterial() == BlockSettings.classMaterial || leafSpot.getMaterial() == BlockSettings.defaultMaterial) {
                                    this.placeWithFlags(world, l1, i1, i2, KeywordTokens.tokCLower, this.leafMeta);
                                }
                            }
                        }
                    }
                }

                // The trunk runs from j to j + size - 1 and is placed after the leaves.
                for (int h = 0; h < size; ++h)
                {
                    final BlockBase trunkSpot = world.getBlock(i, j + h, k);

                    if (trunkSpot.getMaterial() == BlockSettings.classMaterial || trunkSpot.getMaterial() == BlockSettings.defaultMaterial)
                    {
                        this.placeWithFlags(world, i, j + h, k, KeywordTokens.tokVLower, this.logMeta);

                        // Above the base block, each air side of the trunk gets a vine with chance
                        // 2/3, each side with its own metadata value.
                        if (this.vines && h > 0)
                        {
                            if (random.nextInt(3) > 0 && world.isAir(i - 1, j + h, k)) {
                                this.placeWithFlags(world, i - 1, j + h, k, KeywordTokens.importKeyword, 8);
                            }

                            if (random.nextInt(3) > 0 && world.isAir(i + 1, j + h, k)) {
                                this.placeWithFlags(world, i + 1, j + h, k, KeywordTokens.importKeyword, 2);
                            }

                            if (random.nextInt(3) > 0 && world.isAir(i, j + h, k - 1)) {
                                this.placeWithFlags(world, i, j + h, k - 1, KeywordTokens.importKeyword, 1);
                            }

                            if (random.nextInt(3) > 0 && world.isAir(i, j + h, k + 1)) {
                                this.placeWithFlags(world, i, j + h, k + 1, KeywordTokens.importKeyword, 4);
                            }
                        }
                    }
                }

                if (this.vines)
                {
                    // Uses the same layers as the leaves but with radius 2 - layer / 2, giving 3,
                    // 3, 2, 2. This is one wider than the leaves, so it reaches the blocks beside
                    // the outermost leaves.
                    for (int i1 = j - 3 + size; i1 <= j + size; ++i1)
                    {
                        final int j11 = i1 - (j + size);
                        final int k1 = 2 - j11 / 2;

                        for (int i2 = i - k1; i2 <= i + k1; ++i2)
                        {
                            for (int l1 = k - k1; l1 <= k + k1; ++l1)
                            {
                                if (world.getBlock(i2, i1, l1).getMaterial() == BlockSettings.defaultMaterial)
                                {
                                    // Each side of a matching block gets a hanging vine with
                                    // chance 1/4, and only when that neighbour has classMaterial.
                                    if (random.nextInt(4) == 0 && world.getBlock(i2 - 1, i1, l1).getMaterial() == BlockSettings.classMaterial)
                                    {
                                        this.placeHangingVine(world, i2 - 1, i1, l1, 8);
                                    }

                                    if (random.nextInt(4) == 0 && world.getBlock(i2 + 1, i1, l1).getMaterial() == BlockSettings.classMaterial)
                                    {
                                        this.placeHangingVine(world, i2 + 1, i1, l1, 2);
                                    }

                                    if (random.nextInt(4) == 0 && world.getBlock(i2, i1, l1 - 1).getMaterial() == BlockSettings.classMaterial)
                                    {
                                        this.placeHangingVine(world, i2, i1, l1 - 1, 1);
                                    }

                                    if (random.nextInt(4) == 0 && world.getBlock(i2, i1, l1 + 1).getMaterial() == BlockSettings.classMaterial)
                                    {
                                        this.placeHangingVine(world, i2, i1, l1 + 1, 4);
                                    }
                                }
                            }
                        }
                    }

                    // Only trunks taller than 5, in one of five trees, get two rows at heights j +
                    // size - 5 and j + size - 4. A spot is filled with chance 1/4 in the lower row
                    // and 1/3 in the upper row.
                    if (random.nextInt(5) == 0 && size > 5)
                    {
                        for (int i1 = 0; i1 < 2; ++i1)
                        {
                            for (int j11 = 0; j11 < 4; ++j11)
                            {
                                if (random.nextInt(4 - i1) == 0)
                                {
                                    int k1 = random.nextInt(3);
                                    // The metadata packs k1 (0 to 2) above the direction index in
                                    // the low two bits; for example, k1 = 2 and j11 = 3 give 11.
                                    this.placeWithFlags(world, i + LookupTables.DZ[LookupTables.DY[j11]], j + size - 5 + i1, k + LookupTables.DX[LookupTables.DY[j11]], KeywordTokens.interfaceKeyword, k1 << 2 | j11);
                                }
                            }
                        }
                    }
                }

                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * Places the first vine, then extends it down while the block below has classMaterial. The
     * counter allows 4 more, so one call places at most 5 blocks.
     */
    private void placeHangingVine(World world, int i, int j, int k, int meta)
    {
        this.placeWithFlags(world, i, j, k, KeywordTokens.importKeyword, meta);
        int i1 = 4;
        while (true) {
            --j;
            if (world.getBlock(i, j, k).getMaterial() != BlockSettings.classMaterial || i1 <= 0)
                return;
            --i1;
            this.placeWithFlags(world, i, j, k, KeywordTokens.importKeyword, meta);
        }
    }
}
