/*
 * Lets a block report an integer orientation computed from the world at the given coordinates.
 */
package unnamed;

// A block that faces one of four horizontal directions (0..3) that it reads from the world at its position.
public interface OrientedBlock {
   int getOrientation(World world, int x, int y, int z);
}
