/*
 * Defines a block that clings to the faces of neighbouring blocks, keeping one bit per horizontal
 * side in its four-bit metadata; a metadata of zero means it hangs only from the block above.
 * Placement turns the clicked side into one bit, the bounds method turns the bits into thin slabs,
 * and updateSupport clears bits whose support is gone when a neighbour changes, removing the block
 * when nothing holds it. Random ticks, enabled in the constructor, grow copies upward, sideways
 * and downward, limited by a count of nearby copies. The only drop this class creates itself is
 * the stack given when harvested with shears.
 */
package unnamed;

import java.util.Random;

public final class VineBlock2 extends BlockBase
{
    private static final String CLASS_ID = "CL_00000330";

    @Override
    public void harvestBlock(World world, PlayerEntity3 player, int x, int y, int z, int metadata)
    {
        // Server side only, and only when the player holds KeywordTokens2.shears; this path skips
        // super.harvestBlock, counts the block-mined stat itself and drops one stack of
        // KeywordTokens.importKeyword with damage 0.
        if (!world.isRemote && player.getCurrentEquippedItem() != null && player.getCurrentEquippedItem().getItem() == KeywordTokens2.shears)
        {
            player.addStat(KeywordTables.blockMinedStats[BlockBase.getIdFromBlock(this)], 1);
            dropBlockAsItem(world, x, y, z, new ItemStack4(KeywordTokens.importKeyword, 1, 0));
        }
        else
        {
            // Any other tool goes through the base harvest, while getItemDropped and
            // quantityDropped in this class yield no item.
            super.harvestBlock(world, player, x, y, z, metadata);
        }
    }

    @Override
    public Item getItemDropped(final int metadata, final Random random, final int fortune)
    {
        return null;
    }

    @Override
    public int quantityDropped(Random random)
    {
        return 0;
    }

    @Override
    public boolean isOpaqueCube()
    {
        return false;
    }

    @Override
    public int getRenderColor(final int metadata)
    {
        return FoliageColors.getColor();
    }

    @Override
    public void setBlockBoundsForItemRender()
    {
        this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
    }

    @Override
    public int getBlockColor(final ChunkGenerator4 chunkgenerator4, final int x, final int y, final int z)
    {
        // Tints by the foliage colour of the biome at this column, unlike both getRenderColor
        // methods, which use the fixed FoliageColors value.
        return chunkgenerator4.getBiome(x, z).getFoliageColor(x, y, z);
    }

    @Override
    public int adjustMetadata(final World world, final int x, final int y, final int z, final int n4, final float n5, final float n6, final float n7, final int n8)
    {
        int n9 = 0;
        // Maps the placement side to one side bit: 2 gives 1, 3 gives 4, 4 gives 8 and 5 gives 2,
        // matching the neighbour canPlaceAt checks for that side; e.g. side 4 is held by the block
        // at x+1 and gives bit 8, which the bounds draw at the x=1 face.
        switch (n4)
        {
            case 2:
            {
                n9 = 1;
                break;
            }
            case 3:
            {
                n9 = 4;
                break;
            }
            case 4:
            {
                n9 = 8;
                break;
            }
            case 5:
            {
                n9 = 2;
                break;
            }
        }
        // Sides 0, 1 or any other value leave n9 at 0, so the incoming metadata n8 is kept.
        return (n9 != 0) ? n9 : n8;
    }

    public VineBlock2()
    {
        super(BlockSettings.voidMaterial);
        // Random ticks are what drive the growth in updateTick.
        this.setTickRandomly(true);
        this.setCreativeTab(KeywordToken.DO_KEYWORD);
    }

