/*
 * A command needing at least one argument that joins all arguments into a text component and logs
 * it, with the sender's name, through the shared cache manager's logger. Missing or empty input
 * raises a formatted exception. Completion offers every known name matching the typed prefix.
 */
package unnamed;

import java.util.List;

public final class PlayerCommand extends CommandArgs {
	/**
	 * Gets the label for the command.
	 * 
	 * @param sender
	 *            sender.
	 */
	@Override
	public final String getLabelFor(final TreeContainer sender) {
		return ByteReader.xorDecode("");
	}

	@Override
	public final String getName() {
		return TagKeys
				.decodeString("");
	}

	/**
	 * Gets the minimum number of arguments required.
	 */
	@Override
	public final int getMinArgs() {
		return 1;
	}

	@Override
	public final void apply(final TreeContainer sender,
			final String[] args) {
		// The first argument must be non-empty; joining starts from index 0.
		if (args.length > 0 && args[0].length() > 0) {
			final TextComponent text = parseArgsList(sender, args, 0, true);
			CacheManager
					.getInstance()
					.getLogger()
					.log(new FormattedText(
							ByteReader
									.xorDecode(""),
							sender.getName(), text));
		} else {
			throw new FormattedException2(
					TagKeys
							.decodeString(""));
		}
	}

	@Override
	public final List getListFor(final TreeContainer sender,
			final String[] args) {
		// With no arguments there is nothing to complete, so null is returned.
		if (args.length >= 1) {
			return filterByPrefix(args, CacheManager.getInstance()
					.getAllNames());
		}
		return null;
	}

	@Override
	public final int getArgCount() {
		return this.getMinArgs();
	}
}
