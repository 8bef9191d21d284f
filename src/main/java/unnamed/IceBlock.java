/*
 * Defines a block whose metadata acts as a counter. updateTick either refills the counter to 7 or
 * counts it down, and turns the block into KeywordTokens.tokX once it reaches 0 with none of the
 * listed blocks above it. The block also reverts to tokX when a solid block sits on top, or by
 * chance when something falls on it. It drops tokX's item and shows tokX's side icons, and the top
 * face picks between two icons by whether the counter is above zero.
 */
package unnamed;

import java.util.Random;

public final class IceBlock extends BlockBase {

	@Override
    public boolean isOpaque() {
        return false;
    }
	
    public IceBlock() {
        super(BlockSettings.finalMaterial);
        setChar(true);
        // The shape bounds stop at 15/16 height, while getBoundingBox below still returns a full
        // one-block cube.
        setBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.9375F, 1.0F);
        setLightOpacity(255);
    }

    @Override
    public void onFallenUpon(World world, int x, int y, int z, Entity entity, float damage)
    {
        // The whole fall check is skipped when the world's publicFlag is set.
        if (world.publicFlag)
        {
            return;
        }	
        // The chance grows with fall damage: damage 1.0 gives about 0.5, and damage of 0.5 or less
        // never triggers.
        if (world.random.nextFloat() < damage - 0.5F)
        {	
            // A non-player entity reverts the block only when the boolean rule looked up by name
            // is true.
            if (!(entity instanceof PlayerEntity3) && !world.getRules().getBoolean(RuntimeChecks.decodeString("")))
            {	
                return;
            }	
            world.setBlock(x, y, z, KeywordTokens.tokX);
        }	
    }	
    
    @Override
    public Item getItemDropped(int i, Random random, int j)
    {
        return KeywordTokens.tokX.getItemDropped(0, random, j);
    }
    
    private boolean hasNearbyAir(World world, int x, int y, int z)
    {
        // Scans a 9 by 2 by 9 box (x and z within 4, y and y+1) and stops at the first block whose
        // material is falseMaterial.
        for (int nx = (x - 4); nx <= (x + 4); nx++)
        {
            for (int ny = y; ny <= (y + 1); ny++)
            {	
                for (int nz = (z - 4); nz <= (z + 4); nz++)
                {	
                    BlockSettings material = world.getBlock(nx, ny, nz).getWorld();
                    
                    if (material == BlockSettings.falseMaterial)
                    {	
                        return true;
                    }	
                }	
            }	
        }	
        
        return false;
    }
    
    private boolean hasNearbyFluid(World world, int x, int y, int z)
    {
        // The zero offsets make each loop run once, so only the block directly above is tested
        // against the five listed blocks.
        for (int nx = x - 0; nx <= x + 0; nx++)
        {
            for (int nz = z - 0; nz <= z + 0; nz++)
            {
                BlockBase block = world.getBlock(nx, y + 1, nz);

                if (block == KeywordTokens.tokQLower || block == KeywordTokens.tokRb || block == KeywordTokens.ifKeyword || block == KeywordTokens.tokF || block == KeywordTokens.tokZLower)
                {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    @Override
    public BoundingBox getBoundingBox(World world, int x, int y, int z)
    {   
        return BoundingBox.create(x + 0, y + 0, z + 0, x + 1, y + 1, z + 1);
    }
    
    @Override
    public boolean isOpaqueCube()
    {	
        return false;
    }	
    
    @Override
    public Item getDropItem(World world, int x, int y, int z)
    {
        return Item.factory(KeywordTokens.tokX);
    }
    
    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase block)
    {	
        super.onNeighborBlockChange(world, x, y, z, block);
        
        // Checked after the base handling, so a solid block placed on top converts this block at
        // once.
        if (world.getBlock(x, y + 1, z).getWorld().isSolid())
        {	
            world.setBlock(x, y, z, KeywordTokens.tokX);
        }	
    }	
    
    @Override
    public void updateTick(World world, int x, int y, int z, Random random)
    {
        // A hit refills the counter to 7 with update flag 2. Otherwise each tick removes one, so 7
        // reaches 0 after seven ticks without a hit. Only a tick at 0 with none of the listed
        // blocks above reverts the block.
        if (hasNearbyAir(world, x, y, z) || world.isBlockedAbove(x, y + 1, z))
        {   
            world.setBlockMetadata(x, y, z, 7, 2);
        }   
        else
        {
            int metadata = world.getBlockMetadata(x, y, z);

            if (metadata > 0)
            {   
                world.setBlockMetadata(x, y, z, metadata - 1, 2);
            }   
            else if (!(hasNearbyFluid(world, x, y, z)))
            {   
                world.setBlock(x, y, z, KeywordTokens.tokX);
            }
        }
    }	
    
    @Override
    public void registerIcons(Resolver iconRegister)
    {
        icon = iconRegister.resolve(getBlockId() + IconSuffixes.decodeString(""));
        baseIcon = iconRegister.resolve(getBlockId() + RuntimeChecks.decodeString(""));
    }	
    
    @Override
    public Icon getIcon(int side, int meta)
    {
        // Side 1 is the top: meta 7 shows icon and meta 0 shows baseIcon. Other sides reuse tokX's
        // icon.
        if (side == 1)
        {	
            if (meta > 0)
            {	
                return icon;
            }	
            else	
            {	
                return baseIcon;
            }	
        }	
        else	
        {	
            return KeywordTokens.tokX.getIcon(side);
        }	
    }	
    
    private Icon icon;
    private Icon baseIcon;
}
