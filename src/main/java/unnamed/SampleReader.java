package unnamed;

public final class SampleReader
{
	private short[] buffer;
	private int loopStart, loopLength;
	public String name = "";
	public int relativeNote = 8363;

	public int fineTune, panning;
	public boolean looping;
	public int volume;
	public int position;

	private static final short[] FILTER_TABLE =
	{
		0, -7, 27, -71, 142, -227, 299, 32439, 299, -227, 142, -71, 27, -7, 0, 0,
		0, 0, -5, 36, -142, 450, -1439, 32224, 2302, -974, 455, -190, 64, -15, 2, 0,
		0, 6, -33, 128, -391, 1042, -2894, 31584, 4540, -1765, 786, -318, 105, -25, 3, 0,
		0, 10, -55, 204, -597, 1533, -4056, 30535, 6977, -2573, 1121, -449, 148, -36, 5, 0,
		-1, 13, -71, 261, -757, 1916, -4922, 29105, 9568, -3366, 1448, -578, 191, -47, 7, 0,
		-1, 15, -81, 300, -870, 2185, -5498, 27328, 12263, -4109, 1749, -698, 232, -58, 9, 0,
		-1, 15, -86, 322, -936, 2343, -5800, 25249, 15006, -4765, 2011, -802, 269, -68, 10, 0,
		-1, 15, -87, 328, -957, 2394, -5849, 22920, 17738, -5298, 2215, -885, 299, -77, 12, 0,
		0, 14, -83, 319, -938, 2347, -5671, 20396, 20396, -5671, 2347, -938, 319, -83, 14, 0,
		0, 12, -77, 299, -885, 2215, -5298, 17738, 22920, -5849, 2394, -957, 328, -87, 15, -1,
		0, 10, -68, 269, -802, 2011, -4765, 15006, 25249, -5800, 2343, -936, 322, -86, 15, -1,
		0, 9, -58, 232, -698, 1749, -4109, 12263, 27328, -5498, 2185, -870, 300, -81, 15, -1,
		0, 7, -47, 191, -578, 1448, -3366, 9568, 29105, -4922, 1916, -757, 261, -71, 13, -1,
		0, 5, -36, 148, -449, 1121, -2573, 6977, 30535, -4056, 1533, -597, 204, -55, 10, 0,
		0, 3, -25, 105, -318, 786, -1765, 4540, 31584, -2894, 1042, -391, 128, -33, 6, 0,
		0, 2, -15, 64, -190, 455, -974, 2302, 32224, -1439, 450, -142, 36, -5, 0, 0,
		0, 0, -7, 27, -71, 142, -227, 299, 32439, 299, -227, 142, -71, 27, -7, 0,
	};

	private static final int FRAC_SHIFT = 4, FRAC_MASK = 2047;

	private static final int FRAC_BITS = 11, TAPS = 16;

	private static final int PAD = 8;

	public SampleReader()
	{
		setBuffer(new short[0], 0, 0, false);
	}

	/**
	 * Sets the loop points and sample buffer required to compute this audio stream.
	 *
	 * @param aBuffer       The audio stream.
	 * @param aLoopStart    The start of the loop point.
	 * @param aLoopLength   The length of the loop.
	 * @param aLoop         If the loop should play forwards and then backwards.
	 */
	public void setBuffer(short[] aBuffer, int aLoopStart, int aLoopLength, boolean aLoop)
	{
		if(aLoopStart < 0)
		{
			aLoopStart = 0;
		}

		if(aLoopStart >= aBuffer.length)
		{
			aLoopStart = aBuffer.length - 1;
		}

		if(aLoopStart + aLoopLength > aBuffer.length)
		{
			aLoopLength = aBuffer.length - aLoopStart;
		}

		if(aLoopLength <= 1)
		{
			buffer = new short[PAD + aBuffer.length + PAD + TAPS];
			System.arraycopy(aBuffer, 0, buffer, PAD, aBuffer.length);
			
			for(int i = 0; i < PAD; ++i)
			{
				short p = buffer[PAD + aBuffer.length - 1];
				buffer[PAD + aBuffer.length + i] = (short)((p * (PAD - i)) / PAD);
			}
			
			aLoopStart = PAD + aBuffer.length + PAD;
			aLoopLength = 1;
		}
		else
		{
			if(aLoop)
			{
				buffer = new short[PAD + aLoopStart + aLoopLength * 2 + PAD + PAD];
				System.arraycopy(aBuffer, 0, buffer, PAD, aLoopStart + aLoopLength);

				for(int i = 0; i < aLoopLength; ++i)
				{
					short p = aBuffer[aLoopStart + aLoopLength - i - 1];
					buffer[PAD + aLoopStart + aLoopLength + i] = p;
				}
				
				aLoopStart += PAD;
				aLoopLength *= 2;
			}
			else
			{
				buffer = new short[PAD + aLoopStart + aLoopLength + PAD + PAD];

				System.arraycopy(aBuffer, 0, buffer, PAD, aLoopStart + aLoopLength);
				aLoopStart += PAD;
			}

			for(int i = 0; i < PAD + PAD; ++i)
			{
				short p = buffer[aLoopStart + i];
				buffer[aLoopStart + aLoopLength + i] = p;
			}
		}
		
		loopStart = aLoopStart;
		loopLength = aLoopLength;
	}

