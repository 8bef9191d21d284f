/*
 * The enum has a single constant, so every value of it is DEFAULT.
 */
package unnamed;

// The state a tile is created with (Tile.createState); the tiles of the files all take the default
public enum RandomTileState {
    DEFAULT
}
