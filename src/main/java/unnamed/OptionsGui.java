/*
 * Lets the user pick a preset or type a configuration string, then hands it back to the parent
 * EntryListScreen. A static preset list is built once at class load, with addEntry turning parts,
 * a tile rating and property names into a BlockSpec whose string form becomes each entry's value.
 * initGui builds the text field (prefilled from the parent), the ButtonList and two buttons, so it
 * must run before any drawing or input. Button 0 passes the text to parent.loadEntries and returns
 * to the parent; button 1 returns without passing anything.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.input.Keyboard;

public final class OptionsGui extends GuiOverlayScreen {
    private final EntryListScreen parent;
    private String title;
	private TextButton doneButton;
	private String subtitle;
    private static final String EMPTY = "";
	private ButtonList listSlots;
	private String hint;
    /**
     * Static and shared by every instance; filled once by the static block and read by ButtonList
     * for its slot count and rows.
     */
    private static final List entries = new ArrayList();
    private static ItemStackRenderer Tooltips = new ItemStackRenderer();
	private GuiTextField input;

	@Override
	public void drawScreen(int p1, int p2, float p3) {
		resetMouse();
		// The list is drawn first so the header text and the text box are painted over it.
		listSlots.drawScreen(p1, p2, p3);
        drawCenteredString(fontRenderer, hint, width / 2, 8, 0xffffff);
        drawString(fontRenderer, subtitle, 50, 30, 0xa0a0a0);
        drawString(fontRenderer, title, 50, 70, 0xa0a0a0);
        input.drawTextBox();
        super.drawScreen(p1, p2, p3);
	}
    public static ItemStackRenderer getTooltips() {
        return Tooltips;
    }
	public void updateTryButton() {
		boolean val = isValidInput();
		doneButton.enabled=val;
	}
    @Override
	public void initGui() {
    	// Clearing first keeps buttons from piling up if initGui runs more than once on the same
    	// screen.
    	widgets.clear();
        // Turned back off in onGuiClosed.
        Keyboard.enableRepeatEvents(true);
        this.hint = FormatterHolder.format(Navigator.decodeLookupKey(""));
        this.subtitle = FormatterHolder.format(StringDecoder.xorDecode(""));
        this.title = FormatterHolder.format(Navigator.decodeLookupKey(""));
    	input = new GuiTextField(fontRenderer, 50, 40, width - 100, 20);
    	listSlots = new ButtonList(this);
    	input.setMaxLength(1230);
    	// Prefills the field from the parent, so the current setting is shown before any row is
    	// picked.
    	input.setText(parent.entriesText());
        // With width 320 the done button (id 0) starts at x=5 and the cancel button (id 1) at
        // x=165, each 150 wide; actionPerformed tells them apart by these ids.
        widgets.add(doneButton=new TextButton(0, width / 2 - 155, this.height2 - 28, 150, 20, FormatterHolder.format(StringDecoder.xorDecode(""))));
        widgets.add(new TextButton(1, width / 2 + 5, this.height2 - 28, 150, 20, FormatterHolder.format(Navigator.decodeLookupKey(""))));
        updateTryButton();
    }
    private static void addEntry(String title, Item p, Tile tile, ItemStack... parts) {
    	// Passing null properties means the spec gets no property keys.
    	addEntry(title,p,tile,null,parts);
    }
    private static void addEntry(String title, Item p, Tile tile, List properties, ItemStack... parts) {
    	BlockSpec spec = new BlockSpec();
    	// parts are added in reverse order
    	for (int i = parts.length-1; i >= 0; i--) {
        	// For example parts (newKeyword, tokX, elseKeyword) are stored as elseKeyword, tokX,
        	// newKeyword.
        	spec.getParts().add(parts[i]);
    	}
        spec.setRating(tile.rating);
        // Offsets are computed only after every part is in place.
        spec.computeOffsets();
        if (properties!=null) {
        	for (Iterator it = properties.iterator(); it.hasNext(); ) {
        		String prop = (String)it.next();
        		// Each property name gets its own fresh empty map.
        		spec.getProperties().put(prop, new HashMap());
        	}
        }
        // Entries are appended in call order, which is the row order ButtonList shows.
        entries.add(new OptionEntry(p,title,spec.toString()));
    }
    @Override
	public void keyTyped(char p1, int p2) {
    	// Keys reach the superclass only when the text field does not consume them.
    	if (!input.keyTyped(p1, p2)) {
    		super.keyTyped(p1, p2);
    	}
	}
	@Override
	public void mouseClicked(int p1, int p2, int p3) {
		// The text field sees the click first so it can take or drop focus, then the superclass
		// handles the buttons.
		input.mouseClicked(p1, p2, p3);
    	super.mouseClicked(p1, p2, p3);
	}
	public static ButtonList getListSlots(OptionsGui gui) {
		return gui.listSlots;
	}
	public static GuiTextField getInput(OptionsGui gui) {
		return gui.input;
	}
	public static List getEntries() {
        return entries;
    }
	// Built-in presets offered in the list
	static {
		addEntry(StringDecoder.xorDecode(""), Item.lookup(KeywordTokens.newKeyword),
				Tile.PLAINS,
				Arrays.asList(new String[] {Navigator.decodeLookupKey("")}),
				new ItemStack(0x01,KeywordTokens.newKeyword),
				new ItemStack(0x02,KeywordTokens.tokX),
				new ItemStack(0x01,KeywordTokens.elseKeyword));
		addEntry(StringDecoder.xorDecode(""), Item.lookup(KeywordTokens.tokA),
				Tile.EXTREME_HILLS,
				Arrays.asList(new String[] {Navigator.decodeLookupKey(""),
						StringDecoder.xorDecode(""),
						Navigator.decodeLookupKey(""),
						StringDecoder.xorDecode(""),
						Navigator.decodeLookupKey("")}),
				new ItemStack(0x01,KeywordTokens.newKeyword),
				new ItemStack(0x05,KeywordTokens.tokX),
				new ItemStack(0xe6,KeywordTokens.tokA),
				new ItemStack(0x01,KeywordTokens.elseKeyword));
		addEntry(StringDecoder.xorDecode(""), Item.lookup(KeywordTokens.tokIcUpper),
				Tile.PLAINS,
				Arrays.asList(new String[] {Navigator.decodeLookupKey(""),
						StringDecoder.xorDecode("")}),
				new ItemStack(0x5A,KeywordTokens.abstractKeyword),
				new ItemStack(0x05,KeywordTokens.tokIC),
				new ItemStack(0x05,KeywordTokens.tokX),
				new ItemStack(0x05,KeywordTokens.tokA),
				new ItemStack(0x01,KeywordTokens.elseKeyword));
		addEntry(Navigator.decodeLookupKey(""), Item.lookup(KeywordTokens.privateKeyword),
				Tile.PLAINS,
				Arrays.asList(new String[] {StringDecoder.xorDecode(""),
						Navigator.decodeLookupKey(""),
						StringDecoder.xorDecode(""),
						Navigator.decodeLookupKey(""),
						StringDecoder.xorDecode(""),
						Navigator.decodeLookupKey(""),
						StringDecoder.xorDecode(""),
						Navigator.decodeLookupKey("")}),
				new ItemStack(0x01,KeywordTokens.newKeyword),
				new ItemStack(0x03,KeywordTokens.tokX),
				new ItemStack(0x3b,KeywordTokens.tokA),
				new ItemStack(0x01,KeywordTokens.elseKeyword));
		addEntry(StringDecoder.xorDecode(""), Item.lookup(KeywordTokens.tokW),
				Tile.ICE_PLAINS,
				Arrays.asList(new String[] {Navigator.decodeLookupKey(""),
						StringDecoder.xorDecode("")}),
				new ItemStack(0x01,KeywordTokens.tokW),
				new ItemStack(0x01,KeywordTokens.newKeyword),
				new ItemStack(0x03,KeywordTokens.tokX),
				new ItemStack(0x3b,KeywordTokens.tokA),
				new ItemStack(0x01,KeywordTokens.elseKeyword));
		addEntry(Navigator.decodeLookupKey(""), KeywordTokens2.tokN,
				Tile.PLAINS,
				Arrays.asList(new String[] {StringDecoder.xorDecode(""),
						Navigator.decodeLookupKey("")}),
				new ItemStack(0x01,KeywordTokens.newKeyword),
				new ItemStack(0x03,KeywordTokens.tokX),
				new ItemStack(0x02,KeywordTokens.tokMLower));
		addEntry(StringDecoder.xorDecode(""), Item.lookup(KeywordTokens.tokIC),
				Tile.DESERT,
				Arrays.asList(new String[] {Navigator.decodeLookupKey(""),
						StringDecoder.xorDecode(""),
						Navigator.decodeLookupKey(""),
						StringDecoder.xorDecode(""),
						Navigator.decodeLookupKey(""),
						StringDecoder.xorDecode("")}),
				new ItemStack(0x08,KeywordTokens.tokIC),
				new ItemStack(0x34,KeywordTokens.longKeyword),
				new ItemStack(0x03,KeywordTokens.tokA),
				new ItemStack(0x01,KeywordTokens.elseKeyword));
		addEntry(Navigator.decodeLookupKey(""), KeywordTokens2.synchronizedKeyword,
				Tile.DESERT,
				new ItemStack(0x34,KeywordTokens.longKeyword),
				new ItemStack(0x03,KeywordTokens.tokA),
				new ItemStack(0x01,KeywordTokens.elseKeyword));
    }

	/**
	 * Only stores the parent; the widgets are built later in initGui.
	 */
	public OptionsGui(EntryListScreen gui) {
    	this.parent = gui;
	}
	/**
	 * Valid if a row is selected in range, or else the text is longer than one character: with no
	 * row selected, "a" is rejected and "ab" accepted.
	 */
	private boolean isValidInput() {
        if ((listSlots.selectedIndex3>-1)&&(listSlots.selectedIndex3<entries.size())) {
            return true;
        } else {
        	if (input.getText().length()>1) {
        		return true;
        	} else return false;
        }
	}
	@Override
	public void drawBackground() {
		// Ticks the text field once per background draw.
		input.tick();
		super.drawBackground();
	}
	@Override
	public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
	}


    @Override
	public void actionPerformed(TextButton guibutton) {
        // Validity is checked again here, since the button's enabled flag is refreshed only in
        // initGui and on row clicks, not while typing.
        if ((guibutton.buttonId == 0)&&(isValidInput())) {
        	// The text is loaded into the parent before it is shown, so the parent displays the
        	// new setting.
        	parent.loadEntries(input.getText());
            game.displayGuiScreen(parent);
        } else if (guibutton.buttonId == 1) {
            game.displayGuiScreen(parent);
        }
    }

}
