/*
 * Wraps a SlotGroupContainer, built in the constructor with a reference back to this renderer, and
 * forwards drawing, text measurement, text wrapping and widget-list calls to it. Input and
 * lifecycle hooks such as mouseClicked, keyTyped and updateScreen have empty bodies here;
 * drawScreen is the one hook that does work, pushing the mouse position into each widget. Helpers
 * build Widget and TextField2 objects without adding them to the container, format text through
 * FormatterHolder and hand scaled texture drawing to GuiRenderer. They also register DebugLabel
 * entries in the GlState singleton.
 */
package unnamed;

import java.util.List;

public class GlRenderer
{
   /**
    * SHORT, STATIC, SUPER, BRIDGE, DO, LONG and CLIENT flags all equal 8, so they cannot be told
    * apart by value.
    */
   public static final int SYNCHRONIZED_FLAG = 32;
   public static final int STATIC_FLAG = 8;
   public static final int SUPER_FLAG = 8;
   public static final int BRIDGE_FLAG = 8;
   public int flags;
   /**
    * Assigned only in the constructor and never replaced in this class, so getDelegate and
    * getProxy return the same container for the life of the renderer.
    */
   private SlotGroupContainer delegate;
   private static final String EMPTY_TEXT = "";
   public static final int SHORT_FLAG = 8;
   public GlState state;
   public static final int DO_FLAG = 8;
   public static final int VOLATILE_FLAG = 64;
   public static final int SYNTHETIC_FLAG = 40;
   public static final int LONG_FLAG = 8;
   public int cursorIndex;
   public static final int CLIENT_FLAG = 8;
   
   public GlRenderer() {
      super();
      // Passing this hands the container a renderer whose state and cursorIndex fields still hold
      // their defaults, null and 0.
      this.delegate = new SlotGroupContainer(this);
   }
   
   public void drawGradientRect(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
      this.delegate.drawGradientRect(n, n2, n3, n4, n5, n6);
   }
   
   /**
    * initGui and the other empty hooks in this class do nothing, so calling them has no effect
    * unless a subclass overrides them.
    */
   public void initGui() {
   }
   
   public void drawTexturedRect(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
      this.delegate.drawTexturedRect(n, n2, n3, n4, n5, n6);
   }
   
   public void mouseClickMove(final int mouseX, final int mouseY, final int button, final long timeSinceClick) {
   }
   
   public void drawHoveringTextWithPrefix(final ItemStack4 itemStack4, final int n, final int n2) {
      this.delegate.drawHoveringTextWithPrefix(itemStack4, n, n2);
   }
   
   public int getLineHeight() {
      return this.delegate.getLineHeight();
   }
   
   /**
    * Returns a new TextField2 on each call, and it is not added to the container.
    */
   public TextField2 createTextField(final int n, final int n2, final int n3, final int n4) {
      return new TextField2(n, n2, n3, n4);
   }
   
   public void mouseClicked(final int mouseX, final int mouseY, final int button) {
   }
   
   public void drawWorldBackground(final int n) {
      this.delegate.drawWorldBackground(n);
   }
   
   public void handleMouseInput() {
   }
   
