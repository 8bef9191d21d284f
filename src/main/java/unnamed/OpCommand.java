/*
 * A command that grants operator status to the player named by its one argument. It resolves the
 * name through the profile cache and adds the profile to the player list's operators. It is usable
 * only when single-player reports true, and its completion draws from CacheManager's player names.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.List;

public final class OpCommand extends CommandArgs {
	private static final String EMPTY = "";

	@Override
	public int getArgCount(){
		return 3;
	}

	@Override
	public void apply(TreeContainer sender, String[] astring) {
		// Exactly one non-empty argument is accepted; any other count, or an empty name, throws
		// the usage exception.
		if (astring.length == 1 && astring[0].length() > 0) {
			GameProfile gameprofile;
			CacheManager core;

			if ((gameprofile = (core = CacheManager.get()).getProfileCache().findByName(astring[0])) == null) {
				// An unknown name throws, with the name as the message argument, and nothing is
				// changed.
				throw new FormattedException(CommandText.decodeString(""), new Object[] { astring[0] });
			}

			else {
				core.getPlayerList().addOp(gameprofile);
				logMessage(sender, this, OpText.decodeString(""), new Object[] { astring[0] });
			}
		}

		else {
			throw new FormattedException(CommandText.decodeString(""), new Object[0]);
		}
	}

	@Override
	public String getLabelFor(TreeContainer par1ICommandSender) {
		return OpText.decodeString("");
	}

	@Override
	public boolean canUse(TreeContainer par1ICommandSender) {
		return CacheManager.get().isSinglePlayer() && super.canUse(par1ICommandSender);
	}

	@Override
	public String getName() {
		return CommandText.decodeString("");
	}

	@Override
	public List getListFor(TreeContainer par1ICommandSender, String[] astring) {
		// Completion is offered only for the first argument; otherwise null is returned.
		return astring.length == 1 ? filterByPrefix(astring, CacheManager.get().getPlayerNames()) : null;
	}
}
