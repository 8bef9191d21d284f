/*
 * Block that loads four indexed icons and maps metadata onto them in getIcon. Both variant getters
 * return the same item.
 */
package unnamed;

public final class TileSet extends SnowBlock {
    private static final String emptyLabel = "";
    private Icon[] tiles;

    @Override
    public final Item getNativeVariant() {
        return KeywordTokens2.cropProduce;
    }

    @Override
    public final void registerIcons(Resolver resolver) {
        this.tiles = new Icon[4];

        for (int stage = 0; stage < this.tiles.length; ++stage) {
            Icon[] tiles = this.tiles;
            String textureName = this.getTextureName();
            // Each icon name is the texture name, followed by a decoded suffix and then the index
            // 0 to 3.
            tiles[stage] = resolver.resolve(textureName + Drink2.decryptString("") + stage);
        }

    }

    @Override
    public final Item getDefaultVariant() {
        return KeywordTokens2.cropProduce;
    }

    @Override
    public final Icon getIcon(int side, int meta) {
        // Meta 0 to 1 maps to tile 0, 2 to 3 maps to tile 1, and 4 to 6 maps to tile 2. Meta 6 is
        // lowered to 5 first so it lands on tile 2 instead of 3. Meta 7 or higher maps to tile 3.
        if (meta < 7) {
            if (meta == 6) {
                meta = 5;
            }

            return this.tiles[meta >> 1];
        } else {
            return this.tiles[3];
        }
    }
}
