/*
 * Shows the entries of the game's server list in a scrolling list, sorted by their natural order,
 * with buttons to join, create, rename, delete, re-create from an entry, or go back. initGui loads
 * the entries, fills the texts, and builds the list and the buttons, so it must run before
 * drawScreen or actionPerformed. selectedIndex links the parts: the list writes it on click, the
 * buttons read it, and loadEntries resets it to -1. The anonymous list reaches this screen's
 * private fields through the static accessors. Deleting goes through a confirmation panel, whose
 * answer returns through onKeyboardState.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ServerListScreen2 extends GuiOverlayScreen implements ScreenEventListener {
   private int selectedIndex;
   /**
    * Formats each entry's version as a date in drawSlot.
    */
   private final DateFormat dateFormat = new SimpleDateFormat();
   private TextButton editButton;
   private String selectedName;
   private ScrollList list;
   private static final String EMPTY = "";
   private String subtitle;
   private boolean loaded;
   private TextButton refreshButton;
   /**
    * Indexed by EntryCategory index and filled in initGui, so its three slots are null before
    * then.
    */
   private String[] labels;
   /**
    * Set only while the delete confirmation from button 2 is open.
    */
   private boolean pendingJoin;
   public GuiOverlayScreen parentScreen;
   private TextButton joinButton;
   public String title = "";
   private List entries;
   private TextButton deleteButton;
   private static final Logger LOGGER = LogManager.getLogger();

   @Override
   public void initGui() {
      this.title = FormatterHolder.format(VertexDistanceComparator.decodeString(""));
      // If loading fails, an error panel replaces this screen and the return skips building the
      // list and buttons.
      try {
         this.loadEntries();
      } catch (StringCodecException e) {
         LOGGER.error(StringDecoder.decode(""), e);
         this.game.setScreen(new LabeledPanel(VertexDistanceComparator.decodeString(""), e.getMessage()));
         return;
      }

      this.subtitle = FormatterHolder.format(StringDecoder.decode(""));
      this.selectedName = FormatterHolder.format(VertexDistanceComparator.decodeString(""));
      this.labels[EntryCategory.PRIMARY.getIndex()] = FormatterHolder.format(StringDecoder.decode(""));
      this.labels[EntryCategory.SECONDARY.getIndex()] = FormatterHolder.format(VertexDistanceComparator.decodeString(""));
      this.labels[EntryCategory.TERTIARY.getIndex()] = FormatterHolder.format(StringDecoder.decode(""));
      // The list spans the full width, from y 32 to 64 above the bottom, with 36-pixel slots.
      this.list = new ScrollList(this.game, this.width, this.height2, 32, this.height2 - 64, 36) {
         private static final String EMPTY = "";

         @Override
         public boolean isSlotSelected(int slot) {
            // After loadEntries the index is -1, so no slot shows as selected.
            return slot == ServerListScreen2.getSelectedIndex(ServerListScreen2.this);
         }

         @Override
         public void refreshContents() {
            ServerListScreen2.this.resetMouse();
         }

         @Override
         public int getContentHeight() {
            // each slot is 36 pixels high
            return ServerListScreen2.getEntries(ServerListScreen2.this).size() * 36;
         }

         @Override
         public void onSlotClicked(int slot, boolean doubleClick, int mouseX, int mouseY) {
            // The slot is stored before it is checked. The four selection buttons are enabled only
            // for an index from 0 to count - 1. A double click on a valid slot joins at once.
            ServerListScreen2.setSelectedIndex(ServerListScreen2.this, slot);
            boolean validSelection = ServerListScreen2.getSelectedIndex(ServerListScreen2.this) >= 0
                  && ServerListScreen2.getSelectedIndex(ServerListScreen2.this) < this.getSlotCount();
            ServerListScreen2.getJoinButton(ServerListScreen2.this).enabled = validSelection;
            ServerListScreen2.getEditButton(ServerListScreen2.this).enabled = validSelection;
            ServerListScreen2.getDeleteButton(ServerListScreen2.this).enabled = validSelection;
            ServerListScreen2.getRefreshButton(ServerListScreen2.this).enabled = validSelection;
            if (doubleClick && validSelection) {
               ServerListScreen2.this.joinEntry(slot);
            }

         }

         @Override
         public int getSlotCount() {
            return ServerListScreen2.getEntries(ServerListScreen2.this).size();
         }

         @Override
         public void drawSlot(int slot, int x, int y, int slotHeight, VertexBuilder buffer, int mouseX, int mouseY) {
            VersionedEntry entry = (VersionedEntry)ServerListScreen2.getEntries(ServerListScreen2.this).get(slot);
            String name = entry.getTitle();
            // An untitled entry shows the subtitle, a separator and its 1-based position, so slot
            // 0 shows position 1.
            if (name == null || MathHelper.isNullOrEmpty(name)) {
               name = (new StringBuilder(String.valueOf(ServerListScreen2.getSubtitle(ServerListScreen2.this)))).append(EntryList.xorDecode("")).append(slot + 1).toString();
            }

            String key = entry.getKey();
            // The entry version is treated as epoch milliseconds for the date shown.
            String keyAndDate = (new StringBuilder(String.valueOf(key))).append(RotationHelper.decryptString("")).append(ServerListScreen2.getDateFormat(ServerListScreen2.this).format(new Date(entry.getVersion()))).toString();
            String details = (new StringBuilder(String.valueOf(keyAndDate))).append(EntryList.xorDecode("")).toString();
            String suffix = "";
            String status;
            // A required entry shows the selectedName text. Otherwise the category label is used,
            // replaced entirely if experimental, and then extended if hidden.
            if (entry.isRequired()) {
               status = (new StringBuilder(String.valueOf(ServerListScreen2.getSelectedName(ServerListScreen2.this)))).append(RotationHelper.decryptString("")).append(suffix).toString();
            } else {
               status = ServerListScreen2.getLabels(ServerListScreen2.this)[entry.getCategory().getIndex()];
               if (entry.isExperimental()) {
                  status = ChatConstants.PREFIX + FormatterHolder.format(EntryList.xorDecode("")) + ChatConstants.SUFFIX;
               }

               if (entry.isHidden()) {
                  status = (new StringBuilder(String.valueOf(status))).append(RotationHelper.decryptString("")).append(FormatterHolder.format(EntryList.xorDecode(""))).toString();
               }
            }

            // Three text rows per slot, at offsets 1, 12 and 22 from the slot top.
            ServerListScreen2.this.drawString(ServerListScreen2.this.fontRenderer, name, x + 2, y + 1, 16777215);
            ServerListScreen2.this.drawString(ServerListScreen2.this.fontRenderer, details, x + 2, y + 12, 8421504);
            ServerListScreen2.this.drawString(ServerListScreen2.this.fontRenderer, status, x + 2, y + 12 + 10, 8421504);
         }
      };
      // actionPerformed claims no case for ids 4 and 5, so those buttons fall through to
      // list.handleButton.
      this.list.setButtonIds(4, 5);
      this.addButtons();
   }

   public static String getSubtitle(ServerListScreen2 screen) {
      return screen.subtitle;
   }

   public static DateFormat getDateFormat(ServerListScreen2 screen) {
      return screen.dateFormat;
   }

   public static String[] getLabels(ServerListScreen2 screen) {
      return screen.labels;
   }

   public static TextButton getDeleteButton(ServerListScreen2 screen) {
      return screen.deleteButton;
   }

   public static int getSelectedIndex(ServerListScreen2 screen) {
      return screen.selectedIndex;
   }

   @Override
   public void onKeyboardState(boolean confirmed, int index) {
      // answer from the confirmation screen opened by button 2
      if (this.pendingJoin) {
         // Cleared before acting, so a repeated answer does nothing.
         this.pendingJoin = false;
         if (confirmed) {
            UserList serverList = this.game.getServerList();
            // The index is the selection captured when the panel opened. The reload re-sorts the
            // entries and clears the selection, because old indices may no longer match.
            serverList.clear();
            serverList.removeEntry(this.getEntryName(index));

            try {
               this.loadEntries();
            } catch (StringCodecException e) {
               LOGGER.error(VertexDistanceComparator.decodeString(""), e);
            }
         }

         // The screen returns here whether or not the delete was confirmed.
         this.game.setScreen(this);
      }

   }

   public void addButtons() {
      // Two rows of buttons. The upper row, 52 from the bottom, has two 150-wide buttons. The
      // lower row, 28 from the bottom, has four 72-wide buttons. With width 400, the x positions
      // are 46 and 204 above, and 46, 124, 204 and 282 below.
      this.widgets.add(this.joinButton = new TextButton(1, this.width / 2 - 154, this.height2 - 52, 150, 20, FormatterHolder.format(StringDecoder.decode(""))));
      this.widgets.add(new TextButton(3, this.width / 2 + 4, this.height2 - 52, 150, 20, FormatterHolder.format(VertexDistanceComparator.decodeString(""))));
      this.widgets.add(this.editButton = new TextButton(6, this.width / 2 - 154, this.height2 - 28, 72, 20, FormatterHolder.format(StringDecoder.decode(""))));
      this.widgets.add(this.deleteButton = new TextButton(2, this.width / 2 - 76, this.height2 - 28, 72, 20, FormatterHolder.format(VertexDistanceComparator.decodeString(""))));
      this.widgets.add(this.refreshButton = new TextButton(7, this.width / 2 + 4, this.height2 - 28, 72, 20, FormatterHolder.format(StringDecoder.decode(""))));
      this.widgets.add(new TextButton(0, this.width / 2 + 82, this.height2 - 28, 72, 20, FormatterHolder.format(VertexDistanceComparator.decodeString(""))));
      // Only buttons 3 and 0 work without a selection. The rest wait for a valid slot click.
      this.joinButton.enabled = false;
      this.deleteButton.enabled = false;
      this.editButton.enabled = false;
      this.refreshButton.enabled = false;
   }

   public static String getSelectedName(ServerListScreen2 screen) {
      return screen.selectedName;
   }

   public static void setSelectedIndex(ServerListScreen2 screen, int index) {
      screen.selectedIndex = index;
   }

   /**
    * index must lie within entries. List.get throws IndexOutOfBoundsException for -1.
    */
   public String getEntryName(int index) {
      return ((VersionedEntry)this.entries.get(index)).getKey();
   }

   /**
    * Uses the same 1-based fallback as drawSlot when the title is null or empty.
    */
   public String getDisplayName(int index) {
      String name;
      if ((name = ((VersionedEntry)this.entries.get(index)).getTitle()) == null || MathHelper.isNullOrEmpty(name)) {
         name = (new StringBuilder(String.valueOf(FormatterHolder.format(StringDecoder.decode(""))))).append(VertexDistanceComparator.decodeString("")).append(index + 1).toString();
      }

      return name;
   }

   public static TextButton getEditButton(ServerListScreen2 screen) {
      return screen.editButton;
   }

   /**
    * Sorts the list returned by getServerList in place, using the entries' natural order. The
    * selection is reset because sorting moves indices.
    */
   private void loadEntries() throws StringCodecException {
      this.entries = this.game.getServerList().getEntries();
      Collections.sort(this.entries);
      this.selectedIndex = -1;
   }

   /**
    * Builds the confirmation panel with a heading, a message containing the name, and confirm and
    * cancel texts. The listener and index are passed to the panel.
    */
   public static LabeledButtonPanel createEntry(ScreenEventListener listener, String name, int index) {
      String heading = FormatterHolder.format(StringDecoder.decode(""));
      String message = (new StringBuilder(VertexDistanceComparator.decodeString(""))).append(name).append(StringDecoder.decode("")).append(FormatterHolder.format(VertexDistanceComparator.decodeString(""))).toString();
      String confirmText = FormatterHolder.format(StringDecoder.decode(""));
      String cancelText = FormatterHolder.format(VertexDistanceComparator.decodeString(""));
      return new LabeledButtonPanel(listener, heading, message, confirmText, cancelText, index);
   }

   public static TextButton getRefreshButton(ServerListScreen2 screen) {
      return screen.refreshButton;
   }

   public static TextButton getJoinButton(ServerListScreen2 screen) {
      return screen.joinButton;
   }

   @Override
   public void actionPerformed(TextButton button) {
      // Disabled buttons are ignored, which keeps buttons 1, 2, 6 and 7 from acting while
      // selectedIndex is -1.
      if (button.enabled) {
         if (button.buttonId == 2) {
            String displayName = this.getDisplayName(this.selectedIndex);
            if (displayName != null) {
               this.pendingJoin = true;
               LabeledButtonPanel panel = createEntry(this, displayName, this.selectedIndex);
               this.game.setScreen(panel);
            }
         } else if (button.buttonId == 1) {
            this.joinEntry(this.selectedIndex);
         } else if (button.buttonId == 3) {
            this.game.setScreen(new CreateWorldScreen(this));
         } else if (button.buttonId == 6) {
            this.game.setScreen(new RenameScreen(this, this.getEntryName(this.selectedIndex)));
         } else if (button.buttonId == 0) {
            this.game.setScreen(this.parentScreen);
         } else if (button.buttonId == 7) {
            CreateWorldScreen screen = new CreateWorldScreen(this);
            // Button 7 opens the selected entry's storage with false, takes its settings, saves
            // the storage, and pre-fills a new create screen with those settings.
            FileStorage storage = this.game.getServerList().createEntry(this.getEntryName(this.selectedIndex), false);
            ItemStack5 settings = storage.getSettings();
            storage.save();
            screen.loadWorldData(settings);
            this.game.setScreen(screen);
         } else {
            // any other button is handled by the list
            this.list.handleButton(button);
         }
      }

   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      // The list is drawn first and the title over it. super then draws the widgets on top.
      this.list.draw(mouseX, mouseY, partialTicks);
      this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 20, 16777215);
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   public ServerListScreen2(GuiOverlayScreen parent) {
      this.labels = new String[3];
      this.parentScreen = parent;
   }

   public static List getEntries(ServerListScreen2 screen) {
      return screen.entries;
   }

   public void joinEntry(int index) {
      // The screen is closed before the check. With loaded set, any later call on this instance
      // only closes the screen, so at most one join starts.
      this.game.setScreen(null);
      if (!this.loaded) {
         this.loaded = true;
         String name = this.getEntryName(index);
         if (name == null) {
            // With no name, the index becomes the text, so index 2 gives "2".
            name = (new StringBuilder("")).append(index).toString();
         }

         String displayName = this.getDisplayName(index);
         if (displayName == null) {
            displayName = (new StringBuilder("")).append(index).toString();
         }

         // When canLoad refuses the name, the screen stays closed and no join starts.
         if (this.game.getServerList().canLoad(name)) {
            this.game.joinServer(name, displayName, null);
         }
      }

   }
}
