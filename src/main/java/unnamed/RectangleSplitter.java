/*
 * Splits a tile map into rectangular Space regions for navigation-mesh pathfinding and links the
 * regions that share an edge. decompose either starts with one unit Space per unblocked tile or
 * recursively quarters the whole map until each piece has no blocked tile. It then merges pairs
 * until no pair can merge and finally links adjacent pairs both ways. The class passes itself as
 * the PathFindingContext to blocked, so x and y hold the tile under test when the map asks for the
 * source position.
 */
package unnamed;

import java.util.ArrayList;

import org.newdawn.slick.util.pathfinding.Mover;
import org.newdawn.slick.util.pathfinding.PathFindingContext;
import org.newdawn.slick.util.pathfinding.TileBasedMap;
import org.newdawn.slick.util.pathfinding.navmesh.Space;

public final class RectangleSplitter implements PathFindingContext {

    /**
     * Tile last probed by fitsIn, reported through getSourceX and getSourceY.
     */
    private int y;
    private int x;
    /**
     * When true, fitsIn accepts any region without probing the map.
     */
    private boolean useGrid;
    /**
     * Smallest half-size that splitInto still subdivides.
     */
    private float minSize;

    @Override
    public int getSearchDistance() {
        return 0;
    }

    public PathGroup decomposeAll(TileBasedMap grid) {
        return decompose(grid, true);
    }

    @Override
    public int getSourceX() {
        return x;
    }

    /**
     * Links each pair whose edges join, in both directions; each pair is tested once, so n spaces
     * take n(n-1)/2 checks.
     */
    private void mergeOverlaps(ArrayList candidates) {
        for (int i = 0; i < candidates.size(); i++) {
            Space lastCandidate = (Space) candidates.get(i);
            for (int j = i + 1; j < candidates.size(); j++) {
                Space lastCandidate2 = (Space) candidates.get(j);
                if (lastCandidate.hasJoinedEdge(lastCandidate2)) {
                    lastCandidate.link(lastCandidate2);
                    lastCandidate2.link(lastCandidate);
                }
            }

        }

    }

    public RectangleSplitter() {
        minSize = 0.2F;
    }

    /**
     * A piece with a blocked tile is quartered, and it is dropped only when both of its halves are
     * below minSize. On an 8 by 8 map the pieces shrink 8, 4, 2, 1, 0.5, 0.25. A 0.25 piece that
     * still covers a blocked tile would halve to 0.125, which is under 0.2, so it is discarded.
     */
    private void splitInto(TileBasedMap grid, Space inputRect, ArrayList output) {
        if (fitsIn(grid, inputRect)) {
            output.add(inputRect);
            return;
        }
        float halfw = inputRect.getWidth() / 2.0F;
        float halfh = inputRect.getHeight() / 2.0F;
        if (halfw < minSize && halfh < minSize) {
            return;
        } else {
            splitInto(grid, new Space(inputRect.getX(), inputRect.getY(), halfw, halfh), output);
            splitInto(grid, new Space(inputRect.getX(), inputRect.getY() + halfh, halfw, halfh), output);
            splitInto(grid, new Space(inputRect.getX() + halfw, inputRect.getY(), halfw, halfh), output);
            splitInto(grid, new Space(inputRect.getX() + halfw, inputRect.getY() + halfh, halfw, halfh), output);
            return;
        }
    }

    @Override
    public int getSourceY() {
        return y;
    }

    /**
     * Merges the first mergeable pair found, appends the result at the end and returns true;
     * decompose calls it until it returns false, so each merge restarts the scan from the front.
     */
    private boolean mergeOnce(ArrayList candidates) {
        for (int i = 0; i < candidates.size(); i++) {
            Space lastCandidate = (Space) candidates.get(i);
            for (int j = i + 1; j < candidates.size(); j++) {
                Space lastCandidate2 = (Space) candidates.get(j);
                if (lastCandidate.canMerge(lastCandidate2)) {
                    candidates.remove(lastCandidate);
                    candidates.remove(lastCandidate2);
                    candidates.add(lastCandidate.merge(lastCandidate2));
                    return true;
                }
            }

        }

        return false;
    }

    public PathGroup decompose(TileBasedMap grid, boolean resolveOverlaps) {
        useGrid = resolveOverlaps;
        ArrayList paths = new ArrayList();
        boolean end = false;
        // With resolveOverlaps true, fitsIn is bypassed and every unblocked tile starts as its own
        // 1 by 1 space.
        if (resolveOverlaps) {
            for (int gx = 0; gx < grid.getWidthInTiles(); gx++) {
                for (int gy = 0; gy < grid.getHeightInTiles(); gy++)
                    if (!grid.blocked(this, gx, gy))
                        paths.add(new Space(gx, gy, 1.0F, 1.0F));

            }

        } else {
            splitInto(grid, new Space(0.0F, 0.0F, grid.getWidthInTiles(), grid.getHeightInTiles()), paths);
        }
        // merge until nothing more can be merged, then link the overlapping pieces
        while (!end)
            if (mergeOnce(paths)) {
                end = false;
            } else {
                mergeOverlaps(paths);
                end = true;
            }
        return new PathGroup(paths);
    }

    @Override
    public Mover getMover() {
        return null;
    }

    /**
     * Samples the region at steps of 0.1 from its near edges and truncates each sample to a tile
     * index; once a step passes the far edge, the loop stops without sampling it. For a region at
     * x 2 with width 1, the samples 2.0 to about 2.9 all fall in tile 2, so only the region's own
     * tiles are tested.
     */
    public boolean fitsIn(TileBasedMap grid, Space inputRect) {
        if (useGrid)
            return true;
        for (float dx = 0.0F; dx < inputRect.getWidth();) {
            for (float dz = 0.0F; dz < inputRect.getHeight();) {
                x = (int) (inputRect.getX() + dx);
                y = (int) (inputRect.getY() + dz);
                if (grid.blocked(this, x, y))
                    return false;
                dz += 0.1F;
                if (dz > inputRect.getHeight()) {
                    dz = inputRect.getHeight();
                    break;
                }
            }

            dx += 0.1F;
            if (dx > inputRect.getWidth()) {
                dx = inputRect.getWidth();
                break;
            }
        }

        return true;
    }
}
