/*
 * Implements a small skull-shaped tile whose variant lives in a SkullBlockEntity and whose facing
 * and drop flag live in metadata. Placement stores a yaw quadrant in metadata, and updateBounds
 * reads the low three bits to pick the collision shape. On the server, onNeighborChange drops a
 * skull stack unless bit 8 is set; creative breaking sets that bit first. generateFeature looks
 * for three variant-1 skulls on a T of tokM blocks along z or x. On a match it clears the pattern,
 * spawns a SegmentedMob, credits nearby players, emits particles and notifies neighbours.
 */
package unnamed;

import java.util.Random;

public final class CavernTrapBlock extends AbstractSolidTile {

    private static final String EMPTY_STRING = "";

    @Override
    public void onNeighborChange(final World world, final int x, final int y, final int z, final BlockBase neighbor, final int metadata) {
        // Only the server builds a drop, so clients never spawn a duplicate item.
        if (!world.isClient) {
            // Bit 8 is the no-drop flag, set by onBlockBurst for creative players and by
            // generateFeature before it clears the skulls.
            if ((metadata & 8) == 0) {
                // The damage value comes from getStrength, which is the block entity's profile
                // version, so the dropped item keeps its variant.
                final ItemStack4 stack = new ItemStack4(KeywordTokens2.skull, 1, this.getStrength(world, x, y, z));
                SkullBlockEntity skull;
                // Only version 3 with a non-null owner carries the owner's profile onto the item;
                // other versions drop a plain stack.
                if ((skull = (SkullBlockEntity)world.getBlockEntity(x, y, z)).getProfileVersion() == 3 && skull.getOwner() != null) {
                    stack.setTagCompound(new CompoundTag());
                    final CompoundTag compound;
                    // The owner is serialized into a fresh compound, which is then nested inside
                    // the stack's new tag.
                    GameProfileCodec.writeGameProfile(compound = new CompoundTag(), skull.getOwner());
                    stack.getTagCompound().setTag(SettingValue.xorDecode(""), compound);
                }
                this.dropStack(world, x, y, z, stack);
            }
            // The superclass runs after the drop on the server side only; on a client the whole
            // method does nothing.
            super.onNeighborChange(world, x, y, z, neighbor, metadata);
        }
    }
    
    @Override
    public Icon getIcon(final int n, final int n2) {
        return KeywordTokens.tokM.getSideIcon(n);
    }
    
    @Override
    public void onBlockBurst(final World world, final int n, final int n2, final int n3, final int n4, final PlayerEntity3 playerEntity3) {
        int n5 = n4;
        // In creative mode the no-drop bit is written to the world with flag 4 and also passed up,
        // so the later drop path sees it.
        if (playerEntity3.abilities.creativeMode) {
            final int n6 = n4 | 0x8;
            n5 = n6;
            world.setMetadata(n, n2, n3, n6, 4);
        }
        super.onBlockBurst(world, n, n2, n3, n5, playerEntity3);
    }
        
    @Override
    public int getStrength(final World world, final int n, final int n2, final int n3) {
        final TileEntityBase blockEntity;
        // Without a skull entity at the position this falls back to the superclass strength.
        if ((blockEntity = world.getBlockEntity(n, n2, n3)) != null && blockEntity instanceof SkullBlockEntity) {
            return ((SkullBlockEntity)blockEntity).getProfileVersion();
        }
        return super.getStrength(world, n, n2, n3);
    }
    
    @Override
    public Item getItemDropped(final int n, final Random random, final int n2) {
        return KeywordTokens2.skull;
    }
    
    public CavernTrapBlock() {
        // The default box is centred on the floor, 0.25 to 0.75 across x and z and half a block
        // tall.
        super(BlockSettings.grassMaterial);
        this.setBounds(0.25f, 0.0f, 0.25f, 0.75f, 0.5f, 0.75f);
    }
    
