/*
 * Abstract base for a non-scrolling list of MenuEntry rows drawn under a bold, centered title that
 * subclasses supply. Slot count and child lookup both read the list returned by getEntries(), so
 * overriding that method changes both.
 */
package unnamed;

import java.util.List;

public abstract class ListPanel extends AbstractSlotGrid
{
	public abstract String getTitle();
	public final List entries;
	private static final String EMPTY = "";
	public final DrawContext drawContext;
	
	public MenuEntry getChild(int index)
	{
		// The cast throws ClassCastException if the list holds anything other than a MenuEntry.
		return (MenuEntry) getEntries().get(index);
	}
	
	public void drawHeader(int x, int y, VertexBuilder builder)
	{
		String title = new StringBuilder().append(ChatConstants.SECTION_SIGN).append(ChatConstants.BOLD.getCode()).append(this.getTitle()).toString();
		// The title is centered on the panel width, and its y is clamped to at most top + 3. The
		// colour 16777215 is 0xFFFFFF, white.
		this.drawContext.fontRenderer.drawString(title, x + this.width / 2
											 - this.drawContext.fontRenderer.getStringWidth(title) / 2, Math.min(this.top + 3, y), 16777215);
	}

	public ListPanel(DrawContext context, int par1, int par2, List entries)
	{
		// The superclass gets the fixed values 32 and 36, plus par2 - 51; for example, par2 = 240
		// gives 189.
		super(context, par1, par2, 32, par2 - 55 + 4, 36);
		this.drawContext = context;
		this.entries = entries;
		this.scrollable = false;
		// The header height is one and a half font lines, truncated, so a 9-pixel line gives 13.
		this.setHeader(true, (int) (context.fontRenderer.lineHeight * 1.5F));
	}

	public List getEntries()
	{
		return entries;
	}

	public int getSlotCount()
	{
		return getEntries().size();
	}
	
	public int getScrollBarX()
	{
		return this.right - 6;
	}
	
	public int getEntryWidth()
	{
		return this.width;
	}

	public boolean handleClick(int mouseX, int mouseY, int button)
	{
		return this.tryInteract(mouseX, mouseY, button);
	}
}
