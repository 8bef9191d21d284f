/*
 * Item backed by a tool material that turns a newKeyword or tokX block into tokSc, at a cost of
 * one durability. It works only when used on a top or side face with a classMaterial block above.
 * The material also sets the item's maximum damage and its describe() text.
 */
package unnamed;

public final class BlockFire extends Item
{
  public ToolMaterial callback;
  
  @Override
  public boolean onItemUse(ItemStack4 stack, PlayerEntity3 player, World level, int x, int y, int z, int face, float hx, float hy, float hz) {
    if (!player.canPlaceBlockAt(x, y, z, face, stack)) {
      return false;
    }
    
    final BlockBase target = level.getBlock(x, y, z);
    if (face == 0 || level.getBlock(x, y + 1, z).getMaterial() != BlockSettings.classMaterial || (target != KeywordTokens.newKeyword && target != KeywordTokens.tokX)) {
      return false;
    }
    
    final BlockBase placed = KeywordTokens.tokSc;
    // Volume is the midpoint of the step volume and 1.0, so a volume of 0.5 plays at 0.75, and the
    // pitch is lowered to 80%.
    level.playSound(x + 0.5F, y + 0.5F, z + 0.5F, placed.material.getStepSound(), (placed.material.getVolume() + 1.0F) / 2.0F, placed.material.getPitch() * 0.8F);
    if (!level.isRemote) {
      level.setBlock(x, y, z, placed);
      stack.damageItem(1, player);
    } 
    
    return true;
  }
  private static final String EMPTY_TEXT = "";
  
  public BlockFire(final ToolMaterial callback) {
    this.callback = callback;
    this.stackSize = 1;
    this.setMaxDamage(callback.getMaxUses());
    this.setType(KeywordToken.CLASS_KEYWORD);
  }
  
  @Override
public boolean isRotated() {
    return true;
  }
  
  public String describe() {
    return this.callback.toString();
  }
}
