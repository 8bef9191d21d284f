/*
 * A non-cube block whose tile entity is made by reflection from a class given at construction.
 * When selfConnecting is true it stands on the block below. When it is false it is a thin plate on
 * a wall, facing the direction given by metadata 2 to 5. Bounds are recomputed from metadata
 * before the collision box is taken. A neighbour change removes the block when the block it rests
 * on is no longer solid. It drops no item and takes its icons from another block.
 */
package unnamed;

import java.util.Random;

public final class ClassBackedBlock
        extends AbstractSolidTile {

    @Override
    public void setBlockBoundsBasedOnState(ChunkGenerator4 chunkgenerator, int x, int y, int z) {
        // Wall plates only. The block starts as a full cube, and metadata 2 to 5 turns it into a
        // plate 0.125 thick from y 0.28125 to 0.78125 against one face. Metadata 2, for example,
        // puts the plate at z 0.875 to 1.0, against the z + 1 neighbour that onNeighborBlockChange
        // checks for that value. Any other metadata leaves a full cube.
        if (!selfConnecting) {
            int level = chunkgenerator.getBlockMetadata(x, y, z);
            float f = 0.28125F;
            float f1 = 0.78125F;
            float f2 = 0.0F;
            float f3 = 1.0F;
            float f4 = 0.125F;
            setBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
            if (level == 2)
                setBounds(f2, f, 1.0F - f4, f3, f1, 1.0F);
            if (level == 3)
                setBounds(f2, f, 0.0F, f3, f1, f4);
            if (level == 4)
                setBounds(1.0F - f4, f, f2, 1.0F, f1, f3);
            if (level == 5)
                setBounds(0.0F, f, f2, f4, f1, f3);
        }
    }

    @Override
    public int getRenderType() {
        return -1;
    }

    @Override
    public Item getItemDropped(int metadata, Random random, int someNum) {
        return KeywordTokens2.EMPTY;
    }

    @Override
    public BoundingBox getCollisionBox(World chunkgenerator, int x, int y, int z) {
        // setBounds takes no position, so the bounds live on the block object and must be
        // refreshed for this position before the superclass reads them.
        setBlockBoundsBasedOnState(chunkgenerator, x, y, z);
        return super.getCollisionBox(chunkgenerator, x, y, z);
    }

    public boolean canPlace(ChunkGenerator4 chunkgenerator, int x, int y, int z) {
        return true;
    }

    @Override
    public void registerIcons(Resolver par1IconRegister) {
    }

    @Override
    public Item getDropItem(World world, int i, int j, int k) {
        return KeywordTokens2.EMPTY;
    }

    @Override
    public Icon getIcon(int i, int j) {
        return KeywordTokens.iconSourceBlock.getStateById(i);
    }

    @Override
    public BoundingBox getBoundingBox(World world, int i, int j, int k) {
        return null;
    }

    public ClassBackedBlock(Class class_, boolean use_vertical_logic) {
        // The starting bounds are a centred post, 0.5 wide and one block tall.
        // setBlockBoundsBasedOnState never changes it for the standing variant.
        super(BlockSettings.sourceMaterial);
        selfConnecting = use_vertical_logic;
        blockClass = class_;
        float f = 0.25F;
        setBounds(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, 1.0F, 0.5F + f);
    }

    @Override
    public void onNeighborBlockChange(World chunkgenerator, int i, int j, int k, BlockBase axisalignedbb) {
        // The standing variant needs a solid block below. The wall variant starts out marked to
        // drop, so metadata outside 2 to 5 always drops. Metadata 2 to 5 each need a solid
        // neighbour on the matching side.
        boolean flag = false;
        if (selfConnecting) {
            if (!chunkgenerator.getTerrainAt(i, j - 1, k).getWorld().isSolid())
                flag = true;
        } else {
            int l = chunkgenerator.getBlockMetadata(i, j, k);
            flag = true;
            if (l == 2 && chunkgenerator.getTerrainAt(i, j, k + 1).getWorld().isSolid())
                flag = false;
            if (l == 3 && chunkgenerator.getTerrainAt(i, j, k - 1).getWorld().isSolid())
                flag = false;
            if (l == 4 && chunkgenerator.getTerrainAt(i + 1, j, k).getWorld().isSolid())
                flag = false;
            if (l == 5 && chunkgenerator.getTerrainAt(i - 1, j, k).getWorld().isSolid())
                flag = false;
        }
        if (flag) {
            // The metadata is read for the drop before the block is removed, because removing it
            // would lose that value.
            dropBlock(chunkgenerator, i, j, k, chunkgenerator.getBlockMetadata(i, j, k), 0);
            chunkgenerator.removeBlock(i, j, k);
        }
        super.onNeighborBlockChange(chunkgenerator, i, j, k, axisalignedbb);
    }

    @Override
    public boolean isNormalCube() {
        return false;
    }

    @Override
    public TileEntityBase createTileEntity(World world, int i) {
        try {
            // blockClass needs a no-argument constructor and must produce a TileEntityBase. A
            // failure to build it, or a failed cast, is rethrown unchecked.
            return (TileEntityBase) blockClass.newInstance();
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    private Class blockClass;
    private static final String blankLabel = "";
    private boolean selfConnecting;
}
