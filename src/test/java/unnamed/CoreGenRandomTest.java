/*
 * Checks two sources of randomness. The first is the layer seeding: after reseedChain with a world
 * seed, reseed with a position should make nextInt repeatable. The second is the weighted pick,
 * which should follow the item weights and reject a total weight of zero.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class CoreGenRandomTest
{
    /**
     * Draws 200 picks from a layer chain-seeded with worldSeed, reseeding at a new position before
     * each pick.
     */
    private static int[] picks(long worldSeed)
    {
        BaseSeed layer = new BaseSeed(1L);
        layer.reseedChain(worldSeed);
        int[] picks = new int[200];
        for (int i = 0; i < picks.length; ++i)
        {
            // x runs from -500000 upward, and z from 0 down to about -20.8 million, so most
            // positions are negative.
            layer.reseed(i * 7919L - 500000L, -i * 104729L);
            picks[i] = layer.nextInt(7);
        }
        return picks;
    }

    // The layers' position-seeded picks repeat for a world seed and position, stay in range at negative
    // positions, and change with the world seed
    @Test
    public void layerPicksRepeatPerSeedAndPositionAndStayInRange()
    {
        int[] first = picks(123L);
        assertArrayEquals(first, picks(123L));
        assertFalse(Arrays.equals(first, picks(124L)));
        for (int pick : first)
        {
            assertTrue(pick >= 0 && pick < 7);
        }
    }

    @Test
    public void weightedPickFollowsWeightsAndRejectsNoWeight()
    {
        WeightedItem rare = new WeightedItem(1);
        WeightedItem never = new WeightedItem(0);
        WeightedItem common = new WeightedItem(3);
        WeightedItem[] items = {rare, never, common};
        Random random = new Random(3L);
        int commons = 0;
        for (int i = 0; i < 4000; ++i)
        {
            WeightedItem picked = WeightedRandom.pickWeightedFromArray(random, items);
            assertTrue(picked != never);
            commons += picked == common ? 1 : 0;
        }
        // Weights 1, 0 and 3 give common a share of 3/4, which is 3000 of 4000 picks, with a
        // tolerance of 120.
        assertEquals(3000, commons, 120);

        try
        {
            // A collection whose only item has weight 0 has a total weight of 0.
            WeightedRandom.pickWeightedFromCollection(random, Arrays.asList(never));
            // This AssertionError is not caught by the IllegalArgumentException handler, so the
            // test fails if no exception is thrown.
            throw new AssertionError("no weight must be refused");
        }
        catch (IllegalArgumentException expected)
        {
        }
    }
}
