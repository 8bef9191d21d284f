package unnamed;

import java.util.Random;

public final class OctaveNoiseGenerator extends NoiseGenerator {

	private PerlinOctave[] octaves;
	private static final String EMPTY = "";
	private int octaveCount;

	public OctaveNoiseGenerator(Random random, int octaves) {
		this.octaveCount = octaves;
		this.octaves = new PerlinOctave[octaves];

		for (int i = 0; i < octaves; ++i) {
			this.octaves[i] = new PerlinOctave(random);
		}

	}

	public double[] generateFlatNoiseOctaves(double[] noises, int offsetX, int z, int x, int oX, double multX, double multZ, double maxb) {
		return this.generateOctaves(noises, offsetX, 10, z, x, 1, oX, multX, 1.0D, multZ);
	}

	public double[] generateOctaves2D(double[] noises, int offsetX, int offsetZ, int sizeX, int sizeZ, double multX, double multZ, double maxb) {
		return this.generateFlatNoiseOctaves(noises, offsetX, offsetZ, sizeX, sizeZ, multX, multZ, maxb);
	}

	public double[] generate2dNoise(double[] noises, int offsetX, int offsetZ, int sizeX, int sizeZ, double multX, double multZ, double maxb) {
		return this.generateFlatNoiseOctaves(noises, offsetX, offsetZ, sizeX, sizeZ, multX, multZ, maxb);
	}

	public double[] generateNoise(double[] noises, int offsetX, int offsetY, int offsetZ, int sizeX, int sizeY, int sizeZ, double multX, double multY, double multZ) {
		return this.generateOctaves(noises, offsetX, offsetY, offsetZ, sizeX, sizeY, sizeZ, multX, multY, multZ);
	}

	public double[] generateOctaves(double[] noises, int offsetX, int offsetY, int offsetZ, int sizeX, int sizeY, int sizeZ, double multX, double multY, double multZ) {
		int i;

		if (noises != null) {
			for (i = 0; i < noises.length; ++i) {
				noises[i] = 0.0D;
			}
		} else {
			noises = new double[sizeX * sizeY * sizeZ];
		}

		double d3 = 1.0D;

		for (i = 0; i < this.octaveCount; ++i) {
			double d4 = (double) offsetX * d3 * multX;
			double d5 = (double) offsetY * d3 * multY;
			double d6 = (double) offsetZ * d3 * multZ;
			long j = MathUtil.floorLong(d4);
			long k = MathUtil.floorLong(d6);
			d4 -= (double) j;
			d6 -= (double) k;
			// wrap the integer part to keep precision for large coordinates
			j %= 16777216L;
			k %= 16777216L;
			d4 += (double) j;
			d6 += (double) k;
			this.octaves[i].addNoise(noises, d4, d5, d6, sizeX, sizeY, sizeZ, multX * d3, multY * d3, multZ * d3, d3);
			d3 /= 2.0D;
		}

		return noises;
	}
}