	/**
	 * Mixes the sample data into an audio stream (linear interpolation).
	 *
	 * @param aIndex        The current integer index in the sample data.
	 * @param aFrac         The fractional position between samples.
	 * @param aStep         The fractional change in time between samples.
	 * @param aGain1        The gain of the sound in the left channel.
	 * @param aGain2        The gain of the sound in the right channel.
	 * @param aBuffer       The buffer to mix the sample into.
	 * @param aBufferPos    The starting buffer position.
	 * @param aBufferLength The buffer length to fill.
	 */
	public void mixLinear(int aIndex, int aFrac, int aStep, int aGain1, int aGain2, int[] aBuffer, int aBufferPos, int aBufferLength)
	{
		aIndex += PAD;
		int end_ = loopStart + loopLength - 1;

		for(int i = aBufferPos << 1, end = (aBufferPos + aBufferLength - 1) << 1; i <= end; i += 2)
		{
			if(aIndex > end_)
			{
				if(loopLength <= 1)
				{
					return;
				}
				else
				{
					aIndex = loopStart + ((aIndex - loopStart) % loopLength);
				}
			}

			short s1 = buffer[aIndex];
			short s2 = buffer[aIndex + 1];

			int diff = s2 - s1;
			int sfrac = (diff * aFrac) >> 15;
			int sample = s1 + sfrac;

			aBuffer[i] += (sample * aGain1) >> 15;
			aBuffer[i + 1] += (sample * aGain2) >> 15;

			aFrac += aStep;
			aIndex += aFrac >> 15;
			aFrac &= (1 << 15) - 1;
		}
	}

	/**
	 * Mixes the sample data into an audio stream (nearest neighbor).
	 *
	 * @param aIndex        The current integer index in the sample data.
	 * @param aFrac         The fractional position between samples.
	 * @param aStep         The fractional change in time between samples.
	 * @param aGain1        The gain of the sound in the left channel.
	 * @param aGain2        The gain of the sound in the right channel.
	 * @param aBuffer       The buffer to mix the sample into.
	 * @param aBufferPos    The starting buffer position.
	 * @param aBufferLength The buffer length to fill.
	 */
	public void mixNearest(int aIndex, int aFrac, int aStep, int aGain1, int aGain2, int[] aBuffer, int aBufferPos, int aBufferLength)
	{
		aIndex += PAD;
		int end_ = loopStart + loopLength - 1;

		for(int i = aBufferPos << 1, end = (aBufferPos + aBufferLength - 1) << 1; i <= end; i += 2)
		{
			if(aIndex > end_)
			{
				if(loopLength <= 1)
				{
					return;
				}
				else
				{
					aIndex = loopStart + ((aIndex - loopStart) % loopLength);
				}
			}

			int sample = buffer[aIndex];
			aBuffer[i] += (sample * aGain1) >> 15;
			aBuffer[i + 1] += (sample * aGain2) >> 15;

			aFrac += aStep;
			aIndex += aFrac >> 15;
			aFrac &= (1 << 15) - 1;
		}
	}

