/*
 * A command that starts server shutdown, first logging a notice to the sender when CacheManager's
 * levels field is non-null.
 */
package unnamed;

public final class ServerCommandHelp extends CommandArgs {
	private static final String EMPTY = "";
	
	@Override
	public String getName(){
		return CommandHelpText.decodeString("");
	}
	
	@Override
	public String getLabelFor(TreeContainer sender) {
		return CommandText.decodeString("");
	}
	
	@Override
	public void apply(TreeContainer sender, String astring[]) {
		if(CacheManager.get().levels != null) {
			logMessage(sender, this, CommandHelpText.decodeString(""));
		}
		// Shutdown starts whether or not the notice was logged.
		CacheManager.get().initiateShutdown();
	}
}
