/*
 * Checks the biome generator: TerrainSampler must give the same grids from its cached and direct
 * paths and across instances with one seed, and single layers are run over fixed parent codes from
 * Codes to check the terrain, shore and zoom rules.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.function.IntBinaryOperator;

import org.junit.Test;

public class CoreGenBiomeTest
{
    // A parent layer of fixed codes, to feed one layer of the stack
    private static final class Codes extends ChainedRandom
    {
        private final IntBinaryOperator code;

        Codes(IntBinaryOperator code)
        {
            super(0L);
            this.code = code;
        }

        @Override
        public int[] expand(int x, int z, int width, int height)
        {
            // Ignores the seed and fills row by row: index i is (x + i % width, z + i / width), so
            // with width 5 index 7 is (x + 2, z + 1).
            int[] values = new int[width * height];
            for (int i = 0; i < values.length; ++i)
            {
                values[i] = this.code.applyAsInt(x + i % width, z + i / width);
            }
            return values;
        }
    }

    @Test
    public void samplerGivesOneBiomeGridPerSeedWithLandAndSea()
    {
        TerrainSampler sampler = new TerrainSampler(777L, PlayerState.STATE_0);
        // Cloned so that a later call on the same sampler cannot change the copy being compared.
        Tile[] cached = sampler.getBiomesForGeneration(null, 32, -48, 16, 16).clone();
        Tile[] direct = sampler.fillTiles(null, 32, -48, 16, 16, false);
        assertArrayEquals(direct, cached);
        // Row 5, column 3 of the grid starting at (32, -48) is block (35, -43).
        assertSame(direct[5 * 16 + 3], sampler.getBlock(35, -43));

        Tile[] coarse = sampler.generateBiomes(null, -128, -128, 256, 256).clone();
        assertArrayEquals(coarse, new TerrainSampler(777L, PlayerState.STATE_0).generateBiomes(null, -128, -128, 256, 256));
        Set kinds = new HashSet();
        for (Tile tile : coarse)
        {
            assertNotNull(tile);
            kinds.add(tile);
        }
        assertTrue(kinds.contains(Tile.OCEAN));
        assertTrue(kinds.contains(Tile.RIVER));
        assertTrue(kinds.size() > 8);

        IntVec3 spawn = sampler.pickPosition(0, 0, 256, sampler.getTiles(), new Random(1L));
        // The test shifts the spawn's block position right by 2 because generateBiomes takes
        // coordinates a quarter as fine as blocks.
        assertTrue(sampler.getTiles().contains(sampler.generateBiomes(null, spawn.posX >> 2, spawn.posZ >> 2, 1, 1)[0]));
        assertTrue(sampler.isAreaAllowed(spawn.posX, spawn.posZ, 0, sampler.getTiles()));
        // An empty list of allowed tiles leaves nothing to find, so the result is null.
        assertNull(sampler.pickPosition(0, 0, 64, new ArrayList(), new Random(1L)));
    }

    // Codes 1..4 are climates the terrain layer turns into land tiles; oceans and mushroom islands pass through
    @Test
    public void terrainLayerTurnsClimatesIntoLandAndKeepsSeas()
    {
        final int[] row = {1, 2, 3, 4, Tile.OCEAN.id, Tile.DEEP_OCEAN.id, Tile.MUSHROOM_ISLAND.id};
        // Codes ignores z, so all 32 rows repeat the same seven codes and each climate is tried
        // many times.
        TerrainLayer layer = new TerrainLayer(200L, new Codes((x, z) -> row[x]), PlayerState.STATE_0);
        layer.reseedChain(5L);
        int[] out = layer.expand(0, 0, row.length, 32);
        for (int i = 0; i < row.length * 32; ++i)
        {
            int x = i % row.length;
            if (x < 4)
            {
                assertNotNull(Tile.fromId(out[i]));
                assertFalse("climate " + row[x] + " became sea tile " + out[i], ChainedRandom.isOcean(out[i]));
            }
            else
            {
                // Columns 4 to 6 hold seas or mushroom islands and must come through unchanged.
                assertEquals(row[x], out[i]);
            }
        }
    }

    // The shore layer rings land with beaches where it meets the ocean, but leaves deep ocean as it is
    @Test
    public void shoreLayerPutsBeachesOnLandOnly()
    {
        // Only row 0 has land: deep ocean, ocean, plains, ocean, extreme hills at x = 0 to 4;
        // every row around it is ocean.
        EdgeSmoothLayer layer = new EdgeSmoothLayer(1000L, new Codes((x, z) ->
                z != 0 ? Tile.OCEAN.id : x == 0 ? Tile.DEEP_OCEAN.id : x == 2 ? Tile.PLAINS.id : x == 4 ? Tile.EXTREME_HILLS.id : Tile.OCEAN.id));
        int[] out = layer.expand(0, 0, 5, 1);
        assertEquals(Tile.DEEP_OCEAN.id, out[0]);
        assertEquals(Tile.OCEAN.id, out[1]);
        // Plains touching ocean becomes BEACH and extreme hills becomes STONE_BEACH; out[3] is not
        // checked.
        assertEquals(Tile.BEACH.id, out[2]);
        assertEquals(Tile.STONE_BEACH.id, out[4]);
    }
    // A zoom keeps each parent cell at the even position and fills the new cells from its neighbours
    @Test
    public void zoomKeepsParentCellsAndFillsFromNeighbours()
    {
        // Each parent code packs its coordinates: (-3, 2) becomes 97 * 1000 + 102 = 97102, and
        // 97102 / 1000 - 100 = -3, 97102 % 1000 - 100 = 2 decode it.
        Mixer zoom = new Mixer(1000L, new Codes((x, z) -> (x + 100) * 1000 + z + 100));
        zoom.reseedChain(9L);
        // Output from -6 to 5 covers parent cells -3 to 2 on each axis, since each parent cell
        // spans two output cells.
        int[] out = zoom.expand(-6, -6, 12, 12);
        for (int z = -6; z < 6; ++z)
        {
            for (int x = -6; x < 6; ++x)
            {
                int value = out[(x + 6) + (z + 6) * 12];
                int px = value / 1000 - 100;
                int pz = value % 1000 - 100;
                // x >> 1 floors, so x = -5 maps to parent -3 and, being odd, may also take parent
                // -2.
                assertTrue(px == x >> 1 || (x & 1) == 1 && px == (x >> 1) + 1);
                assertTrue(pz == z >> 1 || (z & 1) == 1 && pz == (z >> 1) + 1);
                if ((x & 1) == 0 && (z & 1) == 0)
                {
                    assertEquals(x >> 1, px);
                    assertEquals(z >> 1, pz);
                }
            }
        }
    }
}
