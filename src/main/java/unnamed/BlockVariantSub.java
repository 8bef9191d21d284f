/*
 * Block item whose metadata shifts the given id up two bits, so id 3 becomes 12.
 */
package unnamed;

public final class BlockVariantSub extends MultiTextureBlockItem
{
  private static final String EMPTY_TEXT = "";
  
  public BlockVariantSub(BlockBase holderBlock) {
    super(holderBlock, holderBlock, DirectionalBlock.stateNames);
  }
  
  @Override
public int getMetadata(int id) {
    return id << 2;
  }
}
