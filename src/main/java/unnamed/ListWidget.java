/*
 * Item form of a tile whose metadata equals its damage value. It has subtypes and a max damage of
 * 0, and it gets its icon from a separate block by passing 2 and the requested side.
 */
package unnamed;

public class ListWidget extends DelegatingTile {
	private static final String EMPTY_STRING = "";
	private BlockBase iconBlock;

	@Override
	public int getMetadata(int slot) {
		return slot;
	}

	public ListWidget(BlockBase icons, BlockBase type) {
		super(icons);
		this.iconBlock = type;
		this.setMaxDamage(0);
		this.setHasSubtypes(true);
	}

	@Override
	public Icon getIcon(int side) {
		return this.iconBlock.getIcon(2, side);
	}
}
