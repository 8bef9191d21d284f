/*
 * Rewrites each cell of a tile grid from a linked parent layer into an edge variant, based on its
 * own id or tile class and its four orthogonal neighbours. expand asks the parent for a region one
 * cell larger on every side, so output cell (x, y) reads its centre at (x+1, y+1) of the padded
 * array, whose row stride is width+2. Each cell takes the first matching branch of an if-else
 * chain, and the private helpers and the inherited isBlocker supply the neighbour tests.
 */
package unnamed;

public final class EdgeSmoothLayer extends ChainedRandom {
    /**
     * Checks whether the tile with the given id is a {@link TileEntity}.
     *
     * @param id a tile id
     * @return {@code true} if the tile is a tile entity
     */
    private boolean isCustomBlock(final int id) {
        // The null check runs first, so an id with no tile yields false instead of throwing;
        // otherwise the tile class is compared with Tile.MesaKind.
        return (Tile.getTile(id) != null
                && Tile.getTile(id).getTileClass() == Tile.MesaKind.class);
    }

    /**
     * Writes {@code tileId}, or {@code newTileId} when the tile borders a
     * blocker. Blockers themselves are written unchanged.
     */
    private void writeSmoothed(final int[] inputLayer,
                               final int[] outputLayer,
                               final int offsetX,
                               final int offsetY,
                               final int width,
                               final int tileId,
                               final int newTileId) {
        if (this.isBlocker(tileId)) {
            outputLayer[offsetX + offsetY * width] = tileId;
            return;
        }

        // offsetX and offsetY are output coordinates, so each is shifted by one into the padded
        // input with stride width + 2; for width 4 and cell (0, 0) the centre is index 7, up 1,
        // left 6, right 8 and down 13.
        final int upTileId = inputLayer[(offsetX + 1) + ((offsetY + 1) - 1) * (width + 2)];
        final int rightTileId = inputLayer[((offsetX + 1) + 1) + (offsetY + 1) * (width + 2)];
        final int leftTileId = inputLayer[(offsetX + 1) - 1 + (offsetY + 1) * (width + 2)];
        final int downTileId = inputLayer[(offsetX + 1) + ((offsetY + 1) + 1) * (width + 2)];

        // One blocking neighbour is enough to write newTileId, and diagonal neighbours are never
        // examined.
        if (this.isBlocker(upTileId) || this.isBlocker(rightTileId) ||
                this.isBlocker(leftTileId) || this.isBlocker(downTileId)) {
            outputLayer[offsetX + offsetY * width] = newTileId;
        } else {
            outputLayer[offsetX + offsetY * width] = tileId;
        }
    }

    /**
     * Determines whether a tile may border a connected block
     * without the connected block turning into an edge tile.
     *
     * @param id a tile id
     * @return {@code true} if the tile is a valid neighbour
     */
    private boolean isEdgeCandidate(final int id) {
        // Accepts JungleKind tiles, the connected edge tile, the four connectable tiles and any
        // blocker; every other id gives false.
        if (Tile.getTile(id) != null
                && Tile.getTile(id).getTileClass()
                == Tile.JungleKind.class) {
            return true;
        } else if (id == Tile.CONNECTED_EDGE_TILE.id || id == Tile.FIRST_CONNECTABLE_TILE.id
                || id == Tile.SECOND_CONNECTABLE_TILE.id || id == Tile.THIRD_CONNECTABLE_TILE.id
                || id == Tile.FOURTH_CONNECTABLE_TILE.id
                || this.isBlocker(id)) {
            return true;
        } else {
            return false;
        }
    }

    public EdgeSmoothLayer(final long seed, ChainedRandom layer) {
        super(seed);
        this.linked = layer;
    }

