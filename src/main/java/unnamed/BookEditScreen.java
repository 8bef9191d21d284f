/*
 * Shows the pages of a book item and, when the book is editable, lets the player type into pages,
 * add pages and sign the book with a title. The constructor copies the page list out of the
 * stack's tag, so edits stay local until saveBook writes them back. keyTyped sends keys to
 * handleEditKey or handleSignKey depending on isSigning, and actionPerformed handles button
 * clicks; both paths end in updateButtons so the buttons shown match the page and mode. Saving
 * writes the stack into a Netty buffer and sends it over the game connection, and happens only for
 * an editable book with pagesDirty set.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public final class BookEditScreen extends GuiOverlayScreen
{
    private TextButton finalizeButton;
    private static final ResourceLocation BACKGROUND_TEXTURE;
    /**
     * Page count used for navigation and the page indicator; the constructor sets it to at least 1
     * and it only grows afterwards, so it never drops below 1 even when pages is null or empty.
     */
    private int pageCount;
    /**
     * Zero-based index into pages; the page indicator shows it plus one.
     */
    private int currentPage;
    /**
     * The width and height give the size of the background region drawn in drawScreen; the width
     * also centres the book horizontally.
     */
    private int bookWidth = 192;
    private int bookHeight = 192;
    private TextButton nextPageButton;
    private static final Logger LOGGER;
    private TextButton previousPageButton;
    private final ItemStack4 bookStack;
    /**
     * When set, key input edits the title instead of the page, and the sign/done buttons give way
     * to finalize/cancel.
     */
    private boolean isSigning;
    /**
     * Grows by one on each drawBackground call and drives the cursor blink in drawScreen.
     */
    private int updateCounter;
    private String title;
    private TextButton doneButton;
    /**
     * Private copy of the stack's page list; stays null for a read-only book whose tag has no page
     * list.
     */
    private ListTag pages;
    private static final String EMPTY = "";
    private final boolean isEditable;
    private TextButton signButton;
    private TextButton cancelButton;
    /**
     * Set by any page or title change; saveBook does nothing unless it is set.
     */
    private boolean pagesDirty;
    private final PlayerEntity3 player;
    
    static {
        LOGGER = LogManager.getLogger();
        BACKGROUND_TEXTURE = new ResourceLocation(FloatPairList.decryptString(""));
    }
    
    /**
     * Capped at 50 pages, and does nothing while pages is null.
     */
    private void addNewPage() {
        if (this.pages != null && this.pages.size() < 50) {
            this.pages.add(new StringTag(""));
            ++this.pageCount;
            this.pagesDirty = true;
        }
    }
    
    /**
     * Rebuilds every widget; button ids 0 done, 1 next, 2 previous, 3 sign, 4 cancel and 5
     * finalize are the ids that actionPerformed checks. On an editable book, sign/finalize share
     * the left slot and done/cancel share the right slot, and updateButtons shows one pair at a
     * time.
     */
    @Override
    public void initGui() {
        this.widgets.clear();
        // Key repeat lets a held key such as backspace repeat; onGuiClosed turns it off again.
        Keyboard.enableRepeatEvents(true);
        if (this.isEditable) {
            this.widgets.add(this.signButton = new TextButton(3, this.width / 2 - 100, 4 + this.bookHeight, 98, 20, Translator.format(FloatPairList.decryptString(""))));
            this.widgets.add(this.doneButton = new TextButton(0, this.width / 2 + 2, 4 + this.bookHeight, 98, 20, Translator.format(MessageStrings.decodeString(""))));
            this.widgets.add(this.finalizeButton = new TextButton(5, this.width / 2 - 100, 4 + this.bookHeight, 98, 20, Translator.format(FloatPairList.decryptString(""))));
            this.widgets.add(this.cancelButton = new TextButton(4, this.width / 2 + 2, 4 + this.bookHeight, 98, 20, Translator.format(MessageStrings.decodeString(""))));
        }
        else {
            // A read-only book gets a single done button, 200 wide and centred.
            this.widgets.add(this.doneButton = new TextButton(0, this.width / 2 - 100, 4 + this.bookHeight, 200, 20, Translator.format(FloatPairList.decryptString(""))));
        }
        // i is the book's left edge; for a width of 400 it is (400-192)/2 = 104, which puts the
        // next arrow at x 224 and the previous arrow at x 142.
        final int i = (this.width - this.bookWidth) / 2;
        final int k = 2;
        this.widgets.add(this.nextPageButton = new TextButton(1, i + 120, k + 154, 23, 13, "") {
            private static final String EMPTY = "";
            
            @Override
            public void drawButton(final DrawContext arg0, final int mouseX, final int mouseY) {
                if (this.visible) {
                    final boolean flag = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width1 && mouseY < this.y + this.height1;
                    GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                    arg0.getRenderer().bindTexture(BookEditScreen.getBackgroundTexture());
                    // The next arrow is taken from texture column 0, or column 23 when hovered, at
                    // row 192.
                    int l = 0;
                    int i2 = 192;
                    if (flag) {
                        l += 23;
                    }
                    if (!true) {
                        i2 += 13;
                    }
                    this.drawTexturedRect(this.x, this.y, l, i2, 23, 13);
                }
            }
        });
        this.widgets.add(this.previousPageButton = new TextButton(2, i + 38, k + 154, 23, 13, "") {
            private static final String EMPTY = "";
            
            @Override
            public void drawButton(final DrawContext arg0, final int mouseX, final int mouseY) {
                if (this.visible) {
                    final boolean flag = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width1 && mouseY < this.y + this.height1;
                    GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                    arg0.getRenderer().bindTexture(BookEditScreen.getBackgroundTexture());
                    // The previous arrow uses the same columns but row 192+13 = 205, the strip
                    // below the next arrow.
                    int l = 0;
                    int i2 = 192;
                    if (flag) {
                        l += 23;
                    }
                    if (!false) {
                        i2 += 13;
                    }
                    this.drawTexturedRect(this.x, this.y, l, i2, 23, 13);
                }
            }
        });
        // Runs only after both arrow buttons exist, because updateButtons changes their
        // visibility.
        this.updateButtons();
    }
    
    /**
     * Changes only the current page; characters that fail isValidChar are dropped.
     */
    private void handleEditKey(final char c, final int keyCode) {
        switch (c) {
            // Ctrl+V pastes the clipboard contents
            case '\u0016': {
                this.appendPageText(GuiOverlayScreen.getClipboardString());
                return;
            }
            default: {
                switch (keyCode) {
                    // backspace
                    case 14: {
                        String s1;
                        // Does nothing on an empty page, so substring never gets a negative
                        // length.
                        if ((s1 = this.getPageText()).length() > 0) {
                            this.setPageText(s1.substring(0, s1.length() - 1));
                        }
                        return;
                    }
                    // enter and keypad enter
                    case 28:
                    case 156: {
                        this.appendPageText(MessageStrings.decodeString(""));
                        return;
                    }
                    default: {
                        if (FileNameSanitizer.isValidChar(c)) {
                            this.appendPageText(Character.toString(c));
                        }
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Does nothing when there is no page at currentPage.
     */
    private void setPageText(final String text) {
        if (this.pages != null && this.currentPage >= 0 && this.currentPage < this.pages.size()) {
            this.pages.set(this.currentPage, new StringTag(text));
            this.pagesDirty = true;
        }
    }
    
    @Override
    public void drawBackground() {
        super.drawBackground();
        ++this.updateCounter;
    }
    
    private String getPageText() {
        if (this.pages != null && this.currentPage >= 0 && this.currentPage < this.pages.size()) {
            return this.pages.getString(this.currentPage);
        }
        return "";
    }
    
    /**
     * Builds the whole new text and rejects it all if it would not fit, so a paste that is too
     * long is dropped rather than cut short. The limits are a wrapped height of 118 pixels at a
     * width of 118, measured with the same RESET suffix drawScreen adds for the cursor, and fewer
     * than 256 characters.
     */
    private void appendPageText(final String text) {
        final String s = this.getPageText();
        final String s2 = String.valueOf(s) + text;
        if (this.fontRenderer.getWrappedHeight(String.valueOf(s2) + ChatConstants.RESET + "", 118) <= 118 && s2.length() < 256) {
            this.setPageText(s2);
        }
    }
    
    /**
     * Ignores disabled buttons, so the finalize button does nothing while the title is blank.
     */
    @Override
    public void actionPerformed(final TextButton button) {
        if (button.enabled) {
            if (button.buttonId == 0) {
                // Done closes the screen and saves the book unsigned.
                this.game.displayGuiScreen(null);
                this.saveBook(false);
            }
            else if (button.buttonId == 3 && this.isEditable) {
                this.isSigning = true;
            }
            else if (button.buttonId == 1) {
                if (this.currentPage < this.pageCount - 1) {
                    ++this.currentPage;
                }
                else if (this.isEditable) {
                    this.addNewPage();
                    if (this.currentPage < this.pageCount - 1) {
                        ++this.currentPage;
                    }
                }
            }
            else if (button.buttonId == 2) {
                if (this.currentPage > 0) {
                    --this.currentPage;
                }
            }
            else if (button.buttonId == 5 && this.isSigning) {
                this.saveBook(true);
                this.game.displayGuiScreen(null);
            }
            else if (button.buttonId == 4 && this.isSigning) {
                this.isSigning = false;
            }
            this.updateButtons();
        }
    }
    
    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
    }
    
    /**
     * The page list is read with element type 8 and then copied, so edits do not reach the stack
     * until saveBook writes them back.
     */
    public BookEditScreen(final PlayerEntity3 player, final ItemStack4 bookStack, final boolean isEditable) {
        this.pageCount = 1;
        this.title = "";
        this.player = player;
        this.bookStack = bookStack;
        this.isEditable = isEditable;
        if (bookStack.hasTagCompound()) {
            this.pages = bookStack.getTagCompound().getList(FloatPairList.decryptString(""), 8);
            if (this.pages != null) {
                this.pages = (ListTag)this.pages.copy();
                this.pageCount = this.pages.size();
                if (this.pageCount < 1) {
                    this.pageCount = 1;
                }
            }
        }
        // An editable book with no page list starts with one empty page, so there is always a page
        // to type into.
        if (this.pages == null && isEditable) {
            (this.pages = new ListTag()).add(new StringTag(""));
            this.pageCount = 1;
        }
    }
    
    /**
     * Writes the pages, and the author and title when signing, into the stack and sends it, with
     * s2 picking the message name for a plain or signed save. Errors from writing or sending are
     * logged, and the buffer is released in every case.
     */
    private void saveBook(final boolean sign) {
        if (!this.isEditable || !this.pagesDirty) {
            return;
        }
        if (this.pages != null) {
            // drop trailing empty pages, keeping at least one
            while (this.pages.size() > 1) {
                final String s = this.pages.getString(this.pages.size() - 1);
                if (s.length() != 0) {
                    break;
                }
                this.pages.remove(this.pages.size() - 1);
            }
            // An existing tag gets the list put into it; a stack without a tag has it set as a
            // sub-tag.
            if (this.bookStack.hasTagCompound()) {
                final CompoundTag nbttagcompound = this.bookStack.getTagCompound();
                nbttagcompound.put(MessageStrings.decodeString(""), this.pages);
            }
            else {
                this.bookStack.setSubTag(FloatPairList.decryptString(""), this.pages);
            }
            String s2 = MessageStrings.decodeString("");
            if (sign) {
                s2 = FloatPairList.decryptString("");
                this.bookStack.setSubTag(MessageStrings.decodeString(""), new StringTag(this.player.getName()));
                this.bookStack.setSubTag(FloatPairList.decryptString(""), new StringTag(this.title.trim()));
                // Signing also records the player's name and the trimmed title, and changes the
                // item to a signed book.
                this.bookStack.setItemType(KeywordTokens2.SIGNED_BOOK);
            }
            final ByteBuf buf = Unpooled.buffer();
            try {
                new ForwardingByteBuf(buf).writeItemStack(this.bookStack);
                this.game.getConnection().sendPacket(new NamedDataMessage(s2, buf));
            }
            catch (Exception exception) {
                BookEditScreen.LOGGER.error(MessageStrings.decodeString(""), (Throwable)exception);
            }
            finally {
                buf.release();
            }
        }
    }
    
    public static ResourceLocation getBackgroundTexture() {
        return BookEditScreen.BACKGROUND_TEXTURE;
    }
    
    /**
     * The next arrow shows while not signing if a later page exists or the book can still grow.
     * Finalize is enabled only for a title that is not blank, so a title of "  " trims to empty
     * and leaves it disabled.
     */
    private void updateButtons() {
        this.nextPageButton.visible = (!this.isSigning && (this.currentPage < this.pageCount - 1 || this.isEditable));
        this.previousPageButton.visible = (!this.isSigning && this.currentPage > 0);
        this.doneButton.visible = (!this.isEditable || !this.isSigning);
        if (this.isEditable) {
            this.signButton.visible = !this.isSigning;
            this.cancelButton.visible = this.isSigning;
            this.finalizeButton.visible = this.isSigning;
            this.finalizeButton.enabled = (this.title.trim().length() > 0);
        }
    }
    
    /**
     * Edits only the title, which is capped at 16 characters. Enter signs and closes the screen
     * only when the title is not empty.
     */
    private void handleSignKey(final char c, final int keyCode) {
        switch (keyCode) {
            // backspace
            case 14: {
                if (!this.title.isEmpty()) {
                    this.title = this.title.substring(0, this.title.length() - 1);
                    this.updateButtons();
                }
                return;
            }
            // enter and keypad enter
            case 28:
            case 156: {
                if (!this.title.isEmpty()) {
                    this.saveBook(true);
                    this.game.displayGuiScreen(null);
                }
                return;
            }
            default: {
                if (this.title.length() < 16 && FileNameSanitizer.isValidChar(c)) {
                    this.title = String.valueOf(this.title) + Character.toString(c);
                    this.updateButtons();
                    // Marks the book dirty so saveBook runs even when no page changed.
                    this.pagesDirty = true;
                }
                return;
            }
        }
    }
    
    /**
     * The base handling runs first; a read-only book ignores typed keys.
     */
    @Override
    public void keyTyped(final char c, final int keyCode) {
        super.keyTyped(c, keyCode);
        if (this.isEditable) {
            if (this.isSigning) {
                this.handleSignKey(c, keyCode);
                return;
            }
            this.handleEditKey(c, keyCode);
        }
    }
    
    /**
     * The cursor suffix switches every 6 frames: updateCounter 0 to 5 appends RESET and 6 to 11
     * appends BOLD. Text is centred in a 116-pixel column starting at i+36, so a 40-pixel-wide
     * title starts at i+36+(116-40)/2 = i+74.
     */
    @Override
    public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        this.game.getRenderer().bindTexture(BookEditScreen.BACKGROUND_TEXTURE);
        final int i = (this.width - this.bookWidth) / 2;
        final int j = 2;
        this.drawTexturedRect(i, j, 0, 0, this.bookWidth, this.bookHeight);
        if (this.isSigning) {
            String s1 = this.title;
            if (this.isEditable) {
                // blinking cursor
                if (this.updateCounter / 6 % 2 == 0) {
                    s1 = String.valueOf(s1) + ChatConstants.RESET + "";
                }
                else {
                    s1 = String.valueOf(s1) + ChatConstants.BOLD + "";
                }
            }
            final String s3 = Translator.format(MessageStrings.decodeString(""));
            final int k1 = this.fontRenderer.getStringWidth(s3);
            this.fontRenderer.drawString(s3, i + 36 + (116 - k1) / 2, j + 16 + 16, 0);
            final int k2 = this.fontRenderer.getStringWidth(s1);
            this.fontRenderer.drawString(s1, i + 36 + (116 - k2) / 2, j + 48, 0);
            final String s4 = Translator.format(FloatPairList.decryptString(""), this.player.getName());
            final int l2 = this.fontRenderer.getStringWidth(s4);
            this.fontRenderer.drawString(ChatConstants.BLACK + s4, i + 36 + (116 - l2) / 2, j + 48 + 10, 0);
            final String s5 = Translator.format(MessageStrings.decodeString(""));
            this.fontRenderer.drawSplitString(s5, i + 36, j + 80, 116, 0);
        }
        else {
            final String s6 = Translator.format(FloatPairList.decryptString(""), this.currentPage + 1, this.pageCount);
            String s7 = "";
            if (this.pages != null && this.currentPage >= 0 && this.currentPage < this.pages.size()) {
                s7 = this.pages.getString(this.currentPage);
            }
            if (this.isEditable) {
                // With the unicode flag on, no blinking suffix is added.
                if (this.fontRenderer.getUnicodeFlag()) {
                    s7 = String.valueOf(s7) + "";
                }
                else if (this.updateCounter / 6 % 2 == 0) {
                    s7 = String.valueOf(s7) + ChatConstants.RESET + "";
                }
                else {
                    s7 = String.valueOf(s7) + ChatConstants.BOLD + "";
                }
            }
            final int l3 = this.fontRenderer.getStringWidth(s6);
            // Right-aligns the page indicator so that it ends at i + bookWidth - 44.
            this.fontRenderer.drawString(s6, i - l3 + this.bookWidth - 44, j + 16, 0);
            this.fontRenderer.drawSplitString(s7, i + 36, j + 16 + 16, 116, 0);
        }
        // Drawn last so the buttons appear on top of the book.
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
