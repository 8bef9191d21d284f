/*
 * Implements a grid recipe that blends dye colours into a single dyeable item. matches accepts a
 * grid holding exactly one PowerWireTile item of kind DYEABLE plus at least one tokHBLower item,
 * and nothing else. getCraftingResult walks the same grid again, summing the item's current colour
 * and each dye's COLLAR_COLORS entry as 0–255 channels, then writes the averaged colour onto a
 * one-item copy of the input. Both methods repeat the same slot checks independently, so a rule
 * change has to be made in both.
 */
package unnamed;

import java.util.ArrayList;

public final class ColorMixer implements Matcher2
{
   private static final String EMPTY = "";

   @Override
   public boolean matches(final CachedSlotArray inventorycrafting, final World world)
   {
      ItemStack4 itemstack = null;
      final ArrayList arraylist = new ArrayList();

      for (int i = 0; i < inventorycrafting.getSize(); ++i)
      {
         final ItemStack4 itemstack1 = inventorycrafting.getStackInSlot(i);

         if (itemstack1 != null)
         {
             {
               // Any stack that is not paintable must be the dye item; dyes are collected only so
               // the final check can require at least one.
               if (!(itemstack1.getItem() instanceof PowerWireTile))
               {
                  if (itemstack1.getItem() != KeywordTokens2.tokHBLower)
                  {
                     return false;
                  }

                  arraylist.add(itemstack1);
                  continue;
               }
            }

            if (((PowerWireTile)itemstack1.getItem()).getKind() != ArmorMaterial.DYEABLE)
            {
               return false;
            }

            // A second paintable item in the grid rejects the recipe.
            if (itemstack != null)
            {
               return false;
            }

            itemstack = itemstack1;
         }
      }

      if (itemstack != null && !arraylist.isEmpty())
      {
         return true;
      }

      return false;
   }

   @Override
   public ItemStack4 getCraftingResult(final CachedSlotArray inventorycrafting)
   {
      ItemStack4 itemstack = null;
      final int[] aint =
      {
         0, 0, 0
      };
      int i = 0;
      int j = 0;
      PowerWireTile ipaintable = null;

      for (int k = 0; k < inventorycrafting.getSize(); ++k)
      {
         final ItemStack4 itemstack1 = inventorycrafting.getStackInSlot(k);

         if (itemstack1 != null)
         {
            
            if (itemstack1.getItem() instanceof PowerWireTile)
            {
               ipaintable = (PowerWireTile)itemstack1.getItem();

               if (ipaintable.getKind() != ArmorMaterial.DYEABLE)
               {
                  return null;
               }

               if (itemstack != null)
               {
                  return null;
               }

               // The result is built from copy() with stackSize forced to 1.
               itemstack = itemstack1.copy();
               itemstack.stackSize = 1;

               if (ipaintable.accepts(itemstack1))
               {
                  // The existing value is read as packed 0xRRGGBB; it counts as one more colour in
                  // the average, with its brightest channel added to i.
                  final int l = ipaintable.getPowerLevel(itemstack);
                  final float f = (l >> 16 & 255) / 255.0F;
                  final float f1 = (l >> 8 & 255) / 255.0F;
                  final float f2 = (l & 255) / 255.0F;
                  i = (int)(i + Math.max(f, Math.max(f1, f2)) * 255.0F);
                  aint[0] = (int)(aint[0] + f * 255.0F);
                  aint[1] = (int)(aint[1] + f1 * 255.0F);
                  aint[2] = (int)(aint[2] + f2 * 255.0F);
                  ++j;
               }
            }
            else
            {
               if (itemstack1.getItem() != KeywordTokens2.tokHBLower)
               {
                  return null;
               }
               // Dye metadata picks a row of float RGB in 0–1, scaled to 0–255 per channel; i
               // accumulates each colour's brightest channel and j counts colours.
               final float[] afloat = ColorTable.COLLAR_COLORS[DyeColors.metaOf(itemstack1.getDamage())];
               final int i1 = (int)(afloat[0] * 255.0F);
               final int j1 = (int)(afloat[1] * 255.0F);
               final int k1 = (int)(afloat[2] * 255.0F);
               i += Math.max(i1, Math.max(j1, k1));
               aint[0] += i1;
               aint[1] += j1;
               aint[2] += k1;
               ++j;
            }
         }
      }

      if (ipaintable == null)
      {
         return null;
      }

      // Average the colours and scale to the average brightness.
      final int l1 = aint[0] / j;
      final int i2 = aint[1] / j;
      final int j2 = aint[2] / j;
      final float f3 = (float) i / j;
      final float f4 = Math.max(l1, Math.max(i2, j2));
      // Channels are rescaled so the brightest one equals the average brightness, then packed as
      // (r<<16)+(g<<8)+b. Example: an item at 0xFF0000 plus a dye of (0,0,255) gives sums
      // (255,0,255), i=510, j=2, so r=b=127, f3=255, f4=127, and each becomes 255, giving
      // 0xFF00FF.
      ipaintable.setPowerLevel(itemstack, ((((int)(l1 * f3 / f4) << 8) + (int)(i2 * f3 / f4)) << 8) + (int)(j2 * f3 / f4));
      return itemstack;
   }


   @Override
   public int getPriority()
   {
      return 10;
   }

   @Override
   public ItemStack4 getOutput()
   {
      return null;
   }
}
