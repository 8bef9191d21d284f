/*
 * Implements a torch in two block forms that swaps between them as the block it is mounted on
 * gains or loses power. A neighbour change schedules a tick two ticks later, but only when the
 * torch's state disagrees with that power; updateTick then swaps the block and keeps its metadata.
 * Toggles are logged per world in a shared static history. Eight logged toggles at one position
 * within 60 ticks make the lit form fizz and stop the unlit form from switching back. While lit it
 * gives signal 15 on every side except its mount, and it notifies all six neighbours when added or
 * changed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class TorchBlock extends RedstoneSwitchBlock
{
    /**
     * Shared by every instance, lit or unlit, and keyed by world; each list holds
     * TorchHistoryEntry records in the order they were added, oldest first.
     */
    private static Map torchHistory = new HashMap();
    /**
     * Fixed at construction: true for the instance that gives power and switches to tokC, false
     * for the one that switches to tokK.
     */
    private boolean lit;
    private static final String unusedTag = "";

    public TorchBlock(boolean lit)
    {
        this.lit = lit;
        this.setTickable(true);
        this.setConst((KeywordToken)null);
    }

    @Override
    public int getFireSpreadSpeed(World world)
    {
        return 2;
    }

    @Override
    public boolean isSameBlock(BlockBase block)
    {
        // Both forms, tokC and tokK, count as the same block.
        return block == KeywordTokens.tokC || block == KeywordTokens.tokK;
    }

    private boolean hasTorchSupport(World world, int x, int y, int z)
    {
        // Metadata gives the mount direction: 5 is the block below, 3 and 4 the blocks at z-1 and
        // z+1, 1 and 2 those at x-1 and x+1. Each case passes its own side index to
        // isProvidingPower, and any other metadata returns false.
        int l = world.getMetadata(x, y, z);

        if (l == 5 && world.isProvidingPower(x, y - 1, z, 0))
        {
            return true;
        }
        else if (l == 3 && world.isProvidingPower(x, y, z - 1, 2))
        {
            return true;
        }
        else if (l == 4 && world.isProvidingPower(x, y, z + 1, 3))
        {
            return true;
        }
        else if (l == 1 && world.isProvidingPower(x - 1, y, z, 4))
        {
            return true;
        }
        else
        {
            return l == 2 && world.isProvidingPower(x + 1, y, z, 5);
        }
    }

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase neighbor)
    {
        if (!this.isHandled(world, x, y, z, neighbor))
        {
            boolean flag = this.hasTorchSupport(world, x, y, z);

            // A tick is needed only when state and power disagree: a lit torch on a powered mount
            // must switch, and so must an unlit one on an unpowered mount.
            if (this.lit && flag || !this.lit && !flag)
            {
                world.scheduleTick(x, y, z, this, this.getFireSpreadSpeed(world));
            }
        }
    }

    @Override
    public boolean isAir()
    {
        return true;
    }

    @Override
    public int getSignal(ChunkGenerator4 world, int x, int y, int z, int side)
    {
        if (!this.lit)
        {
            return 0;
        }

        int l = world.getMetadata(x, y, z);

        // No power towards the block the torch is attached to
        if (l == 5 && side == 1)
        {
            return 0;
        }
        else if (l == 3 && side == 3)
        {
            return 0;
        }
        else if (l == 4 && side == 2)
        {
            return 0;
        }
        else if (l == 1 && side == 5)
        {
            return 0;
        }
        else if (l == 2 && side == 4)
        {
            return 0;
        }

        // Every other side gets full strength 15, and so do all sides when the metadata is 0.
        return 15;
    }

    @Override
    public int getStrongPower(ChunkGenerator4 world, int x, int y, int z, int side)
    {
        // Strong power goes out only through side 0; for example, a lit torch with metadata 5
        // gives 15 there and 0 on every other side.
        return side == 0 ? this.getSignal(world, x, y, z, side) : 0;
    }

    @Override
    public Item getItemDropped(int meta, Random random, int fortune)
    {
        return Item.fromToken(KeywordTokens.tokK);
    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random random)
    {
        boolean flag = this.hasTorchSupport(world, x, y, z);
        List list = (List)torchHistory.get(world);

        // Entries are oldest first, so pruning stops at the first entry no more than 60 ticks old;
        // the list is absent until recordBurnout first runs for this world.
        while (list != null && !list.isEmpty() && world.getTotalTime() - ((TorchHistoryEntry)list.get(0)).timestamp > 60L)
        {
            list.remove(0);
        }

        if (this.lit)
        {
            if (flag)
            {
                // Swaps to tokC before the burnout check, so the lit form goes away whether or not
                // it fizzes.
                world.setBlockAndMetadata(x, y, z, KeywordTokens.tokC, world.getMetadata(x, y, z), 3);

                // Logs this toggle. Reaching eight at this position plays the sound at a pitch of
                // 2.6 ± up to 0.8 and spawns five particles inside the middle 0.2..0.8 of the
                // block.
                if (this.recordBurnout(world, x, y, z, true))
                {
                    world.playSound((double)((float)x + 0.5F), (double)((float)y + 0.5F), (double)((float)z + 0.5F), MessageText.decodeString(""), 0.5F, 2.6F + (world.random.nextFloat() - world.random.nextFloat()) * 0.8F);

                    for (int i1 = 0; i1 < 5; ++i1)
                    {
                        double d0 = (double)x + random.nextDouble() * 0.6D + 0.2D;
                        double d1 = (double)y + random.nextDouble() * 0.6D + 0.2D;
                        double d2 = (double)z + random.nextDouble() * 0.6D + 0.2D;
                        world.spawnParticle(StreamToBuffer.decodeText(""), d0, d1, d2, 0.0D, 0.0D, 0.0D);
                    }

                    return;
                }
            }
        }
        else if (!flag && !this.recordBurnout(world, x, y, z, false))
        {
            // Switches only when the mount is unpowered and this position has fewer than eight
            // recent toggles; that check counts without logging.
            world.setBlockAndMetadata(x, y, z, KeywordTokens.tokK, world.getMetadata(x, y, z), 3);
        }
    }

    @Override
    public void randomDisplayTick(World world, int x, int y, int z, Random random)
    {
        if (this.lit)
        {
            int l = world.getMetadata(x, y, z);
            // The base point is the block centre at height 0.7, jittered by up to ±0.1 on each
            // axis.
            double d0 = (double)((float)x + 0.5F) + (double)(random.nextFloat() - 0.5F) * 0.2D;
            double d1 = (double)((float)y + 0.7F) + (double)(random.nextFloat() - 0.5F) * 0.2D;
            double d2 = (double)((float)z + 0.5F) + (double)(random.nextFloat() - 0.5F) * 0.2D;
            double d3 = 0.2199999988079071D;
            double d4 = 0.27000001072883606D;

            // Metadata 1 to 4 moves the particle 0.27 along the mount axis and 0.22 up; for
            // example, metadata 1 moves it to x - 0.27. Metadata 5 and any other value keep the
            // base point.
            if (l == 1)
            {
                world.spawnParticle(MessageText.decodeString(""), d0 - d4, d1 + d3, d2, 0.0D, 0.0D, 0.0D);
            }
            else if (l == 2)
            {
                world.spawnParticle(StreamToBuffer.decodeText(""), d0 + d4, d1 + d3, d2, 0.0D, 0.0D, 0.0D);
            }
            else if (l == 3)
            {
                world.spawnParticle(MessageText.decodeString(""), d0, d1 + d3, d2 - d4, 0.0D, 0.0D, 0.0D);
            }
            else if (l == 4)
            {
                world.spawnParticle(StreamToBuffer.decodeText(""), d0, d1 + d3, d2 + d4, 0.0D, 0.0D, 0.0D);
            }
            else
            {
                world.spawnParticle(MessageText.decodeString(""), d0, d1, d2, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    @Override
    public void onBlockAdded(World world, int x, int y, int z)
    {
        // The superclass handling runs only when the metadata is still 0.
        if (world.getMetadata(x, y, z) == 0)
        {
            super.onBlockAdded(world, x, y, z);
        }

        if (this.lit)
        {
            // A lit torch notifies all six adjacent positions.
            world.notifyNeighbor(x, y - 1, z, this);
            world.notifyNeighbor(x, y + 1, z, this);
            world.notifyNeighbor(x - 1, y, z, this);
            world.notifyNeighbor(x + 1, y, z, this);
            world.notifyNeighbor(x, y, z - 1, this);
            world.notifyNeighbor(x, y, z + 1, this);
        }
    }

    /**
     * Optionally records a toggle at the given position and reports whether it
     * has been recorded eight or more times in the world's history.
     */
    private boolean recordBurnout(World world, int x, int y, int z, boolean record)
    {
        // Creates the world's list on first use. Counting ignores timestamps, so only the pruning
        // in updateTick limits it to the last 60 ticks. For example, seven entries at a position
        // plus one recorded now returns true.
        if (!torchHistory.containsKey(world))
        {
            torchHistory.put(world, new ArrayList());
        }

        List list = (List)torchHistory.get(world);

        if (record)
        {
            list.add(new TorchHistoryEntry(x, y, z, world.getTotalTime()));
        }

        int i1 = 0;

        for (int j1 = 0; j1 < list.size(); ++j1)
        {
            TorchHistoryEntry torchhistoryentry = (TorchHistoryEntry)list.get(j1);

            if (torchhistoryentry.posX == x && torchhistoryentry.posY == y && torchhistoryentry.posZ == z)
            {
                ++i1;

                if (i1 >= 8)
                {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public Item getDropItem(World world, int x, int y, int z)
    {
        // Both this and getItemDropped give the tokK item, whichever form is broken.
        return Item.fromToken(KeywordTokens.tokK);
    }

	@Override
	public void onNeighborChange(World world, int x, int y,
			int z, BlockBase host, int meta) {
		// The same six notifications as in onBlockAdded, again only while lit.
		if(lit){
			 world.notifyNeighbor(x, y - 1, z, this);
	         world.notifyNeighbor(x, y + 1, z, this);
	         world.notifyNeighbor(x - 1, y, z, this);
	         world.notifyNeighbor(x + 1, y, z, this);
	         world.notifyNeighbor(x, y, z - 1, this);
	         world.notifyNeighbor(x, y, z + 1, this);
		}
	}
}
