/*
 * Produces two-dimensional simplex noise from a permutation table shuffled by a Random. The
 * constructor fills the doubled table and random offsets; noise evaluates one point, and
 * accumulateNoise runs the same steps over a grid, shifted by xOffset and yOffset, adding each
 * scaled value into the caller's array. Both skew the input with F2 to find its triangular cell,
 * sum falloff-weighted gradient dot products from its three corners, and scale the sum by 70.
 */
package unnamed;

import java.util.Random;

public final class SimplexNoise
{
				/**
				 * 512 entries: a shuffled 0..255 followed by a copy of it, so lookups such as
				 * perm[k + 1 + perm[l + 1]] reach at most index 511 without wrapping.
				 */
				private int[] perm;
				/**
				 * Twelve gradient directions chosen by a table value % 12; dotGradient uses only
				 * their first two components.
				 */
				private static int[][] GRADIENTS = new int[][] { { 1, 1, 0 }, { -1, 1, 0 }, { 1, -1, 0 }, { -1, -1, 0 }, { 1, 0, 1 }, { -1, 0, 1 }, { 1, 0, -1 }, { -1, 0, -1 }, { 0, 1, 1 }, { 0, -1, 1 }, { 0, 1, -1 }, { 0, -1, -1 } };
				/** Skew and unskew factors, constant for 2D */
				public static final double SQRT3 = Math.sqrt(3.0D);
				/**
				 * F2 = 0.5 * (sqrt 3 - 1), about 0.366, skews input into cell space; G2 = (3 -
				 * sqrt 3) / 6, about 0.211, unskews it back.
				 */
				private static final double F2;
				private static final double G2;
				public double xOffset;
				public double yOffset;
				public double zOffset;
				private static final String MARKER = "CL_00000537";

				/**
				 * Truncates positive input and steps one lower otherwise: 2.7 gives 2, -0.3 gives
				 * -1.
				 */
				private static int fastFloor(double b)
				{
								return b > 0.0D ? (int) b : (int) b - 1;
				}

				private static double dotGradient(int[] gradient, double b, double b1) // dot for 2D;
				{
								return gradient[0] * b + gradient[1] * b1;
				}

				public SimplexNoise(Random rand)
				{
								this.perm = new int[512];
								// xOffset and yOffset shift every sample taken by accumulateNoise;
								// noise does not apply them.
								this.xOffset = rand.nextDouble() * 256.0D;
								this.yOffset = rand.nextDouble() * 256.0D;
								this.zOffset = rand.nextDouble() * 256.0D;
								int i;

								for (i = 0; i < 256; this.perm[i] = i++)
								{
												;
								}

								// Each step swaps position i with a random position from i to 255,
								// after which perm[i] never changes again, so copying it to i +
								// 256 right away keeps both halves equal.
								for (i = 0; i < 256; ++i) // shuffle perm array based on rnd;
								{
												int j = rand.nextInt(256 - i) + i;
												int k = this.perm[i];
												this.perm[i] = this.perm[j];
												this.perm[j] = k;
												this.perm[i + 256] = this.perm[i];
								}
				}

				public SimplexNoise()
				{
								this(new Random());
				}