	/**
	 * Mixes the sample data into an audio stream (sinc interpolation).
	 *
	 * @param aIndex        The current integer index in the sample data.
	 * @param aFrac         The fractional position between samples.
	 * @param aStep         The fractional change in time between samples.
	 * @param aGain1        The gain of the sound in the left channel.
	 * @param aGain2        The gain of the sound in the right channel.
	 * @param aBuffer       The buffer to mix the sample into.
	 * @param aBufferPos    The starting buffer position.
	 * @param aBufferLength The buffer length to fill.
	 */
	public void mixSinc(int aIndex, int aFrac, int aStep, int aGain1, int aGain2, int[] aBuffer, int aBufferPos, int aBufferLength)
	{
		int end_ = loopStart + loopLength - 1;

		for(int i = aBufferPos << 1, end = (aBufferPos + aBufferLength - 1) << 1; i <= end; i += 2)
		{
			if(aIndex > end_)
			{
				if(loopLength <= 1)
				{
					return;
				}
				else
				{
					aIndex = loopStart + ((aIndex - loopStart) % loopLength);
				}
			}

			int filterBase = (aFrac >> FRAC_BITS) << FRAC_SHIFT;
			
			int s1 = (FILTER_TABLE[filterBase + 0] * buffer[aIndex + 0]) >> 15;
			int s3 = (FILTER_TABLE[filterBase + 1] * buffer[aIndex + 1]) >> 15;
			int s5 = (FILTER_TABLE[filterBase + 2] * buffer[aIndex + 2]) >> 15;
			int s7 = (FILTER_TABLE[filterBase + 3] * buffer[aIndex + 3]) >> 15;
			int s9 = (FILTER_TABLE[filterBase + 4] * buffer[aIndex + 4]) >> 15;
			int s11 = (FILTER_TABLE[filterBase + 5] * buffer[aIndex + 5]) >> 15;
			int s13 = (FILTER_TABLE[filterBase + 6] * buffer[aIndex + 6]) >> 15;
			int s15 = (FILTER_TABLE[filterBase + 7] * buffer[aIndex + 7]) >> 15;
			int s17 = (FILTER_TABLE[filterBase + 8] * buffer[aIndex + 8]) >> 15;
			int s19 = (FILTER_TABLE[filterBase + 9] * buffer[aIndex + 9]) >> 15;
			int s21 = (FILTER_TABLE[filterBase + 10] * buffer[aIndex + 10]) >> 15;
			int s23 = (FILTER_TABLE[filterBase + 11] * buffer[aIndex + 11]) >> 15;
			int s25 = (FILTER_TABLE[filterBase + 12] * buffer[aIndex + 12]) >> 15;
			int s27 = (FILTER_TABLE[filterBase + 13] * buffer[aIndex + 13]) >> 15;
			int s29 = (FILTER_TABLE[filterBase + 14] * buffer[aIndex + 14]) >> 15;
			int s31 = (FILTER_TABLE[filterBase + 15] * buffer[aIndex + 15]) >> 15;
			
			int s0 = s1 + s3 + s5 + s7 + s9 + s11 + s13 + s15 + s17 + s19 + s21 + s23 + s25 + s27 + s29 + s31;
			
			filterBase += TAPS;
			s1 = (FILTER_TABLE[filterBase + 0] * buffer[aIndex + 0]) >> 15;
			s3 = (FILTER_TABLE[filterBase + 1] * buffer[aIndex + 1]) >> 15;
			s5 = (FILTER_TABLE[filterBase + 2] * buffer[aIndex + 2]) >> 15;
			s7 = (FILTER_TABLE[filterBase + 3] * buffer[aIndex + 3]) >> 15;
			s9 = (FILTER_TABLE[filterBase + 4] * buffer[aIndex + 4]) >> 15;
			s11 = (FILTER_TABLE[filterBase + 5] * buffer[aIndex + 5]) >> 15;
			s13 = (FILTER_TABLE[filterBase + 6] * buffer[aIndex + 6]) >> 15;
			s15 = (FILTER_TABLE[filterBase + 7] * buffer[aIndex + 7]) >> 15;
			s17 = (FILTER_TABLE[filterBase + 8] * buffer[aIndex + 8]) >> 15;
			s19 = (FILTER_TABLE[filterBase + 9] * buffer[aIndex + 9]) >> 15;
			s21 = (FILTER_TABLE[filterBase + 10] * buffer[aIndex + 10]) >> 15;
			s23 = (FILTER_TABLE[filterBase + 11] * buffer[aIndex + 11]) >> 15;
			s25 = (FILTER_TABLE[filterBase + 12] * buffer[aIndex + 12]) >> 15;
			s27 = (FILTER_TABLE[filterBase + 13] * buffer[aIndex + 13]) >> 15;
			s29 = (FILTER_TABLE[filterBase + 14] * buffer[aIndex + 14]) >> 15;
			s31 = (FILTER_TABLE[filterBase + 15] * buffer[aIndex + 15]) >> 15;
			int differentialSum = ((s1 + s3 + s5 + s7 + s9 + s11 + s13 + s15 + s17 + s19 + s21 + s23 + s25 + s27 + s29 + s31) - s0) * (aFrac & FRAC_MASK) >> FRAC_BITS;
			
			int sample = differentialSum + s0;

			aBuffer[i] += (sample * aGain1) >> 15;
			aBuffer[i + 1] += (sample * aGain2) >> 15;

			aFrac += aStep;
			aIndex += aFrac >> 15;
			aFrac &= (1 << 15) - 1;
		}
	}

	/**
	 * Whether a sample without a loop has been played past its end.
	 */
	public boolean isPastLoopEnd(int aIndex)
	{
		return(loopLength <= 1 && aIndex > loopStart);
	}
}
