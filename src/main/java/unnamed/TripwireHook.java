/*
 * A block that comes in pairs of two halves, with its state kept in metadata: a rotation index,
 * bit 4 for occupied, and bit 8 marking the half that lies one step along facingOffsets from its
 * partner. A half whose partner is gone removes itself, and only the half without bit 8 drops
 * anything. On the server, canConnect resolves to the bit-8 half. Where the provider cannot
 * respawn or the tile is NETHER, it removes both halves and explodes. Otherwise it tries to put
 * the connecting player to sleep and tracks occupancy in bit 4. findAttachPoint scans nearby
 * ground for a spot a player can stand on.
 */
package unnamed;

import java.util.Iterator;
import java.util.Random;

public final class TripwireHook extends FacingBlockBase
{
    /**
     * The row for each rotation index 0..3 holds the (dx, dz) step: 0 is +z, 1 is -x, 2 is -z, 3
     * is +x. The half without bit 8 finds its partner at +step, and the bit-8 half finds its
     * partner at -step.
     */
    public static final int[][] facingOffsets = new int[][] {{0, 1}, {-1, 0}, {0, -1}, {1, 0}};
    
	/**
	 * Each icon array holds index 0 for the half without bit 8 and index 1 for the bit-8 half. The
	 * arrays stay null until registerIcons runs.
	 */
	private Icon[] normalIcons;

    private Icon[] poweredIcons;

    private Icon[] hookIcons;

    @Override
    public void dropBlockAsItemWithChance(World world, int x, int y, int z, int meta, float pickChance, int fortune)
    {
        // Only the half without bit 8 drops, and fortune is forced to 0, so a pair yields one
        // drop.
        if (!TripwireHook.hasAttachFlag(meta))
        {
            super.dropBlockAsItemWithChance(world, x, y, z, meta, pickChance, 0);
        }
    }

    public TripwireHook()
    {
        super(BlockSettings.shortMaterial);
        this.setDefaultBounds();
    }

    /**
     * Returns true if bit 4 of the metadata is set.
     */
    public static boolean isPowered(int meta)
    {
        return (meta & 4) != 0;
    }

    /**
     * Sets or clears bit 4 of the metadata at the given position.
     */
    public static void setPowered(World world, int x, int y, int z, boolean active)
    {
        int meta = world.getBlockMetadata(x, y, z);
        // -5 is ~4, so this clears only bit 4. For example, meta 13 with active false becomes 9.
        int newMeta = (active ? meta | 4 : meta & -5);

        world.setBlockMetadataWithNotify(x, y, z, newMeta, 4);
    }

    @Override
    public Icon getIcon(int side, int meta)
    {
        if (side == 0)
        {
            return KeywordTokens.bottomFaceBlock.getSideIcon(side);
        }
        else
        {
            int rotation = TripwireHook.getRotationIndex(meta);
            // The permutations row for this rotation turns the world side into the relative side
            // tested below.
            int relativeSide = LookupTables.permutations[rotation][side];
            boolean attached = TripwireHook.hasAttachFlag(meta);

            // The bit-8 half shows its hook icon on relative side 2 and the other half on side 3.
            // Relative sides 4 and 5 use poweredIcons, and the rest use normalIcons.
            if ((attached && relativeSide == 2) || (!attached && relativeSide == 3))
            {
                return this.hookIcons[(attached ? 1 : 0)];
            }
            else
            {
                return relativeSide != 5 && relativeSide != 4 ? this.normalIcons[(attached ? 1 : 0)] : this.poweredIcons[(attached ? 1 : 0)];
            }
        }
    }

    @Override
    public void registerIcons(Resolver register)
    {
        // Each array gets two textures, the base texture name plus a suffix, indexed to match the
        // bit-8 flag.
        this.normalIcons = new Icon[] {register.resolve(this.getTextureName() + WindowState.decodeString("")), register.resolve(this.getTextureName() + ScrollList.decodeString(""))};
        this.hookIcons = new Icon[] {register.resolve(this.getTextureName() + WindowState.decodeString("")), register.resolve(this.getTextureName() + ScrollList.decodeString(""))};
        this.poweredIcons = new Icon[] {register.resolve(this.getTextureName() + WindowState.decodeString("")), register.resolve(this.getTextureName() + ScrollList.decodeString(""))};
    }

