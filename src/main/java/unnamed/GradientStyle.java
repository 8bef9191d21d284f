package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GradientStyle implements Decorator {
   private boolean cyclic;
   private float scale;
   private int offset;
   private Color bottomColor;
   private Color topColor = Color.cyan;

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
   public void applyProperties(List properties) {
      Iterator iterator = properties.iterator();

      while(iterator.hasNext()) {
         PropertyEntry entry = (PropertyEntry)iterator.next();
         if (entry.getKey().equals(StringCipher.decode(""))) {
            this.topColor = (Color)entry.getValue();
         } else if (entry.getKey().equals(ComponentData.decryptString(""))) {
            this.bottomColor = (Color)entry.getValue();
         } else if (entry.getKey().equals(StringCipher.decode(""))) {
            this.offset = (Integer)entry.getValue();
         } else if (entry.getKey().equals(ComponentData.decryptString(""))) {
            this.scale = (Float)entry.getValue();
         } else if (entry.getKey().equals(StringCipher.decode(""))) {
            this.cyclic = (Boolean)entry.getValue();
         }
      }

   }

   @Override
   public void paint(BufferedImage image, Graphics2D graphics, FontContext font, GlyphInfo glyph) {
      int lineHeight;
      float height = (lineHeight = font.getLineHeight()) * this.scale;
      float top = -glyph.getTop() + font.getAscent() + this.offset + lineHeight / 2 - height / 2.0F;
      graphics.setPaint(new GradientPaint(0.0F, top, this.topColor, 0.0F, top + height, this.bottomColor, this.cyclic));
      graphics.fill(glyph.getOutline());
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
   public List toProperties() {
      ArrayList properties;
      (properties = new ArrayList()).add(PropertyEntries.colorEntry(ComponentData.decryptString(""), this.topColor));
      properties.add(PropertyEntries.colorEntry(StringCipher.decode(""), this.bottomColor));
      properties.add(PropertyEntries.intEntry(ComponentData.decryptString(""), this.offset, StringCipher.decode("")));
      properties.add(PropertyEntries.floatEntry(ComponentData.decryptString(""), this.scale, 0.0F, 1.0F, StringCipher.decode("")));
      properties.add(PropertyEntries.boolEntry(ComponentData.decryptString(""), this.cyclic, StringCipher.decode("")));
      return properties;
   }
}
