package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.After;
import org.junit.Test;

public class CoreWorldBlockHoldersTest
{
    // The enchanting container's block (Blocks.u) is the enchanting table registered under its number, not the
    // registry's default entry (the last block registered under the empty name), once the registrations have run
    @Test
    public void enchantingContainerBlockIsTheTableRegisteredUnderItsNumber()
    {
        BlockBase table = new EnchantmentTableBlock();
        BlockBase.SHAPE_FACTORY.register(116, "", table);
        BlockBase.SHAPE_FACTORY.register(117, "", new BrewingStandBlock());
        Blocks.lookUpBlocks();
        assertSame(table, Blocks.u);
    }

    // Placing an opaque block above a column's light height raises that column's height to just above it
    @Test
    public void opaqueBlockRaisesItsOwnColumnsLightHeight()
    {
        BlockBase stone = new BlockBase(BlockSettings.nullMaterial);
        BlockBase savedAir = registerBlocksWithAir(new PlainBlock(), stone);
        try
        {
            Chunk chunk = emptyChunkAtOrigin();
            assertTrue(chunk.setBlockStateTemp(1, 5, 2, stone, 0));
            assertEquals(6, chunk.getTopBlock(1, 2));
            assertEquals(0, chunk.getTopBlock(1, 6));
        }
        finally
        {
            unregisterBlocks(savedAir, 2);
        }
    }

    // A TNT cart rolling along the ground off rails stays whole; one that runs into a wall at speed blows up
    @Test
    public void tntCartBlowsUpOnACrashNotForRollingOnTheGround()
    {
        BlockBase stone = new BlockBase(BlockSettings.nullMaterial);
        BlockBase savedAir = registerBlocksWithAir(new PlainBlock(), stone);
        final double[] blasts = new double[4];
        try
        {
            World world = serverWorldWithEmptyChunkAtOrigin(0, blasts);
            Chunk chunk = world.getChunkProvider().findSlot(0, 0);
            for (int x = 0; x < 16; ++x)
            {
                chunk.setBlockStateTemp(x, 3, 8, stone, 0);
            }
            chunk.setBlockStateTemp(11, 4, 8, stone, 0);
            PrimedTnt rolling = new PrimedTnt(world, 3.5D, 4.0D, 8.5D);
            PrimedTnt crashing = new PrimedTnt(world, 10.5D, 4.0D, 8.5D);
            rolling.motionX = crashing.motionX = 0.3D;
            for (int tick = 0; tick < 3; ++tick)
            {
                rolling.tick();
                crashing.tick();
            }
            assertFalse(rolling.isDead);
            assertTrue(crashing.isDead);
            assertEquals(1.0D, blasts[0], 0.0D);
        }
        finally
        {
            unregisterBlocks(savedAir, 2);
        }
    }

    // On its scheduled tick while chunks are being populated, the teleporting block with nothing below it drops
    // straight down onto the block beneath; clicked on the server, it moves to an empty place nearby. Both times its
    // old place is left empty
    @Test
    public void teleportingBlockLeavesItsPlaceWhenItFallsOrIsClicked()
    {
        BlockBase air = new PlainBlock();
        BlockBase egg = new PlantBlock4();
        BlockBase stone = new BlockBase(BlockSettings.nullMaterial);
        BlockBase savedAir = registerBlocksWithAir(air, egg, stone);
        try
        {
            World world = serverWorldWithEmptyChunkAtOrigin(0, new double[4]);
            world.setBlock(8, 1, 8, stone, 0, 2);
            world.setBlock(8, 7, 8, egg, 0, 2);
            VineBlock.spreadEnabled = true;
            egg.updateTick(world, 8, 7, 8, new Random());
            assertSame(air, world.getBlock(8, 7, 8));
            assertSame(egg, world.getBlock(8, 2, 8));
            VineBlock.spreadEnabled = false;
            egg.onBlockClicked(world, 8, 2, 8, null);
            assertSame(air, world.getBlock(8, 2, 8));
        }
        finally
        {
            VineBlock.spreadEnabled = false;
            unregisterBlocks(savedAir, 3);
        }
    }

