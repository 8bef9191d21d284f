/*
 * Recipe matcher that accepts a grid holding exactly one ORIGINAL stack and at least one BLANK
 * stack. Empty slots are skipped, and any other item type rejects the grid. getCraftingResult
 * repeats the same scan and builds its output from it, so both scans must keep the same rules.
 * getOutput returns null because the result depends on the grid contents.
 */
package unnamed;

public final class ChatCodeValidator implements Matcher2
{
   private static final String EMPTY_TEXT = "";

   @Override
   public boolean matches(CachedSlotArray nodes, World widgets)
   {
      int i = 0;
      ItemStack4 cell = null;

      // exactly one original plus at least one blank
      for (int j = 0; j < nodes.size(); j++)
      {
         ItemStack4 current = nodes.getStackInSlot(j);

         if (current != null)
         {
            if (current.getType() == ItemTypes.ORIGINAL)
            {
               // A second ORIGINAL fails the match at once.
               if (cell != null)
               {
                  return false;
               }

               cell = current;
            }
            else
            {
               if (current.getType() != ItemTypes.BLANK)
               {
                  return false;
               }

               i++;
            }
         }
      }

      // Rejects a grid with no ORIGINAL or with no BLANK, for example a lone ORIGINAL.
      if ((cell == null) || (i <= 0))
      {
         return false;
      }

      return true;
   }
   @Override
   public ItemStack4 getOutput()
   {
      return null;
   }
   @Override
   public ItemStack4 getCraftingResult(CachedSlotArray nodes)
   {
      int j = 0;
      ItemStack4 div = null;

      for (int i = 0; i < nodes.size(); i++)
      {
         ItemStack4 current = nodes.getStackInSlot(i);

         if (current != null)
         {
            if (current.getType() == ItemTypes.ORIGINAL)
            {
               if (div != null)
               {
                  return null;
               }

               div = current;
            }
            else
            {
               if (current.getType() != ItemTypes.BLANK)
               {
                  return null;
               }

               j++;
            }
         }
      }

      if ((div == null) || (j < 1))
      {
         return null;
      }
      else
      {
         // The count is the number of blanks plus one for the original itself: with 3 blanks the
         // result stack holds 4.
         ItemStack4 cell2 = new ItemStack4(ItemTypes.ORIGINAL, j + 1);
         // Precondition: an ORIGINAL stack reaching this point has a non-null tag, since
         // getTag().copy() is called on it directly.
         cell2.setTag((CompoundTag)div.getTag().copy());

         if (div.hasDisplayName())
         {
            cell2.setDisplayName(div.getDisplayName());
         }

         return cell2;
      }
   }
   @Override
   public int getPriority()
   {
      // Priority value reported to whatever orders matchers; it has no effect on the matching
      // itself.
      return 9;
   }
}
