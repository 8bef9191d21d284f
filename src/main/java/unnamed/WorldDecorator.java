/*
 * Runs a feature hook over every column of a square around an origin, reseeding a shared Random
 * before each call. Two factors drawn from the world seed are mixed with each position, so a given
 * position gets the same random sequence whichever origin reaches it. Subclasses override
 * placeFeature to use world, random and blocks.
 */
package unnamed;

import java.util.Random;

public class WorldDecorator {
    private static final String EMPTY = "";
    /**
     * A radius of 8 covers a 17 by 17 square, so 289 hook calls per decorate.
     */
    public int radius = 8;
    public World world;
    public Random random = new Random();

    // Hook for subclasses, called for every position around the origin with a position-derived seed
    public void placeFeature(World world, int x, int z, int originX, int originZ, BlockBase[] blocks) {
    }

    public void decorate(ChunkProvider storage, World world, int originX, int originZ, BlockBase[] blocks) {
        int range = this.radius;
        this.world = world;
        // Seeding from the world seed first makes both factors the same on every call for that
        // world.
        this.random.setSeed(world.getSeed());
        long xFactor = this.random.nextLong();
        long zFactor = this.random.nextLong();

        for(int x = originX - range; x <= originX + range; ++x) {
            for(int z = originZ - range; z <= originZ + range; ++z) {
                // Depends only on position and world seed, so overlapping squares give each
                // position identical randomness.
                this.random.setSeed((long)x * xFactor ^ (long)z * zFactor ^ world.getSeed());
                this.placeFeature(world, x, z, originX, originZ, blocks);
            }
        }

    }

    // XOR-decodes from the end, alternating between two keys
    public static String decodeString(String encoded) {
        char[] chars = new char[encoded.length()];
        int key = 3 << 3 ^ 3;
        // Same two-per-pass loop from the end, with a different second key; an empty input returns
        // an empty string.
        int i = chars.length - 1;

        for(int k = (2 ^ 5) << 3 ^ 5; i >= 0; chars[i] = (char)(encoded.charAt(i--) ^ k)) {
            chars[i] = (char)(encoded.charAt(i--) ^ key);
            if (i < 0) {
                break;
            }
        }

        return new String(chars);
    }
}
