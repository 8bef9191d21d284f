/*
 * Sends a message between two players. The first argument names the target and the rest is parsed
 * as the message text. Both the target and the sender then get a bold line built from that text.
 * Tab completion offers player names, but only for the first argument.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class CommandLink extends CommandArgs {
	@Override
	public int getArgCount() {
		return 0;
	}
	
	@Override
	public void apply(TreeContainer sender, String[] args) {
		// Fewer than two arguments is rejected. After that, an unknown target and a target equal
		// to the sender each throw their own error.
		if (args.length < 2)
			throw new FormattedException2(EntityPathNavigator.decodeString(""));
		ServerPlayer client = resolveCommand(sender, args[0]);
		if (client == null)
			throw new LocalizedText();
		else if (client == sender)
			throw new LocalizedText(ItemStack2.decodeString(""));
		// Any sender that is not a PlayerEntity3 is treated as the console when parsing the
		// message arguments.
		boolean console = !(sender instanceof PlayerEntity3);
		TextComponent argsMessage = parseArgsList(sender, args, 1, console);
		String argsEnd = EntityPathNavigator.decodeString("");
		// Each line gets its own copy() of the parsed text. The target's line names the sender,
		// and the sender's line names the target.
		FormattedText clientMessage = new FormattedText(argsEnd, sender.getName(), argsMessage.copy());
		String argsStart = ItemStack2.decodeString("");
		FormattedText senderMessage = new FormattedText(argsStart, client.getName(), argsMessage.copy());
		clientMessage.getStyle().setBold(Boolean.valueOf(true));
		senderMessage.getStyle().setBold(Boolean.valueOf(true));
		client.addChild(clientMessage);
		sender.addChild(senderMessage);
	}
	
	@Override
	public String getLabelFor(TreeContainer sender) {
		return ItemStack2.decodeString("");
	}
	
	@Override
	public String getName() {
		return EntityPathNavigator.decodeString("");
	}
	
	@Override
	public List getAliases() {
		return Arrays.asList(new String[] { ItemStack2.decodeString(""), EntityPathNavigator.decodeString(""), });
	}
	
	@Override
	public boolean hasArgument(String[] args, int offset) {
		// Only argument position 0, the target name, accepts completion.
		if (offset == 0)
			return true;
		return false;
	}
	
	@Override
	public List getListFor(TreeContainer sender, String[] args) {
		// Completions come from the cached player names, filtered by what has been typed so far.
		return filterByPrefix(args, CacheManager.getInstance().getPlayerNames());
	}
}
