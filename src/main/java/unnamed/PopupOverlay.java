/*
 * Maps each widget class to its own renderer, registering them in the constructor. Widget2 panels
 * are drawn by the anonymous layout field. Checkboxes are drawn by PopupOverlayButton, and option
 * lists and sliders by anonymous renderers built in the constructor. Every renderer draws text
 * with the one font held by this overlay, which inner and separate classes reach through the
 * static getTextRenderer accessor. Renderers report fixed sizes and paddings, except the
 * option-list renderer, whose reported height changes each time it draws.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Iterator;

public final class PopupOverlay extends ComponentHolder {

   /**
    * Built once for each overlay at size 15 and shared by every renderer registered below.
    */
   private FontRenderer textRenderer = FontFactory.getInstance().createFont(NameKeysD.decodeString(""), 15, 0, true, true, true).build();
   /**
    * Panel renderer: a framed header band with the label, a framed body when expanded, and two
    * small boxes at the header's right end.
    */
   private AbstractGlyphLayout layout = new AbstractGlyphLayout() {
      public float getPaddingY() {
         return 8.0F;
      }

      // Returns two {x, y, width, height} boxes of 9 by 9, both 10 units above y, with the second
      // 10 units left of the first; for x=100 and content width 100, the first spans 189.5 to
      // 198.5 and the second 179.5 to 188.5.
      public float[] getGlyphWidths(BaseWidget component) {
         float offsetX = 9.0F;
         float widthA = 9.0F;
         float heightA = 9.0F;
         float heightB = 9.0F;
         float gapA = 1.5F;
         float gapB = 1.0F;
         Widget2 widget = (Widget2)component;
         return new float[]{widget.getX() + widget.getContentSize()[0] - offsetX - gapA, widget.getY() - gapB - heightA, offsetX, heightA, widget.getX() + widget.getContentSize()[0] - offsetX - widthA - gapA - 1.0F, widget.getY() - gapB - heightB, widthA, heightB};
      }

      public void apply(float x, float y, BaseWidget component) {
         Widget2 widget = (Widget2)component;
         TextureFontRenderer fontRenderer = DrawContext.getInstance().fontRenderer;
         // These four rects form a 2-unit frame around the header band from y-11.5 to y+0.5, and
         // the next rect fills its inside.
         RenderUtil.drawFilledRect(x - 2.0F, y - 11.5D, x, y + 0.5F, 1439485132);
         RenderUtil.drawFilledRect(x + widget.getContentSize()[0], y - 11.5D, x + widget.getContentSize()[0] + 2.0F, y + 0.5F, 1439485132);
         RenderUtil.drawFilledRect(x - 2.0F, y - 13.5D, x + widget.getContentSize()[0] + 2.0F, y - 11.5F, 1439485132);
         RenderUtil.drawFilledRect(x - 2.0F, y + 0.5F, x + widget.getContentSize()[0] + 2.0F, y + 2.5F, 1439485132);
         RenderUtil.drawFilledRect(x, y - 11.5D, x + widget.getContentSize()[0], y + 0.5F, 1998659873);
         PopupOverlay.getTextRenderer(PopupOverlay.this).drawColoredString(widget.getLabel(), x + 2.5F, y - 11.0F, 3661111);
         if(widget.isExpanded()) {
            // The body runs from y+2.5 down to 3 units above the content height, with the same
            // frame-then-fill order as the header.
            RenderUtil.drawFilledRect(x - 2.0F, y + 2.5F, x, y + widget.getContentSize()[1] - 3.0F, 1439485132);
            RenderUtil.drawFilledRect(x + widget.getContentSize()[0], y + 2.5F, x + widget.getContentSize()[0] + 2.0F, y + widget.getContentSize()[1] - 3.0F, 1439485132);
            RenderUtil.drawFilledRect(x - 2.0F, y + widget.getContentSize()[1] - 3.0F, x + widget.getContentSize()[0] + 2.0F, y + widget.getContentSize()[1] - 1.0F, 1439485132);
            RenderUtil.drawFilledRect(x, y + 2.5F, x + widget.getContentSize()[0], y + widget.getContentSize()[1] - 3.0F, 1998659873);
         }

         // Reuses the box geometry, so the drawn boxes match what getGlyphWidths reports.
         float[] boxes = this.getGlyphWidths(widget);
         // The first box's fill follows the expanded state and the second's the checked state,
         // both choosing from the same two colors.
         RenderUtil.drawBoxFaces(boxes[0], boxes[1], boxes[0] + boxes[2], boxes[1] + boxes[3], 1439485132, widget.isExpanded()?-1889114522:-1895825408);
         RenderUtil.drawBoxFaces(boxes[4], boxes[5], boxes[4] + boxes[6], boxes[5] + boxes[7], 1439485132, widget.isChecked()?-1889114522:-1895825408);
      }

      public float getPaddingX() {
         return 2.0F;
      }

      // Returns the header band as {left, top, right, bottom}, from 13 to 1 units above y across
      // the content width.
      public float[] getGlyphHeights(BaseWidget component) {
         Widget2 widget = (Widget2)component;
         return new float[]{widget.getX(), widget.getY() - 13.0F, widget.getX() + widget.getContentSize()[0], widget.getY() - 1.0F};
      }

   };

   /**
    * Static so anonymous renderers and PopupOverlayButton can read this overlay's private font.
    */
   public static FontRenderer getTextRenderer(PopupOverlay overlay) {
      return overlay.textRenderer;
   }

   public float getPower() {
      return 14.0F;
   }

   public float getPadding() {
      return 2.0F;
   }

   public PopupOverlay() {
      super(ModelPart.xorString(""));
      Class c = DraggableSlider.class;
      Class c1 = StringSelectionList.class;
      Class c2 = CheckBox.class;
      Class c3 = Widget2.class;
      // Each widget class is given exactly one renderer; the class locals above only feed these
      // calls.
      this.registerRenderer(c3, this.layout);
      this.registerRenderer(c2, new PopupOverlayButton(this));
      this.registerRenderer(c1, new AbstractAnimationState() {
         // Height added by the open option list; it is reset at each draw, so getHeight reflects
         // the last renderList call.
         private float extraHeight;

         public float getPaddingX() {
            return 1.0F;
         }

         public void renderList(float x, float y, StringSelectionList component) {
            extraHeight = 0.0F;
            PopupOverlay.getTextRenderer(PopupOverlay.this).drawColoredString(component.getSelectedOption(), x + 2.0F, y, 16777215);
            // A larger triangle is drawn behind a smaller one near the right edge, and both flip
            // with the expanded state.
            RenderUtil.drawTriangleWithColor(x + component.getWidth() - 9.0F, component.isExpanded()?y + 8.5F:y + 9.5F, 7.0D, component.isExpanded(), -16777216);
            RenderUtil.drawTriangleWithColor(x + component.getWidth() - 8.0F, component.isExpanded()?y + 8.0F:y + 8.0F, 5.0D, component.isExpanded(), -1);
            if(component.isExpanded()) {
               // Options start one component height below the header and each adds this renderer's
               // getHeight, still 11 here because extraHeight was reset above.
               float f = y + component.getHeight();
               Iterator iterator = component.getOptions().iterator();

               // The current title is not repeated among the listed options
               while(iterator.hasNext()) {
                  String s = (String)iterator.next();
                  if(!s.equals(component.getSelectedOption())) {
                     PopupOverlay.getTextRenderer(PopupOverlay.this).drawColoredString(s, x + 2.0F, f, 16777215);
                     f += (float)this.getHeight();
                  }
               }

               // Counts every option but one: with 4 options and a component height of 11, the
               // list adds 33.
               this.extraHeight = component.getHeight() * (float)(component.getOptions().size() - 1);
            }

         }

         public void apply(float x, float y, BaseWidget component) {
            this.renderList(x, y, (StringSelectionList)component);
         }

         public float getHeight() {
            return 11.0F + this.extraHeight;
         }

         public float getWidth() {
            return 101.0F;
         }

         public float getPaddingY() {
            return 3.0F;
         }
      });
      this.registerRenderer(c, new AbstractAnimationState() {
         public float getPaddingY() {
            return 3.0F;
         }

         public float getPaddingX() {
            return 1.0F;
         }

         public void renderSlider(float x, float y, DraggableSlider component) {
            // Integer settings and other settings use different number patterns for the label
            // value.
            String s = (new DecimalFormat(component.getSetting().getType()==SettingType.INTEGER?"":ModuleManager.xorDecode(""))).format(component.getSetting().getValue());
            // Scales the value onto the 101-unit track: with min 0, max 10 and value 5, d = 50.5.
            double d = this.getWidth() * (component.getSetting().getCurrentValue() - component.getMinValue()) / (component.getMaxValue() - component.getMinValue());
            if(d > this.getWidth()) {
               d = (double)this.getWidth();
            }

            // Keep the filled part within the track bounds
            float f = 4.5F;
            // Together these checks hold d between 4.5 and 96.5, so the fill's right edge stays
            // between x+8 and x+100; d = 50.5 gives x+54.
            if(x + (d - (double)f) < x) {
               d = (double)f;
            }

            if(x + d + f > x + this.getWidth()) {
               d = (double)(this.getWidth() - f);
            }

            // The fill is inset by one unit at the left, top and bottom of the 12-unit row.
            RenderUtil.drawFilledRect(x + 1.0F, y + 1.0F, x - 1.0F + d + f, y - 1.0F + this.getHeight(), -1728001024);
            PopupOverlay.getTextRenderer(PopupOverlay.this).drawColoredString(component.getName() + GameWindow.decodeString("") + s, x + 2.0F, y + 0.5F, 16777215);
         }

         public float getHeight() {
            return 12.0F;
         }

         public void apply(float x, float y, BaseWidget component) {
            this.renderSlider(x, y, (DraggableSlider)component);
         }

         public float getWidth() {
            return 101.0F;
         }
      });
   }
}
