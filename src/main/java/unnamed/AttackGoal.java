/*
 * Handles player right-clicks on this passive animal. A held VALUE_TOKEN item is traded for a
 * DAMAGE_TOKEN item. A held ABSTRACT_TOKEN item removes this animal and puts a plain PassiveAnimal
 * in its place, with the same position, angles, health and body yaw, and drops five dropBlock
 * items. Any other click falls through to the parent's interact.
 */
package unnamed;

public final class AttackGoal extends PassiveAnimal
{
  private static final String EMPTY_TEXT = "";
  
  public AttackGoal(World level) {
    super(level);
    this.setSize(0.9F, 1.3F);
  }
  
  @Override
public boolean interact(PlayerEntity3 player) {

    final ItemStack4 stack;
    if ((stack = player.inventory.getScreenStack()) != null && stack.getItem() == KeywordTokens2.VALUE_TOKEN && this.getHealth() >= 0) {
      // A single held item is swapped for the new one in the same slot. With more than one, the
      // new item must fit in the inventory first, and one is then taken only outside creative
      // mode. If the add fails, or the player is in creative mode, control goes on to the checks
      // below.
      if (stack.stackSize == 1) {
        player.inventory.setInventorySlotContents(player.inventory.currentSlot, new ItemStack4(KeywordTokens2.DAMAGE_TOKEN));
        return true;
      } 
      if (player.inventory.addItemStackToInventory(new ItemStack4(KeywordTokens2.DAMAGE_TOKEN)) && !player.abilities.creativeMode) {
        player.inventory.decrStackSize(player.inventory.currentSlot, 1);
        return true;
      } 
    }
    if (stack != null && stack.getItem() == KeywordTokens2.ABSTRACT_TOKEN && this.getHealth() >= 0) {
      this.setDead();
      this.world.spawnParticle(TextStore.decode(""), this.posX, this.posY + (this.height / 2.0F), this.posZ, 0.0D, 0.0D, 0.0D);
      // Spawning, item damage and sound run only on the server, but the client also returns true
      // so the click counts as handled.
      if (!this.world.isRemote) {
        final PassiveAnimal entityBaseExp = new PassiveAnimal(this.world);
        entityBaseExp.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
        entityBaseExp.setHealth(this.getHealth());
        entityBaseExp.bodyYaw = this.bodyYaw;
        this.world.spawnEntity(entityBaseExp);
        
        for (int i = 0; i < 5; i++) {
          this.world.spawnEntity(new ItemEntity(this.world, this.posX, this.posY + this.height, this.posZ, new ItemStack4(KeywordTokens.dropBlock)));
        }
        
        stack.damageItem(1, player);
        this.playSound(TextBank.decode(""), 1.0F, 1.0F);
        return true;
      } 
      return true;
    } 
    
    return super.interact(player);
  }
  
  @Override
public AttackGoal createChild(AgeableMob level) {
    return new AttackGoal(this.world);
  }
}