    @Override
    public void onBlockPlacedBy(final World world, final int n, final int n2, final int n3, final Mob entityLiving, final ItemStack4 itemStack3) {
        // Yaw is turned into a quadrant: yaw 0 gives floor(2.5)=2, yaw 90 gives floor(3.5)=3, yaw
        // 180 gives floor(4.5)=4, masked to 0, and yaw -90 gives floor(1.5)=1.
        world.setMetadata(n, n2, n3, MathHelper.floor(entityLiving.rotationYaw * 4.0f / 360.0f + 2.5) & 0x3, 2);
    }
        
    @Override
    public boolean isOpaque() {
        return false;
    }
    
    @Override
    public int getRenderType() {
        return -1;
    }
    
    @Override
    public TileEntityBase createTileEntity(final World world, final int n) {
        // Every placed tile gets a SkullBlockEntity, which getStrength, isSameBlockWithMeta and
        // the drop code all read.
        return new SkullBlockEntity();
    }
    
    /**
     * Left empty so the only item drop is the one built in onNeighborChange.
     */
    @Override
    public void dropBlockAsItemWithChance(final World world, final int n, final int n2, final int n3, final int n4, final float n5, final int n6) {
    }
        
    @Override
    public BoundingBox getBoundingBox(final World world, final int n, final int n2, final int n3) {
        // The shared bounds fields are reset from this position's metadata before the superclass
        // builds the box from them.
        this.updateBounds(world, n, n2, n3);
        return super.getBoundingBox(world, n, n2, n3);
    }
    
    @Override
    public boolean isFullCube() {
        return false;
    }
    
