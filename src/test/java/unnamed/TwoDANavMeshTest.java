/*
 * Uses RectangleSplitter to turn a 10x10 tile map with a wall in column 5 into a PathGroup of
 * rectangular spaces. PathGroup.connect then plans paths between points, and its last flag asks
 * for a simplified path. The tests cover crossing at the wall's gap, a closed wall, points on wall
 * tiles, the total area of the merged spaces, and a simplified path against the full one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.newdawn.slick.util.pathfinding.PathFindingContext;
import org.newdawn.slick.util.pathfinding.TileBasedMap;
import org.newdawn.slick.util.pathfinding.navmesh.NavPath;

public class TwoDANavMeshTest {

    /** A 10x10 map with a wall in column 5; the wall has a gap at row {@code gap} (none when -1). */
    private static TileBasedMap wallMap(final int gap) {
        return new TileBasedMap() {
            public int getWidthInTiles() { return 10; }
            public int getHeightInTiles() { return 10; }
            public void pathFinderVisited(int x, int y) { }
            // The context is ignored. A gap of -1 matches no row, so the whole column is blocked.
            public boolean blocked(PathFindingContext context, int tx, int ty) { return tx == 5 && ty != gap; }
            public float getCost(PathFindingContext context, int tx, int ty) { return 1; }
        };
    }

    @Test
    public void pathGoesThroughTheGapInTheWall() {
        PathGroup mesh = new RectangleSplitter().decompose(wallMap(7), true);
        // Start and end are tile centres on row 1, on opposite sides of the wall.
        NavPath path = mesh.connect(1.5f, 1.5f, 8.5f, 1.5f, false);
        assertNotNull(path);
        assertEquals(1.5f, path.getX(0), 0.001f);
        assertEquals(8.5f, path.getX(path.length() - 1), 0.001f);
        boolean crossedAtGap = false;
        for (int i = 0; i < path.length(); i++) {
            // Waypoints with x from 5 to 6 lie in the wall column, which is open only at row 7, so
            // their y must lie from 7 to 8.
            if (path.getX(i) >= 5 && path.getX(i) <= 6) {
                assertTrue("crossing at row " + path.getY(i), path.getY(i) >= 7 && path.getY(i) <= 8);
                crossedAtGap = true;
            }
        }
        assertTrue(crossedAtGap);
    }

    @Test
    public void noPathThroughAClosedWall() {
        PathGroup mesh = new RectangleSplitter().decompose(wallMap(-1), true);
        assertNull(mesh.connect(1.5f, 1.5f, 8.5f, 1.5f, false));
    }

    @Test
    public void pointsOnTheWallAreOutsideTheMesh() {
        PathGroup mesh = new RectangleSplitter().decompose(wallMap(7), true);
        // (5.5, 2.5) is inside the blocked tile (5, 2), so no space holds it and no path can start
        // there.
        assertNull(mesh.findShapeAt(5.5f, 2.5f));
        assertNull(mesh.connect(5.5f, 2.5f, 8.5f, 1.5f, false));
        assertNotNull(mesh.findShapeAt(5.5f, 7.5f));
    }

    @Test
    public void mergingLeavesFewSpacesThatStillCoverTheFreeTiles() {
        PathGroup mesh = new RectangleSplitter().decompose(wallMap(7), true);
        // 100 tiles minus the 9 wall tiles leave 91 free tiles; fewer than 91 spaces means some
        // tiles were merged.
        assertTrue(mesh.size() < 91);
        float area = 0;
        for (int i = 0; i < mesh.size(); i++) {
            area += mesh.getShape(i).getWidth() * mesh.getShape(i).getHeight();
        }
        // The areas of the spaces add up to exactly the 91 free tiles.
        assertEquals(91f, area, 0.001f);
    }

    @Test
    public void simplifiedPathIsNoLongerAndKeepsItsEnds() {
        PathGroup mesh = new RectangleSplitter().decompose(wallMap(7), true);
        NavPath full = mesh.connect(1.5f, 1.5f, 8.5f, 1.5f, false);
        NavPath simple = mesh.connect(1.5f, 1.5f, 8.5f, 1.5f, true);
        // Both paths are planned between the same points; only the flag differs.
        assertTrue(simple.length() <= full.length());
        assertEquals(8.5f, simple.getX(simple.length() - 1), 0.001f);
        assertEquals(1.5f, simple.getY(simple.length() - 1), 0.001f);
    }
}
