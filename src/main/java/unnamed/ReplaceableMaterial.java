package unnamed;

public final class ReplaceableMaterial extends BlockSettings {
	@Override
	public boolean isSolidBase() {
		return false;
	}

	public ReplaceableMaterial(MapColor material) {
		super(material);
		setLooping();
		withMiningLevelOne();
	}

	@Override
	public boolean isReplaceable() {
		return true;
	}

	@Override
	public boolean isSolid() {
		return false;
	}

	private static final String EMPTY = "";
}
