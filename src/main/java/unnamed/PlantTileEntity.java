package unnamed;

// The tile entity of PlantBlock7: it holds no data; it only marks the block for its tile-entity renderer.
public final class PlantTileEntity extends TileEntityBase {
}
