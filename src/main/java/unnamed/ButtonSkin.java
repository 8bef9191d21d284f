/*
 * A block whose icon depends on the side asked for: three icons are resolved by name at
 * registration and mapped by side number, and interacting with it opens a crafting screen unless
 * the world's public flag is set.
 */
package unnamed;

public final class ButtonSkin extends BlockBase {
    private Icon pressedSkin;
    private Icon hoverSkin;

    @Override
    public Icon getIcon(int side, int meta) {
        if (side == 1)
            return hoverSkin;
        if (side == 0)
            return KeywordTokens.tokGALower.getSkin(side);
        if (side == 2 || side == 4)
            return pressedSkin;
        return this.blockState;
    }

    @Override
    public void registerIcons(Resolver resolver) {
        // Each name is the display name plus a suffix; blockState and pressedSkin come from the
        // same expression, so they resolve the same name.
        blockState = resolver.resolve(new StringBuilder(String.valueOf(getDisplayName()))
                .append(Handle.unscramble(emptyPrefix)).toString());
        hoverSkin = resolver.resolve(new StringBuilder(String.valueOf(getDisplayName()))
                .append(PathNode.unscramble(emptyPrefix)).toString());
        pressedSkin = resolver.resolve(new StringBuilder(String.valueOf(getDisplayName()))
                .append(Handle.unscramble(emptyPrefix)).toString());
    }

    private static final String emptyPrefix = "";

    @Override
    public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player,
                              int side, float hitX, float hitY, float hitZ) {
        // Returns true on both paths.
        if (world.publicFlag)
            return true;
        player.openCraftingScreen(x, y, z);
        return true;
    }

    public ButtonSkin() {
        super(BlockSettings.sourceMaterial);
        setConst(KeywordToken.DO_KEYWORD);
    }
}
