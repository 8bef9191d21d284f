package unnamed;

public final class BlockVariantSub extends BlockVariant2
{
  private static final String EMPTY_TEXT = "";
  
  public BlockVariantSub(BlockBase holderBlock) {
    super(holderBlock, holderBlock, DirectionalBlock.stateNames);
  }
  
  @Override
public int encode(int id) {
    return id << 2;
  }
}
