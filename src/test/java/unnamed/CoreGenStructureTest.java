package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.Test;

public class CoreGenStructureTest
{
    // The structure generator builds a start of one family at a chunk: its pieces join without overlapping, the
    // start's box holds them all, and the structure is sunk below the sea level (a taller one stands on the bottom)
    @Test
    public void structureStartJoinsPiecesWithoutOverlapBelowSeaLevel()
    {
        for (int family : new int[] {0, 2})
        {
            for (long seed = 0L; seed < 20L; ++seed)
            {
                RandomPieceGroup group = new RandomPieceGroup(null, new Random(seed), 3, -2, family);
                List pieces = new ArrayList(group.getPieces());
                IntBounds all = group.getLayer();
                assertTrue(all.maxY <= 52 ? all.minY >= 2 : all.minY == 2);
                for (int i = 0; i < pieces.size(); ++i)
                {
                    IntBounds box = ((PieceCollection) pieces.get(i)).getBounds();
                    assertTrue(box.minX >= all.minX && box.maxX <= all.maxX && box.minY >= all.minY
                            && box.maxY <= all.maxY && box.minZ >= all.minZ && box.maxZ <= all.maxZ);
                    for (int j = i + 1; j < pieces.size(); ++j)
                    {
                        assertFalse(box.intersects(((PieceCollection) pieces.get(j)).getBounds()));
                    }
                }
                assertTrue(pieces.size() > 1);
            }
        }
    }

    // A box laid out by IntBounds.rotate from an entry point and the piece's local-to-world mapping agree for each
    // facing: local (1, 0) is the entry, local +z is the facing, and the local cells fill the box one to one
    @Test
    public void rotatedBoxesAndLocalCoordinatesAgreeForEachFacing()
    {
        int[][] facings = {{0, 1}, {-1, 0}, {0, -1}, {1, 0}};
        for (int orientation = 0; orientation < 4; ++orientation)
        {
            PieceCollection piece = new PieceCollection() {};
            piece.orientation = orientation;
            piece.boundingBox = IntBounds.rotate(10, 64, 20, -1, 0, 0, 5, 3, 7, orientation);
            assertEquals(10, piece.worldX(1, 0));
            assertEquals(20, piece.worldZ(1, 0));
            int[] step = {piece.worldX(1, 1) - 10, piece.worldZ(1, 1) - 20};
            assertArrayEquals(facings[orientation], step);
            assertArrayEquals(step, piece.turnDirection(0, 1));

            Set cells = new HashSet();
            for (int x = 0; x < 5; ++x)
            {
                for (int z = 0; z < 7; ++z)
                {
                    int wx = piece.worldX(x, z);
                    int wz = piece.worldZ(x, z);
                    assertTrue(piece.boundingBox.contains(wx, piece.worldY(2), wz));
                    cells.add(Arrays.asList(wx, wz));
                }
            }
            assertEquals(35, cells.size());
        }
    }

    // Boxes are inclusive: sharing a cell is an overlap, lying side by side is not
    @Test
    public void overlapSearchCountsSharedCellsOnly()
    {
        PieceCollection piece = new PieceCollection() {};
        piece.boundingBox = new IntBounds(0, 20, 0, 4, 24, 4);
        List pieces = Arrays.asList(piece);
        assertSame(piece, PieceCollection.findOverlap(pieces, new IntBounds(4, 24, 4, 9, 30, 9)));
        assertNull(PieceCollection.findOverlap(pieces, new IntBounds(5, 20, 0, 9, 24, 4)));
        assertNull(PieceCollection.findOverlap(pieces, new IntBounds(0, 25, 0, 4, 30, 4)));
        assertFalse(PieceCollection.isBoundsValid(new IntBounds(0, 10, 0, 4, 14, 4)));
    }

    // A column lies in the structures' area where any loaded start's box covers it, not only the first one's
    @Test
    public void columnIsInsideWhereALaterStartCoversIt()
    {
        CreatureSpawner structures = new CreatureSpawner();
        structures.world = new ClientWorld(null, new RenderOptions(0L, null, false, false, null), 0, 0, new Profiler());
        PieceGroup far = new PieceGroup() {};
        far.layer = new IntBounds(0, 40, 0, 15, 60, 15);
        PieceGroup near = new PieceGroup() {};
        near.layer = new IntBounds(100, 40, 100, 115, 60, 115);
        structures.chunks.put(Long.valueOf(0L), far);
        structures.chunks.put(Long.valueOf(1L), near);
        assertTrue(structures.isOceanMonument(105, 50, 110));
        assertFalse(structures.isOceanMonument(50, 50, 50));
    }
}
