/*
 * Sets a player's spawn point, either to three coordinates given after a player name or to that
 * player's current block position, and reports the result through logMessage. With no arguments
 * the sender itself is the target; otherwise args[0] names the player. Tab completion offers
 * online player names for the first two arguments.
 */
package unnamed;

import java.util.List;

public final class ExecCommand extends CommandArgs
{

	private static final String EMPTY_TEXT = "";

	public ExecCommand()
	{
	}

	@Override
	public String getName()
	{
		return StringDecoder.decode(EMPTY_TEXT);
	}

	@Override
	public String getLabelFor(TreeContainer treecontainer)
	{
		return CacheManager.decode(EMPTY_TEXT);
	}

	@Override
	public void apply(TreeContainer treecontainer, String args[])
	{
		// findSelf is only used for an empty argument array, so a full call looks like "name x y
		// z" with length 4.
		ServerPlayer entityPlayer = args.length == 0 ? findSelf(treecontainer) : findPlayer(treecontainer, args[0]);

		if(args.length == 4)
		{
			if(entityPlayer.world == null)
			{
				return;
			}

			// x walks args from index 1 onward; z bounds both horizontal coordinates to
			// -30000000..30000000, while the height uses the 0..256 range.
			int x = 1;
			int z = 30000000;
			int worldX = parseIntInRange(treecontainer, args[x++], -z, z);
			int worldY = parseIntInRange(treecontainer, args[x++], 0, 256);
			int worldZ = parseIntInRange(treecontainer, args[x++], -z, z);
			entityPlayer.setSpawnPoint(new BlockPosition2(worldX, worldY, worldZ), true);
			logMessage(treecontainer, this, CacheManager.decode(EMPTY_TEXT), new Object[] {
					entityPlayer.getName(), Integer.valueOf(worldX), Integer.valueOf(worldY), Integer.valueOf(worldZ)
			});
		} else
		if(args.length > 1)
		{
			throw new FormattedException2(StringDecoder.decode(EMPTY_TEXT));
		} else
		{
			// With zero or one argument the target's own block position becomes the spawn point.
			BlockPosition2 blockposition = entityPlayer.getBlockPosition();
			entityPlayer.setSpawnPoint(blockposition, true);
			logMessage(treecontainer, this, CacheManager.decode(EMPTY_TEXT), new Object[] {
					entityPlayer.getName(), Integer.valueOf(blockposition.x), Integer.valueOf(blockposition.y), Integer.valueOf(blockposition.z)
			});
		}
	}

	@Override
	public List getListFor(TreeContainer treecontainer, String args[])
	{
		if(args.length == 1 || args.length == 2)
		{
			return filterByPrefix(args, CacheManager.getInstance().getPlayerNames());
		} else
		{
			return null;
		}
	}

	@Override
	public int getArgCount()
	{
		return 2;
	}

	@Override
	public boolean hasArgument(String args[], int position)
	{
		// Only index 0 is reported as the player-name argument.
		return position == 0;
	}
}
