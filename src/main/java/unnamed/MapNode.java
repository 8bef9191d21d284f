/*
 * Defines an achievement-style statistic placed on a grid by column and row, with an item-stack
 * icon and an optional parent node. Each constructor funnels into the ItemStack4 one, which also
 * stretches shared minimum and maximum grid bounds held in Keywords. finish registers the node in
 * Keywords.packageList, markHidden sets a flag that turns the built text purple instead of green,
 * and an optional resolver reworks the translated label.
 */
package unnamed;

public final class MapNode extends Statistic {
	public MapNode(final String par1, final String par2, final int par3,
			final int par4, final Item par6Item, final MapNode par5) {
		// Wraps the item in an ItemStack4 and defers to the main constructor.
		this(par1, par2, par3, par4, new ItemStack4(par6Item), par5);
	}

	private static final String EMPTY = "";

	private final String label;

	@Override
	public MapNode markVisible() {
		super.markVisible();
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
		// Each call appends this node again, and nothing here checks the list for duplicates.
		Keywords.packageList.add(this);
		return this;
	}

	public MapNode(final String par1, final String par2, final int par3,
			final int par4, final ItemStack4 par6Item, final MapNode par5) {
		super(par1, new FormattedText(MathHelper3
				.decodeString("") + par2));
		this.style = par6Item;
		label = (TextDecoder
				.decodeString("")
				+ par2 + MathHelper3
				.decodeString(""));
		this.column = par3;
		this.row = par4;
		// widen the known display bounds
		if (par3 < Keywords.minColumn) {
			// These bounds only ever grow: with minColumn at 0, a node at column -3 lowers it to
			// -3, and a later node at column 2 leaves it unchanged.
			Keywords.minColumn = par3;
		}
		if (par4 < Keywords.minRow) {
			Keywords.minRow = par4;
		}
		if (par3 > Keywords.maxColumn) {
			Keywords.maxColumn = par3;
		}
		if (par4 > Keywords.maxRow) {
			Keywords.maxRow = par4;
		}
		this.parent2 = par5;
	}

	private StringTransformer resolver;
	public final int column;
	public final int row;
	public final ItemStack4 style;
	public final MapNode parent2;

	public MapNode setup() {
		return this.markVisible();
	}

	public MapNode finish() {
		return this.markHiddenOnce();
	}

	public MapNode setResolver(final StringTransformer value) {
		resolver = value;
		return this;
	}

	public String getLabel() {
		// Without a resolver the translated label is returned as is.
		if (resolver != null) {
			return resolver.transform(Translator
					.format(label));
		} else {
			return Translator
					.format(label);
		}
	}

	@Override
	public TextComponent buildStat() {
		final TextComponent component = super.buildStat();
		component.getStyle().setColor(
				isHidden2() ? ChatConstants.DARK_PURPLE : ChatConstants.GREEN);
		return component;
	}

	@Override
	public MapNode setValueType(final Class par1EnumHelper) {
		return (MapNode) super.setValueType(par1EnumHelper);
	}

	public MapNode(final String name, final String key, final int column,
			final int row, final BlockBase block, final MapNode parent) {
		this(name, key, column, row, new ItemStack4(block), parent);
	}

	public TextComponent getLabelComponent() {
		return this.buildStat();
	}

	public String getDescription() {
		return this.getLabel();
	}
}
