/*
 * Declares three growth calls that take a world and block coordinates; two of them also receive a
 * random source.
 */
package unnamed;

import java.util.Random;

// A block that bone meal can make grow.
public interface Growable {

    boolean canGrow(World world, int x, int y, int z, boolean client);

    boolean shouldGrow(World world, Random random, int x, int y, int z);

    void grow(World world, Random random, int x, int y, int z);
}