   public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
      // getWidgets() is called again on every pass, so the loop follows the current list size.
      // Each element is cast to Widget, so a non-Widget entry raises ClassCastException. The mouse
      // coordinates are passed to setSize unchanged.
      for (int i = 0; i < this.delegate.getWidgets().size(); ++i) {
         ((Widget)this.delegate.getWidgets().get(i)).setSize(mouseX, mouseY);
      }
   }
   
   public void updateScreen() {
   }
   
   public void confirmClicked(final boolean result, final int id) {
   }
   
   public void drawHoveringText(final List list, final int n, final int n2) {
      this.delegate.drawHoveringText(list, n, n2);
   }
   
   public void keyTyped(final char typedChar, final int keyCode) {
   }
   
   public static Widget createButton(final int n, final int n2, final int n3, final int n4, final int n5, final String s) {
      return new Widget(n, n2, n3, n4, n5, s);
   }
   
   public static String decodeLabel(final String s) {
      return FormatterHolder.format(s);
   }
   
   public static void drawScaledTexturedRect(final int n, final int n2, final float n3, final float n4, final int n5, final int n6, final float n7, final float n8) {
      GuiRenderer.drawScaledTexturedRect(n, n2, n3, n4, n5, n6, n7, n8);
   }
   
   public void drawStringWithoutShadow(final String s, final int n, final int n2, final int n3) {
      this.delegate.drawStringWithoutShadow(s, n, n2, n3);
   }
   
   public List splitText(final String s, final int n) {
      return this.delegate.wrapText(s, n);
   }
   
   /**
    * Uses the container's shadowed string drawing; drawStringWithoutShadow is the variant without
    * a shadow.
    */
   public void drawText(final String s, final int n, final int n2, final int n3) {
      this.delegate.drawStringWithShadow(s, n, n2, n3);
   }
   
   public int getTextWidth(final String s) {
      return this.delegate.getStringWidth(s);
   }
   
   public static void registerKnownLabel(final String key) {
      DebugLabel label;
      // unknown keys fall back to a default label
      if ((label = LabelFactory.find(key)) == null) {
         label = LabelFactory.find(TextDecoder.decode(""));
      }
      // The key is bound even when the fallback label was chosen. Each call appends the label to
      // the GlState entries, even for a key that was registered before.
      LabelFactory.bind(label, key);
      GlState.getInstance().getEntries().add(label);
   }
   
   public DisplayInfo createDisplayInfo() {
      // A new DisplayInfo is created on every call, wrapping whatever display the GlState
      // singleton holds at that moment.
      return new DisplayInfo(GlState.getInstance().getDisplay());
   }
   
   public static void drawScaledRegion(final int n, final int n2, final float n3, final float n4, final int n5, final int n6, final int n7, final int n8, final float n9, final float n10) {
      GuiRenderer.drawScaledRegion(n, n2, n3, n4, n5, n6, n7, n8, n9, n10);
   }
   
   public void mouseReleased(final int mouseX, final int mouseY, final int button) {
   }
   
   public void drawHoveringText(final String s, final int n, final int n2) {
      this.delegate.drawHoveringTextSingle(s, n, n2);
   }
   
   public void removeButton(final Widget widget) {
      // Removing, adding and clearing all go through the container, and the list returned by
      // getElements also comes from it.
      this.delegate.removeItem(widget);
   }
   
   public List getElements() {
      return this.delegate.getWidgets();
   }
   
   public void actionPerformed(final Widget button) {
   }
   
   public void onBlock(final GlState glState, final int n, final int n2) {
   }
   
   /**
    * Reads the container's width field directly; getHeight reads its height2 field.
    */
   public int getWidth() {
      return this.delegate.width;
   }
   
   public void resetMouse() {
      this.delegate.resetMouse();
   }
   
   public void onGuiClosed() {
   }
   
   public void drawCenteredString(final String s, final int n, final int n2, final int n3) {
      this.delegate.drawCenteredString(s, n, n2, n3);
   }
   
   public static Widget createButton(final int n, final int n2, final int n3, final String s) {
      return new Widget(n, n2, n3, s);
   }
   
   // XORs characters from the end, alternating between two keys
   public static String decodeXor(final String s) {
      final int n = (2 ^ 5) << 4 ^ (2 << 2 ^ 0x1);
      final int length = s.length();
      final char[] array = new char[length];
      // n2 evaluates to 81 ((5 << 4) ^ 1 = 80 ^ 1), and n4 evaluates to 39 ((4 << 3) ^ (2 ^ 5) =
      // 32 ^ 7). n4 applies to the last character and every second one before it, and n2 applies
      // to the rest.
      final int n2 = 5 << 4 ^ 0x1;
      int i = length - 1;
      int n3 = length - 1;
      final int n4 = 4 << 3 ^ (2 ^ 0x5);
      // For length 3, index 2 is XORed with 39 and index 1 with 81. Then index 0 is XORed with 39,
      // n3 drops to -1 and the loop breaks. An empty string skips the loop because i starts at -1,
      // and the result is an empty string. XOR with the same key undoes itself, so applying this
      // method twice gives back the input.
      while (i >= 0) {
         final int n5 = n3;
         --n3;
         array[n5] = (char)(s.charAt(n5) ^ n4);
         if (n3 < 0) {
            break;
         }
         final int n6 = n3;
         --n3;
         array[n6] = (char)(s.charAt(n6) ^ n2);
         i = n3;
      }
      return new String(array);
    }
   
   public void handleKeyboardInput() {
   }
   
   public static String formatText(final String s, final Object... array) {
      return FormatterHolder.format(s, array);
    }
   
   public void resetCursor() {
      // Only calls drawDefaultBackground on the container; cursorIndex is not touched.
      this.delegate.drawDefaultBackground();
   }
   
   public SlotGroupContainer getDelegate() {
      return this.delegate;
   }
   
   public void addButton(final Widget widget) {
      this.delegate.addItem(widget);
   }
   
   public int getHeight() {
      return this.delegate.height2;
   }
   
   public boolean doesPauseGame() {
      return this.delegate.doesPauseGame();
   }
   
   public static void registerLabel(final String s) {
      // Creates a fresh DebugLabel each time, with no lookup or key binding, so repeated calls add
      // distinct entries.
      final DebugLabel debugLabel = new DebugLabel(s);
      GlState.getInstance().getEntries().add(debugLabel);
   }

   // The hidden strings are not decoded.
   public static String decodeString(String s) {
      return s;
   }

   // The hidden strings are not decoded.
   public static String decryptString(String s) {
      return s;
   }

   public void clearButtons() {
      this.delegate.clearEntries();
   }

   public void onDrawTexturedRect(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
   }

   public static String decodeXorString(String s) {
      return decodeXor(s);
   }

   public SlotGroupContainer getProxy() {
      return this.getDelegate();
   }
}
