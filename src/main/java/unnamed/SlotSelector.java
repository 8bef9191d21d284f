package unnamed;

public final class SlotSelector extends ClientModule{
	private static MinecraftClient mc=MinecraftClient.getMinecraftClient();
	
	@Experimental
	public void onTick(ContextHolder event){
		selectBestSlot(event.getHolder());
		mc.network.flush();
	}

	public int computeScore(ItemStack4 item,Entity entity){
		if(entity instanceof CreeperEntity2||entity instanceof MobEntity2||entity instanceof WolfEntity2){
			return EnchantUtil.getLevelForEnchant(Token.BASE_DAMAGE.id,item)+EnchantUtil.getLevelForEnchant(Token.MOB_DAMAGE.id,item);
		}
		else if(entity instanceof Spider){
			return EnchantUtil.getLevelForEnchant(Token.BASE_DAMAGE.id,item)+EnchantUtil.getLevelForEnchant(Token.SPIDER_DAMAGE.id,item);
		}
		
		else{		
			return EnchantUtil.getLevelForEnchant(Token.BASE_DAMAGE.id,item);
		}
	}
	
	public SlotSelector(){		
		super(MouseHelper.decode(""),14,SoundType.COMBAT);
		setVisible(true);
	}
	
	public void selectBestSlot(Entity entity){
		float maxScore=0.1f;
		// inventory slots 36..44 are the hotbar
		int i=36,index=0;
		while(i<45){
			if(mc.player.inventory.slots.toArray()[i]!=null&&entity!=null){
			ItemStack4 item=mc.player.inventory.getSlot(i).getStack();
			if(item!=null)
			if(item.getItem() instanceof WeaponItem){
				WeaponItem weapon=(WeaponItem)item.getItem();
				if(weapon.getAttackDamage()+(item.isItemStackDamageable()?computeScore(item,entity):0)>maxScore||weapon.getAttackDamage()==0.0f){
					index=i-36;
					maxScore=weapon.getAttackDamage()+(item.isItemStackDamageable()?computeScore(item,entity):0);
				}	
			}
			}
			i++;
		}
		if(maxScore>.1f||maxScore==0.0f){
			mc.player.hotbar.selectedSlot=index;
		}		
	}
	
	public static void pickBestIndex(int x,int y,int z){
		BlockBase layer=LayerSampler.getLayerSource(x,y,z);
		int index=-1;
		float maxScore=0.1f;
		for(int i=0;i<9;i++){
			ItemStack4 stack;
			if((stack=mc.player.hotbar.getStack(i))!=null){
				if(stack.getScore(layer)>maxScore){
					maxScore=stack.getScore(layer);
					index=i;
				}
			}
		}
		if(index!=-1){
			mc.player.hotbar.selectedSlot=index;
		}
	}
	
	
	@Experimental
	public void onSlotChange(SlotChangeEvent event){
		pickBestIndex(event.getRed(),event.getGreen(),event.getBlue());
		mc.network.flush();
	}
}
