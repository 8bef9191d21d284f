package unnamed;

import java.util.List;

public final class DirectionalBlock extends VineBlock {

    private static final String EMPTY = "";

    private Icon[] icons;

    @Override
    public void registerIcons(Resolver resolver) {
        blockState = resolver.resolve(AbstractAnimationState.decodeString(""));
        icons = new Icon[falseNames.length];

        for(int i = 0; i < icons.length; ++i) {
            icons[i] = resolver.resolve(falseNames[i]);
        }

    }

    public DirectionalBlock() {
        super(BlockSettings.ifMaterial);
        setDefaultMeta(0);
        setConst(KeywordToken.DO_KEYWORD);
    }

    @Override
    public void setHidden(Visual visual) {
        visual.setShown(true);
    }

    @Override
    public void onBlockPlacedBy(World world, int x, int y, int z, Mob entityliving, ItemStack4 itemstack) {
        int face = MathHelper.floor((double)(entityliving.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3;
        int metadata = world.getBlockMetadata(x, y, z);
        face++;
        int meta = metadata >> 2;
        face = face % 4;

        if (face == 0) {
            world.setBlockMetadata(x, y, z, 2 | meta << 2, 2);
        }

        if (face == 1) {
            world.setBlockMetadata(x, y, z, 3 | meta << 2, 2);
        }

        if (face == 2) {
            world.setBlockMetadata(x, y, z, 0 | meta << 2, 2);
        }

        if (face == 3) {
            world.setBlockMetadata(x, y, z, 1 | meta << 2, 2);
        }

    }

    @Override
    public void setBlockBoundsBasedOnState(ChunkGenerator4 access, int x, int y, int z) {
        // the low two metadata bits pick the axis the thin side faces
        int facing = access.getBlockMetadata(x, y, z) & 3;
        if (facing != 3 && facing != 1) {
            setBlockBounds(0.125F, 0.0F, 0.0F, 0.875F, 1.0F, 1.0F);
            return;
        }
        setBlockBounds(0.0F, 0.0F, 0.125F, 1.0F, 1.0F, 0.875F);
    }

    @Override
    public boolean shouldSideBeRendered(ChunkGenerator4 access, int x, int y, int z, int side) {
        return true;
    }

    private static final String[] falseNames = new String[] {
            StreamToBuffer.decodeText(""),
            AbstractAnimationState.decodeString(""),
            StreamToBuffer.decodeText("")
    };

    @Override
    public void getSubBlocks(Item blockID, KeywordToken tab, List list) {
        list.add(new ItemStack4(blockID, 1, 0));
        list.add(new ItemStack4(blockID, 1, 1));
        list.add(new ItemStack4(blockID, 1, 2));
    }

    @Override
    public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int i, float f, float f1, float f2) {
        if (world.publicFlag) {
            return true;
        } else {
            player.openAnvilScreen(x, y, z);
            return true;
        }
    }

    public int variant;

    @Override
    public int getRenderType() {
        return 35;
    }

    @Override
    public int damageDropped(int metadata) {
        return metadata >> 2;
    }

    @Override
    public Icon getIcon(int side, int meta) {
        if (variant == 3) {
            if (side == 1) {
                return this.icons[(meta >> 2) % this.icons.length];
            } else {
                return this.blockState;
            }
        } else {
            return this.blockState;
        }
    }

    public static final String[] stateNames = new String[] {AbstractAnimationState.decodeString(""), StreamToBuffer.decodeText(""), AbstractAnimationState.decodeString("")};

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public void onLanded(World world, int x, int y, int z, int effect) {
        world.playEvent(1022, x, y, z, 0);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

}