				public double noise(double b, double b1) // 2D simplex noise;
				{
								double d2 = 0.0D;
								double d3 = 0.0D;
								double d4 = 0.0D;
								// Worked for b = 1, b1 = 0: d5 = 0.366 gives the cell i = 1, j =
								// 0; d6 = 0.211 unskews its origin to (0.789, -0.211), so the
								// offsets d9 and d10 are both 0.211.
								double d5 = (b + b1) * F2;
								int i = fastFloor(b + d5);
								int j = fastFloor(b1 + d5);
								double d6 = (i + j) * G2;
								double d7 = i - d6;
								double d8 = j - d6;
								double d9 = b - d7;
								double d10 = b1 - d8;
								byte b2;
								byte b3;

								// Picks the lower or upper triangle of the skewed square; a tie,
								// as in that example, takes the second corner one step in y.
								if (d9 > d10)
								{
												b2 = 1;
												b3 = 0;
								}
								else
								{
												b2 = 0;
												b3 = 1;
								}

								// Offsets from the middle corner (one step in x or in y) and from
								// the far corner (1, 1), each corrected by G2 per unit of skew.
								double d11 = d9 - b2 + G2;
								double d12 = d10 - b3 + G2;
								double d13 = d9 - 1.0D + 2.0D * G2;
								double d14 = d10 - 1.0D + 2.0D * G2;
								// Cell coordinates wrap to 0..255 so the table lookups stay in
								// range, which makes the noise repeat every 256 cells.
								int k = i & 255;
								int l = j & 255;
								int i1 = this.perm[k + this.perm[l]] % 12;
								int j1 = this.perm[k + b2 + this.perm[l + b3]] % 12;
								int k1 = this.perm[k + 1 + this.perm[l + 1]] % 12;
								// Each corner adds (0.5 - r²)^4 times its gradient dot product,
								// and nothing once r² exceeds 0.5, which keeps each corner's
								// influence local.
								double d15 = 0.5D - d9 * d9 - d10 * d10;

								if (d15 < 0.0D)
								{
												d4 = 0.0D;
								}
								else
								{
												d15 *= d15;
												d4 = d15 * d15 * dotGradient(GRADIENTS[i1], d9, d10);
								}

								double d16 = 0.5D - d11 * d11 - d12 * d12;

								if (d16 < 0.0D)
								{
												d3 = 0.0D;
								}
								else
								{
												d16 *= d16;
												d3 = d16 * d16 * dotGradient(GRADIENTS[j1], d11, d12);
								}

								double d17 = 0.5D - d13 * d13 - d14 * d14;

								if (d17 < 0.0D)
								{
												d2 = 0.0D;
								}
								else
								{
												d17 *= d17;
												d2 = d17 * d17 * dotGradient(GRADIENTS[k1], d13, d14);
								}

								// The factor 70 brings the summed contributions to roughly the -1
								// to 1 range.
								return 70.0D * (d4 + d3 + d2);
				}

				/**
				 * Walks sizeX * sizeY points row by row with x fastest, so buffer entry j * sizeX
				 * + k gets point (x + k, y + j) scaled by scaleX and scaleY. Results are
				 * multiplied by scale and added to the existing values, which lets several calls
				 * sum into one array.
				 */
				public void accumulateNoise(double[] buffer, double x, double y, int sizeX, int sizeY, double scaleX, double scaleY, double scale)
				{
								int offset = 0;

								for (int j = 0; j < sizeY; ++j)
								{
												double d3 = (y + j) * scaleY + this.yOffset;

												for (int k = 0; k < sizeX; ++k)
												{
																double d4 = (x + k) * scaleX + this.xOffset;
																double d5 = (d4 + d3) * F2;
																int l = fastFloor(d4 + d5);
																int i1 = fastFloor(d3 + d5);
																double d6 = (l + i1) * G2;
																double d7 = l - d6;
																double d8 = i1 - d6;
																double d9 = d4 - d7;
																double d10 = d3 - d8;
																byte b0;
																byte b1;

																if (d9 > d10)
																{
																				b0 = 1;
																				b1 = 0;
																}
																else
																{
																				b0 = 0;
																				b1 = 1;
																}

																double d11 = d9 - b0 + G2;
																double d12 = d10 - b1 + G2;
																double d13 = d9 - 1.0D + 2.0D * G2;
																double d14 = d10 - 1.0D + 2.0D * G2;
																int j1 = l & 255;
																int k1 = i1 & 255;
																int l1 = this.perm[j1 + this.perm[k1]] % 12;
																int i2 = this.perm[j1 + b0 + this.perm[k1 + b1]] % 12;
																int j2 = this.perm[j1 + 1 + this.perm[k1 + 1]] % 12;
																double d15 = 0.5D - d9 * d9 - d10 * d10;
																double d0;

																if (d15 < 0.0D)
																{
																				d0 = 0.0D;
																}
																else
																{
																				d15 *= d15;
																				d0 = d15 * d15 * dotGradient(GRADIENTS[l1], d9, d10);
																}

																double d16 = 0.5D - d11 * d11 - d12 * d12;
																double d1;

																if (d16 < 0.0D)
																{
																				d1 = 0.0D;
																}
																else
																{
																				d16 *= d16;
																				d1 = d16 * d16 * dotGradient(GRADIENTS[i2], d11, d12);
																}

																double d17 = 0.5D - d13 * d13 - d14 * d14;
																double d2;

																if (d17 < 0.0D)
																{
																				d2 = 0.0D;
																}
																else
																{
																				d17 *= d17;

																				d2 = d17 * d17 * dotGradient(GRADIENTS[j2], d13, d14);
																}

																int offset2 = offset++;
																buffer[offset2] += 70.0D * (d0 + d1 + d2) * scale;
												}
								}
				}

				/**
				 * Runs after SQRT3 is set, since static initializers run in text order and SQRT3
				 * is declared above this block.
				 */
				static
				{
								F2 = 0.5D * (SQRT3 - 1.0D);
								G2 = (3.0D - SQRT3) / 6.0D;
				}
}
