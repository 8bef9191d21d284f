/*
 * Adds an entry for a named profile to the list returned by getBannedPlayers, kicks that player if
 * online, and logs the action. The profile is found by the name in args[0]; the entry records the
 * sender's name and an optional reason taken from the later arguments. canUse requires that list
 * to be enabled on top of the superclass check, and completion offers online player names whenever
 * an argument is present.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.List;

public final class WhitelistAddCommand extends CommandArgs
{

	private static final String EMPTY_TEXT = "";

	public WhitelistAddCommand()
	{
	}

	@Override
	public String getName()
	{
		return Container.decode(EMPTY_TEXT);
	}

	@Override
	public int getArgCount()
	{
		return 3;
	}

	@Override
	public boolean canUse(TreeContainer treecontainer)
	{
		// The list's enabled flag is tested first, so the superclass check runs only when it is
		// on.
		return CacheManager.getInstance().getPlayerList().getBannedPlayers().isEnabled() && super.canUse(treecontainer);
	}

	@Override
	public List getListFor(TreeContainer treecontainer, String args[])
	{
		if(args.length >= 1)
		{
			return filterByPrefix(args, CacheManager.getInstance().getPlayerNames());
		} else
		{
			return null;
		}
	}

	@Override
	public String getLabelFor(TreeContainer treecontainer)
	{
		return TextDecodeException.decode(EMPTY_TEXT);
	}

	@Override
	public void apply(TreeContainer treecontainer, String args[])
	{
		// No arguments or an empty first argument fall through to the usage exception.
		if(args.length >= 1 && args[0].length() > 0)
		{
			CacheManager minecraftserver = CacheManager.getInstance();
			GameProfile gameprofile = minecraftserver.getProfileCache().findProfile(args[0]);

			// An unknown name raises an error carrying the name as its format argument.
			if(gameprofile == null)
			{
				throw new FormattedException(Container.decode(EMPTY_TEXT), new Object[] {
					args[0]
				});
			} else
			{
				String s = null;

				// The reason is text built from args starting at index 1; with a single argument
				// it stays null.
				if(args.length >= 2)
				{
					s = getChatComponentFromArgs(treecontainer, args, 1).getUnformattedText();
				}

				JsonProfile whitelistentry = new JsonProfile(gameprofile, null, treecontainer.getName(), null, s);
				minecraftserver.getPlayerList().getBannedPlayers().addEntry(whitelistentry);
				// The lookup uses args[0] as typed, and an offline player is simply not kicked.
				ServerPlayer entityplayermp = minecraftserver.getPlayerList().getPlayerByName(args[0]);

				if(entityplayermp != null)
				{
					entityplayermp.connection.kickPlayer(TextDecodeException.decode(EMPTY_TEXT));
				}

				logMessage(treecontainer, this, Container.decode(EMPTY_TEXT), new Object[] {
					args[0]
				});
			}
		} else
		{
			throw new FormattedException2(TextDecodeException.decode(EMPTY_TEXT));
		}
	}
}
