package unnamed;

/**
 * Command that sends its input, without the first four characters, through the network handler.
 *
 */
public final class ConfigCommand extends Command {

	@Override
	public String getDescription() {
		return CommandNames.decrypt("");
	}

	public ConfigCommand() {
		super(CommandAliases.decrypt(""));
	}

	@Override
	public String getUsage() {
		return null;
	}

	@Override
	public void execute(String input, String[] args) {
		mc.getNetHandler().addToSendQueue(new StringPacket(input.substring(4)));
	}

}
