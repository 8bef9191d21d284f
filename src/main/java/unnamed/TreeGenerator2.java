/*
 * Places a tree with a trunk height of 5 to 7, plus 0 to 6 more when tall. It first checks a box
 * of space for valid ground, then requires a qualifying block under the trunk, replaces that
 * block, builds a four-layer crown and then the trunk. Returns true only when it placed the tree.
 */
package unnamed;

import java.util.Random;

public final class TreeGenerator2 extends FeatureGenerator
{
    private static final String EMPTY = "";
    private boolean tall;
    
    public TreeGenerator2(final boolean b, final boolean b2) {
        super(b);
        this.tall = b2;
    }
    
    @Override
    public boolean generate(final World world, final Random random, final int n, final int n2, final int n3) {
        int n4 = random.nextInt(3) + 5;
        if (this.tall) {
            n4 += random.nextInt(7);
        }
        boolean b = true;
        // Rejects a base below y 1 or a top past 256; for example, height 7 at y 249 gives 249 + 7
        // + 1 = 257 and fails.
        if (n2 < 1 || n2 + n4 + 1 > 256) {
            return false;
        }
        int i = n2;
        while (i <= n2 + 1 + n4) {
            // Clearance radius is 0 at the base layer, 1 above it and 2 for the top three layers,
            // n2 + n4 - 1 through n2 + n4 + 1.
            int n5 = 1;
            if (i == n2) {
                n5 = 0;
            }
            if (i >= n2 + 1 + n4 - 2) {
                n5 = 2;
            }
            int j = n - n5;
            while (j <= n + n5 && b) {
                int k = n3 - n5;
                while (k <= n3 + n5 && b) {
                    if (i >= 0 && i < 256) {
                        if (!isValidGround(world.getBlock(j, i, k))) {
                            b = false;
                        }
                    }
                    else {
                        b = false;
                    }
                    ++k;
                }
                ++j;
            }
            ++i;
        }
        if (!b) {
            return false;
        }
        final BlockBase block = world.getBlock(n, n2 - 1, n3);
        if ((block == KeywordTokens.newMaterial || block == KeywordTokens.tokX || block == KeywordTokens.tokSc) && n2 < 256 - n4 - 1) {
            this.place(world, n, n2 - 1, n3, KeywordTokens.tokX);
            // Crown covers y n2 + n4 - 3 to n2 + n4, so n6 runs from -3 to 0. Integer division
            // rounds toward zero, giving radii 2, 2, 1, 1 from bottom to top, for example 1 - (-3
            // / 2) = 1 + 1 = 2.
            for (int l = n2 - 3 + n4; l <= n2 + n4; ++l) {
                final int n6 = l - (n2 + n4);
                final int n7 = 1 - n6 / 2;
                for (int n8 = n - n7; n8 <= n + n7; ++n8) {
                    final int n9 = n8 - n;
                    for (int n10 = n3 - n7; n10 <= n3 + n7; ++n10) {
                        final int n11 = n10 - n3;
                        // Corners of the crown layer are only filled at random, and never on the top layer
                        if (Math.abs(n9) != n7 || Math.abs(n11) != n7 || (random.nextInt(2) != 0 && n6 != 0)) {
                            final BlockBase target = world.getBlock(n8, l, n10);
                            if (target.getWorld() == BlockSettings.AIR || target.getWorld() == BlockSettings.leavesMaterial) {
                                this.placeWithFlags(world, n8, l, n10, KeywordTokens.tokCLower, 2);
                            }
                        }
                    }
                }
            }
            // Trunk runs from n2 to n2 + n4 - 1 and is placed after the crown, so at the centre
            // column it can replace crown blocks whose material is leavesMaterial. The top crown
            // layer sits above the trunk.
            for (int n12 = 0; n12 < n4; ++n12) {
                final BlockBase trunkBlock = world.getBlock(n, n2 + n12, n3);
                if (trunkBlock.getWorld() == BlockSettings.AIR || trunkBlock.getWorld() == BlockSettings.leavesMaterial) {
                    this.placeWithFlags(world, n, n2 + n12, n3, KeywordTokens.tokVLower, 2);
                }
            }
            return true;
        }
        return false;
    }
}
