package unnamed;

public final class ServerCommandHelp extends CommandArgs {
	private static final String EMPTY = "";
	
	@Override
	public String getName(){
		return CommandHelpText.decodeString("");
	}
	
	@Override
	public String getLabelFor(CommandSender sender) {
		return CommandText.decodeString("");
	}
	
	@Override
	public void apply(CommandSender sender, String astring[]) {
		if(CacheManager.get().helpIndex != null) {
			logMessage(sender, this, CommandHelpText.decodeString(""));
		}
		CacheManager.get().clearCache();
	}
}
