/*
 * Builds a shuffled 256-entry hash table and three random offsets from a Random, then gives smooth
 * 3D gradient noise at a point or adds it over a regular grid. The table is filled once in the
 * constructor and never changed afterwards, so one instance always gives the same value for the
 * same point.
 */
package unnamed;

import java.util.Random;

// One octave of gradient noise over a shuffled table, at a random offset; OctaveNoiseGenerator adds several up
public final class PerlinOctave {
	private final int[] permutations = new int[512];
	public final double xOffset;
	public final double yOffset;
	public final double zOffset;

	public PerlinOctave(Random random) {
		this.xOffset = random.nextDouble() * 256.0D;
		this.yOffset = random.nextDouble() * 256.0D;
		this.zOffset = random.nextDouble() * 256.0D;

		for (int i = 0; i < 256; ++i) {
			this.permutations[i] = i;
		}

		// Fisher-Yates shuffle: j is drawn from i..255, so a slot is final once passed, and
		// copying it to i + 256 mirrors the table for index sums up to 511.
		for (int i = 0; i < 256; ++i) {
			int j = random.nextInt(256 - i) + i;
			int swap = this.permutations[i];
			this.permutations[i] = this.permutations[j];
			this.permutations[j] = swap;
			this.permutations[i + 256] = this.permutations[i];
		}
	}

	/**
	 * fade(0.5) = 0.125 * (0.5 * -12 + 10) = 0.5; slope and curvature are zero at 0 and 1, so
	 * neighbouring cells join smoothly.
	 */
	private static double fade(double t) {
		return t * t * t * (t * (t * 6.0D - 15.0D) + 10.0D);
	}

	private static double lerp(double t, double a, double b) {
		return a + t * (b - a);
	}

	private static double grad(int hash, double x, double y, double z) {
		// The low four bits pick the terms and their signs: hash 5 gives u = x and v = z, bit 0
		// negates u, so the result is -x + z.
		int h = hash & 15;
		double u = h < 8 ? x : y;
		double v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
		return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
	}

	public double noise(double x, double y, double z) {
		x += this.xOffset;
		y += this.yOffset;
		z += this.zOffset;
		int fx = MathHelper.floor(x);
		int fy = MathHelper.floor(y);
		int fz = MathHelper.floor(z);
		// Cells wrap every 256 units: x = -0.5 floors to -1, masks to cell 255 and leaves a
		// fraction of 0.5. Corner hashes stay inside the table, since p[cx] + cy is at most 510
		// and the +1 reaches 511.
		int cx = fx & 255;
		int cy = fy & 255;
		int cz = fz & 255;
		x -= fx;
		y -= fy;
		z -= fz;
		double u = fade(x);
		double v = fade(y);
		double w = fade(z);
		int[] p = this.permutations;
		int a = p[cx] + cy;
		int aa = p[a] + cz;
		int ab = p[a + 1] + cz;
		int b = p[cx + 1] + cy;
		int ba = p[b] + cz;
		int bb = p[b + 1] + cz;
		return lerp(w,
				lerp(v, lerp(u, grad(p[aa], x, y, z), grad(p[ba], x - 1.0D, y, z)),
						lerp(u, grad(p[ab], x, y - 1.0D, z), grad(p[bb], x - 1.0D, y - 1.0D, z))),
				lerp(v, lerp(u, grad(p[aa + 1], x, y, z - 1.0D), grad(p[ba + 1], x - 1.0D, y, z - 1.0D)),
						lerp(u, grad(p[ab + 1], x, y - 1.0D, z - 1.0D), grad(p[bb + 1], x - 1.0D, y - 1.0D, z - 1.0D))));
	}

	// Adds this octave, weighted by 1/scale, to a grid laid out x, then z, then y (innermost)
	public void addNoise(double[] noises, double x, double y, double z, int sizeX, int sizeY, int sizeZ,
			double stepX, double stepY, double stepZ, double scale) {
		// Adds rather than stores, so the caller clears the array first; it needs sizeX * sizeY *
		// sizeZ entries, and with sizeZ 2 and sizeY 3 the point (ix 1, iz 0, iy 2) lands at 1*6 +
		// 0*3 + 2 = 8.
		double weight = 1.0D / scale;
		int index = 0;
		for (int ix = 0; ix < sizeX; ++ix) {
			double px = x + ix * stepX;
			for (int iz = 0; iz < sizeZ; ++iz) {
				double pz = z + iz * stepZ;
				for (int iy = 0; iy < sizeY; ++iy) {
					double py = y + iy * stepY;
					noises[index++] += this.noise(px, py, pz) * weight;
				}
			}
		}
	}
}