    @Override
    public void setBlockBoundsBasedOnState(final ChunkGenerator4 chunkgenerator4, final int x, final int y, final int z)
    {
        // Slab thickness, one sixteenth of the block.
        final float n = 0.0625f;
        final int height = chunkgenerator4.getBlockMetadata(x, y, z);
        float minX = 1.0f;
        float minY = 1.0f;
        float minZ = 1.0f;
        float maxX = 0.0f;
        float maxY = 0.0f;
        float maxZ = 0.0f;
        // b starts true for any nonzero metadata, so the top slab below is used only when metadata
        // is 0 and the block above supports. Each face branch resets the other two axes to full,
        // so 0x2 alone gives X from 0 to 0.0625 with full Y and Z, while 0x2|0x8 gives minX 0 and
        // maxX 1, a full cube.
        boolean b = height > 0;
        if ((height & 0x2) != 0x0)
        {
            maxX = Math.max(maxX, n);
            minX = 0.0f;
            minY = 0.0f;
            maxY = 1.0f;
            minZ = 0.0f;
            maxZ = 1.0f;
            b = true;
        }
        if ((height & 0x8) != 0x0)
        {
            minX = Math.min(minX, 1.0f - n);
            maxX = 1.0f;
            minY = 0.0f;
            maxY = 1.0f;
            minZ = 0.0f;
            maxZ = 1.0f;
            b = true;
        }
        if ((height & 0x4) != 0x0)
        {
            maxZ = Math.max(maxZ, n);
            minZ = 0.0f;
            minX = 0.0f;
            maxX = 1.0f;
            minY = 0.0f;
            maxY = 1.0f;
            b = true;
        }
        if ((height & 0x1) != 0x0)
        {
            minZ = Math.min(minZ, 1.0f - n);
            maxZ = 1.0f;
            minX = 0.0f;
            maxX = 1.0f;
            minY = 0.0f;
            maxY = 1.0f;
            b = true;
        }
        if (!b && this.isSupportingBlock(chunkgenerator4.getTerrainAt(x, y + 1, z)))
        {
            minY = Math.min(minY, 1.0f - n);
            maxY = 1.0f;
            minX = 0.0f;
            maxX = 1.0f;
            minZ = 0.0f;
            maxZ = 1.0f;
        }
        this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public int getRenderColor()
    {
        return FoliageColors.getColor();
    }

    @Override
    public void updateTick(final World world, final int x, final int y, final int z, final Random random)
    {
        // Runs only on the server and on one random tick in four.
        if (!world.isRemote && world.random.nextInt(4) == 0)
        {
            final byte b = 4;
            byte b2 = 5;
            int n = 0;
            // stop searching once enough vines are found nearby; spreading up or sideways is then blocked
            search:
            for (int i = x - b; i <= x + b; ++i)
            {
                for (int j = z - b; j <= z + b; ++j)
                {
                    for (int k = y - 1; k <= y + 1; ++k)
                    {
                        // b2 counts down from 5, so the fifth copy found in the 9 by 3 by 9 box,
                        // this block included, sets n and ends the search; only the upward and
                        // sideways branches check n.
                        if (world.getBlock(i, k, j) == this && --b2 <= 0)
                        {
                            n = 1;
                            break search;
                        }
                    }
                }
            }
            final int blockMetadata = world.getBlockMetadata(x, y, z);
            // n2 picks the direction: 1 tries upward, 2 to 5 sideways along side index n3 from
            // LookupTables.mirrorIndices, and 0, or a case whose condition fails, falls through to
            // the downward branch.
            final int n2 = world.random.nextInt(6);
            final int n3 = LookupTables.mirrorIndices[n2];
            if (n2 == 1 && y < 255 && world.isAirBlock(x, y + 1, z))
            {
                if (n != 0)
                {
                    return;
                }
                // Keeps a random subset of this block's bits, then clears each bit whose matching
                // neighbour one level up does not support; e.g. metadata 0b0101 and random 0b0110
                // give 0b0100, kept only if the block at x+DZ[2], y+1, z+DX[2] supports.
                int n4 = world.random.nextInt(16) & blockMetadata;
                if (n4 > 0)
                {
                    for (int l = 0; l <= 3; ++l)
                    {
                        if (!this.isSupportingBlock(world.getBlock(x + LookupTables.DZ[l], y + 1, z + LookupTables.DX[l])))
                        {
                            n4 &= ~(1 << l);
                        }
                    }
                    if (n4 > 0)
                    {
                        world.setBlock(x, y + 1, z, this, n4, 2);
                    }
                }
            }
            else if (n2 >= 2 && n2 <= 5 && (blockMetadata & 1 << n3) == 0x0)
            {
                if (n != 0)
                {
                    return;
                }
                final BlockBase block = world.getBlock(x + LookupTables.DZ[n3], y, z + LookupTables.DX[n3]);
                // Growth into the neighbour on side n3 happens only when that block's owner is
                // BlockSettings.classMaterial; otherwise an opaque block with a harvestable owner
                // there lets this block attach to it instead.
                if (block.owner == BlockSettings.classMaterial)
                {
                    // n6 and n7 are the two side indices next to n3, one step each way round the
                    // four: for n3 = 3, n6 = 0 and n7 = 2.
                    final int n6 = n3 + 1 & 0x3;
                    final int n7 = n3 + 3 & 0x3;
                    // Tried in order: the new block holds onto a supporting block beside the
                    // neighbour on side n6, then n7; then it wraps round a corner into the air
                    // diagonal, facing back with bit (n3 + 2) & 3, when this block's own n6 or n7
                    // side is supported; last, it hangs with metadata 0 from a supporting block
                    // above the neighbour.
                    if ((blockMetadata & 1 << n6) != 0x0 && this.isSupportingBlock(world.getBlock(x + LookupTables.DZ[n3] + LookupTables.DZ[n6], y, z + LookupTables.DX[n3] + LookupTables.DX[n6])))
                    {
                        world.setBlock(x + LookupTables.DZ[n3], y, z + LookupTables.DX[n3], this, 1 << n6, 2);
                    }
                    else if ((blockMetadata & 1 << n7) != 0x0 && this.isSupportingBlock(world.getBlock(x + LookupTables.DZ[n3] + LookupTables.DZ[n7], y, z + LookupTables.DX[n3] + LookupTables.DX[n7])))
                    {
                        world.setBlock(x + LookupTables.DZ[n3], y, z + LookupTables.DX[n3], this, 1 << n7, 2);
                    }
                    else if ((blockMetadata & 1 << n6) != 0x0 && world.isAirBlock(x + LookupTables.DZ[n3] + LookupTables.DZ[n6], y, z + LookupTables.DX[n3] + LookupTables.DX[n6]) && this.isSupportingBlock(world.getBlock(x + LookupTables.DZ[n6], y, z + LookupTables.DX[n6])))
                    {
                        world.setBlock(x + LookupTables.DZ[n3] + LookupTables.DZ[n6], y, z + LookupTables.DX[n3] + LookupTables.DX[n6], this, 1 << (n3 + 2 & 0x3), 2);
                    }
                    else if ((blockMetadata & 1 << n7) != 0x0 && world.isAirBlock(x + LookupTables.DZ[n3] + LookupTables.DZ[n7], y, z + LookupTables.DX[n3] + LookupTables.DX[n7]) && this.isSupportingBlock(world.getBlock(x + LookupTables.DZ[n7], y, z + LookupTables.DX[n7])))
                    {
                        world.setBlock(x + LookupTables.DZ[n3] + LookupTables.DZ[n7], y, z + LookupTables.DX[n3] + LookupTables.DX[n7], this, 1 << (n3 + 2 & 0x3), 2);
                    }
                    else if (this.isSupportingBlock(world.getBlock(x + LookupTables.DZ[n3], y + 1, z + LookupTables.DX[n3])))
                    {
                        world.setBlock(x + LookupTables.DZ[n3], y, z + LookupTables.DX[n3], this, 0, 2);
                    }
                }
                else if (block.owner.isHarvestable() && block.isOpaqueCube())
                {
                    // Adds side n3 to this block's own bits, so it now also clings to that
                    // neighbour.
                    world.setBlockMetadataWithNotify(x, y, z, blockMetadata | 1 << n3, 2);
                }
            }
            else if (y > 1)
            {
                final BlockBase block2 = world.getBlock(x, y - 1, z);
                // A classMaterial-owned block below is replaced by a copy with a random subset of
                // this block's bits; nothing is placed when the subset is empty.
                if (block2.owner == BlockSettings.classMaterial)
                {
                    final int n8 = world.random.nextInt(16) & blockMetadata;
                    if (n8 > 0)
                    {
                        world.setBlock(x, y - 1, z, this, n8, 2);
                    }
                }
                else if (block2 == this)
                {
                    // An existing copy below gains a random subset of this block's bits, written
                    // only when that adds a bit; e.g. below 0b0011 with n9 0b0110 becomes 0b0111.
                    final int n9 = world.random.nextInt(16) & blockMetadata;
                    final int blockMetadata2 = world.getBlockMetadata(x, y - 1, z);
                    if (blockMetadata2 != (blockMetadata2 | n9))
                    {
                        world.setBlockMetadataWithNotify(x, y - 1, z, blockMetadata2 | n9, 2);
                    }
                }
            }
        }
    }

    @Override
    public BoundingBox getBoundingBox(final World world, final int n, final int n2, final int n3)
    {
        return null;
    }

    @Override
    public boolean canPlaceAt(final World world, final int x, final int y, final int z, final int n)
    {
        // Side 1 needs support directly above, and sides 2 to 5 need it at z+1, z-1, x+1 and x-1;
        // any other side, 0 included, is refused.
        switch (n)
        {
            case 1:
            {
                return this.isSupportingBlock(world.getBlock(x, y + 1, z));
            }
            case 2:
            {
                return this.isSupportingBlock(world.getBlock(x, y, z + 1));
            }
            case 3:
            {
                return this.isSupportingBlock(world.getBlock(x, y, z - 1));
            }
            case 4:
            {
                return this.isSupportingBlock(world.getBlock(x + 1, y, z));
            }
            case 5:
            {
                return this.isSupportingBlock(world.getBlock(x - 1, y, z));
            }
            default:
            {
                return false;
            }
        }
    }

    private boolean isSupportingBlock(final BlockBase block)
    {
        // Support means an opaque cube whose owner reports isSolidBase; placement, growth and
        // survival checks all go through here.
        return block.isOpaqueCube() && block.owner.isSolidBase();
    }

    // clears the side bits that lost their support; false when nothing holds the vine any more
    private boolean updateSupport(final World world, final int x, final int y, final int z)
    {
        final int blockMetadata = world.getBlockMetadata(x, y, z);
        int blockMetadata2 = blockMetadata;
        if (blockMetadata > 0)
        {
            for (int i = 0; i <= 3; ++i)
            {
                final int n = 1 << i;
                // A side bit is cleared only when its neighbour no longer supports and the copy
                // above, if any, lacks the same bit, so a column keeps hanging from a supported
                // copy higher up; e.g. 0b0011 with side 0 unsupported and air above becomes
                // 0b0010.
                if ((blockMetadata & n) != 0x0 && !this.isSupportingBlock(world.getBlock(x + LookupTables.DZ[i], y, z + LookupTables.DX[i])) && (world.getBlock(x, y + 1, z) != this || (world.getBlockMetadata(x, y + 1, z) & n) == 0x0))
                {
                    blockMetadata2 &= ~n;
                }
            }
        }
        // With no sides left the block survives only under a supporting block; returning false
        // here leaves the stored metadata unwritten, so the caller drops with the old bits.
        if (blockMetadata2 == 0 && !this.isSupportingBlock(world.getBlock(x, y + 1, z)))
        {
            return false;
        }
        if (blockMetadata2 != blockMetadata)
        {
            world.setBlockMetadataWithNotify(x, y, z, blockMetadata2, 2);
        }
        return true;
    }

    @Override
    public int tickRate()
    {
        return 20;
    }

    @Override
    public boolean isFullCube()
    {
        return false;
    }

    @Override
    public void onNeighborBlockChange(final World world, final int n, final int n2, final int n3, final BlockBase blockBase)
    {
        if (!world.isRemote && !this.updateSupport(world, n, n2, n3))
        {
            // Drops using the metadata still in the world, which must be read before setBlockToAir
            // replaces the block.
            this.dropBlockWithFortune(world, n, n2, n3, world.getBlockMetadata(n, n2, n3), 0);
            world.setBlockToAir(n, n2, n3);
        }
    }
}