    public void generateFeature(final World world, final int n, final int n2, final int n3, final SkullBlockEntity skullTileEntity) {
        // Requires variant 1, y of at least 2 so that y-2 is in range, a difficulty other than
        // NONE's id, and the server side.
        if (skullTileEntity.getProfileVersion() == 1 && n2 >= 2 && world.difficulty != FilterFormat.NONE.getId() && !world.isClient) {
            // Pattern laid out along the z axis
            for (int i = -2; i <= 0; ++i) {
                // For i from -2 to 0 the three skulls run from z+i to z+i+2, which always includes
                // z; for example i=-1 checks skulls at z-1, z and z+1, tokM under each at y-1, and
                // tokM at y-2 under z.
                if (world.getBlock(n, n2 - 1, n3 + i) == KeywordTokens.tokM && world.getBlock(n, n2 - 1, n3 + i + 1) == KeywordTokens.tokM && world.getBlock(n, n2 - 2, n3 + i + 1) == KeywordTokens.tokM && world.getBlock(n, n2 - 1, n3 + i + 2) == KeywordTokens.tokM && this.isSameBlockWithMeta(world, n, n2, n3 + i, 1) && this.isSameBlockWithMeta(world, n, n2, n3 + i + 1, 1) && this.isSameBlockWithMeta(world, n, n2, n3 + i + 2, 1)) {
                    // The three skulls get the no-drop bit before any block is replaced, so the
                    // drop path in onNeighborChange yields nothing for them.
                    world.setMetadata(n, n2, n3 + i, 8, 2);
                    world.setMetadata(n, n2, n3 + i + 1, 8, 2);
                    world.setMetadata(n, n2, n3 + i + 2, 8, 2);
                    // All seven pattern cells are replaced with block id 0 using flag 2.
                    world.setBlock(n, n2, n3 + i, fromId(0), 0, 2);
                    world.setBlock(n, n2, n3 + i + 1, fromId(0), 0, 2);
                    world.setBlock(n, n2, n3 + i + 2, fromId(0), 0, 2);
                    world.setBlock(n, n2 - 1, n3 + i, fromId(0), 0, 2);
                    world.setBlock(n, n2 - 1, n3 + i + 1, fromId(0), 0, 2);
                    world.setBlock(n, n2 - 1, n3 + i + 2, fromId(0), 0, 2);
                    world.setBlock(n, n2 - 2, n3 + i + 1, fromId(0), 0, 2);
                    if (!world.isClient) {
                        final SegmentedMob entitySpider;
                        (entitySpider = new SegmentedMob(world)).setPositionAndRotation(n + 0.5, n2 - 1.45, n3 + i + 1.5, 90.0f, 0.0f);
                        entitySpider.bodyYaw = 90.0f;
                        entitySpider.respawn();
                        if (!world.isClient) {
                            // Every PlayerEntity3 within 50 blocks of the new mob's box in each
                            // direction receives the achievement.
                            for (final Object entity : world.getEntitiesOfClass(PlayerEntity3.class, entitySpider.boundingBox.expand(50.0, 50.0, 50.0))) {
                                ((PlayerEntity3)entity).triggerAchievement(Keywords.booleanNode);
                            }
                        }
                        world.spawnEntity(entitySpider);
                    }
                    // 120 particles are scattered over the middle column, from y-2 up to about
                    // y+1.9.
                    for (int j = 0; j < 120; ++j) {
                        world.spawnParticle(StringCipher.decode(""), n + world.rand.nextDouble(), n2 - 2 + world.rand.nextDouble() * 3.9, n3 + i + 1 + world.rand.nextDouble(), 0.0, 0.0, 0.0);
                    }
                    // Neighbours are notified only after all seven cells have changed, so no
                    // update sees a half-cleared pattern.
                    world.notifyNeighbors(n, n2, n3 + i, fromId(0));
                    world.notifyNeighbors(n, n2, n3 + i + 1, fromId(0));
                    world.notifyNeighbors(n, n2, n3 + i + 2, fromId(0));
                    world.notifyNeighbors(n, n2 - 1, n3 + i, fromId(0));
                    world.notifyNeighbors(n, n2 - 1, n3 + i + 1, fromId(0));
                    world.notifyNeighbors(n, n2 - 1, n3 + i + 2, fromId(0));
                    world.notifyNeighbors(n, n2 - 2, n3 + i + 1, fromId(0));
                    // The first match ends the method, so the x-axis pattern is only checked when
                    // no z-axis pattern matched.
                    return;
                }
            }
            // Pattern laid out along the x axis
            for (int k = -2; k <= 0; ++k) {
                // Mirrors the z-axis search along x. Here the mob's yaw is 0 and bodyYaw is left
                // unset.
                if (world.getBlock(n + k, n2 - 1, n3) == KeywordTokens.tokM && world.getBlock(n + k + 1, n2 - 1, n3) == KeywordTokens.tokM && world.getBlock(n + k + 1, n2 - 2, n3) == KeywordTokens.tokM && world.getBlock(n + k + 2, n2 - 1, n3) == KeywordTokens.tokM && this.isSameBlockWithMeta(world, n + k, n2, n3, 1) && this.isSameBlockWithMeta(world, n + k + 1, n2, n3, 1) && this.isSameBlockWithMeta(world, n + k + 2, n2, n3, 1)) {
                    world.setMetadata(n + k, n2, n3, 8, 2);
                    world.setMetadata(n + k + 1, n2, n3, 8, 2);
                    world.setMetadata(n + k + 2, n2, n3, 8, 2);
                    world.setBlock(n + k, n2, n3, fromId(0), 0, 2);
                    world.setBlock(n + k + 1, n2, n3, fromId(0), 0, 2);
                    world.setBlock(n + k + 2, n2, n3, fromId(0), 0, 2);
                    world.setBlock(n + k, n2 - 1, n3, fromId(0), 0, 2);
                    world.setBlock(n + k + 1, n2 - 1, n3, fromId(0), 0, 2);
                    world.setBlock(n + k + 2, n2 - 1, n3, fromId(0), 0, 2);
                    world.setBlock(n + k + 1, n2 - 2, n3, fromId(0), 0, 2);
                    if (!world.isClient) {
                        final SegmentedMob entitySpider2;
                        (entitySpider2 = new SegmentedMob(world)).setPositionAndRotation(n + k + 1.5, n2 - 1.45, n3 + 0.5, 0.0f, 0.0f);
                        entitySpider2.respawn();
                        if (!world.isClient) {
                            for (final Object entity : world.getEntitiesOfClass(PlayerEntity3.class, entitySpider2.boundingBox.expand(50.0, 50.0, 50.0))) {
                                ((PlayerEntity3)entity).triggerAchievement(Keywords.booleanNode);
                            }
                        }
                        world.spawnEntity(entitySpider2);
                    }
                    for (int l = 0; l < 120; ++l) {
                        world.spawnParticle(SettingValue.xorDecode(""), n + k + 1 + world.rand.nextDouble(), n2 - 2 + world.rand.nextDouble() * 3.9, n3 + world.rand.nextDouble(), 0.0, 0.0, 0.0);
                    }
                    world.notifyNeighbors(n + k, n2, n3, fromId(0));
                    world.notifyNeighbors(n + k + 1, n2, n3, fromId(0));
                    world.notifyNeighbors(n + k + 2, n2, n3, fromId(0));
                    world.notifyNeighbors(n + k, n2 - 1, n3, fromId(0));
                    world.notifyNeighbors(n + k + 1, n2 - 1, n3, fromId(0));
                    world.notifyNeighbors(n + k + 2, n2 - 1, n3, fromId(0));
                    world.notifyNeighbors(n + k + 1, n2 - 2, n3, fromId(0));
                    // The first match along x ends the search.
                    break;
                }
            }
        }
    }
    
