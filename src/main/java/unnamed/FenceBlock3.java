/*
 * Two-block-tall plant-like block whose lower half stores a type in data bits 0 to 2, while the
 * upper half carries bit 8 and takes its type from the half below. Placement writes the upper
 * half, and updateSprout clears both halves once canBeReplaced finds the pair broken. Types 2 and
 * 3 are biome-tinted, cannot grow and drop no item of their own. Harvested with the dirt-material
 * item, they yield a separate stack through tryPowerNeighbor. registerIcons must run before
 * getIcon, getIconFor or getSubBlocks, since it creates the icon arrays they read.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class FenceBlock3 extends SproutBlock implements Growable
{
    public Icon[] capIcons;
    private Icon[] edgeIcons;
    private Icon[] armIcons;
    public static final String[] iconNames = new String[] {
    StringKeys.decryptString(""),
    TextKeys.decryptString(""),
    StringKeys.decryptString(""),
    TextKeys.decryptString(""),
    StringKeys.decryptString(""),
    TextKeys.decryptString("")};

    public void linkNeighbors(World world, int x, int y, int z, int side, int meta) {
        // The lower half gets side as its data and the upper half gets data 8 alone; meta is
        // passed as the update flags to both.
        world.setBlock(x, y, z, this, side, meta);
        world.setBlock(x, y+1, z, this, 8, meta);
        }
    
    public boolean canHarvestAt(World world, int x, int y, int z) {
        return this.canSurviveAt(world, x, y, z);
    }

    public void dropLeaves(World world, int x, int y, int z, int meta, int flags) {
        // Reuses linkNeighbors, so meta becomes the lower half's data and flags become the update
        // flags.
        this.linkNeighbors(world, x, y, z, meta, flags);
    }

    public static int getFacing(int meta) {
        return meta&7;
        }
    
    // data bit 8 marks the upper block of the pair
    public static boolean isPowered(int meta) {
        if((meta&8)!=0) return true;
        else return false;
        }
    
    @Override public int getRenderType() {
		return 40;
		}
    
    public FenceBlock3() {
        super(BlockSettings.constMaterial);
        this.setEnum(0f);
        this.setMaterial(breakBlock);
        this.setDisplayName(StringKeys.decryptString(""));
        }
    
    @Override public Icon getIcon(int side, int meta) {
        // Upper halves always show the first edge icon; lower halves index the edge icons by their
        // type.
        if(isPowered(meta)) return edgeIcons[0];
        else return edgeIcons[meta&7];
        }

	@Override
	public void registerIcons(Resolver IR) {
		this.edgeIcons = new Icon[FenceBlock3.iconNames.length];
        this.armIcons = new Icon[FenceBlock3.iconNames.length];
        int i = 0;
        // Edge and arm icons are resolved in pairs from the same name, so both arrays match
        // iconNames in length.
        for(i = 0; i < this.edgeIcons.length; i++) {
            this.edgeIcons[i] = IR.resolve(TextKeys.decryptString("")+FenceBlock3.iconNames[i]+StringKeys.decryptString(""));
            this.armIcons[i] = IR.resolve(TextKeys.decryptString("")+FenceBlock3.iconNames[i]+StringKeys.decryptString(""));
            }
        this.capIcons = new Icon[2];
        this.capIcons[0] = IR.resolve(TextKeys.decryptString(""));
        this.capIcons[1] = IR.resolve(StringKeys.decryptString(""));
		}
	
	public Icon getIconFor(boolean cap, int i) {
		// A true cap flag selects the arm icons; capIcons is not read here.
		if(cap) return armIcons[i];
		else return edgeIcons[i];
		}
	
   @Override
   public void harvestBlock(World world, PlayerEntity3 player, int x, int y, int z, int side)
   {
       // On the server, a lower half of type 2 or 3 harvested while holding the dirt-material item
       // gives the tryPowerNeighbor drop and skips the normal harvest; every other case goes to
       // super.
       if((!world.isRemote&&player.getHeldItem()!=null&&player.getHeldItem().getItem()==Items.dirtMaterial)&&(!isPowered(side)&&this.tryPowerNeighbor(world, x, y, z, side, player))) return;
	   super.harvestBlock(world, player, x, y, z, side);
   }
   
   private boolean tryPowerNeighbor(World world, int x, int y, int z, int side, PlayerEntity3 player) {
	   int i = getFacing(side);
	   // Only types 2 and 3 qualify; the dropped stack holds two items, with damage 1 for type 2
	   // and 2 for type 3.
	   if(i!=3&&i!=2) return false;
	   player.addStat(KeywordTables.forTable[BlockBase.getShapeOf(this)], 1);
	   int j = 1;
	   if(i==3) j++;
	   this.dropBlock(world, x, y, z, new ItemStack4(KeywordTokens.privateKeyword, 2, j));
	   return true;
   }
   
   @Override
   public int getStrength(World world, int x, int y, int z) {
	   int side = world.getData(x, y, z);
	   // An upper half reports the type of the block below it.
	   if(isPowered(side)) {
		   return getFacing(world.getData(x, y-1, z));
		   }
	   else return getFacing(side);
	   }
	
	@Override
	public int damageDropped(int meta) {
	    if(isPowered(meta)) return 0;
	    else
		return meta&7;
		}

	@Override
	public void onBlockBurst(World world, int x, int y, int z, int s, PlayerEntity3 player) {
		// Breaking an upper half also deals with the lower one. Flying players remove it without
		// drops. Types 2 and 3 are removed after a possible tryPowerNeighbor drop that uses the
		// lower half's data. Other types are destroyed with drops.
		if(this.isPowered(s)) {
			if(world.getBlock(x, y-1, z)==this) {
			if(player.abilities.flying) {
				world.removeBlock(x, y-1, z);
				}
			else {
				int i = world.getData(x, y-1, z);
				int j = getFacing(i);
			if(j==3||j==2) {
				if(!world.isRemote && player.getHeldItem()!=null && player.getHeldItem().getItem()==Items.dirtMaterial) tryPowerNeighbor(world, x, y, z, i, player);
				world.removeBlock(x, y-1, z);
				}
			else world.destroyBlock(x, y-1, z, true);
			}
			}
			}
		else {
		// Breaking a lower half while flying swaps the upper half for the instanceofKeyword block
		// with flags 2.
		if(player.abilities.flying) {
		if(world.getBlock(x, y+1, z)==this) {
			world.setBlock(x, y+1, z, KeywordTokens.instanceofKeyword, 0, 0x2);
			}
		}
		}
		super.onBlockBurst(world, x, y, z, s, player);
		}

	@Override
	public int getBlockColor(ChunkGenerator4 world, int x, int y, int z) {
		int meta;
		// Types 2 and 3 take the biome's grass color at this position; every other type returns
		// white.
		if(((meta = this.getConnectionType(world, x, y, z))==2)||(meta==3)) {
			return world.getBiome(x, z).getGrassColor(x, y, z);
			}
		else return 0xFFFFFF;
		}

	@Override
	public boolean canGrow(World world, int x,
			int y, int z, boolean bit) {
		int meta;
		if(((meta = this.getConnectionType(world, x, y, z))==2)||(meta==3)) {
			return false;
			}
		else return true;
		}

	public int getConnectionType(ChunkGenerator4 world, int x, int y, int z) {
		int i = world.getData(x, y, z);
		// For an upper half the type is read from the block below, so both halves report the same
		// type.
		if(!this.isPowered(i)) return getFacing(i);
		return getFacing(world.getData(x, y-1, z));
		}
   
   @Override
   public boolean canSurviveAt(World world, int x, int y, int z) {
	   if(super.canSurviveAt(world, x, y, z)) {
		   // Survival also needs an empty space above, where the upper half sits.
		   if(world.isAirBlock(x, y+1, z)) {
			   return true;
			   }
		   }
	   return false;
	   }
   
	@Override
	public boolean canBeReplaced(World world, int x, int y, int z) {
		// Returns true only while the pair is intact: an upper half needs this block below it, and
		// a lower half needs this block above plus the superclass check.
		int data = world.getData(x, y, z);
		if(this.isPowered(data)) {
			if(this==world.getBlock(x, y-1, z)) return true;
			}
		else {
			if(this==world.getBlock(x, y+1, z)&&super.canBeReplaced(world, x, y, z)) return true;
			}
		return false;
		}

	@Override
	public void setBlockBoundsBasedOnState(ChunkGenerator4 world, int x, int y, int z) {
    	this.setBlockBounds(0f, 0f, 0f, 1f, 1f, 1f);
		}
	
	private static final String EMPTY = "";

	@Override
	public void getSubBlocks(Item item, KeywordToken tab, List list) {
		int meta = 0;
        // Lists one stack per edge icon, so the listed metadata values run from 0 to the icon
        // count minus one.
        for(meta = 0; meta < this.edgeIcons.length; meta++) {
        	list.add(new ItemStack4(item, 1, meta));
        	}
		}

	@Override
	public void onBlockPlacedBy(World world, int x, int y, int z, Mob user, ItemStack4 stack) {
		// Yaw is rounded to a quarter turn and then turned half a circle: yaw 90 gives 1, then
		// (1+2)%4 = 3, so the upper half gets data 8|3 = 11.
		int i = MathHelper.floorToInt((double) (user.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3;
		i += 2;
		i %= 4;
		world.setBlock(x, y+1, z, this, 8|i, 0x2);
		}

	@Override
	public Item getItemDropped(int data, Random random, int fortune) {
		// Upper halves, type 2 and type 3 drop nothing here; other types drop this block's item.
		if(isPowered(data)) return null;
		int meta = getFacing(data);
		return ((meta!=3&&meta!=2))?Item.getItemFor(this):null;
		}

   @Override
   public void updateSprout(World world, int x, int y, int z)
   {
       // A broken pair is cleared. A lower half first calls removeBlockSide and clears any upper
       // half of this block above it. The current position then becomes the instanceofKeyword
       // block.
       if (!this.canBeReplaced(world, x, y, z))
       {
    	   int side = world.getData(x, y, z);
           if(!isPowered(side)) {
        	   removeBlockSide(world, x, y, z, side, 0);
        	   if(world.getBlock(x, y+1, z)==this) {
        		   world.setBlock(x, y+1, z, KeywordTokens.instanceofKeyword, 0, 0x2);
        		   }
        	   }
              
           world.setBlock(x, y, z, KeywordTokens.instanceofKeyword, 0, 0x2);
       }
   }
   
   @Override
   public boolean shouldGrow(World world, Random random, int x, int y, int z) {
	 return true;
	 }
   
   @Override
   public void grow(World world, Random random, int x, int y, int z) {
	   // Growing drops one copy of this block with the pair's type as its damage value and does
	   // not change the world.
	   int i = getConnectionType(world, x, y, z);
	   this.dropBlock(world, x, y, z, new ItemStack4(this, 1, i));
	   }
   }
