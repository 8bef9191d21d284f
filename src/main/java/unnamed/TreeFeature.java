/*
 * Grows a tapered tree at the given base. It picks a random size, checks that the trunk and crown
 * space holds only two allowed materials, and requires one of three ground blocks below. It then
 * lays leaf rings from the top down and finally the trunk. It returns false without changing any
 * block if the space or ground check fails.
 */
package unnamed;

import java.util.Random;

public final class TreeFeature extends FeatureGenerator
{
	private static final String classId = "CL_00000435";
	public TreeFeature(boolean notify)
	{
		super(notify);
	}

	@Override
	public boolean generate(World world, Random random, int x, int y, int z)
	{
		// i is the total height (6 to 9), j the bare trunk levels below the crown (1 or 2), k the
		// number of leaf layers, and l the widest leaf radius (2 or 3).
		int i = random.nextInt(4) + 6;
		int j = 1 + random.nextInt(2);
		int k = i - j;
		int l = 2 + random.nextInt(2);
		boolean flag = true;

		if (y >= 1 && y + i + 1 <= 256)
		{
			int j2;

			for (int i1 = y; i1 <= y + 1 + i && flag; ++i1)
			{
				boolean flag1 = true;

				// Levels below j only need the trunk column free, while higher levels check a
				// square of radius l.
				if (i1 - y < j)
				{
					j2 = 0;
				}
				else
				{
					j2 = l;
				}

				for (int k1 = x - j2; k1 <= x + j2 && flag; ++k1)
				{
					for (int l1 = z - j2; l1 <= z + j2 && flag; ++l1)
					{
						if (i1 >= 0 && i1 < 256)
						{
							BlockBase block = world.getBlock(k1, i1, l1);

							if (block.getMaterial() != BlockSettings.classMaterial && block.getMaterial() != BlockSettings.defaultMaterial)
							{
								flag = false;
							}
						}
						else
						{
							flag = false;
						}
					}
				}
			}

			if (!flag)
			{
				return false;
			}
			else
			{
				BlockBase block1 = world.getBlock(x, y - 1, z);

				if ((block1 == KeywordTokens.newKeyword || block1 == KeywordTokens.tokX || block1 == KeywordTokens.tokSc) && y < 256 - i - 1)
				{
					setBlock(world, x, y - 1, z, KeywordTokens.tokX);
					int k3 = random.nextInt(2);
					j2 = 1;
					int l3 = 0;
					int j4;
					int l4;

					// Radius k3 grows by one per layer until it reaches j2, then drops back (to 0
					// the first time, 1 after) while j2 widens up to l, stacking cone-shaped
					// tiers.
					for (j4 = 0; j4 <= k; ++j4)
					{
						l4 = y + i - j4;

						for (int i2 = x - k3; i2 <= x + k3; ++i2)
						{
							int j3 = i2 - x;

							for (int k2 = z - k3; k2 <= z + k3; ++k2)
							{
								int l2 = k2 - z;

								// Square corners are skipped whenever the radius is above zero.
								if ((Math.abs(j3) != k3 || Math.abs(l2) != k3 || k3 <= 0) && !world.getBlock(i2, l4, k2).isOpaque())
								{
									setBlockAndMetadata(world, i2, l4, k2, KeywordTokens.tokCLower, 1);
								}
							}
						}

						if (k3 >= j2)
						{
							k3 = l3;
							l3 = 1;
							++j2;

							if (j2 > l)
							{
								j2 = l;
							}
						}
						else
						{
							++k3;
						}
					}

					// The trunk stops 0 to 2 blocks below the top.
					j4 = random.nextInt(3);

					for (l4 = 0; l4 < i - j4; ++l4)
					{
						BlockBase block2 = world.getBlock(x, y + l4, z);

						if (block2.getMaterial() == BlockSettings.classMaterial || block2.getMaterial() == BlockSettings.defaultMaterial)
						{
							setBlockAndMetadata(world, x, y + l4, z, KeywordTokens.tokVLower, 1);
						}
					}

					return true;
				}
				else
				{
					return false;
				}
			}
		}
		else
		{
			return false;
		}
	}
}
