package unnamed;

public final class SolidMaterial extends BlockSettings {
	@Override
	public boolean canConnectSides() {
		return false;
	}

	@Override
	public boolean isSolid() {
		return false;
	}

	@Override
	public boolean isSolidBase() {
		return false;
	}

	public SolidMaterial(MapColor material) {
		super(material);
	}

	private static final String EMPTY = "";
}