    @Override
    public boolean isOpaqueCube()
    {
        return false;
    }

    /**
     * Scans two 3x3 squares at height y: first centred on the block, then centred one step
     * opposite its facing. A cell qualifies when the block below has a solid top and neither the
     * block at y nor y+1 is blocking. skip is how many qualifying cells to pass, so 0 returns the
     * first. The result is null if too few cells qualify.
     */
    public static BlockPosition2 findAttachPoint(World world, int x, int y, int z, int skip)
    {
        int rotation = FacingBlockBase.getRotationIndex(world.getBlockMetadata(x, y, z));

        for (int i = 0; i <= 1; ++i)
        {
            int minX = x - TripwireHook.facingOffsets[rotation][0] * i - 1;
            int minZ = z - TripwireHook.facingOffsets[rotation][1] * i - 1;
            int maxX = minX + 2;
            int maxZ = minZ + 2;

            for (int checkX = minX; checkX <= maxX; ++checkX)
            {
                for (int checkZ = minZ; checkZ <= maxZ; ++checkZ)
                {
                    if (World.hasSolidTop(world, checkX, y - 1, checkZ) && !world.getBlock(checkX, y, checkZ).getMaterial().isBlocking() && !world.getBlock(checkX, y + 1, checkZ).getMaterial().isBlocking())
                    {
                        if (skip <= 0)
                        {
                            return new BlockPosition2(checkX, y, checkZ);
                        }

                        --skip;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Removes this half when its other half is gone.
     */
    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase block)
    {
        int meta = world.getBlockMetadata(x, y, z);
        int rotation = TripwireHook.getRotationIndex(meta);

        // The bit-8 half looks for its partner at -step and is only removed. The other half looks
        // at +step and, on the server, also notifies neighbours with its old metadata.
        if (TripwireHook.hasAttachFlag(meta))
        {
            if (world.getBlock(x - TripwireHook.facingOffsets[rotation][0], y, z - TripwireHook.facingOffsets[rotation][1]) != this)
            {
                world.removeBlock(x, y, z);
                return;
            }
        }
        else if (world.getBlock(x + TripwireHook.facingOffsets[rotation][0], y, z + TripwireHook.facingOffsets[rotation][1]) != this)
        {
            world.removeBlock(x, y, z);

            if (!world.isRemote)
            {
                this.notifyNeighbors(world, x, y, z, meta, 0);
            }
        }
    }

    @Override
    public void onBlockBurst(World world, int x, int y, int z, int meta, PlayerEntity3 player)
    {
        // Breaking the bit-8 half in creative mode also removes the partner at -step, so the pair
        // goes together.
        if (player.abilities.creativeMode && TripwireHook.hasAttachFlag(meta))
        {
            int rotation = TripwireHook.getRotationIndex(meta);
            x -= TripwireHook.facingOffsets[rotation][0];
            z -= TripwireHook.facingOffsets[rotation][1];

            if (world.getBlock(x, y, z) == this)
            {
                world.removeBlock(x, y, z);
            }
        }
    }

    @Override
    public Item getDropItem(World world, int x, int y, int z)
    {
        return KeywordTokens2.pickItem;
    }

    @Override
    public boolean canConnect(World world, int dstX, int dstY, int dstZ, PlayerEntity3 connector, int modifierFlags, float mouseX, float mouseY, float mouseZ)
    {
        // The client always reports success and does nothing; all the work is on the server, where
        // every path also returns true.
        if (world.isRemote)
        {
            return true;
        }
        else
        {
            // The variable called rotation first holds full metadata. It briefly becomes a
            // rotation index, then holds the partner's full metadata after the move.
            int rotation = world.getBlockMetadata(dstX, dstY, dstZ);

            // Using the half without bit 8 moves to its partner. If that partner is missing,
            // nothing happens.
            if (!TripwireHook.hasAttachFlag(rotation))
            {
                rotation = TripwireHook.getRotationIndex(rotation);
                dstX += TripwireHook.facingOffsets[rotation][0];
                dstZ += TripwireHook.facingOffsets[rotation][1];

                if (world.getBlock(dstX, dstY, dstZ) != this)
                {
                    return true;
                }

                rotation = world.getBlockMetadata(dstX, dstY, dstZ);
            }

            // Both halves are removed and the explosion is centred between them. Halves at z 0 and
            // 1 give centre z (0.5 + 1.5) / 2 = 1.0.
            if (!world.provider.canRespawnHere() || world.getTileAt(dstX, dstZ) == Tile.NETHER)
            {
                double centerX = dstX + 0.5D;
                double centerY = dstY + 0.5D;
                double centerZ = dstZ + 0.5D;
                world.removeBlock(dstX, dstY, dstZ);
                int facing = TripwireHook.getRotationIndex(rotation);

                dstX -= TripwireHook.facingOffsets[facing][0];
                dstZ -= TripwireHook.facingOffsets[facing][1];

                if (world.getBlock(dstX, dstY, dstZ) == this)
                {
                    world.removeBlock(dstX, dstY, dstZ);
                    centerX = (centerX + dstX + 0.5D) / 2.0D;
                    centerY = (centerY + dstY + 0.5D) / 2.0D;
                    centerZ = (centerZ + dstZ + 0.5D) / 2.0D;
                }

                world.newExplosion(null, centerX, centerY, centerZ, 5.0F, true, true);
                return true;
            }
            else
            {
                // Bit 4 set means occupied. Any living player standing at this spot keeps it, and
                // otherwise the leftover bit is cleared before trying to sleep.
                if (TripwireHook.isPowered(rotation))
                {
                    Iterator iterator = world.playerEntities.iterator();
                    PlayerEntity3 occupant = null;

                    while (iterator.hasNext())
                    {
                        PlayerEntity3 other = (PlayerEntity3)iterator.next();

                        if (other.isAlive())
                        {
                            BlockPosition2 pos = other.position;

                            if (pos.x == dstX && pos.y == dstY && pos.z == dstZ)
                            {
                                occupant = other;
                            }
                        }
                    }

                    if (occupant != null)
                    {
                        connector.sendMessage(new FormattedText(WindowState.decodeString("")));
                        return true;
                    }
                    else
                    {
                        TripwireHook.setPowered(world, dstX, dstY, dstZ, false);
                    }
                }

                // Only OK sets bit 4. NOT_SAFE and OTHER_PROBLEM send a message, and any other
                // status is silent.
                SleepStatus state = connector.trySleep(dstX, dstY, dstZ);

                if (state == SleepStatus.OK)
                {
                    TripwireHook.setPowered(world, dstX, dstY, dstZ, true);
                    return true;
                }
                else
                {
                    if (state == SleepStatus.NOT_SAFE)
                    {
                        connector.sendMessage(new FormattedText(ScrollList.decodeString("")));
                    }
                    else if (state == SleepStatus.OTHER_PROBLEM)
                    {
                        connector.sendMessage(new FormattedText(WindowState.decodeString("")));
                    }

                    return true;
                }
            }
        }
    }

    @Override
    public int getTickRate()
    {
        return 1;
    }

    @Override
    public boolean renderAsNormalBlock()
    {
        return false;
    }

    public static boolean hasAttachFlag(int meta)
    {
        return (meta & 8) != 0;
    }

    @Override
    public int getRenderType() {
        return 14;
    }

    private void setDefaultBounds()
    {
        // The box is full width and 0.5625 (9/16) of a block tall, whatever the state.
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.5625F, 1.0F);
    }

    @Override
    public void setBlockBoundsBasedOnState(ChunkGenerator4 world, int x, int y, int z)
    {
        this.setDefaultBounds();
    }

    @Override
    public Item getItemDropped(int meta, Random rand, int fortune)
    {
        // The bit-8 half yields Item.getById(0), and the other half yields pickItem.
        return TripwireHook.hasAttachFlag(meta) ? Item.getById(0) : KeywordTokens2.pickItem;
    }
}
