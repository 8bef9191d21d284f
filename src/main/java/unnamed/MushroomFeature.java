/*
 * Grows a randomly sized spindle of tokG blocks on the ground below the given position, with one
 * or nine support columns running down beneath it. generate first drops through air to the surface
 * and gives up unless that block is catchKeyword; otherwise it returns true. Both the body and the
 * columns overwrite only blocks whose material is classMaterial or that are tokX, catchKeyword or
 * tokSC, so other terrain stays in place.
 */
package unnamed;

import java.util.Random;

public final class MushroomFeature extends Feature
{
   @Override
   public boolean generate(final World par1World, final Random par2Random, int par3, int par4, int par5)
   {
      {
         // Move down through air to the ground.
         while (par1World.isAir(par3, par4, par5) && par4 > 2)
         {
            --par4;
         }

      }
      final BlockBase i1 = par1World.getBlock(par3, par4, par5);

      {
         if (i1 != KeywordTokens.catchKeyword)
         {
            return false;
         }
      }

      // Height k1 is 7–10 and maximum radius l1 is k1/4 plus 0 or 1, so 1–3; a 1-in-60 roll lifts
      // the larger ones 10–39 blocks higher.
      par4 += par2Random.nextInt(4);
      final int k1 = par2Random.nextInt(4) + 7;
      int l1 = k1 / 4 + par2Random.nextInt(2);



      {
         if (l1 > 1 && par2Random.nextInt(60) == 0)
         {
            par4 += 10 + par2Random.nextInt(30);
         }
      }

      int i2;
      for (i2 = 0; i2 < k1; ++i2)
      {
         // Radius shrinks linearly with the layer: for k1=8 and l1=2, layer 0 has f=2 (j2=2),
         // layer 4 has f=1 and layer 7 has f=0.25 (j2=1).
         final float f = (1.0F - (float) i2 / k1) * l1;
         final int j2 = MathHelper.ceilFloatToInt(f);

         for (int k2 = -j2; k2 <= j2; ++k2)
         {
            final float f1 = MathHelper.abs(k2) - 0.25F;

            for (int l2 = -j2; l2 <= j2; ++l2)
            {
               final float f2 = MathHelper.abs(l2) - 0.25F;

               // Cells are kept inside the disc of radius f, measured with a 0.25 offset, and
               // cells on the outer square ring survive only 75% of the time.
               if ((k2 == 0 && l2 == 0 || f1 * f1 + f2 * f2 <= f * f) && (k2 != -j2 && k2 != j2 && l2 != -j2 && l2 != j2 || par2Random.nextFloat() <= 0.75F))
               {
                  BlockBase i3 = par1World.getBlock(par3 + k2, par4 + i2, par5 + l2);

                  if (i3.getWorld() == BlockSettings.classMaterial || i3 == KeywordTokens.tokX || i3 == KeywordTokens.catchKeyword || i3 == KeywordTokens.tokSC)
                  {
                     this.place(par1World, par3 + k2, par4 + i2, par5 + l2, KeywordTokens.tokG);
                  }

                  // Mirror the layer below the centre.
                  if (i2 != 0 && j2 > 1)
                  {
                     i3 = par1World.getBlock(par3 + k2, par4 - i2, par5 + l2);

                     if (i3.getWorld() == BlockSettings.classMaterial || i3 == KeywordTokens.tokX || i3 == KeywordTokens.catchKeyword || i3 == KeywordTokens.tokSC)
                     {
                        this.place(par1World, par3 + k2, par4 - i2, par5 + l2, KeywordTokens.tokG);
                     }
                  }
               }
            }
         }
      }

      // The column footprint is 1×1 when the radius is 1 and 3×3 otherwise.
      i2 = l1 - 1;

      if (i2 < 0)
      {
         i2 = 0;
      }
      else if (i2 > 1)
      {
         i2 = 1;
      }

      // Extend columns downwards from the base, with random gaps on the corners.
      for (int j32 = -i2; j32 <= i2; ++j32)
      {
         for (int k3 = -i2; k3 <= i2; ++k3)
         {
            int l3 = par4 - 1;
            // Edge and centre columns get a gap only after 50 placed blocks; corner columns start
            // with a 0–4 countdown, and each time it runs out 1–5 blocks are skipped.
            int i4 = 50;

            if (Math.abs(j32) == 1 && Math.abs(k3) == 1)
            {
               i4 = par2Random.nextInt(5);
            }

            while (l3 > 50)
            {
               final BlockBase j4 = par1World.getBlock(par3 + j32, l3, par5 + k3);

               // tokG also counts as passable here, so columns continue through the body's own
               // blocks; they stop at any other block or at height 50.
               if (j4.getWorld() != BlockSettings.classMaterial && j4 != KeywordTokens.tokX && j4 != KeywordTokens.catchKeyword && j4 != KeywordTokens.tokSC && j4 != KeywordTokens.tokG)
               {
                  break;
               }

               this.place(par1World, par3 + j32, l3, par5 + k3, KeywordTokens.tokG);
               --l3;
               --i4;

               if (i4 <= 0)
               {
                  l3 -= par2Random.nextInt(5) + 1;
                  i4 = par2Random.nextInt(5);
               }
            }
         }
      }

      return true;
   }
}
