/*
 * An item with two variants, damage 0 and damage 1. Both variants are listed as sub-items. Damage
 * 1 gets its own registered icon and its own unlocalized name. Every other damage value falls back
 * to the superclass icon.
 */
package unnamed;

import java.util.List;

public final class ItemGroupItem extends Item {

	private Icon icon;

	private final static String EMPTY = "";
	
	@Override
	public void getSubItems(Item item, KeywordToken tab, List list) {
		list.add(new ItemStack4(item, 1, 0));
		list.add(new ItemStack4(item, 1, 1));
	}

	@Override
	public void registerIcons(Resolver iconRegister) {
		super.registerIcons(iconRegister);
        // The icon field stays null until this registration runs, so getIcon(1) only has an icon
        // after it.
        this.icon = iconRegister.registerIcon(ServerAddress.decodeString(EMPTY));
	}

	@Override
	public Icon getIcon(int damage) {
		return damage == 1 ? this.icon : super.getIcon(damage);
	}

	public ItemGroupItem() {
		this.setFlagValue(true);
		this.setMaxDamage(0);
		this.setType(KeywordToken.VOID_KEYWORD);
	}

	@Override
	public String getUnlocalizedName(ItemStack4 stack) {
		return stack.getDamage() == 1 ? ReplacementUtil.decodeString(EMPTY) : ServerAddress.decodeString(EMPTY);
	}
	
}
