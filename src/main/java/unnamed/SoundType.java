/*
 * Each constant carries a 24-bit colour in 0xRRGGBB form, returned by getColor. For example,
 * COMBAT is 0xFF5555: red FF, with green and blue both 55.
 */
package unnamed;

public enum SoundType {
   DEFAULT(0xFFFFFF),
   COMBAT(0xFF5555),
   MOVEMENT(0x55FF55),
   PLAYER(0x55FFFF),
   RENDER(0xFFAA00),
   WORLD(0x00AA00),
   CHAT(0xAAAAAA),
   misc(0xAA00AA),
   sound(0x5555FF),
   shortSound(0xFFFF55),
   bufferType(0x00AAAA),
   selectionType(0xFF55FF),
   PRIMARY(0xAA0000),
   SECONDARY(0x0000AA),
   TERTIARY(0xAAAA00),
   QUATERNARY(0x555555);

   private final int color;

   private SoundType(int color) {
      this.color = color;
   }

   public int getColor() {
      return this.color;
   }
}
