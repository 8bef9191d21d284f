/*
 * Lists world names, each with a short description, in a ScrollList under a title and a block of
 * wrapped text, with buttons that cycle the MASTER volume option and return to the parent screen.
 * initGui fills the parallel names and descriptions lists from the game's save format, and from
 * the current server's save format when there is one. The anonymous ScrollList reads both lists
 * back through the static getters, so slot i pairs entry i of names with entry i of descriptions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public final class WorldListScreen extends GuiOverlayScreen
{
    private final GuiOverlayScreen parentScreen;
    private String[] worldNames;
    private String title;
    private final List descriptions;
    private final VolumeSettings listHelper;
    private final List names = new ArrayList();
    private ScrollList scrollList;
    private TextButton primaryButton;
    private static final String EMPTY = "";

    @Override
    public void actionPerformed(TextButton label)
    {
        // Disabled buttons are ignored; button 2 saves listHelper and returns to parentScreen, and
        // button 1 steps MASTER by one and relabels primaryButton with the new value.
        if (label.enabled)
        {
            if (label.buttonId == 2)
            {
                listHelper.save();
                listHelper.save();
                game.displayGuiScreen(parentScreen);
            }

            if (label.buttonId == 1)
            {
                listHelper.cycleOption(VolumeKeys.MASTER, 1);
                primaryButton.label = listHelper.getOption(VolumeKeys.MASTER);
            }
        }
    }

    /**
     * The anonymous ScrollList built in initGui reads the descriptions column through this
     * accessor.
     */
    public static List getDescriptions(WorldListScreen overlay)
    {
        return overlay.descriptions;
    }

    public WorldListScreen(GuiOverlayScreen parent, VolumeSettings helper)
    {
        descriptions = new ArrayList();
        parentScreen = parent;
        listHelper = helper;
    }

    public static List getNames(WorldListScreen overlay)
    {
        return overlay.names;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTick)
    {
        resetMouse();
        scrollList.drawScreen(mouseX, mouseY, partialTick);
        drawCenteredString(fontRenderer, title, width / 2, 8, 0xffffff);
        int m = 22;
        // Wrapped text lines start at y 22, below the title at y 8, and step down by the font's
        // line height in gray.
        int n = (worldNames = worldNames).length;

        for (int j = 0; j < n; j++)
        {
            String s1 = worldNames[j];
            drawCenteredString(fontRenderer, s1, width / 2, m, 0x808080);
            m += fontRenderer.lineHeight;
        }

        super.drawScreen(mouseX, mouseY, partialTick);
    }

    @Override
    public void initGui()
    {
        title = FormatterHolder.format(XorCodec.xorDecode(""));
        String s = FormatterHolder.format(Frustum.xorDecode(""));
        // Text is wrapped to width - 30, leaving a 15 pixel margin on each side when centred.
        List list = fontRenderer.listFormattedStringToWidth(s, width - 30);
        ArrayList arraylist = new ArrayList();
        String s2;

        for (Iterator iterator = list.iterator(); iterator.hasNext(); arraylist.add(s2))
        {
            String s1 = (String)iterator.next();
            s2 = s1;
        }

        // worldNames holds the wrapped text lines, not world names; the loop above copies each
        // line unchanged.
        worldNames = (String[])arraylist.toArray(new String[0]);
        names.clear();
        descriptions.clear();
        // Both buttons are 150 wide at height2 - 30; the left one ends 2 pixels left of centre and
        // the right one starts 2 pixels right of it.
        widgets.add(primaryButton = new TextButton(1, width / 2 - 152, height2 - 30, 150, 20, listHelper.getOption(VolumeKeys.MASTER)));
        widgets.add(new TextButton(2, width / 2 + 2, height2 - 30, 150, 20, FormatterHolder.format(XorCodec.xorDecode(""))));
        // flag is true only when a current server exists and has a save format; it decides both
        // the prefix on local names and whether server entries follow.
        boolean flag = game.getCurrentServer() != null && game.getCurrentServer().getSaveFormat() != null;

        // Copying into a TreeMap orders entries by key, so names appear sorted, with local entries
        // first and server entries after them.
        for (Iterator iterator1 = (new TreeMap(game.getSaveFormat().getWorldNames())).entrySet().iterator(); iterator1.hasNext();)
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator1.next();
            names.add((new StringBuilder(String.valueOf(flag ? Frustum.xorDecode("") : ""))).append((String)entry.getKey()).toString());
            // Descriptions are trimmed to width - 220 to fit the column at x 230 in drawSlot; each
            // add here pairs with the names add above, so both lists stay the same length.
            descriptions.add(fontRenderer.trimToWidth((String)entry.getValue(), width - 220));
        }

        if (flag)
        {
            java.util.Map.Entry entry1;

            for (Iterator iterator2 = (new TreeMap(game.getCurrentServer().getSaveFormat().getWorldNames())).entrySet().iterator(); iterator2.hasNext(); descriptions.add(fontRenderer.trimToWidth((String)entry1.getValue(), width - 220)))
            {
                entry1 = (java.util.Map.Entry)iterator2.next();
                names.add((new StringBuilder(XorCodec.xorDecode(""))).append((String)entry1.getKey()).toString());
            }
        }

        // Rows span y 80 to height2 - 40, each one line height plus a pixel tall; no slot reports
        // itself selected and clicks do nothing.
        scrollList = new ScrollList(game, width, height2, 80, height2 - 40, fontRenderer.lineHeight + 1) {

            @Override
            public int getSlotCount()
            {
                return getNames(WorldListScreen.this).size();
            }

            @Override
            public boolean isSlotSelected(int slot)
            {
                return false;
            }

            @Override
            public void onSlotClicked(int x, boolean y, int tx, int tmp)
            {
            }

            @Override
            public void refreshContents()
            {
            }

            @Override
            public void drawSlot(int slot, int unused, int yPos, int unk, VertexBuilder tess, int left, int top)
            {
                WorldListScreen.this.fontRenderer.drawString((String)getNames(WorldListScreen.this).get(slot), 10, yPos, 0xffffff);
                WorldListScreen.this.fontRenderer.drawString((String)getDescriptions(WorldListScreen.this).get(slot), 230, yPos, 0xffffff);
            }

            @Override
            public int getScrollBarX()
            {
                return width - 10;
            }

        };
    }

}
