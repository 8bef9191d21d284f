/*
 * Draws a GUI theme for four widget kinds, passing the name from TrigUtil.decryptString to the
 * superclass. The constructor builds one shared font and registers a renderer for each widget
 * class: Widget2 panels, CheckBox, StringSelectionList and DraggableSlider. Each renderer's apply
 * method casts the widget to its class and draws filled rectangles with RenderUtil, then labels
 * through the font reached by the static getFontRenderer. Next to apply, each renderer reports
 * fixed widths, heights, paddings and margins; only the selection list's height changes, after it
 * is drawn.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Iterator;
import org.lwjgl.input.Mouse;

public final class Entity2 extends ComponentHolder {
   /**
    * Built once in the constructor at size 18, then shared by every registered renderer for all
    * label and value text.
    */
   private FontRenderer fontRenderer;
   
   /**
    * Panel renderer, kept in a field and also registered for Widget2 in the constructor.
    */
   private AbstractGlyphLayout widgetLayout;

   @Override
   public float getPadding() {
      return 2.0F;
   }

   @Override
   public float getPower() {
      return 12.0F;
   }

   /**
    * Static accessor so the anonymous renderers can reach the theme's font through Entity2.this.
    */
   public static FontRenderer getFontRenderer(Entity2 theme) {
      return theme.fontRenderer;
   }

   public Entity2() {
      super(TrigUtil.decryptString(""));
      
      this.fontRenderer = FontFactory.getInstance().createFont(StringKeys2.decodeString(""), 18, 0, true, true, false, 0.5F).build();
      
      this.widgetLayout = new AbstractGlyphLayout() {
         @Override
         public float getPaddingY() {
            return 2.0F;
         }
         
         @Override
         public float[] getGlyphWidths(BaseWidget widget) {
            float firstWidth = 9.0F;
            float secondWidth = 9.0F;
            float firstHeight = 9.0F;
            float secondHeight = 9.0F;
            float marginRight = 1.5F;
            float marginBottom = 1.0F;
            Widget2 panel = (Widget2) widget;
            return new float[]{panel.getX() + panel.getContentSize()[0] - firstWidth - marginRight, panel.getY() - marginBottom - firstHeight, firstWidth, firstHeight, panel.getX() + panel.getContentSize()[0] - firstWidth - secondWidth - marginRight - 1.0F, panel.getY() - marginBottom - secondHeight, secondWidth, secondHeight};
         }

         @Override
         public void apply(float x, float y, BaseWidget widget) {
            Widget2 panel = (Widget2) widget;
            TextureFontRenderer textRenderer = DrawContext.getInstance().textRenderer;
            // The background starts 12 units above y for the title strip. It reaches down the full
            // content height only while expanded; when collapsed it ends 2 units below y.
            RenderUtil.drawFilledRect(x, y - 12.0F, x + panel.getContentSize()[0], y + (panel.isExpanded()?panel.getContentSize()[1]:2.0F), -587202560);
            Entity2.getFontRenderer(Entity2.this).drawColoredString(panel.getLabel(), x + 2.0F, y - 11.5F, 16777215);
            float[] buttons = this.getGlyphWidths(panel);
            // The first button's fill follows isExpanded and the second's follows isChecked, so
            // each button shows its own toggle state.
            RenderUtil.drawFilledRect(buttons[0], buttons[1], buttons[0] + buttons[2], buttons[1] + buttons[3], panel.isExpanded()?-1358921729:-1358929921);
            RenderUtil.drawFilledRect(buttons[4], buttons[5], buttons[4] + buttons[6], buttons[5] + buttons[7], panel.isChecked()?-1358921729:-1358929921);
         }

         @Override
         public float getPaddingX() {
            return 2.0F;
         }

         @Override
         public float[] getGlyphHeights(BaseWidget widget) {
            Widget2 panel = (Widget2) widget;
            return new float[]{(float) panel.getX(), (float) panel.getY() - 10.0F, (float) panel.getX() + panel.getContentSize()[0], (float) panel.getY()};
         }
      };
      
      this.registerRenderer(Widget2.class, this.widgetLayout);
      // Renders checkboxes as a 100×13 box whose fill depends on both the setting's enabled flag
      // and the press state.
      this.registerRenderer(CheckBox.class, new AbstractAnimationState() {
         @Override
         public float getPaddingY() {
            return 3.0F;
         }

         @Override
         public float getWidth() {
            return 100.0F;
         }

         @Override
         public float getHeight() {
            return 13.0F;
         }
      
         @Override
         public void apply(float x, float y, BaseWidget widget) {

            this.drawCheckBox(x, y, (CheckBox)widget);
         }

         @Override
         public float getPaddingX() {
            return 1.0F;
         }
   
         public void drawCheckBox(float x, float y, CheckBox checkBox) {
            boolean checked = checkBox.getSetting().isEnabled();
            boolean pressed;
            // Picks one of three shades: pressed while the left mouse button is held, pressed
            // without the button held, and not pressed. Each shade has a variant for enabled and
            // for disabled.
            if((pressed = checkBox.isPressed()) && Mouse.isButtonDown(0)) {
               RenderUtil.drawFilledRect(x, y, checkBox.getWidth() + x, checkBox.getHeight() + y, checked?-1358929921:-1354480572);
            } else if(pressed) {
               RenderUtil.drawFilledRect(x, y, checkBox.getWidth() + x, checkBox.getHeight() + y, checked?-1358913537:-1352243610);
            } else {
               RenderUtil.drawFilledRect(x, y, checkBox.getWidth() + x, checkBox.getHeight() + y, checked?-1358921729:-1353362091);
            }
            
            Entity2.getFontRenderer(Entity2.this).drawCenteredString(checkBox.getSetting().getName(), checkBox.getWidth() + x * 2.0F + this.getTextOffsetX(), y + this.getTextOffsetY(), 16777215);
         }
      });
      
      // Renders a drop-down list whose reported height grows while it is open, so the layout can
      // make room for the options.
      this.registerRenderer(StringSelectionList.class, new AbstractAnimationState() {
   
         // extra height taken by the expanded options
         private float scrollOffset;
         
         @Override
         public float getWidth() {
            return 120.0F;
         }

         @Override
         public void apply(float x, float y, BaseWidget widget) {
            this.drawSelectionList(x, y, (StringSelectionList) widget);
         }

         public void drawSelectionList(float x, float y, StringSelectionList list) {
            // Reset before drawing, so this.getHeight() returns a plain 13 while the option rows
            // are stepped below.
            this.scrollOffset = 0.0F;
            RenderUtil.drawFilledRect(x, y + 1.0F, x + list.getWidth(), y + list.getHeight(), -1353362091);
            Entity2.getFontRenderer(Entity2.this).drawColoredString(list.getSelectedOption(), x + 0.5F, y + 0.5F, 16777215);
            if(list.isEnabled()) {
               float optionY = y + list.getHeight();
               Iterator iterator = list.getOptions().iterator();
   
               String option;
               while(iterator.hasNext()) {
                  if(!(option = (String)iterator.next()).equals(list.getSelectedOption())) {
                     // Every option equal to the selected string is skipped. The remaining rows
                     // are tinted when their first index (from indexOf) equals getSelectedIndex.
                     RenderUtil.drawFilledRect(x, optionY, x + list.getWidth(), optionY + this.getHeight(), list.getOptions().indexOf(option) == list.getSelectedIndex()?-1353362091:16777215);
                     Entity2.getFontRenderer(Entity2.this).drawColoredString(option, x + 0.5F, optionY, 16777215);
                     optionY += this.getHeight();
                  }
               }
   
               // The extra height is computed from the option count, not from how many rows were
               // drawn. With 4 options and a list height of 13, this gives 39, so getHeight
               // returns 52.
               this.scrollOffset = list.getHeight() * (float)(list.getOptions().size() - 1);
            }
         }

         @Override
         public float getMarginLeft() {
            return 0.5F;
         }

         @Override
         public float getPaddingX() {
            return 0.0F;
         }

         @Override
         public float getHeight() {
            return 13.0F + this.scrollOffset;
         }

         @Override
         public float getPaddingY() {
            return 3.0F;
         }
      });
      this.registerRenderer(DraggableSlider.class, new AbstractAnimationState() {
   
         @Override
         public void apply(float x, float y, BaseWidget widget) {
            this.drawSlider(x, y, (DraggableSlider) widget);
         }

         public void drawSlider(float x, float y, DraggableSlider slider) {
            // The number format pattern is chosen by whether the setting's type is INTEGER, and it
            // is applied to getValue().
            String valueText = (new DecimalFormat(slider.getSetting().getType() == SettingType.INTEGER?"":CaseInsensitiveName.xorDecode(""))).format(slider.getSetting().getValue());
            RenderUtil.drawFilledRect(x, y, x + this.getWidth(), y + this.getHeight(), -1353362091);
            double handleX;
            // Maps the current value onto the 120-unit track and caps it at the track width. With
            // min 0, max 10 and current 5, handleX is 60; with current 0 it is 0, which the next
            // checks lift to 4.5.
            if((handleX = (double)this.getWidth() * (slider.getSetting().getCurrentValue() - slider.getMinValue()) / (slider.getMaxValue() - slider.getMinValue())) > (double)this.getWidth()) {
               handleX = (double)this.getWidth();
            }

            // keep the handle inside the slider
            float handleHalfWidth = 4.5F;
            if(x + (handleX - handleHalfWidth) < x) {
               handleX = handleHalfWidth;
            }

            if(x + handleX + handleHalfWidth > x + this.getWidth()) {
               handleX = this.getWidth() - handleHalfWidth;
            }

            Entity2.getFontRenderer(Entity2.this).drawColoredString(slider.getName(), x + 2.0F, y, 16777215);
            // Right-aligns the value text 2 units inside the slider's own width, measuring it with
            // the same font.
            Entity2.getFontRenderer(Entity2.this).drawColoredString(valueText, x + (slider.getWidth() - Entity2.getFontRenderer(Entity2.this).getStringWidth(valueText)) - 2.0F, y, 16777215);
            // Draws the handle inset 1 unit on every side, so it is 7 units wide and 2 units
            // shorter than the track.
            RenderUtil.drawFilledRect(x + 1.0F + handleX - handleHalfWidth, y + 1.0F, x - 1.0F + handleX + handleHalfWidth, y - 1.0F + this.getHeight(), -1358921729);
         }

         @Override
         public float getPaddingX() {
            return 0.0F;
         }

         @Override
         public float getWidth() {
            return 120.0F;
         }

         @Override
         public float getHeight() {
            return 13.0F;
         }

         @Override
         public float getPaddingY() {
            return 3.0F;
         }

         @Override
         public float getMarginLeft() {
            return 0.5F;
         }

         @Override
         public float getMarginBottom() {
            return 0.5F;
         }
      });
   }

   // Hidden strings are not decoded here.
   public static String decode(String s) {
      return s;
   }

   /**
    * Delegates to decode, so it returns its argument unchanged.
    */
   public static String decryptString(String s) {
      return decode(s);
   }
}
