/*
 * Implements a thin floor-level wire block that keeps its power level in block metadata and passes
 * it on to neighbouring wires. When the wire is placed or a neighbour changes,
 * updateSurroundingWires runs calculateCurrentChanges, which fills the shared changedPositions
 * set, and then notifies each position in that set; those notifications make nearby wires
 * recalculate in turn. The providesPower flag is switched off briefly while indirect power is
 * read, so the wire's own output is not counted. getStrongPower and getSignal use the wire's
 * connection shape to decide which sides get power, and the static canConnectWire helpers decide
 * what a wire links to.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * The class responsible for handling redstone
 * 
 */
public final class RedstoneWire7 extends BlockBase
{
	/**
	 * Filled by registerIcons; byName hands these out from the instance held in
	 * KeywordTokens.tokRedstoneWire.
	 */
	private Icon north;
    /**
     * Shared by every caller of this instance: while calculateCurrentChanges has it cleared,
     * canProvidePower, getStrongPower and getSignal all report no power.
     */
    private boolean providesPower = true;
    private Icon east;
    private Icon south;
    private Icon west;

    private static final String separator = "";
	
	/**
	 * Holds IntVec3 positions gathered by one calculateCurrentChanges run. updateSurroundingWires
	 * empties it before sending any notifications.
	 */
	private Set changedPositions = new HashSet();

