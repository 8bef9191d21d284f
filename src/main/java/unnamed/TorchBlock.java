package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class TorchBlock extends RedstoneSwitchBlock
{
    private static Map torchHistory = new HashMap();
    private boolean lit;
    private static final String unusedTag = "";

    public TorchBlock(boolean parFlag)
    {
        this.lit = parFlag;
        this.setTickable(true);
        this.setConst((KeywordToken)null);
    }

    @Override
    public int getFireSpreadSpeed(World world)
    {
        return 2;
    }

    @Override
    public boolean isSameBlock(BlockBase parHeightMap)
    {
        return parHeightMap == KeywordTokens.tokC || parHeightMap == KeywordTokens.tokK;
    }

    private boolean hasTorchSupport(World world, int parEntityTurtle1, int parContinueToken, int parW)
    {
        int l = world.getMetadata(parEntityTurtle1, parContinueToken, parW);

        if (l == 5 && world.isProvidingPower(parEntityTurtle1, parContinueToken - 1, parW, 0))
        {
            return true;
        }
        else if (l == 3 && world.isProvidingPower(parEntityTurtle1, parContinueToken, parW - 1, 2))
        {
            return true;
        }
        else if (l == 4 && world.isProvidingPower(parEntityTurtle1, parContinueToken, parW + 1, 3))
        {
            return true;
        }
        else if (l == 1 && world.isProvidingPower(parEntityTurtle1 - 1, parContinueToken, parW, 4))
        {
            return true;
        }
        else
        {
            return l == 2 && world.isProvidingPower(parEntityTurtle1 + 1, parContinueToken, parW, 5);
        }
    }

    @Override
    public void onNeighborBlockChange(World world, int parEntityTurtle1, int parContinueToken, int parW, BlockBase parAxisAlignedBB)
    {
        if (!this.isHandled(world, parEntityTurtle1, parContinueToken, parW, parAxisAlignedBB))
        {
            boolean flag = this.hasTorchSupport(world, parEntityTurtle1, parContinueToken, parW);

            if (this.lit && flag || !this.lit && !flag)
            {
                world.scheduleTick(parEntityTurtle1, parContinueToken, parW, this, this.getFireSpreadSpeed(world));
            }
        }
    }

    @Override
    public boolean isAir()
    {
        return true;
    }

    @Override
    public int getSignal(ChunkGenerator4 world, int parEntityTurtle1, int parContinueToken, int parW, int parInt4)
    {
        if (!this.lit)
        {
            return 0;
        }

        int l = world.getMetadata(parEntityTurtle1, parContinueToken, parW);

        // No power towards the block the torch is attached to
        if (l == 5 && parInt4 == 1)
        {
            return 0;
        }
        else if (l == 3 && parInt4 == 3)
        {
            return 0;
        }
        else if (l == 4 && parInt4 == 2)
        {
            return 0;
        }
        else if (l == 1 && parInt4 == 5)
        {
            return 0;
        }
        else if (l == 2 && parInt4 == 4)
        {
            return 0;
        }

        return 15;
    }

    @Override
    public int getStrongPower(ChunkGenerator4 par1World, int par2, int par3, int par4, int par5)
    {
        return par5 == 0 ? this.getSignal(par1World, par2, par3, par4, par5) : 0;
    }

    @Override
    public Item getItemDropped(int parInt1, Random parGotoStatement, int parInt3)
    {
        return Item.fromToken(KeywordTokens.tokK);
    }

    @Override
    public void updateTick(World world, int parEntityTurtle1, int parContinueToken, int parW, Random parGotoStatement)
    {
        boolean flag = this.hasTorchSupport(world, parEntityTurtle1, parContinueToken, parW);
        List list = (List)torchHistory.get(world);

        while (list != null && !list.isEmpty() && world.getTotalTime() - ((TorchHistoryEntry)list.get(0)).timestamp > 60L)
        {
            list.remove(0);
        }

        if (this.lit)
        {
            if (flag)
            {
                world.setBlockAndMetadata(parEntityTurtle1, parContinueToken, parW, KeywordTokens.tokC, world.getMetadata(parEntityTurtle1, parContinueToken, parW), 3);

                if (this.recordBurnout(world, parEntityTurtle1, parContinueToken, parW, true))
                {
                    world.playSound((double)((float)parEntityTurtle1 + 0.5F), (double)((float)parContinueToken + 0.5F), (double)((float)parW + 0.5F), MessageText.decodeString(""), 0.5F, 2.6F + (world.random.nextFloat() - world.random.nextFloat()) * 0.8F);

                    for (int i1 = 0; i1 < 5; ++i1)
                    {
                        double d0 = (double)parEntityTurtle1 + parGotoStatement.nextDouble() * 0.6D + 0.2D;
                        double d1 = (double)parContinueToken + parGotoStatement.nextDouble() * 0.6D + 0.2D;
                        double d2 = (double)parW + parGotoStatement.nextDouble() * 0.6D + 0.2D;
                        world.spawnParticle(StreamToBuffer.decodeText(""), d0, d1, d2, 0.0D, 0.0D, 0.0D);
                    }

                    return;
                }
            }
        }
        else if (!flag && !this.recordBurnout(world, parEntityTurtle1, parContinueToken, parW, false))
        {
            world.setBlockAndMetadata(parEntityTurtle1, parContinueToken, parW, KeywordTokens.tokK, world.getMetadata(parEntityTurtle1, parContinueToken, parW), 3);
        }
    }

    @Override
    public void randomDisplayTick(World world, int parEntityTurtle1, int parContinueToken, int parW, Random parGotoStatement)
    {
        if (this.lit)
        {
            int l = world.getMetadata(parEntityTurtle1, parContinueToken, parW);
            double d0 = (double)((float)parEntityTurtle1 + 0.5F) + (double)(parGotoStatement.nextFloat() - 0.5F) * 0.2D;
            double d1 = (double)((float)parContinueToken + 0.7F) + (double)(parGotoStatement.nextFloat() - 0.5F) * 0.2D;
            double d2 = (double)((float)parW + 0.5F) + (double)(parGotoStatement.nextFloat() - 0.5F) * 0.2D;
            double d3 = 0.2199999988079071D;
            double d4 = 0.27000001072883606D;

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
    public void onBlockAdded(World world, int parEntityTurtle1, int parContinueToken, int parW)
    {
        if (world.getMetadata(parEntityTurtle1, parContinueToken, parW) == 0)
        {
            super.onBlockAdded(world, parEntityTurtle1, parContinueToken, parW);
        }

        if (this.lit)
        {
            world.notifyNeighbor(parEntityTurtle1, parContinueToken - 1, parW, this);
            world.notifyNeighbor(parEntityTurtle1, parContinueToken + 1, parW, this);
            world.notifyNeighbor(parEntityTurtle1 - 1, parContinueToken, parW, this);
            world.notifyNeighbor(parEntityTurtle1 + 1, parContinueToken, parW, this);
            world.notifyNeighbor(parEntityTurtle1, parContinueToken, parW - 1, this);
            world.notifyNeighbor(parEntityTurtle1, parContinueToken, parW + 1, this);
        }
    }

    /**
     * Optionally records a toggle at the given position and reports whether it
     * has been recorded eight or more times in the world's history.
     */
    private boolean recordBurnout(World world, int parEntityTurtle1, int parContinueToken, int parW, boolean parFlag)
    {
        if (!torchHistory.containsKey(world))
        {
            torchHistory.put(world, new ArrayList());
        }

        List list = (List)torchHistory.get(world);

        if (parFlag)
        {
            list.add(new TorchHistoryEntry(parEntityTurtle1, parContinueToken, parW, world.getTotalTime()));
        }

        int i1 = 0;

        for (int j1 = 0; j1 < list.size(); ++j1)
        {
            TorchHistoryEntry torchhistoryentry = (TorchHistoryEntry)list.get(j1);

            if (torchhistoryentry.posX == parEntityTurtle1 && torchhistoryentry.posY == parContinueToken && torchhistoryentry.posZ == parW)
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
    public Item getDropItem(World world, int parEntityTurtle1, int parContinueToken, int parW)
    {
        return Item.fromToken(KeywordTokens.tokK);
    }

	@Override
	public void onNeighborChange(World world, int paramInt1, int paramInt2,
			int paramInt3, BlockBase host, int paramInt4) {
		if(lit){
			 world.notifyNeighbor(paramInt1, paramInt2 - 1, paramInt3, this);
	         world.notifyNeighbor(paramInt1, paramInt2 + 1, paramInt3, this);
	         world.notifyNeighbor(paramInt1 - 1, paramInt2, paramInt3, this);
	         world.notifyNeighbor(paramInt1 + 1, paramInt2, paramInt3, this);
	         world.notifyNeighbor(paramInt1, paramInt2, paramInt3 - 1, this);
	         world.notifyNeighbor(paramInt1, paramInt2, paramInt3 + 1, this);
		}
	}
}