    // A sleeping block used where no one may sleep blows up at its own place, and the next one in the row, placed
    // the same way, stays whole. The one used is a head on its own: a foot's drop would need the items set up
    @Test
    public void sleepingBlockBlowsUpAtItsPlaceAndLeavesTheNextOneInTheRow()
    {
        BlockBase bed = new TripwireHook();
        BlockBase savedAir = registerBlocksWithAir(new PlainBlock(), bed);
        final double[] blast = new double[4];
        try
        {
            World world = serverWorldWithEmptyChunkAtOrigin(-1, blast);
            world.setBlock(8, 1, 11, bed, 8, 2);
            world.setBlock(8, 1, 10, bed, 0, 2);
            world.setBlock(8, 1, 9, bed, 8, 2);
            bed.canConnect(world, 8, 1, 9, null, 0, 0.0F, 0.0F, 0.0F);
            assertEquals(9.5D, blast[3], 0.0D);
            assertSame(bed, world.getBlock(8, 1, 10));
        }
        finally
        {
            unregisterBlocks(savedAir, 2);
        }
    }

    // Registers the blocks under the numbers 0, 1, ... and makes the first one air; hands back the air before
    static BlockBase registerBlocksWithAir(BlockBase... blocks)
    {
        for (int id = 0; id < blocks.length; ++id)
        {
            BlockBase.SHAPE_FACTORY.register(id, "", blocks[id]);
        }
        BlockBase savedAir = Blocks.AIR;
        Blocks.AIR = blocks[0];
        return savedAir;
    }

    // Puts the air from before back and takes the first count numbers out of the registry again
    static void unregisterBlocks(BlockBase savedAir, int count)
    {
        Blocks.AIR = savedAir;
        for (int id = 0; id < count; ++id)
        {
            BlockBase.SHAPE_FACTORY.register(id, "", null);
        }
    }

    // A world whose chunk at 0,0 is empty and holds its lowest section; the blocks air and what the test places
    // must be registered first
    static Chunk emptyChunkAtOrigin()
    {
        World world = new World(new ServerWorldSettings(), "", Dimension.createForId(0), new RenderOptions(0L, null, false, false, null), new Profiler())
        {
            protected ChunkProvider createChunkProvider()
            {
                return new TileManager(this);
            }

            public Entity getEntityById(int id)
            {
                return null;
            }
        };
        Chunk chunk = world.getChunkProvider().findSlot(0, 0);
        chunk.getSectionArray()[0] = new ChunkSection(0, true);
        return chunk;
    }

    // The same as a server's world in the given dimension, which changes blocks where the client's only shows effects;
    // it counts the explosions asked of it in blasts[0], keeps the last one's place in blasts[1..3] and makes none
    static World serverWorldWithEmptyChunkAtOrigin(int dimension, final double[] blasts)
    {
        World world = new World(new ServerWorldSettings(), "", new RenderOptions(0L, null, false, false, null), Dimension.createForId(dimension), new Profiler())
        {
            protected ChunkProvider createChunkProvider()
            {
                return new TileManager(this);
            }

            public Entity getEntityById(int id)
            {
                return null;
            }

            public Explosion newExplosion(Entity source, double x, double y, double z, float power, boolean fiery, boolean smoke)
            {
                ++blasts[0];
                blasts[1] = x;
                blasts[2] = y;
                blasts[3] = z;
                return null;
            }
        };
        world.getChunkProvider().findSlot(0, 0).getSectionArray()[0] = new ChunkSection(0, true);
        return world;
    }

    // The registry is shared with the other tests: take the two blocks and the default entry out again
    @After
    public void emptyTheRegistryAgain()
    {
        BlockBase.SHAPE_FACTORY.register(116, "", null);
        BlockBase.SHAPE_FACTORY.register(117, "", null);
    }
}
