package unnamed;

import org.lwjgl.input.Mouse;

public final class PopupOverlayButton extends AbstractAnimationState {

   public final PopupOverlay popupOverlay;


   public PopupOverlayButton(PopupOverlay overlay) {
      this.popupOverlay = overlay;
   }

   public float getOffsetX() {
      return 0.0F;
   }

   public float getMinV() {
      return 1.0F;
   }

   public void renderCheckBox(float x, float y, CheckBox checkBox) {
      boolean selected = checkBox.getState().isSelected();
      boolean hovered = checkBox.isHovered();
      int color = hovered && Mouse.isButtonDown(0)?8947848:(hovered?13421772:16777215);
      PopupOverlay.getTextRenderer(this.popupOverlay).drawColoredString(checkBox.getState().getText(), x + 3.0F, y + 0.5F, selected?3661111:color);
   }

   public void apply(float x, float y, BaseWidget component) {
      this.renderCheckBox(x, y, (CheckBox)component);
   }

   public float getItemHeight() {
      return 12.0F;
   }

   public float getMaxV() {
      return 3.0F;
   }

   public float getMinU() {
      return 80.0F;
   }
}
