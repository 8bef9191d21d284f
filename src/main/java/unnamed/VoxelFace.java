/*
 * Holds one cell's integer position and six flags telling which of its sides to draw, in the order
 * negX, posX, negY, posY, negZ, posZ.
 */
package unnamed;

public final class VoxelFace {
  
  public int x, y, z;
  public boolean negX, posX, negY, posY, negZ, posZ;
  
  public VoxelFace(int x, int y, int z, boolean... sidesVisible){
    this.x = x;
    this.y = y;
    this.z = z;
    setVisibleSides(sidesVisible);
  }
  
  /**
   * Needs at least six values; fewer throws an index exception.
   */
  public void setVisibleSides(boolean... sidesVisible){
    negX = sidesVisible[0];
    posX = sidesVisible[1];
    negY = sidesVisible[2];
    posY = sidesVisible[3];
    negZ = sidesVisible[4];
    posZ = sidesVisible[5];
  }
}
