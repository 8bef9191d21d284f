/*
 * A wall-attached crop that stores a facing (0 to 3) and a growth stage (0 to 2) in one metadata
 * value, with the stage shifted left by two. Placement sets the facing from the placer's yaw, and
 * random ticks or grow raise the stage. Shape, drops and icons all read the metadata back through
 * getGrowthStage and getRotationIndex. Survival depends on one neighbour found by stepping along
 * the facing, and when that check fails both updateTick and onNeighborChange drop the crop and
 * replace it with fromId(0).
 */
package unnamed;

import java.util.Random;

public final class CropBlock
        extends FacingBlockBase
        implements Growable
{
    private static final String WRAPPED = "";
    /**
     * Filled by registerIcons with one icon per growth stage, index 0 to 2. getIcon and getStage
     * read it, so registerIcons must run first.
     */
    private Icon[] icons;

    @Override
    public void onBlockPlacedBy(World world, int x, int y, int z, Mob entity,
            ItemStack4 stack)
    {
        // Maps yaw to a quarter turn: 90 degrees gives floor(1.5) = 1, and -90 gives floor(-0.5) =
        // -1, which the 0b11 mask turns into 3.
        final int yaw = MathHelper.floor(entity.rotationYaw * 4.0f / 360.0f + 0.5D);
        final int base = 0;
        final int modulo = 4;
        final int rotation = (yaw & 0b11) + base;
        final int finalRotation = rotation % modulo;
        final int STATE_FLAGS = 0x2;

        // Only the facing is written, so a newly placed crop starts at growth stage 0.
        world.setBlockMetadata(x, y, z, finalRotation, STATE_FLAGS);
    }

    public CropBlock()
    {
        super(BlockSettings.constMaterial);
        setChar(true);

    }

    @Override
    public boolean isOpaqueCube()
    {
        return false;
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z,
            BlockBase neighbor)
    {
        if (!canSurviveAt(world, x, y, z))
        {
            // The metadata is read before the block is replaced, so dropBlockAsItem sees the stage
            // the crop had.
            int meta = world.getBlockMetadata(x, y, z);

            this.dropBlockAsItem(world, x, y, z, meta, 0);
            world.setBlock(x, y, z, fromId(0), 0, 2);
        }

    }

    @Override
    public void registerIcons(Resolver register)
    {
        icons = new Icon[3];

        for (int i = 0; i < icons.length; i++)
        {
            icons[i] = register.resolve(getTextureName()
                    + TextDecoder.decodeString("") + i);
        }

    }

    @Override
    public boolean canSurviveAt(World world, int x, int y, int z)
    {
        // Steps one block from the crop by adding the DZ entry to x and the DX entry to z. The
        // crop survives only if that block is tokVLower and BlockBase2.toDirection of its metadata
        // is 3.
        int facingIndex = getRotationIndex(world.getBlockMetadata(x, y, z));
        x += LookupTables.DZ[facingIndex];
        z += LookupTables.DX[facingIndex];

        return world.getBlock(x, y, z) == KeywordTokens.tokVLower
                && BlockBase2.toDirection(world.getBlockMetadata(x, y, z)) == 3;

    }

    @Override
    public boolean renderAsNormalBlock()
    {
        return false;
    }

    @Override
    public int getRenderType()
    {
        return 28;
    }

    // Growth stage lives in bits 2-3 of the metadata, the facing in bits 0-1.
    public static int getGrowthStage(int meta)
    {
        return (meta & 0b1100) >> 2;
    }

    @Override
    public BoundingBox getCollisionBox(World world, int x, int y,
            int z)
    {
        setBlockBoundsBasedOnState(world, x, y, z);
        return super.getCollisionBox(world, x, y, z);
    }

    @Override
    public Icon getIcon(int side, int meta)
    {
        return icons[2];
    }

    @Override
    public void grow(World world, Random random, int x, int y, int z)
    {
        // Adds one stage and keeps the facing in the low bits: stage 1 with facing 3 becomes (2 <<
        // 2) | 3 = 11. No cap is applied here; canGrow returns false from stage 2 on.
        int meta = world.getBlockMetadata(x, y, z);
        int direction = FacingBlockBase.getRotationIndex(meta);
        int growth = getGrowthStage(meta);
        growth++;

        world.setBlockMetadata(x, y, z, (growth << 2) | direction, 0x2);
    }

    @Override
    public Item getDropItem(World world, int x, int y, int z)
    {
        return KeywordTokens2.wheat;
    }

    @Override
    public boolean shouldGrow(World world, Random random, int x, int y, int z)
    {
        return true;
    }

    public Icon getStage(int index)
    {
        // Any index outside the array falls back to the last icon, so getStage(-1) and getStage(5)
        // both return icons[2].
        if (index < 0 || index >= icons.length)
        {
            index = icons.length - 1;
        }

        return icons[index];
    }

    @Override
    public BoundingBox getBoundingBox(World world, int x, int y, int z)
    {
        setBlockBoundsBasedOnState(world, x, y, z);
        return super.getBoundingBox(world, x, y, z);
    }

    @Override
    public int adjustMetadata(World world, int x, int y, int z, int side,
            float hitX, float hitY, float hitZ, int meta)
    {
        // Top and bottom clicks (sides 0 and 1) are treated as side 2. The incoming meta is not
        // used.
        side = (side == 1 || side == 0 ? 2 : side);

        return LookupTables.table[LookupTables.mirrorIndices[side]];
    }

    @Override
    public int getStrength(World world, int x, int y, int z)
    {
        return 3;
    }

    @Override
    public void dropBlockAsItemWithChance(World world, int x, int y, int z,
            int meta, float chance, int fortune)
    {

        // Chance and fortune are not read. Stage 2 or above drops three wheat stacks of size 1
        // with damage 3, and lower stages drop one.
        int growth = getGrowthStage(meta);
        int amount = 1;

        if (growth >= 2)
        {
            amount = 3;
        }

        for (int count = 0; count < amount; count++)
        {

            this.dropStack(world, x, y, z, new ItemStack4(KeywordTokens2.wheat, 1,
                    3));
        }
    }

    @Override
    public void setBlockBoundsBasedOnState(ChunkGenerator4 world, int x,
            int y, int z)
    {
        int meta = world.getBlockMetadata(x, y, z);
        int direction = getRotationIndex(meta);
        int growth = getGrowthStage(meta);

        // The pod grows downward and outward from a fixed top at 12/16. Stage 0 gives factors 5
        // and 4, so the box spans 7/16 to 12/16 vertically and is 4/16 wide. Stage 2 gives 9 and
        // 8, so it spans 3/16 to 12/16 and is 8/16 wide.
        final int bounds = 4;
        int verticalFactor = 5;
        int horizontalFactor = bounds;

        final float verticalHeight = (float) 12;

        verticalFactor += growth * 2;
        horizontalFactor += growth * 2;
        final float horizontalOffset = (float) horizontalFactor / 2.0f;

        // Each facing pins the box 1/16 inside one face (z 15/16 for 0, x 1/16 for 1, z 1/16 for
        // 2, x 15/16 for 3) and centres the width on the other axis. (3 * 4 / 4) / 4f is the 0.75
        // top.
        switch (direction)
        {
        case (0):
            setBlockBounds((8 - horizontalOffset) / 16,
                    (verticalHeight - verticalFactor) / 16,
                    (15 - horizontalFactor) / 16f, (8 + horizontalOffset) / 16,
                    (3 * 4 / 4) / (float) 4,
                    15 / 16f);
            return;
        case (1):
            setBlockBounds(1 / 16f, (verticalHeight - verticalFactor) / 16,
                    (8 - horizontalOffset) / 16,
                    (1 + horizontalFactor) / 16f,
                    (3 * 4 / 4) / (float) 4, (8 + horizontalOffset) / 16);
            return;
        case (2):
            setBlockBounds((8 - horizontalOffset) / 16,
                    (verticalHeight - verticalFactor) / 16, 1 / 16f,
                    (8 + horizontalOffset) / 16,
                    (3 * 4 / 4) / (float) 4,
                    (1 + horizontalFactor) / 16f);

            return;
        case (3):
            setBlockBounds((15 - horizontalFactor) / 16f,
                    (verticalHeight - verticalFactor) / 16,
                    (8 - horizontalOffset) / 16,
                    15 / 16f,
                    (3 * 4 / 4) / (float) 4, (8 + horizontalOffset) / 16);
            return;
        }

    }

    @Override
    public boolean canGrow(World world, int x, int y, int z, boolean client)
    {
        return getGrowthStage(world.getBlockMetadata(x, y, z)) < 2;
    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random random)
    {
        if (!canSurviveAt(world, x, y, z))
        {
            int meta = world.getBlockMetadata(x, y, z);

            this.dropBlockAsItem(world, x, y, z, meta, 0);
            world.setBlock(x, y, z, fromId(0), 0, 2);
        }

        else if (world.random.nextInt(5) == 0)
        {
            int meta = world.getBlockMetadata(x, y, z);
            int growth = getGrowthStage(meta);

            if (growth < 2)
            {
                growth++;
                world.setBlockMetadata(x, y, z,
                        (growth << 0x2) | getRotationIndex(meta),
                        0x2);
            }
        }
    }
}
