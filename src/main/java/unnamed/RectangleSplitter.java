package unnamed;

import java.util.ArrayList;

public final class RectangleSplitter implements SizeProvider {

    private int y;
    private int x;
    private boolean useGrid;
    private float minSize;

    @Override
    public int getWidth() {
        return 0;
    }

    public PathGroup decomposeAll(Grid grid) {
        return decompose(grid, true);
    }

    @Override
    public int getDepth() {
        return x;
    }

    private void mergeOverlaps(ArrayList candidates) {
        for (int i = 0; i < candidates.size(); i++) {
            Messages lastCandidate = (Messages) candidates.get(i);
            for (int j = i + 1; j < candidates.size(); j++) {
                Messages lastCandidate2 = (Messages) candidates.get(j);
                if (lastCandidate.overlaps(lastCandidate2)) {
                    lastCandidate.addNeighbor(lastCandidate2);
                    lastCandidate2.addNeighbor(lastCandidate);
                }
            }

        }

    }

    public RectangleSplitter() {
        minSize = 0.2F;
    }

    private void splitInto(Grid grid, Messages inputRect, ArrayList output) {
        if (fitsIn(grid, inputRect)) {
            output.add(inputRect);
            return;
        }
        float halfw = inputRect.getWidth() / 2.0F;
        float halfh = inputRect.getHeight() / 2.0F;
        if (halfw < minSize && halfh < minSize) {
            return;
        } else {
            splitInto(grid, new Messages(inputRect.getX(), inputRect.getY(), halfw, halfh), output);
            splitInto(grid, new Messages(inputRect.getX(), inputRect.getY() + halfh, halfw, halfh), output);
            splitInto(grid, new Messages(inputRect.getX() + halfw, inputRect.getY(), halfw, halfh), output);
            splitInto(grid, new Messages(inputRect.getX() + halfw, inputRect.getY() + halfh, halfw, halfh), output);
            return;
        }
    }

    @Override
    public int getHeight() {
        return y;
    }

    private boolean mergeOnce(ArrayList candidates) {
        for (int i = 0; i < candidates.size(); i++) {
            Messages lastCandidate = (Messages) candidates.get(i);
            for (int j = i + 1; j < candidates.size(); j++) {
                Messages lastCandidate2 = (Messages) candidates.get(j);
                if (lastCandidate.canMerge(lastCandidate2)) {
                    candidates.remove(lastCandidate);
                    candidates.remove(lastCandidate2);
                    candidates.add(lastCandidate.mergeWith(lastCandidate2));
                    return true;
                }
            }

        }

        return false;
    }

    public PathGroup decompose(Grid grid, boolean resolveOverlaps) {
        useGrid = resolveOverlaps;
        ArrayList paths = new ArrayList();
        boolean end = false;
        if (resolveOverlaps) {
            for (int gx = 0; gx < grid.getWidth(); gx++) {
                for (int gy = 0; gy < grid.getHeight(); gy++)
                    if (!grid.isFilled(this, gx, gy))
                        paths.add(new Messages(gx, gy, 1.0F, 1.0F));

            }

        } else {
            splitInto(grid, new Messages(0.0F, 0.0F, grid.getWidth(), grid.getHeight()), paths);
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
    public Sentinel getBounds() {
        return null;
    }

    public boolean fitsIn(Grid grid, Messages inputRect) {
        if (useGrid)
            return true;
        for (float dx = 0.0F; dx < inputRect.getWidth();) {
            for (float dz = 0.0F; dz < inputRect.getHeight();) {
                x = (int) (inputRect.getX() + dx);
                y = (int) (inputRect.getY() + dz);
                if (grid.isFilled(this, x, y))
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
