package unnamed;

public class ListWidget extends DelegatingTile {
	private static final String EMPTY_STRING = "";
	private BlockBase entity;

	@Override
	public int getMetadata(int slot) {
		return slot;
	}

	public ListWidget(BlockBase icons, BlockBase type) {
		super(icons);
		this.entity = type;
		this.setMaxDamage(0);
		this.setHasSubtypes(true);
	}

	@Override
	public Icon getIcon(int side) {
		return this.entity.getIcon(2, side);
	}
}
