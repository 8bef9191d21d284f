package unnamed;

public class ListWidget extends DelegatingTile {
	private static final String EMPTY_STRING = "";
	private Block entity;

	@Override
	public int getSlotIndex(int slot) {
		return slot;
	}

	public ListWidget(Block icons, Block type) {
		super(icons);
		this.entity = type;
		this.setPadding(0);
		this.setScrollable(true);
	}

	@Override
	public Icon getIcon(int side) {
		return this.entity.getIcon(2, side);
	}
}
