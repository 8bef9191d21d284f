package unnamed;

public final class MapNode extends Statistic {
	public MapNode(final String par1, final String par2, final int par3,
			final int par4, final BlockBase par6Item, final MapNode par5) {
		this(par1, par2, par3, par4, new ItemStack4(par6Item), par5);
	}

	private static final String EMPTY = "";

	private final String label;

	@Override
	public MapNode markVisible() {
		visible = true;
		return this;
	}

	private boolean hidden;

	public MapNode markHidden() {
		hidden = true;
		return this;
	}

	public boolean isHidden2() {
		return hidden;
	}

	@Override
	public boolean isAchievement() {
		return true;
	}

	@Override
	public MapNode markHiddenOnce() {
		super.markHiddenOnce();
		ChatConstants.entries.add(this);
		return this;
	}

	public MapNode(final String par1, final String par2, final int par3,
			final int par4, final ItemStack4 par6Item, final MapNode par5) {
		super(par1, new TranslatedText(MathHelper3
				.decodeString("") + par2));
		this.style = par6Item;
		label = (TextDecoder
				.decodeString("")
				+ par2 + MathHelper3
				.decodeString(""));
		this.column = par3;
		this.row = par4;
		// widen the known display bounds
		if (par3 < ChatConstants.minX) {
			ChatConstants.minX = par3;
		}
		if (par4 < ChatConstants.minY) {
			ChatConstants.minY = par4;
		}
		if (par3 > ChatConstants.maxX) {
			ChatConstants.maxX = par3;
		}
		if (par4 > ChatConstants.maxY) {
			ChatConstants.maxY = par4;
		}
		this.parent2 = par5;
	}

	private Wrapper resolver;
	public final int column;
	public final int row;
	public final ItemStack4 style;
	public final MapNode parent2;

	public MapNode setResolver(final Wrapper value) {
		resolver = value;
		return this;
	}

	public String getLabel() {
		if (resolver != null) {
			return resolver.transform(LocaleHelper
					.format(label));
		} else {
			return LocaleHelper
					.format(label);
		}
	}

	@Override
	public TextComponent buildStat() {
		final TextComponent component = super.buildStat();
		component.getStyle().setColor(
				isHidden2() ? Color2.HIDDEN : Color2.VISIBLE);
		return component;
	}

	@Override
	public MapNode setValueType(final Class par1EnumHelper) {
		return (MapNode) super.setValueType(par1EnumHelper);
	}

	public MapNode(final String name, final String key, final int column,
			final int row, final Block block, final MapNode parent) {
		this(name, key, column, row, new ItemStack4(block), parent);
	}

}
