package unnamed;

public final class FacingPlacer extends Item {

    private static final String EMPTY = "" ;
    private final Class blockClass ;

    @Override
    public boolean onItemUse(ItemStack4 stack, PlayerEntity3 player, World world, int x, int y, int z, int mirror, float cx, float cy, float cz) {
        if (mirror == 0) return false ;
        if (mirror == 1) return false ;
        int middle = LookupTables.mirrorIndices[mirror] ;
        WireSegment piece = this.createPiece(world, x, y, z, middle) ;
        if (!player.canPlaceBlockAt(x, y, z, mirror, stack)) return false ;
        if (piece != null && piece.isValidPlacement()) {
            if (!world.isRemote) world.spawnEntity(piece) ;
            --stack.stackSize ;
        }
        return true ;
    }

    private WireSegment createPiece(World world, int x, int y, int z, int mirror) {
        return blockClass == TerrainGenerator.class?new TerrainGenerator(world, x, y, z, mirror):(blockClass == FishingBobber.class?new FishingBobber(world, x, y, z, mirror):null) ;
    }

    public FacingPlacer(Class blockClass) {
        this.blockClass = blockClass ;
        this.setType(KeywordToken.DO_KEYWORD) ;
    }

}