    @Override
    public int damageDropped(final int n) {
        // The dropped damage equals the value passed in, unchanged.
        return n;
    }
        
    @Override
    public Item getDropItem(final World world, final int n, final int n2, final int n3) {
        return KeywordTokens2.skull;
    }
    
    /**
     * Returns true only when the block here is this block and its skull entity's profile version
     * equals n4; metadata is not consulted.
     */
    private boolean isSameBlockWithMeta(final World world, final int n, final int n2, final int n3, final int n4) {
        if (world.getBlock(n, n2, n3) != this) {
            return false;
        }
        final TileEntityBase blockEntity;
        if ((blockEntity = world.getBlockEntity(n, n2, n3)) != null && blockEntity instanceof SkullBlockEntity) {
            if (((SkullBlockEntity)blockEntity).getProfileVersion() == n4) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void updateBounds(final ChunkGenerator4 world, final int n, final int n2, final int n3) {
        // Only the low three bits are read, so the no-drop bit 8 never changes the shape.
        switch (world.getBlockMetadata(n, n2, n3) & 0x7) {
            case 2: {
                // Cases 2 to 5 lift the box to mid-height and push it against one face; case 2,
                // for example, spans z 0.5 to 1.0.
                this.setBounds(0.25f, 0.25f, 0.5f, 0.75f, 0.75f, 1.0f);
                return;
            }
            case 3: {
                this.setBounds(0.25f, 0.25f, 0.0f, 0.75f, 0.75f, 0.5f);
                return;
            }
            case 4: {
                this.setBounds(0.5f, 0.25f, 0.25f, 1.0f, 0.75f, 0.75f);
                return;
            }
            case 5: {
                this.setBounds(0.0f, 0.25f, 0.25f, 0.5f, 0.75f, 0.75f);
                return;
            }
            default: {
                this.setBounds(0.25f, 0.0f, 0.25f, 0.75f, 0.5f, 0.75f);
            }
        }
    }
    
    @Override
    public void registerIcons(final Resolver iconRegister) {
    }
    
    @Override
    public String getTextureName() {
        // The texture name is the base texture name followed by the first entry of
        // SkullBlock.skullNames.
        return new StringBuilder(String.valueOf(this.getBaseTextureName())).append("").append(SkullBlock.skullNames[0]).toString();
    }

}
