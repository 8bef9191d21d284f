package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Help command that is paged
 */
public final class PagedHelpCommand extends CommandArgs
{
	/**
	 * The empty string
	 */
	private static final String EMPTY = "";
	
	@Override
	public String getName ()
	{
		return GlUtil.decodeString ("");
	}
	
	@Override
	public int getArgCount ()
	{
		return 0;
	}
	
	@Override
	public List getAliases ()
	{
		return Arrays.asList (new String[] { EMPTY });
	}
	
	@Override
	public void apply(TreeContainer sender, String[] args)
	{
		// Get the sorted commands of the sender
		List list = getPlayerList (sender);
		
		// Initialize the max entry count
		int maxEntries = 7;
		// The maximum page
		int maxPage = (list.size () - 1) / maxEntries;
		// The current page
		int page = 0;

		try
		{
			// Check if a page was specified
			if (args.length == 0)
			{
				// Use the first page
				page = 0;
			}
			else
			{
				// Parse the first argument as a page between 1 and the page count, zero based
				page = parseIntInRange (sender, args[0], 1, maxPage + 1) - 1;
			}
		}
		catch (FormattedException exc)
		{
			Map map = getCacheMap ();
			
			Resource2 version;

			// Try to find the command with the name
			if ((version = (Resource2) map.get (args[0])) != null)
			{
				// Throw an exception with the usage pattern of the command
				throw new FormattedException2 (version.getLabelFor (sender));
			}
			else if (MathHelper.parseIntOrDefault (args[0], -1) != -1)
			{
				// Re-throw the exception
				throw exc;
			}
			else
			{
				// Neither a command nor a number
				throw new LocalizedText ();
			}
		}
		
		// The last entry on the current page
		int lastEntry = Math.min ((page + 1) * maxEntries, list.size ());
		
		// Create the header
		FormattedText header = new FormattedText (GlUtil.decodeString (""), page + 1, maxPage + 1);
		
		// Style it
		header.getStyle ().setColor (ChatConstants.DARK_GREEN);
		
		// Send the header to the sender
		sender.addChild (header);
		
		// Add all other commands
		for (int start = page * maxEntries, i = start; i < lastEntry; ++i, ++start)
		{
			Resource2 version2;
			
			// Get the current command
			version2 = (Resource2) list.get (start);

			// Create the component
			FormattedText entry = new FormattedText (version2.getLabelFor (sender));
			
			// Add the name to it
			entry.getStyle ().setClickEvent (new TypedKey (KeyType.SUGGEST_COMMAND, "" + version2
					.getName () + TextDecodeException.decode (EMPTY)));
			
			// Send it to them
			sender.addChild (entry);
		}
		
		// Check if the first page is being requested and the command sender is a player
		if (page == 0 && sender instanceof PlayerEntity3)
		{
			FormattedText entry = new FormattedText (GlUtil.decodeString (""));
			
			// Style it
			entry.getStyle ().setColor (ChatConstants.GREEN);
			
			// Send it to the player
			sender.addChild (entry);
		}
	}
	
	/**
	 * Gets the sorted list of commands for the sender
	 * 
	 * @param sender The command sender
	 * @return The player list
	 */
	public List getPlayerList (TreeContainer sender)
	{
		// Get the list
		List list = CacheManager.getInstance ().getCommandManager ().getNodesFor (sender);
		
		// Sort it
		Collections.sort (list);
		
		return list;
	}
	
	@Override
	public String getLabelFor(TreeContainer sender)
	{
		return TextDecodeException.decode ("");
	}
	
	/**
	 * @return The player cache map
	 */
	public Map getCacheMap ()
	{
		return CacheManager.getInstance ().getCommandManager ().getNodeMap ();
	}
}
