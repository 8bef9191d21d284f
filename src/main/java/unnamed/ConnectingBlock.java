package unnamed;

import java.util.List;
import java.util.Random;

/**
 * Block that connects to neighbouring blocks of its kind, like panes.
 */
public class ConnectingBlock extends BlockBase {
    private final boolean longConnection;
    private final String topTexture;
    private Icon sideSprite;
    private static final String EMPTY = "";
    private final String sideTexture;
    public final boolean canConnectTo(BlockBase neighbor) {
        return neighbor.isFinal() || neighbor == this || neighbor == BlockRegistry.glass || neighbor == BlockRegistry.stainedGlass || neighbor == BlockRegistry.stainedGlassPane || (neighbor instanceof ConnectingBlock);
    }

    @Override
    public boolean isSolid() {
        return false;
    }

    @Override
    public Item getItemDropped(int i, Random r, int j) {
        if (!this.longConnection) {
            return null;
        }
        return super.getItemDropped(i, r, j);
    }

    /**
     * Adds the collision boxes of this block's current connections to the given list.
     */
    @Override
    public void addCollisionBoxesToList(World world, int x, int y, int z, BoundingBox box, List collisionBoxes, Entity entity) {
        boolean checkZ1 = this.canConnectTo(world.getTerrainAt(x, y, z - 0x1));
        boolean checkZ2 = this.canConnectTo(world.getTerrainAt(x, y, z + 0x1));

        boolean checkX1 = this.canConnectTo(world.getTerrainAt(x - 0x1, y, z));
        boolean checkX2 = this.canConnectTo(world.getTerrainAt(x + 0x1, y, z));

        // Check X Offset
        if (((checkX1) && (checkX2)) || ((!checkX1) && (!checkX2) && (!checkZ1) && (!checkZ2))) {
            // Both sides of this pane can connect to the neighboring blocks and panes, apply normally
            this.setBounds(0.0F, 0.0F, 0.4375F, 1.0F, 1.0F, 0.5625F);

            super.addCollisionBoxesToList(world, x, y, z, box, collisionBoxes, entity);
        } else if ((checkX1) && (!checkX2)) {
            // checkX1 is true, therefor extend pane to 0.5
            this.setBounds(0.0F, 0.0F, 0.4375F, 0.5F, 1.0F, 0.5625F);

            super.addCollisionBoxesToList(world, x, y, z, box, collisionBoxes, entity);
        } else if ((!checkX1) && (checkX2)) {
            this.setBounds(0.5F, 0.0F, 0.4375F, 1.0F, 1.0F, 0.5625F);

            super.addCollisionBoxesToList(world, x, y, z, box, collisionBoxes, entity);
        }

        // Check Z Offset
        if (((checkZ1) && (checkZ2)) || ((!checkX1) && (!checkX2) && (!checkZ1) && (!checkZ2))) {
            // Both sides of this pane can connect to the neighboring blocks and panes, apply normally
            this.setBounds(0.4375F, 0.0F, 0.0F, 0.5625F, 1.0F, 1.0F);

            super.addCollisionBoxesToList(world, x, y, z, box, collisionBoxes, entity);
        } else if ((checkZ1) && (!checkZ2)) {
            // checkZ1 is true, therefor extend pane to 0.5
            this.setBounds(0.4375F, 0.0F, 0.0F, 0.5625F, 1.0F, 0.5F);

            super.addCollisionBoxesToList(world, x, y, z, box, collisionBoxes, entity);
        } else if ((!checkZ1) && (checkZ2)) {
            this.setBounds(0.4375F, 0.0F, 0.5F, 0.5625F, 1.0F, 1.0F);

            super.addCollisionBoxesToList(world, x, y, z, box, collisionBoxes, entity);
        }
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public void registerIcons(Resolver name) {
        this.blockState = name.resolve(this.topTexture);
        this.sideSprite = name.resolve(this.sideTexture);
    }

    /**
     * Returns the side sprite.
     */
    // The icon of a pane of the given kind (meta); kinds of coloured panes override it.
    public Icon getInvertedIcon(int side, int meta) {
        return this.getIcon(side, meta);
    }

    public Icon getLongConnection() {
        return this.sideSprite;
    }

    @Override
    public boolean shouldDropSelf() {
        return true;
    }

    @Override
    public int getRenderType() {
        if (this.getMaterial() == BlockSettings.glassMaterial) {
            return 0x29;
        }
        return 0x12;
    }

    /**
     * Resets the bounds to a full cube.
     */
    @Override
    public void setBlockBoundsForItemRender() {
        this.setBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Sets the bounds from the connections to the neighbouring blocks. Args: world, x, y, z
     */
    @Override
    public void setBlockBoundsBasedOnState(ChunkGenerator4 world, int x, int y, int z) {
        float offsetMinX = 0.4375F;
        float offsetMaxX = 0.5625F;
        float offsetMinZ = 0.4375F;
        float offsetMaxZ = 0.5625F;

        boolean checkZ1 = this.canConnectTo(world.getTerrainAt(x, y, z - 0x1));
        boolean checkZ2 = this.canConnectTo(world.getTerrainAt(x, y, z + 0x1));

        boolean checkX1 = this.canConnectTo(world.getTerrainAt(x - 0x1, y, z));
        boolean checkX2 = this.canConnectTo(world.getTerrainAt(x + 0x1, y, z));

        // Check X Offset
        if (((checkX1) && (checkX2)) || ((!checkX1) && (!checkX2) && (!checkZ1) && (!checkZ2))) {
            // Both sides of this pane can connect to the neighboring blocks and panes, apply normally
            offsetMinX = 0.0F;
            offsetMaxX = 1.0F;
        } else if ((checkX1) && (!checkX2)) {
            // checkX1 is true, therefor extend pane to 0.5
            offsetMinX = 0.0F;
        } else if ((!checkX1) && (checkX2)) {
            offsetMaxX = 1.0F;
        }

        // Check Z Offset
        if (((checkZ1) && (checkZ2)) || ((!checkX1) && (!checkX2) && (!checkZ1) && (!checkZ2))) {
            // Both sides of this pane can connect to the neighboring blocks and panes, apply normally
            offsetMinZ = 0.0F;
            offsetMaxZ = 1.0F;
        } else if ((checkZ1) && (!checkZ2)) {
            // checkZ1 is true, therefor extend pane to 0.5
            offsetMinZ = 0.0F;
        } else if ((!checkZ1) && (checkZ2)) {
            offsetMaxZ = 1.0F;
        }

        this.setBounds(offsetMinX, 0.0F, offsetMinZ, offsetMaxX, 1.0F, offsetMaxZ);
    }

    public ConnectingBlock(String topTexture, String blockName, BlockSettings material, boolean isXSymmetric) {
        super(material);
        this.sideTexture = blockName;
        this.longConnection = isXSymmetric;
        this.topTexture = topTexture;
        this.setConst(KeywordToken.DECORATIONS);
    }

    @Override
    public ItemStack4 getItemStack(int meta) {
        return new ItemStack4(Item.getItemFromBlock(this), 0x1, meta);
    }

    /**
     * Sides facing another block of this type are not rendered.  Args: blockAccess, x, y, z, side
     */
    @Override
    public boolean shouldSideBeRendered(ChunkGenerator4 world, int x, int y, int z, int order) {
        return (world.getTerrainAt(x, y, z) != this) && (super.shouldSideBeRendered(world, x, y, z, order));
    }
}