    public RedstoneWire7()
    {
		super(BlockSettings.grassMaterial);
		// The height is 16/256 = 0.0625, so the wire is a flat slab one sixteenth of a block tall.
		setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, (16 / 256F), 1.0F);
    }

	@Override
	public void registerIcons(Resolver resolver)
	{
		// Each icon key is the display name, the separator and a decoded suffix.
		north = resolver.resolve(getDisplayName() + separator + StringDecoder.decode(""));
		east = resolver.resolve(getDisplayName() + separator + TextDecoder.decode(""));
		south = resolver.resolve(getDisplayName() + separator + StringDecoder.decode(""));
		west = resolver.resolve(getDisplayName() + separator + TextDecoder.decode(""));		
		
		// The north icon also serves as the block's default appearance.
		blockState = north;
	}
	
    /**
     * A wire connects to another wire on any side. It connects to other power sources unless side
     * is -1. For a diode it uses the low two metadata bits as the facing, so metadata 6 gives 6 &
     * 3 = 2, and the wire connects on side 2 or LookupTables.opposite[2].
     */
    public static boolean canConnectWire(ChunkGenerator4 level, int x, int y, int z, int side)
    {
    	BlockBase block = level.getTerrainAt(x, y, z);

        if (block == KeywordTokens.tokRedstoneWire)
        {
            return true;
        }
        else if (!KeywordTokens.tokDiode.matches(block))
        {
            return block.canProvidePower() && side != -1;
        }
        else
        {
            int currentData = level.getBlockMetadata(x, y, z);
            return side == (currentData & 3) || side == LookupTables.opposite[currentData & 3];
        }
    }

    /**
     * Determines whether or not the redstone can be placed. Conditions are
     * either the block below needs to be a normal block, or the block below
     * needs to be {@link KeywordTokens#tokWireSupport}
     */
    @Override
    public boolean canPlaceBlockAt(World level, int x, int y, int z)
    {
        // If the block below is not solid on that face, placement is allowed only on
        // tokWireSupport; a solid face below always allows it.
        return !World.isSideSolid(level, x, y - 1, z) ? level.getBlockAt(x, y - 1, z) == KeywordTokens.tokWireSupport : true;
    }

    /**
     * Recalculates the wire's power and notifies every position that changed.
     */
    private void updateSurroundingWires(World level, int x, int y, int z)
    {
        // Centre and source are the same position here. Every horizontal neighbour therefore
        // differs from the source, both height conditions hold, and the starting value on the next
        // line becomes this wire's own stored power.
        calculateCurrentChanges(level, x, y, z, x, y, z);
        // The set is copied and cleared before notifying. A notification can call back into
        // updateSurroundingWires and refill the set, and that must not disturb the list being
        // walked.
        ArrayList list = new ArrayList(changedPositions);
        changedPositions.clear();

        for (int i = 0; i < list.size(); ++i)
        {
        	IntVec3 coordinates = (IntVec3)list.get(i);
            level.notifyNeighbor(coordinates.posX, coordinates.posY, coordinates.posZ, this);
        }
    }

    /**
     * Calculates the wire's power from its neighbours and records the
     * positions that need to be notified.
     */
    private void calculateCurrentChanges(World world, int centerX, int centerY, int centerZ, int sourceX, int sourceY, int sourceZ)
    {
    	int oldPower = world.getMetadata(centerX, centerY, centerZ);
    	// Starts from the strongest wire at the source position, or 0 if that block is not this
    	// wire.
    	int correctPower = maxNeighborPower(world, sourceX, sourceY, sourceZ, 0);
    	// Cleared around getIndirectPower so this wire's own output is not counted as incoming
    	// power.
    	providesPower = false;
        int weakPower = world.getIndirectPower(centerX, centerY, centerZ);
        providesPower = true;

        // Same as weakPower >= correctPower when weakPower is positive.
        if (weakPower > 0 && weakPower > correctPower - 1)
        {
            correctPower = weakPower;
        }

        int powerFromNear = 0;
        int neighborX;
        int neighborZ;
        
        // Directions 0 to 3 step to -x, +x, -z and +z.
        for (int scannerDir = 0; scannerDir < 4; ++scannerDir)
        {
        	neighborX = centerX;
        	neighborZ = centerZ;
            
            if (scannerDir == 0)
            {
            	neighborX = centerX - 1;
            }
            if (scannerDir == 1)
            {
            	neighborX = centerX + 1;
            }
            if (scannerDir == 2)
            {
            	neighborZ = centerZ - 1;
            }
            if (scannerDir == 3)
            {
            	neighborZ = centerZ + 1;
            }

            // Skips the column the update came from.
            if (neighborX != sourceX || neighborZ != sourceZ)
            {
                powerFromNear = maxNeighborPower(world, neighborX, centerY, neighborZ, powerFromNear);
            }

            // If the neighbour conducts and nothing conducting sits above this wire, check for a
            // wire on top of the neighbour, but only when this wire is not below the source. If
            // the neighbour does not conduct, check for a wire one level down, but only when this
            // wire is not above the source.
            if (world.getBlockAt(neighborX, centerY, neighborZ).isConductor() &&
            		!world.getBlockAt(centerX, centerY + 1, centerZ).isConductor())
            {
                if ((neighborX != sourceX || neighborZ != sourceZ) && centerY >= sourceY)
                {
                    powerFromNear = maxNeighborPower(world, neighborX, centerY + 1, neighborZ, powerFromNear);
                }
            }
            else if (!world.getBlockAt(neighborX, centerY, neighborZ).isConductor() &&
            		(neighborX != sourceX || neighborZ != sourceZ) && centerY <= sourceY)
            {
                powerFromNear = maxNeighborPower(world, neighborX, centerY - 1, neighborZ, powerFromNear);
            }
        }

        // Power drops by one per wire. A strongest neighbour of 7 against a current 3 gives 6;
        // otherwise a current 5 decays to 4, and 0 stays 0.
        if (powerFromNear > correctPower)
        {
            correctPower = powerFromNear - 1;
        }
        else if (correctPower > 0)
        {
            --correctPower;
        }
        else
        {
            correctPower = 0;
        }

        // Indirect power that is at least the decayed value wins; for example, weakPower 15 sets
        // 15.
        if (weakPower > correctPower - 1)
        {
            correctPower = weakPower;
        }

        // Writes only on a real change. It then records this wire and its six face neighbours so
        // each is notified once the calculation ends.
        if (oldPower != correctPower)
        {
            world.setMetadata(centerX, centerY, centerZ, correctPower, 2);
            changedPositions.add(new IntVec3(centerX, centerY, centerZ));
            changedPositions.add(new IntVec3(centerX - 1, centerY, centerZ));
            changedPositions.add(new IntVec3(centerX + 1, centerY, centerZ));
            changedPositions.add(new IntVec3(centerX, centerY - 1, centerZ));
            changedPositions.add(new IntVec3(centerX, centerY + 1, centerZ));
            changedPositions.add(new IntVec3(centerX, centerY, centerZ - 1));
            changedPositions.add(new IntVec3(centerX, centerY, centerZ + 1));
        }
    }

    /**
     * Gets the absolute maximum power
     */
    private int maxNeighborPower(World world, int x, int y, int z, int lastMax)
    {
    	// Running maximum: positions that are not this wire leave lastMax unchanged.
    	if (world.getBlockAt(x, y, z) != this)
    	{
    		return lastMax;
    	}
	
    	// Get metadata
    	int power = world.getMetadata(x, y, z);
	
    	if (power > lastMax)
    	{
    		// Save the power if it's greater than lastMax
    		return power;
    	}
		
    	return lastMax;
    }

    /**
     * Drops the wire when it can no longer stay here, otherwise recalculates
     * its power.
     */
    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase block) {
        // All updates run only when world.isRemote is false.
        if (!world.isRemote)
        {
            // A wire that can still stand here is recalculated; otherwise it is dropped as an
            // item, replaced with air, and its neighbours are told.
            if (canPlaceBlockAt(world, x, y, z))
            {
                updateSurroundingWires(world, x, y, z);
            }
            else
            {
            	dropBlockAsItem(world, x, y, z, 0, 0);
                world.setBlockToAir(x, y, z);
                world.notifyNeighbors(x, y, z, this);
            }

            // Runs in both branches, after the wire has either updated or been removed.
            super.onNeighborBlockChange(world, x, y, z, block);
        }
    }

    @Override
    public BoundingBox getBoundingBox(World world, int x, int y, int z)
    {
        return null;
    }

    @Override
    public void onBlockAdded(World world, int x, int y, int z)
    {
        super.onBlockAdded(world, x, y, z);
        
        // Recalculates first, then wakes the blocks above and below, then the four level wires.
        // The diagonal checks follow calculateCurrentChanges: look up past a conducting neighbour
        // and down past a non-conducting one.
        if (!world.isRemote)
        {
            updateSurroundingWires(world, x, y, z);
            world.notifyNeighbor(x, y + 1, z, this);
            world.notifyNeighbor(x, y - 1, z, this);
            notifyWireNeighbors(world, x - 1, y, z);
            notifyWireNeighbors(world, x + 1, y, z);
            notifyWireNeighbors(world, x, y, z - 1);
            notifyWireNeighbors(world, x, y, z + 1);

            if (world.getBlockAt(x - 1, y, z).isConductor())
            {
                notifyWireNeighbors(world, x - 1, y + 1, z);
            }
            else
            {
                notifyWireNeighbors(world, x - 1, y - 1, z);
            }

            if (world.getBlockAt(x + 1, y, z).isConductor())
            {
                notifyWireNeighbors(world, x + 1, y + 1, z);
            }
            else
            {
                notifyWireNeighbors(world, x + 1, y - 1, z);
            }

            if (world.getBlockAt(x, y, z - 1).isConductor())
            {
                notifyWireNeighbors(world, x, y + 1, z - 1);
            }
            else
            {
                notifyWireNeighbors(world, x, y - 1, z - 1);
            }

            if (world.getBlockAt(x, y, z + 1).isConductor())
            {
                notifyWireNeighbors(world, x, y + 1, z + 1);
            }
            else
            {
                notifyWireNeighbors(world, x, y - 1, z + 1);
            }
        }
    }

    /**
     * Tells whether or not the block is an opaque cube.
     */
    @Override
    public boolean isOpaqueCube()
    {
        return false;
    }

    @Override
    public boolean isFullCube()
    {
        return false;
    }

    /**
     * Used to update Redstone wires that are already in the world.
     */
    private void notifyWireNeighbors(World world, int x, int y, int z)
    {
        // Does nothing unless the position holds this wire. If it does, the wire and all six of
        // its face neighbours are notified.
        if (world.getBlockAt(x, y, z) == this)
        {
        	world.notifyNeighbor(x, y, z, this);
        	world.notifyNeighbor(x - 1, y, z, this);
            world.notifyNeighbor(x + 1, y, z, this);
            world.notifyNeighbor(x, y, z - 1, this);
            world.notifyNeighbor(x, y, z + 1, this);
            world.notifyNeighbor(x, y - 1, z, this);
            world.notifyNeighbor(x, y + 1, z, this);
        }
    }

    /**
     * Notifies all neighbours and updates the surrounding wires.
     */
    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase neighbor, int targetSide)
    {
        // Unlike onBlockAdded, this tells all six neighbours before recalculating, then wakes the
        // same level and diagonal wires.
        super.onNeighborChange(world, x, y, z, neighbor, targetSide);

        if (!world.isRemote)
        {
            world.notifyNeighbor(x, y + 1, z, this);
            world.notifyNeighbor(x, y - 1, z, this);
            world.notifyNeighbor(x + 1, y, z, this);
            world.notifyNeighbor(x - 1, y, z, this);
            world.notifyNeighbor(x, y, z + 1, this);
            world.notifyNeighbor(x, y, z - 1, this);
            updateSurroundingWires(world, x, y, z);
            notifyWireNeighbors(world, x - 1, y, z);
            notifyWireNeighbors(world, x + 1, y, z);
            notifyWireNeighbors(world, x, y, z - 1);
            notifyWireNeighbors(world, x, y, z + 1);

            if (world.getBlockAt(x - 1, y, z).isConductor())
            {
                notifyWireNeighbors(world, x - 1, y + 1, z);
            }
            else
            {
                notifyWireNeighbors(world, x - 1, y - 1, z);
            }

            if (world.getBlockAt(x + 1, y, z).isConductor())
            {
                notifyWireNeighbors(world, x + 1, y + 1, z);
            }
            else
            {
                notifyWireNeighbors(world, x + 1, y - 1, z);
            }

            if (world.getBlockAt(x, y, z - 1).isConductor())
            {
                notifyWireNeighbors(world, x, y + 1, z - 1);
            }
            else
            {
                notifyWireNeighbors(world, x, y - 1, z - 1);
            }

            if (world.getBlockAt(x, y, z + 1).isConductor())
            {
                notifyWireNeighbors(world, x, y + 1, z + 1);
            }
            else
            {
                notifyWireNeighbors(world, x, y - 1, z + 1);
            }
        }
    }

    /**
     * Returns the item for this block at the given position.
     */
    @Override
    public Item getDropItem(World world, int x, int y, int z)
    {
        return KeywordTokens2.synchronizedItem;
    }

    @Override
    public int getLightValue(ChunkGenerator4 level, int x, int y, int z)
    {
        return 8388608;
    }

    /**
     * Returns the power this wire provides towards the given side.
     */
    @Override
    public int getStrongPower(ChunkGenerator4 level, int centerX, int centerY, int centerZ, int targetSide)
    {
        // Returns 0 while the flag is cleared or the stored power is 0. Side 1 always gets the
        // full stored power.
        if (!providesPower)
        {
            return 0;
        }
        else
        {
        	int thisPower = level.getBlockMetadata(centerX, centerY, centerZ);

            if (thisPower == 0)
            {
                return 0;
            }
            else if (targetSide == 1)
            {
                return thisPower;
            }
            else
            {
                // A direction counts as reachable when the wire connects at the same level, or
                // when the side block does not conduct and a wire lies one level down. The lower
                // check passes side -1, which canConnectWire rejects for plain power sources.
                boolean reachableWest = canConnectWireFrom(level, centerX - 1, centerY, centerZ, 1) ||
                		!level.getTerrainAt(centerX - 1, centerY, centerZ).isConductor() &&
                		canConnectWireFrom(level, centerX - 1, centerY - 1, centerZ, -1);
                boolean reachableEast = canConnectWireFrom(level, centerX + 1, centerY, centerZ, 3) ||
                		!level.getTerrainAt(centerX + 1, centerY, centerZ).isConductor() &&
                		canConnectWireFrom(level, centerX + 1, centerY - 1, centerZ, -1);
                boolean reachableNorth = canConnectWireFrom(level, centerX, centerY, centerZ - 1, 2) ||
                		!level.getTerrainAt(centerX, centerY, centerZ - 1).isConductor() &&
                		canConnectWireFrom(level, centerX, centerY - 1, centerZ - 1, -1);
                boolean reachableSouth = canConnectWireFrom(level, centerX, centerY, centerZ + 1, 0) ||
                		!level.getTerrainAt(centerX, centerY, centerZ + 1).isConductor() &&
                		canConnectWireFrom(level, centerX, centerY - 1, centerZ + 1, -1);

                // Connections climbing onto a neighbour's top are only possible when no conducting
                // block covers this wire.
                if (!level.getTerrainAt(centerX, centerY + 1, centerZ).isConductor())
                {
                    if (level.getTerrainAt(centerX - 1, centerY, centerZ).isConductor() &&
                    		canConnectWireFrom(level, centerX - 1, centerY + 1, centerZ, -1))
                    {
                        reachableWest = true;
                    }

                    if (level.getTerrainAt(centerX + 1, centerY, centerZ).isConductor() &&
                    		canConnectWireFrom(level, centerX + 1, centerY + 1, centerZ, -1))
                    {
                        reachableEast = true;
                    }

                    if (level.getTerrainAt(centerX, centerY, centerZ - 1).isConductor() &&
                    		canConnectWireFrom(level, centerX, centerY + 1, centerZ - 1, -1))
                    {
                        reachableNorth = true;
                    }

                    if (level.getTerrainAt(centerX, centerY, centerZ + 1).isConductor() &&
                    		canConnectWireFrom(level, centerX, centerY + 1, centerZ + 1, -1))
                    {
                        reachableSouth = true;
                    }
                }

                // An unconnected wire powers all four sides 2 to 5. Otherwise a side gets power
                // only when the wire runs straight into it: a wire linked north and south gives
                // side 2 its power, but linked north and east it gives side 2 nothing.
                return !reachableNorth && !reachableEast && !reachableWest && !reachableSouth && targetSide >= 2 && targetSide <= 5 ? thisPower :
                	targetSide == 2 && reachableNorth && !reachableWest && !reachableEast ? thisPower :
                		targetSide == 3 && reachableSouth && !reachableWest && !reachableEast ? thisPower :
                			targetSide == 4 && reachableWest && !reachableNorth && !reachableSouth ? thisPower :
                				targetSide == 5 && reachableEast && !reachableNorth && !reachableSouth ? thisPower : 0;
            }
        }
    }

    /**
     * Checks to the side of a block to see if it is solid on the face, facing
     * toward the specified side. Args: World, X, Y, Z, side
     */
    public static boolean canConnectWireFrom(ChunkGenerator4 level, int x, int y, int z, int side)
    {
        // Adds powered diodes, which connect only on their facing side (metadata & 3) and not on
        // the opposite side.
        if (canConnectWire(level, x, y, z, side))
        {
            return true;
        }
        else if (level.getTerrainAt(x, y, z) == KeywordTokens.tokPoweredDiode)
        {
            return side == (level.getBlockMetadata(x, y, z) & 3);
        }
        else
        {
            return false;
        }
    }

    /**
     * Tells if redstone wire is providing power
     */
    @Override
    public boolean canProvidePower()
    {
        return providesPower;
    }

    /**
     * Gets the strength of a weak power.
     */
    @Override
    public int getSignal(ChunkGenerator4 level, int x, int y, int z, int side)
    {
        // Gives the same value as getStrongPower, including 0 while the flag is cleared.
        if (!providesPower)
        {
            return 0;
        }
        else
        {
            return getStrongPower(level, x, y, z, side);
        }
    }

    /**
     * Returns the item dropped by this block.
     */
    @Override
    public Item getItemDropped(int metadata, Random random, int fortune)
    {
        return KeywordTokens2.synchronizedItem;
    }

    /**
     * Returns a redstone wires texture.
     */
    public static Icon byName(String key)
    {
        // Matches key against the decoded names in order; the first match wins, and any other key
        // gives null.
        return key.equals(StringDecoder.decode("")) ? KeywordTokens.tokRedstoneWire.north :
        	key.equals(TextDecoder.decode("")) ? KeywordTokens.tokRedstoneWire.east :
        		key.equals(StringDecoder.decode("")) ? KeywordTokens.tokRedstoneWire.south :
        			key.equals(TextDecoder.decode("")) ? KeywordTokens.tokRedstoneWire.west : null;
    }

    /**
     * How quickly the block ticks.
     */
    @Override
    public int tickRate()
    {
        return 5;
    }

    /**
     * Spawns a particle coloured by the wire's power.
     */
    @Override
    public void randomDisplayTick(World level, int x, int y, int z, Random random)
    {
        int power = level.getMetadata(x, y, z);

        if (power > 0)
        {
        	// The random offset is (nextFloat() - 0.5) * 0.2, so the particle lands within 0.1 of
        	// the block centre at the wire's top surface.
        	double particleX = (double)x + 0.5D + (random.nextFloat() - 0.5D) * 0.20000000000000001D;
        	double particleY = y + (16 / 256F);
        	double particleZ = (double)z + 0.5D + (random.nextFloat() - 0.5D) * 0.20000000000000001D;
            // Colour scales with power out of 15. Power 15 gives red 1.0, green 0.2 and blue
            // clamped to 0; power 8 gives red about 0.72 with green and blue clamped to 0.
            float strength = power / 15.0F;
            float red = strength * 0.6F + 0.4F;

            if (power == 0)
            {
            	red = 0;
            }

            float green = strength * strength * 0.7F - 0.5F;
            float blue = strength * strength * 0.6F - 0.7F;

            if (green < 0.0F)
            {
            	green = 0.0F;
            }

            if (blue < 0.0F)
            {
            	blue = 0.0F;
            }

            // The three colour components are passed as the last three arguments.
            level.spawnParticle(StringDecoder.decode(""), particleX, particleY, particleZ, red, green, blue);
        }
    }
}
