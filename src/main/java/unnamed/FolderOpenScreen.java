/*
 * Shows a two-column picker over the game's entry repository. The left list holds available
 * entries that are not selected, and the right list holds the selected ones in reverse order. Both
 * lists are rebuilt in initGui, so it must run before clicks or drawing reach them. Button 2 tries
 * to open the repository directory. Button 1 writes the right list's order back to the repository
 * and the settings, reloads resources and returns to the parent screen. Entries can read both
 * lists through the public getters.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.Sys;

public final class FolderOpenScreen extends GuiOverlayScreen
{

    private static final Logger LOGGER = LogManager.getLogger();


    /**
     * The screen displayed again once button 1 has applied the selection.
     */
    private GuiOverlayScreen parent;
    private ListBackedEntry rightList;
    private LabeledListEntry leftList;
    private List leftEntries;
    private List rightEntries;
    private static final String EMPTY_TEXT = "";

    public FolderOpenScreen(GuiOverlayScreen guiscreen)
    {
        this.parent = guiscreen;
    }

    /**
     * Adds the buttons (and other controls) to the screen in question.
     */
    @Override
    public void initGui()
    {
        // Button ids 2 and 1 are the ids actionPerformed branches on; both buttons sit 48 pixels
        // above the bottom, one each side of the centre.
        widgets.add(new TextButton(2, width / 2 - 154, height2 - 48,
        		FormatterHolder.format(ChunkFileCodec.decodeString(""))));
        widgets.add(new TextButton(1, width / 2 + 4, height2 - 48,
				FormatterHolder.format(SettingsHolder.decodeText(""))));
        // Each initGui call starts with fresh lists, so earlier entries are discarded rather than
        // duplicated.
        leftEntries = new ArrayList();
        rightEntries = new ArrayList();
        EntryRepository rpURLCodec = this.game.getRepository();
        EntryRepository rpURLCodec1 = rpURLCodec;
        // The repository is refreshed before any entries are read, so both lists are built from
        // the refreshed state.
        rpURLCodec.refresh();
        // Guava copies the entries into a new list, so removeAll edits only this copy. For
        // example, with available A, B, C and selected B, the left list becomes A, C.
        ArrayList arraylist = Lists.newArrayList(rpURLCodec.getAvailableEntries());
        arraylist.removeAll(rpURLCodec1.getSelectedEntries());
        ResourceSource resourcepackrepository$entry;
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); )
        {
            resourcepackrepository$entry = (ResourceSource)iterator.next();
            leftEntries.add(new WrappedEntry(this, resourcepackrepository$entry));
        }

        // Lists.reverse gives a reversed view: selected [A, B] puts B first in the right list,
        // then A.
        List selected = Lists.reverse(rpURLCodec1.getSelectedEntries());
        Iterator iterator1;
        for (iterator1 = selected.iterator(); iterator1.hasNext(); )
        {
            ResourceSource source = (ResourceSource)iterator1.next();
            rightEntries.add(new WrappedEntry(this, source));
        }

        // This entry always ends the right list; it is not a WrappedEntry, so button 1 skips it
        // when collecting the selection.
        rightEntries.add(new ProfileTextureTask(this));
        // Both lists are 200 wide. The left one starts at width/2 - 204 and the right at width/2 +
        // 4, leaving an 8-pixel gap at the centre; with a width of 480 they span 36 to 236 and 244
        // to 444.
        this.leftList = new LabeledListEntry(this.game, 200, this.height2, this.leftEntries);
        this.leftList.setLeft(this.width / 2 - 4 - 200);
        this.leftList.setButtonIds(7, 8);
        this.rightList = new ListBackedEntry(this.game, 200, this.height2, this.rightEntries);
        this.rightList.setLeft(this.width / 2 + 4);
        this.rightList.setButtonIds(7, 8);
    }

    @Override
    public void mouseClicked(int i, int j, int k)
    {
        // Every click goes first to the screen's own widgets, then to both lists.
        super.mouseClicked(i, j, k);
        this.leftList.handleClick(i, j, k);
        this.rightList.handleClick(i, j, k);
    }

    @Override
    public void mouseReleased(int i, int j, int k)
    {
        super.mouseReleased(i, j, k);
    }

    /**
     * Draws the screen and all the components in it.
     */
    @Override
    public void drawScreen(int i, int j, float f)
    {
        // The lists are drawn before the titles and before super.drawScreen, so the texts and
        // buttons end up on top. The colours are 0xFFFFFF and 0x808080.
        this.drawDefaultBackground(0);
        this.leftList.drawScreen(i, j, f);
        this.rightList.drawScreen(i, j, f);
        this.drawCenteredString(this.fontRenderer, FormatterHolder.format(ChunkFileCodec.decodeString("")), this.width / 2, 16, 16777215);
        this.drawCenteredString(this.fontRenderer, FormatterHolder.format(SettingsHolder.decodeText("")), this.width / 2 - 77, this.height2 - 26, 8421504);
        super.drawScreen(i, j, f);
    }
    

    @Override
    public void actionPerformed(TextButton guibutton)
    {
        if (guibutton.enabled)
        {
            if (guibutton.buttonId == 2)
            {
                File file = this.game.getRepository().getDirectory();
                String s = file.getAbsolutePath();

                // A successful exec returns at once, so the later fallbacks run only when the
                // platform is neither of these two or its exec threw.
                if (OsUtil.getPlatform() == PlatformType.MAC)
                {
                    try
                    {
                        LOGGER.info(s);
                        Runtime.getRuntime().exec(new String[] {ChunkFileCodec.decodeString(""), s});
                        return;
                    }
                    catch (IOException ioexception1)
                    {
                        LOGGER.error(SettingsHolder.decodeText(""), ioexception1);
                    }
                }
                else if (OsUtil.getPlatform() == PlatformType.WINDOWS)
                {
                    // On Windows the path is formatted into one command string, whereas the Mac
                    // branch passes the path as a separate array element.
                    String s1 = String.format(ChunkFileCodec.decodeString(""), new Object[] {s});

                    try
                    {
                        Runtime.getRuntime().exec(s1);
                        return;
                    }
                    catch (IOException ioexception)
                    {
                        LOGGER.error(SettingsHolder.decodeText(""), ioexception);
                    }
                }

                // The flag is set only when the reflective call below throws, and only then is
                // Sys.openURL tried with a prefix plus the absolute path.
                boolean flag = false;

                try
                {
                    // A class is loaded by name and a no-argument method is invoked with a null
                    // receiver, so it must be static and return the instance used next. A one-URI
                    // method then receives the directory's URI.
                    Class oclass = Class.forName(ChunkFileCodec.decodeString(""));
                    Object object = oclass.getMethod(SettingsHolder.decodeText("")).invoke(null, new Object[0]);
                    oclass.getMethod(ChunkFileCodec.decodeString(""), new Class[] {URI.class}).invoke(object, new Object[] {file.toURI()});
                }
                catch (Throwable throwable)
                {
                    LOGGER.error(SettingsHolder.decodeText(""), throwable);
                    flag = true;
                }

                if (flag)
                {
                    LOGGER.info(ChunkFileCodec.decodeString(""));
                    Sys.openURL(new StringBuilder().append(SettingsHolder.decodeText("")).append(s).toString());
                }
            }
            else if (guibutton.buttonId == 1)
            {
                // Only WrappedEntry items contribute their listener. Reversing the result undoes
                // the Lists.reverse from initGui: repository [A, B] gives a right list [B, A,
                // task], which is collected as [B, A] and reversed back to [A, B].
                ArrayList arraylist = Lists.newArrayList();
                Iterator iterator = this.rightEntries.iterator();
                
                while (iterator.hasNext())
                {
                    MenuEntry guireporturl$entry = (MenuEntry)iterator.next();

                    if (guireporturl$entry instanceof WrappedEntry)
                    {
                        arraylist.add(((WrappedEntry)guireporturl$entry).getListener());
                    }
                }

                Collections.reverse(arraylist);
                this.game.getRepository().setSelectedEntries(arraylist);
                // The names are cleared and refilled so that they match the new selection exactly
                // and in the same order.
                this.game.settings.selectedNames.clear();
                Iterator iterator1 = arraylist.iterator();

                while (iterator1.hasNext())
                {
                    ResourceSource source = (ResourceSource)iterator1.next();
                    this.game.settings.selectedNames.add(source.getName3());
                }

                // Settings are saved before resources are reloaded, and the parent screen is shown
                // last.
                this.game.settings.save();
                this.game.reloadResources();
                this.game.displayScreen(this.parent);
            }
        }
    }

    public boolean isRightEntry(MenuEntry guireporturl$entry)
    {
        // This relies on the list's contains, a linear search using equals.
        return this.rightEntries.contains(guireporturl$entry);
    }

    public List getRightEntries()
    {
        return this.rightEntries;
    }

    public List getLeftEntries()
    {
        return this.leftEntries;
    }

    public List getSiblings(MenuEntry guireporturl$entry)
    {
        // Any entry not found in the right list, including one found in neither list, gets the
        // left list.
        return this.isRightEntry(guireporturl$entry) ? this.rightEntries : this.leftEntries;
    }



}
