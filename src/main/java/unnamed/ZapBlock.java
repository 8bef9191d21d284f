/*
 * An item that, used on a block of render type 11, calls applyZap on each live Mob2 in a box
 * around that block whose leash holder is the using player, pointing it at a Lure there. zapNearby
 * reuses a Lure already found at the block and creates one only when a matching mob exists. On the
 * client side the use returns true without acting.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ZapBlock extends Item
{
   private static final String EMPTY = "";

   public ZapBlock()
   {
      this.setCreativeTab(KeywordToken.CLASS_KEYWORD);
   }

   public static boolean zapNearby(final PlayerEntity3 par0EntityPlayer, final World par1World, final int par2, final int par3, final int par4)
   {
      Lure chunkcoordinates = Lure.find(par1World, par2, par3, par4);

      boolean flag = false;
      final double d1 = 7.0;
      // The search box spans 7 blocks each way from the coordinates, a 14-block cube.
      final List list = par1World.getEntities(Mob2.class, BoundingBox.create(par2 - d1, par3 - d1, par4 - d1, par2 + d1, par3 + d1, par4 + d1));

      if (list != null)
      {
         final Iterator iterator = list.iterator();

         while (iterator.hasNext())
         {
            final Mob2 entityliving = (Mob2)iterator.next();

            if (entityliving.isAlive() && entityliving.getLeashHolder() == par0EntityPlayer)
            {
               if (chunkcoordinates == null)
               {
                  chunkcoordinates = Lure.create(par1World, par2, par3, par4);
               }

               entityliving.applyZap(chunkcoordinates, true);
               flag = true;
            }
         }
      }

      return flag;
   }

   @Override
   public boolean onItemUse(final ItemStack4 par1ItemStack, final PlayerEntity3 par2EntityPlayer, final World par3World, final int par4, final int par5, final int par6, final int par7, final float par8, final float par9, final float par10)
   {
      final BlockBase block = par3World.getBlock(par4, par5, par6);


      if (block.getRenderType() == 11)
      {
         if (par3World.isRemote)
         {
            return true;
         }
         // Returns true even when no mob was affected.
         ZapBlock.zapNearby(par2EntityPlayer, par3World, par4, par5, par6);
         return true;
      }
      return false;
   }
}