    /**
     * Replaces tiles that border other kinds of tiles with matching edge tiles.
     */
    @Override
    public int[] expand(int startX, int startY, int width, int height) {
        // Requesting one extra cell on each side gives border cells all four neighbours; a 16 by
        // 16 request makes the parent supply 18 by 18 = 324 values.
        final int[] parentLayer = this.linked.expand(startX - 1, startY - 1,
                (width + 2), (height + 2));
        // Every branch below writes its cell, so any earlier content of the pooled array is fully
        // overwritten before it is returned.
        final int[] newLayer = IntArrayPool.acquire(width * height);

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {

                this.setPosition(x + startX, y + startY);
                final int currBlockId = parentLayer[(x + 1) + (y + 1) * (width + 2)];
                final Tile currTile = Tile.getTile(currBlockId);
                final int upTileId = parentLayer[(x + 1) + ((y + 1) - 1) * (width + 2)];
                final int rightTileId = parentLayer[((x + 1) + 1) + (y + 1) * (width + 2)];
                final int leftTileId = parentLayer[(x + 1) - 1 + (y + 1) * (width + 2)];
                final int downTileId = parentLayer[(x + 1) + ((y + 1) + 1) * (width + 2)];

                // An enclosed tile becomes the enclosed edge tile as soon as one orthogonal
                // neighbour is the open tile, and is kept otherwise.
                if (currBlockId == Tile.ENCLOSED_TILE.id) {

                    if (upTileId != Tile.OPEN_TILE.id
                            && rightTileId != Tile.OPEN_TILE.id
                            && leftTileId != Tile.OPEN_TILE.id
                            && downTileId != Tile.OPEN_TILE.id) {
                        newLayer[x + y * width] = currBlockId;
                    } else {
                        newLayer[x + y * width] = Tile.ENCLOSED_EDGE_TILE.id;
                    }

                } else if (currTile != null && currTile.getTileClass()
                        == Tile.JungleKind.class) {

                    // A JungleKind tile with any neighbour failing isEdgeCandidate becomes the
                    // connected edge tile; blockers pass that test, so the blocker check is
                    // reached only when all four neighbours are candidates.
                    if (!this.isEdgeCandidate(upTileId)
                            || !this.isEdgeCandidate(rightTileId)
                            || !this.isEdgeCandidate(leftTileId)
                            || !this.isEdgeCandidate(downTileId)) {

                        newLayer[x + y * width] = Tile.CONNECTED_EDGE_TILE.id;
                    } else if (this.isBlocker(upTileId) || this.isBlocker(rightTileId)
                            || this.isBlocker(leftTileId) || this.isBlocker(downTileId)) {

                        newLayer[x + y * width] = Tile.COMMON_EDGE_TILE.id;
                    } else {
                        newLayer[x + y * width] = currBlockId;
                    }

                } else if (currBlockId == Tile.FIRST_GROUPED_TILE.id
                        || currBlockId == Tile.SECOND_GROUPED_TILE.id
                        || currBlockId == Tile.THIRD_GROUPED_TILE.id) {

                    // Grouped tiles keep their id unless a neighbour is a blocker, in which case
                    // writeSmoothed writes the grouped edge tile.
                    this.writeSmoothed(parentLayer, newLayer, x, y, width, currBlockId,
                            Tile.GROUPED_EDGE_TILE.id);
                } else if (currTile != null
                        && currTile.isFull()) {

                    // Tested after the grouped ids, so a grouped tile that is also full is
                    // smoothed to the grouped edge tile, not the full edge tile.
                    this.writeSmoothed(parentLayer, newLayer, x, y, width, currBlockId,
                            Tile.FULL_EDGE_TILE.id);
                } else if (currBlockId == Tile.FIRST_CUSTOM_NEIGHBOR_TILE.id
                        || currBlockId == Tile.SECOND_CUSTOM_NEIGHBOR_TILE.id) {

                    // kept next to blockers or when surrounded by tile entities
                    if (this.isBlocker(upTileId) || this.isBlocker(rightTileId)
                            || this.isBlocker(leftTileId) || this.isBlocker(downTileId)) {

                        newLayer[x + y * width] = currBlockId;
                    } else if (this.isCustomBlock(upTileId) && this.isCustomBlock(rightTileId)
                            && this.isCustomBlock(leftTileId) && this.isCustomBlock(downTileId)) {

                        newLayer[x + y * width] = currBlockId;
                    } else {
                        // Reached when no neighbour is a blocker and at least one neighbour is not
                        // a MesaKind tile, including an id with no tile.
                        newLayer[x + y * width] = Tile.CUSTOM_NEIGHBOR_EDGE_TILE.id;
                    }

                } else if (currBlockId == Tile.OPEN_TILE.id
                        || currBlockId == Tile.FIRST_KEPT_TILE.id
                        || currBlockId == Tile.SECOND_KEPT_TILE.id
                        || currBlockId == Tile.THIRD_KEPT_TILE.id) {

                    // The open tile and the three kept tiles are copied unchanged, whatever their
                    // neighbours are.
                    newLayer[x + y * width] = currBlockId;
                } else if (this.isBlocker(upTileId)
                        || this.isBlocker(rightTileId) || this.isBlocker(leftTileId)
                        || this.isBlocker(downTileId)) {

                    // Any remaining tile, including an id with no tile, becomes the common edge
                    // tile next to a blocker and is kept otherwise.
                    newLayer[x + y * width] = Tile.COMMON_EDGE_TILE.id;
                } else {
                    newLayer[x + y * width] = currBlockId;
                }
            }
        }

        return newLayer;
    }
}
