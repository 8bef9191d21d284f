/*
 * Switches the player's held hotbar slot automatically. On each tick it scores hotbar weapons
 * against the event's entity, and on slot-change events it scores hotbar stacks against the block
 * at the event's coordinates. Both handlers write inventory.currentSlot and then flush the player
 * controller.
 */
package unnamed;

public final class SlotSelector extends ClientModule{
	private static DrawContext mc=DrawContext.getInstance();
	
	@Experimental
	public void onTick(ContextHolder event){
		selectBestSlot(event.getHolder());
		mc.playerController.flush();
	}

	/**
	 * Score is BASE_DAMAGE's enchantment level, plus MOB_DAMAGE's for undead mobs or
	 * SPIDER_DAMAGE's for spiders.
	 */
	public int computeScore(ItemStack4 item,Entity entity){
		if(entity instanceof Mob&&((Mob)entity).isUndead()){
			return EnchantmentHelper.getLevelForEnchant(Token.BASE_DAMAGE.id,item)+EnchantmentHelper.getLevelForEnchant(Token.MOB_DAMAGE.id,item);
		}
		else if(entity instanceof Spider){
			return EnchantmentHelper.getLevelForEnchant(Token.BASE_DAMAGE.id,item)+EnchantmentHelper.getLevelForEnchant(Token.SPIDER_DAMAGE.id,item);
		}
		
		else{		
			return EnchantmentHelper.getLevelForEnchant(Token.BASE_DAMAGE.id,item);
		}
	}
	
	public SlotSelector(){		
		super(MouseHelper.decode(""),14,SoundType.COMBAT);
		setVisible(true);
	}
	
	public void selectBestSlot(Entity entity){
		// Starting at 0.1 means an empty hotbar leaves the slot unchanged.
		float maxScore=0.1f;
		// inventory slots 36..44 are the hotbar
		int i=36,index=0;
		while(i<45){
			if(mc.player.playerContainer.inventorySlots.toArray()[i]!=null&&entity!=null){
			ItemStack4 item=mc.player.playerContainer.getSlot(i).getStack();
			if(item!=null)
			if(item.getItem() instanceof WeaponItem){
				WeaponItem weapon=(WeaponItem)item.getItem();
				// A zero-damage weapon is taken regardless, e.g. damage 4 with level 2 scores 6.
				if(weapon.getAttackDamage()+(item.isItemStackDamageable()?computeScore(item,entity):0)>maxScore||weapon.getAttackDamage()==0.0f){
					// Converts inventory slot to hotbar index, e.g. 38 becomes 2.
					index=i-36;
					maxScore=weapon.getAttackDamage()+(item.isItemStackDamageable()?computeScore(item,entity):0);
				}	
			}
			}
			i++;
		}
		if(maxScore>.1f||maxScore==0.0f){
			mc.player.inventory.currentSlot=index;
		}		
	}
	
	public static void pickBestIndex(int x,int y,int z){
		BlockBase layer=LayerSampler.getLayerSource(x,y,z);
		// Stays -1 unless some stack scores above 0.1, which keeps the slot unchanged.
		int index=-1;
		float maxScore=0.1f;
		for(int i=0;i<9;i++){
			ItemStack4 stack;
			if((stack=mc.player.inventory.getStackInSlot(i))!=null){
				if(stack.getScore(layer)>maxScore){
					maxScore=stack.getScore(layer);
					index=i;
				}
			}
		}
		if(index!=-1){
			mc.player.inventory.currentSlot=index;
		}
	}
	
	
	@Experimental
	public void onSlotChange(SlotChangeEvent event){
		pickBestIndex(event.getRed(),event.getGreen(),event.getBlue());
		mc.playerController.flush();
	}
}
