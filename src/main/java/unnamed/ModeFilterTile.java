package unnamed;

// Puts transition tiles between tiles that should not touch: hills, plateaus, great taigas, swamps and jungles
// next to tiles of another kind get the milder neighbour tile at their border
public final class ModeFilterTile extends CrossLayer {

    public ModeFilterTile(long seed, ChainedRandom parent) {
        super(seed, parent);
    }

    @Override
    protected int cell(int x, int z, int centre, int north, int east, int west, int south) {
        this.reseed(x, z);
        int value = centre;
        if (centre == Tile.EXTREME_HILLS.id) {
            value = this.edge(centre, north, east, west, south, Tile.EXTREME_HILLS_EDGE.id);
        } else if (centre == Tile.MESA_PLATEAU_F.id || centre == Tile.MESA_PLATEAU.id) {
            value = this.edge(centre, north, east, west, south, Tile.MESA.id);
        } else if (centre == Tile.MEGA_TAIGA.id) {
            value = this.edge(centre, north, east, west, south, Tile.TAIGA.id);
        } else if (centre == Tile.DESERT.id) {
            if (this.touches(Tile.ICE_PLAINS.id, north, east, west, south)) {
                value = Tile.EXTREME_HILLS_PLUS.id;
            }
        } else if (centre == Tile.SWAMP.id) {
            if (this.touches(Tile.DESERT.id, north, east, west, south)
                    || this.touches(Tile.COLD_TAIGA.id, north, east, west, south)
                    || this.touches(Tile.ICE_PLAINS.id, north, east, west, south)) {
                value = Tile.PLAINS.id;
            } else if (this.touches(Tile.JUNGLE.id, north, east, west, south)) {
                value = Tile.JUNGLE_EDGE.id;
            }
        } else if (centre == Tile.JUNGLE.id || centre == Tile.JUNGLE_HILLS.id) {
            if (!this.jungleFriendly(north) || !this.jungleFriendly(east)
                    || !this.jungleFriendly(west) || !this.jungleFriendly(south)) {
                value = Tile.JUNGLE_EDGE.id;
            }
        }
        return value;
    }

    // The tile keeps its id when each neighbour is of its kind, else it takes the border tile
    private int edge(int centre, int north, int east, int west, int south, int border) {
        if (equalsCode(north, centre) && equalsCode(east, centre) && equalsCode(west, centre) && equalsCode(south, centre)) {
            return centre;
        }
        return border;
    }

    private boolean touches(int id, int north, int east, int west, int south) {
        return north == id || east == id || west == id || south == id;
    }

    private boolean jungleFriendly(int id) {
        Tile tile = Tile.fromId(id);
        return tile != null && (tile.getTileClass() == Tile.JungleKind.class || tile == Tile.FOREST || tile == Tile.TAIGA)
                || isOcean(id);
    }
}
