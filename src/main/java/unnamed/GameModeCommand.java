/*
 * A command that turns its first argument into a FilterFormat difficulty, stores it through
 * CacheManager.setDifficulty and logs the change with the format's enum name. getListFor offers
 * completions only for the first argument.
 */
package unnamed;

import java.util.List;

public final class GameModeCommand extends CommandArgs
{
	public GameModeCommand()
	{
	}

	public final int getArgCount()
	{
		return 2;
	}

	public FilterFormat parseGameMode(TreeContainer sender, String name)
	{
		// Each level accepts either of two case-insensitive spellings, one from GameModeStrings
		// and one from Settings, tested in the order peaceful, easy, normal, hard.
		if (name.equalsIgnoreCase(GameModeStrings.decodeString(""))
				|| name.equalsIgnoreCase(Settings.decodeString("")))
		{
			return FilterFormat.PEACEFUL;
		}
		else if (name.equalsIgnoreCase(GameModeStrings.decodeString(""))
				|| name.equalsIgnoreCase(Settings.decodeString("")))
		{
			return FilterFormat.EASY;
		}
		else if (name.equalsIgnoreCase(GameModeStrings.decodeString(""))
				|| name.equalsIgnoreCase(Settings.decodeString("")))
		{
			return FilterFormat.NORMAL;
		}
		else 
		{
			// Any other text falls back to a number that parseIntInRange limits to 0 through 3
			// before FilterFormat.fromId maps it, so "2" selects the format with id 2.
			return name.equalsIgnoreCase(GameModeStrings.decodeString(""))
					|| name.equalsIgnoreCase(Settings.decodeString("")) ? FilterFormat.HARD
					: FilterFormat.fromId(this.parseIntInRange(sender, name, 0, 3));
		}
	}

	public final String getName()
	{
		return GameModeStrings.decodeString("");
	}

	public final void apply(TreeContainer sender, String[] args)
	{
		// With no arguments a FormattedException is thrown and the difficulty is left unchanged.
		if (args.length > 0)
		{
			FilterFormat format = this.parseGameMode(sender, args[0]);
			CacheManager.getInstance().setDifficulty(format);
			logMessage(sender, this, Settings.decodeString(""), new NamedNode(format.name()));
		}
		else 
		{
			throw new FormattedException(GameModeStrings.decodeString(""));
		}
	}

	public final List getListFor(TreeContainer sender, String[] args)
	{
		// Completions are filtered by prefix while the first argument is typed, and null is
		// returned for later positions.
		return args.length == 1 ? filterByPrefix(args, Settings.decodeString(""), GameModeStrings.decodeString(""),
				Settings.decodeString(""), GameModeStrings.decodeString("")) : null;
	}

	public final String getLabelFor(TreeContainer sender)
	{
		return Settings.decodeString("");
	}
}
