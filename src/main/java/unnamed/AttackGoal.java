package unnamed;

public final class AttackGoal extends PassiveAnimal
{
  private static final String EMPTY_TEXT = "";
  
  public AttackGoal(World level) {
    super(level);
    this.setSize(0.9F, 1.3F);
  }
  
  @Override
public boolean attackTarget(PlayerEntity3 player) {

    final ItemStack stack;
    if ((stack = player.inventory.getCurrentStack()) != null && stack.getItem() == KeywordTokens2.VALUE_TOKEN && this.getHealth() >= 0) {
      if (stack.stackSize == 1) {
        player.inventory.setStack(player.inventory.selected, new ItemStack(KeywordTokens2.DAMAGE_TOKEN));
        return true;
      } 
      if (player.inventory.addItem(new ItemStack(KeywordTokens2.DAMAGE_TOKEN)) && !player.abilities.flying) {
        player.inventory.setStackSize(player.inventory.selected, 1);
        return true;
      } 
    }
    if (stack != null && stack.getItem() == KeywordTokens2.ABSTRACT_TOKEN && this.getHealth() >= 0) {
      this.remove();
      this.entity.moveTo(TextStore.decode(""), this.posX, this.posY + (this.height / 2.0F), this.posZ, 0.0D, 0.0D, 0.0D);
      if (!this.entity.isRemote) {
        final PassiveAnimal entityBaseExp = new PassiveAnimal(this.entity);
        entityBaseExp.setPosition(this.posX, this.posY, this.posZ, this.width, this.speed);
        entityBaseExp.setHitPoints(this.getHitPoints());
        entityBaseExp.falseLevel = this.falseLevel;
        this.entity.spawn(entityBaseExp);
        
        for (int i = 0; i < 5; i++) {
          this.entity.spawn(new ItemEntity(this.entity, this.posX, this.posY + this.height, this.posZ, new ItemStack(KeywordTokens.dropBlock)));
        }
        
        stack.damageItem(1, player);
        this.playSound(TextBank.decode(""), 1.0F, 1.0F);
        return true;
      } 
      return true;
    } 
    
    return super.attackTarget(player);
  }
  
  @Override
public AttackGoal copy(EntityContext level) {
    return new AttackGoal(this.entity);
  }
}
