/*
 * Draws a string with a Slick Font inside a box given by x, y and width, using one of four
 * alignment modes, all routed through drawAligned. Justified mode measures the spare width, asks
 * countSpaceAdjust for a per-space gap and hands it to drawWords, which draws word by word.
 * decodeText is independent of the drawing path.
 */
package unnamed;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;

public final class TextRenderer
{
   // Alignment: 1 left, 2 centre, 3 right, 4 justified.
   public static final int drawAligned(final Font par0TextRenderer, final String par1Str, final int par2, final int par3, final int par4, final int par5, final Color par6Color)
   {
      if (par2 == 1)
      {
         par0TextRenderer.drawString(par3, par4, par1Str, par6Color);
      }
      else if (par2 == 2)
      {

         // Centre: x + width/2 − textWidth/2; for x=10, width=200 and a 50-pixel string, drawing
         // starts at 85.
         par0TextRenderer.drawString(par3 + par5 / 2 - par0TextRenderer.getWidth(par1Str) / 2, par4,par1Str, par6Color);
      }
      else if (par2 == 3)
      {
         par0TextRenderer.drawString(par3 + par5 - par0TextRenderer.getWidth(par1Str), par4,par1Str,par6Color);
      }
      else if (par2 == 4)
      {
         // If the text already fills or overflows the box, it is drawn left-aligned and 0 is
         // returned. Otherwise the result is the x just past the last word. Other modes return 0.
         int i1 = par5 - par0TextRenderer.getWidth(par1Str);

         if (i1 <= 0)
         {
            {
               par0TextRenderer.drawString(par3, par4,par1Str, par6Color);
            }
            return 0;
         }

         return TextRenderer.drawWords(par0TextRenderer, par1Str, par3,par4, TextRenderer.countSpaceAdjust(par0TextRenderer, par1Str, i1));
      }

      return 0;
   }


   private static int countSpaceAdjust(final Font par0TextRenderer, final String par1Str, final int par2)
   {

      int i1 = 0;

      for (int j = 0; j < par1Str.length(); ++j)
      {
         final char c0 = par1Str.charAt(j);

         if (c0 == 32)
         {
            ++i1;
         }
      }

      final int k1;

      if (i1 > 0)
      {
         // Each space's advance is the spare width shared among the spaces plus the width of a
         // decoded string, using integer division: spare 30 over 3 spaces gives 10 plus that
         // width. With no spaces the gap is 0.
         k1 = (par2 + par0TextRenderer.getWidth(StringDecoder.decodeString("")) * i1) / i1;
      }
      else
      {
         k1 = 0;
      }

      return k1;

   }

   public static void drawCentered(final Font par0TextRenderer, final String par1Str, final int par2, final int par3, final int par4)
   {
      TextRenderer.drawAligned(par0TextRenderer, par1Str, 2, par2, par3, par4, Color.white);
    }


   public static void drawCenteredWith(final Font par0TextRenderer, final String par1Str, final int par2, final int par3, final int par4, final Color par5Color)
   {
      TextRenderer.drawAligned(par0TextRenderer, par1Str, 2, par2, par3, par4, par5Color);
    }

   public static void drawRight(final Font par0TextRenderer, final String par1Str, final int par2, final int par3, final int par4)
   {
      TextRenderer.drawAligned(par0TextRenderer, par1Str, 3, par2, par3, par4,Color.white);
    }

   public static void drawRightAligned(final Font par0TextRenderer, final String par1Str, final int par2, final int par3, final int par4, final Color par5Color)
   {
      TextRenderer.drawAligned(par0TextRenderer, par1Str, 3, par2, par3, par4, par5Color);
   }

   private static int drawWords(final Font par0TextRenderer, final String par1Str, int par2, final int par3, final int par4)
   {

      int j1 = 0;
      final int k1 = 0;
      int l1 = par2;

      // Splits at every space; consecutive spaces yield empty words, which draw nothing but still
      // add the gap. Words use the three-argument drawString.
      for (int i2 = j1; j1 < par1Str.length(); j1 = i2 + 1)
      {
         i2 = par1Str.indexOf(32, j1);

         if (i2 == -1)
         {
            i2 = par1Str.length();
         }

         final String s1 = par1Str.substring(j1, i2);
         par0TextRenderer.drawString(l1, par3, s1);
         l1 += par0TextRenderer.getWidth(s1) + par4;
      }

      par2 = l1;

      return par2;

   }

   public static void drawLeftAligned(final Font par0TextRenderer, final String par1Str, final int par2, final int par3)
   {
      // Width 0 is passed because mode 1 ignores it.
      TextRenderer.drawAligned(par0TextRenderer, par1Str, 1, par2, par3, 0,Color.white);
   }

   // Decodes from the end with two alternating XOR keys.
   public static String decodeText(final String par0Str)
   {

      // Fills from the last character backwards, XORing it with j2, the one before with i1, and so
      // on alternately; an empty input gives an empty string.
      final char[] achar = new char[par0Str.length()];
      final int i1 = 1 << 3 ^ (2 ^ 5);

      int k1 = achar.length - 1;
      final int j2 = (3 ^ 5) << 3 ^ 4;

      while ((k1 + 1) > 0)
      {
         {
            achar[k1] = (char)(par0Str.charAt(k1--) ^ j2);
         }

         if (k1 < 0)
         {
            break;
         }

         {
            achar[k1] = (char)(par0Str.charAt(k1--) ^ i1);
         }
      }

      return new String(achar);

   }
}
