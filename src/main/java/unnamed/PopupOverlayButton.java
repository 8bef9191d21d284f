/*
 * Renders a checkbox setting as its name alone, with the text color showing the state. An enabled
 * setting always uses one fixed color. Otherwise the color changes between idle, hovered, and
 * hovered with the left button held.
 */
package unnamed;

import org.lwjgl.input.Mouse;

public final class PopupOverlayButton extends AbstractAnimationState {

   /**
    * Kept only to reach the overlay's shared font.
    */
   public final PopupOverlay popupOverlay;


   public PopupOverlayButton(PopupOverlay overlay) {
      this.popupOverlay = overlay;
   }

   public float getMarginLeft() {
      return 0.0F;
   }

   public float getPaddingX() {
      return 1.0F;
   }

   public void renderCheckBox(float x, float y, CheckBox checkBox) {
      boolean selected = checkBox.getSetting().isEnabled();
      boolean hovered = checkBox.isHovered();
      // A hover with mouse button 0 held takes priority over a plain hover.
      int color = hovered && Mouse.isButtonDown(0)?8947848:(hovered?13421772:16777215);
      PopupOverlay.getTextRenderer(this.popupOverlay).drawColoredString(checkBox.getSetting().getName(), x + 3.0F, y + 0.5F, selected?3661111:color);
   }

   public void apply(float x, float y, BaseWidget component) {
      this.renderCheckBox(x, y, (CheckBox)component);
   }

   public float getHeight() {
      return 12.0F;
   }

   public float getPaddingY() {
      return 3.0F;
   }

   public float getWidth() {
      return 80.0F;
   }
}
