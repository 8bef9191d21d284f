/*
 * Sums several SimplexNoise octaves into either a single value or a grid of width times depth
 * values. All octaves draw from one shared Random in construction order. Point sampling halves the
 * coordinate scale and doubles the weight at each octave. Grid generation gives each octave its
 * own scale and amplitude argument, and all octaves write into one buffer.
 */
package unnamed;

import java.util.Random;

public final class PerlinNoise extends NoiseGenerator
{
    private static final String EMPTY_NAME = "";
    private int octaveCount;
    private SimplexNoise octaves[];

    public double[] generate(double buffer[], double x, double z, int width, int depth, double scaleX, double scaleZ, double frequencyFactor)
    {
        return generateScaled(buffer, x, z, width, depth, scaleX, scaleZ, frequencyFactor, 0.5D);
    }

    public double[] generateNoise(double buffer[], double x, double z, int width, int depth, double scaleX, double scaleZ, double frequencyFactor)
    {
        return generate(buffer, x, z, width, depth, scaleX, scaleZ, frequencyFactor);
    }

    public double getValue(double x, double z)
    {
        return noise(x, z);
    }

    public double sample(double x, double z)
    {
        return noise(x, z);
    }

    public PerlinNoise(Random random, int count)
    {
        octaveCount = count;
        octaves = new SimplexNoise[count];
        for(int j = 0; j < count; j++)
        {
            octaves[j] = new SimplexNoise(random);
        }
    }

    /**
     * With three octaves the result is n0(x, z) + 2 * n1(x/2, z/2) + 4 * n2(x/4, z/4): each later
     * octave samples more coarsely and weighs more.
     */
    public double noise(double x, double z)
    {
        double total = 0.0D;
        double scale = 1.0D;
        for(int i = 0; i < octaveCount; i++)
        {
            total += octaves[i].noise(x * scale, z * scale) / scale;
            scale /= 2D;
        }

        return total;
    }

    public double[] generateScaled(double buffer[], double x, double z, int width, int depth, double scaleX, double scaleZ, double frequencyFactor, double octaveFactor)
    {
        // A null or too-short buffer is replaced; a reused buffer is zeroed over its full length,
        // even past width * depth.
        if(buffer == null || buffer.length < width * depth)
        {
            buffer = new double[width * depth];
        } else
        {
            for(int k = 0; k < buffer.length; k++)
            {
                buffer[k] = 0.0D;
            }

        }
        double octaveScale = 1.0D;
        double frequency = 1.0D;
        for(int l = 0; l < octaveCount; l++)
        {
            // With octaveFactor 0.5 and frequencyFactor 1, octave 0 gets scale scaleX and last
            // argument 0.55, and octave 1 gets scaleX * 0.5 and 1.1.
            octaves[l].accumulateNoise(buffer, x, z, width, depth, (scaleX * frequency) * octaveScale, (scaleZ * frequency) * octaveScale, 0.55D / octaveScale);
            frequency *= frequencyFactor;
            octaveScale *= octaveFactor;
        }

        return buffer;
    }
}
