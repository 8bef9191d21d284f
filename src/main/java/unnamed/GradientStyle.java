/*
 * Slick font effect that fills each glyph's shape with a vertical two-color Java2D gradient.
 * Colors, vertical offset, height scale and cyclic mode come from the constructors, the setters or
 * setValues, and getValues exports the same five settings as editable values. draw reads the
 * fields for every glyph, so a change applies to glyphs drawn after it.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.Glyph;
import org.newdawn.slick.font.effects.ConfigurableEffect;
import org.newdawn.slick.font.effects.EffectUtil;

public final class GradientStyle implements ConfigurableEffect {
   private boolean cyclic;
   private float scale;
   private int offset;
   private Color bottomColor;
   /**
    * This initializer runs for both constructors, so the no-argument form starts with cyan over
    * blue, offset 0, scale 1 and non-cyclic.
    */
   private Color topColor = Color.cyan;

   /**
    * The defaults assigned first are overwritten by the arguments; only offset 0 and cyclic false
    * remain from them.
    */
   public GradientStyle(Color topColor, Color bottomColor, float scale) {
      this.bottomColor = Color.blue;
      this.offset = 0;
      this.scale = 1.0F;
      this.topColor = topColor;
      this.bottomColor = bottomColor;
      this.scale = scale;
   }

   public float getScale() {
      return this.scale;
   }

   public Color getBottomColor() {
      return this.bottomColor;
   }

   public GradientStyle() {
      this.bottomColor = Color.blue;
      this.offset = 0;
      this.scale = 1.0F;
   }

   public boolean isCyclic() {
      return this.cyclic;
   }

   public int getOffset() {
      return this.offset;
   }

   public void setCyclic(boolean cyclic) {
      this.cyclic = cyclic;
   }

   public void setBottomColor(Color color) {
      this.bottomColor = color;
   }

   public void setTopColor(Color color) {
      this.topColor = color;
   }

   public void setScale(float scale) {
      this.scale = scale;
   }

   @Override
   public void setValues(List properties) {
      // Each entry's name is matched against decoded names and its object is cast to that field's
      // type, so an entry of the wrong type throws ClassCastException; unmatched names are ignored
      // and a later entry overrides an earlier one.
      Iterator iterator = properties.iterator();

      while(iterator.hasNext()) {
         ConfigurableEffect.Value entry = (ConfigurableEffect.Value)iterator.next();
         if (entry.getName().equals(StringCipher.decode(""))) {
            this.topColor = (Color)entry.getObject();
         } else if (entry.getName().equals(ComponentData.decryptString(""))) {
            this.bottomColor = (Color)entry.getObject();
         } else if (entry.getName().equals(StringCipher.decode(""))) {
            this.offset = (Integer)entry.getObject();
         } else if (entry.getName().equals(ComponentData.decryptString(""))) {
            this.scale = (Float)entry.getObject();
         } else if (entry.getName().equals(StringCipher.decode(""))) {
            this.cyclic = (Boolean)entry.getObject();
         }
      }

   }

   @Override
   public void draw(BufferedImage image, Graphics2D graphics, UnicodeFont font, Glyph glyph) {
      int lineHeight;
      // The band is the line height times scale, centered on the middle of the line: lineHeight 20
      // and scale 0.5 give height 10 and top = -yOffset + ascent + offset + 10 - 5. lineHeight / 2
      // is integer division, so a height of 21 adds 10.
      float height = (lineHeight = font.getLineHeight()) * this.scale;
      float top = -glyph.getYOffset() + font.getAscent() + this.offset + lineHeight / 2 - height / 2.0F;
      // Both x coordinates are 0, so the color changes only vertically; cyclic repeats the
      // gradient past the band, otherwise pixels outside it take the end colors.
      graphics.setPaint(new GradientPaint(0.0F, top, this.topColor, 0.0F, top + height, this.bottomColor, this.cyclic));
      graphics.fill(glyph.getShape());
   }

   public Color getTopColor() {
      return this.topColor;
   }

   public void setOffset(int offset) {
      this.offset = offset;
   }

   @Override
   public String toString() {
      return ComponentData.decryptString("");
   }

   @Override
   public List getValues() {
      ArrayList properties;
      (properties = new ArrayList()).add(EffectUtil.colorValue(ComponentData.decryptString(""), this.topColor));
      properties.add(EffectUtil.colorValue(StringCipher.decode(""), this.bottomColor));
      properties.add(EffectUtil.intValue(ComponentData.decryptString(""), this.offset, StringCipher.decode("")));
      // Scale is exported with a 0 to 1 range, while setScale and setValues accept any float.
      properties.add(EffectUtil.floatValue(ComponentData.decryptString(""), this.scale, 0.0F, 1.0F, StringCipher.decode("")));
      properties.add(EffectUtil.booleanValue(ComponentData.decryptString(""), this.cyclic, StringCipher.decode("")));
      return properties;
   }
}
