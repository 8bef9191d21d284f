/*
 * An item that stands in for a block: its sub-items, type, name and icon come from the delegate
 * block, and using it places that block in the world. onItemUse first picks the target cell from
 * the clicked block and face, then checks stack size, player permission, height and the world's
 * placement rules. Only then does it set the block, run the delegate's placement hooks, play its
 * place sound and use up one item. canPlaceAt makes the same cell choice but only asks the world
 * whether placement is allowed. The icon cached by registerIcons takes precedence in getIcon.
 */
package unnamed;

import java.util.List;

/**
 * An item which delegates to a block for most of its functions.
 */
public class DelegatingTile extends Item {
    /**
     * The delegate.
     */
    public final BlockBase delegate;
    /**
     * Icon resolved from the delegate's texture path in registerIcons. It stays null when that
     * path is null, so getIcon falls back to the delegate's own icon.
     */
    private Icon cachedBlockState;

    @Override
    public void getSubItems(Item item, KeywordToken keyword, List list) {
        delegate.getSubBlocks(item, keyword, list);
    }

    public DelegatingTile(BlockBase delegate) {
        this.delegate = delegate;
    }

    @Override
    public KeywordToken getType() {
        return delegate.getBlockProperties();
    }

    @Override
    public int getPassCount() {
        // One pass only when the delegate has a texture path of its own, which is the same case in
        // which registerIcons caches an icon.
        return delegate.getTexturePath() != null ? 1 : 0;
    }

    @Override
    public void registerIcons(Resolver iconRegister) {
        String s2;
        if ((s2 = delegate.getTexturePath()) != null) {
            cachedBlockState = iconRegister.resolve(s2);
        }
    }

    @Override
    public boolean onItemUse(ItemStack4 itemstack, PlayerEntity3 player, World world, int x, int y, int z, int side,
            float clickX, float clickY, float clickZ) {
        BlockBase blockId;
        // Clicking tokW whose low three metadata bits are zero keeps the clicked coordinates and
        // treats the face as side 1, so the block goes into that cell rather than next to it.
        if ((blockId = world.getBlock(x, y, z)) == KeywordTokens.tokW && (world.getBlockMeta(x, y, z) & 7) < 1) {
            side = 1;
        }
        else if (blockId != KeywordTokens.importKeyword && blockId != KeywordTokens.privateKeyword && blockId != KeywordTokens.tokGLower) {
            if (side == 0) {
                y--;
            }
            if (side == 1) {
                y++;
            }
            if (side == 2) {
                z--;
            }
            if (side == 3) {
                z++;
            }
            if (side == 4) {
                x--;
            }
            if (side == 5) {
                x++;
            }
        }
        if (itemstack.stackSize == 0) {
            return false;
        }
        if (!player.canPlaceBlockAt(x, y, z, side, itemstack)) {
            return false;
        }
        if (y == 255 && delegate.getWorld().isClientSide()) {
            return false;
        }
        if (world.canPlaceBlock(delegate, x, y, z, false, side, player, itemstack)) {
            // Item damage becomes metadata through getMetadata, and the delegate may then adjust
            // it from the face and the click position.
            int meta = getStackSizeFor(itemstack.getDamage());
            meta = delegate.getPlacedMeta(world, x, y, z, side, clickX, clickY, clickZ, meta);
            if (world.setBlock(x, y, z, delegate, meta, 3)) {
                // Placement hooks run only if the cell really holds the delegate after setBlock.
                // The sound and the item decrement happen whenever setBlock succeeded.
                if (world.getBlock(x, y, z) == delegate) {
                    delegate.onPlaced(world, x, y, z, player, itemstack);
                    delegate.onPlacedSound(world, x, y, z, meta);
                }
                // Volume is the mean of the step volume and 1.0, and pitch is 80% of the step
                // pitch; step volume 1.0 and pitch 1.0 give 1.0 and 0.8.
                world.playSound(x + 0.5F, y + 0.5F, z + 0.5F, delegate.stepSound.getPlaceSound(),
                        (delegate.stepSound.getVolume() + 1.0F) / 2.0F, delegate.stepSound.getPitch() * 0.8F);
                itemstack.stackSize--;
            }
            // Returns true once the world allowed placement, even when setBlock then reported
            // failure.
            return true;
        }
        return false;
    }

    public int getStackSizeFor(int damage) {
        return this.getMetadata(damage);
    }

    @Override
    public Icon getIcon(int item) {
        // The argument is ignored: this uses the cached icon, otherwise the delegate's icon for
        // side 1.
        return cachedBlockState != null ? cachedBlockState : delegate.getIcon(1);
    }

    /**
     * Checks if the x, y, z parameters and the side where the block is going to be placed are valid.
     */
    public boolean canPlaceAt(World world, int x, int y, int z, int side,
            PlayerEntity3 entityplayer, ItemStack4 itemstack) {
        BlockBase i1;
        // Unlike onItemUse, tokW keeps the clicked cell here whatever its metadata.
        if ((i1 = world.getBlock(x, y, z)) == KeywordTokens.tokW) {
            side = 1;
        }
        else if (i1 != KeywordTokens.importKeyword && i1 != KeywordTokens.privateKeyword && i1 != KeywordTokens.tokGLower) {
            if (side == 0) {
                y--;
            }
            if (side == 1) {
                y++;
            }
            if (side == 2) {
                z--;
            }
            if (side == 3) {
                z++;
            }
            if (side == 4) {
                x--;
            }
            if (side == 5) {
                x++;
            }
        }
        // Passes null as the player, where onItemUse passes the real player.
        return world.canPlaceBlock(delegate, x, y, z, false, side, null, itemstack);
    }

    @Override
    public String getUnlocalizedName(ItemStack4 stack) {
        // Both name getters return the delegate's localized name, so the stack is not consulted.
        return delegate.getLocalizedName();
    }

    @Override
    public DelegatingTile setName(String name) {
        // Returns this typed as DelegatingTile, so chained calls keep the subclass type.
        super.setName(name);
        return this;
    }

    @Override
    public String getUnlocalizedName() {
        return delegate.getLocalizedName();
    }
}
