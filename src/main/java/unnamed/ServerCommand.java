/*
 * Command that adds experience points or levels to a player: apply parses the amount from the
 * first argument and takes the target from the second argument or the sender's default, while
 * getListFor completes the second argument from the cached player names.
 */
package unnamed;

import java.util.List;

public final class ServerCommand extends CommandArgs {

	private final static String EMPTY = "";

	  public String[] getPlayerNames()
  {
    return CacheManager.getInstance().getPlayerNames();
  }
  
  @Override
  public String getLabelFor(TreeContainer sender)
  {
    return StringDecoder.decodeString("");
  }
  
  @Override
  public List getListFor(TreeContainer sender, String[] input)
  {
    // Completion is offered only while the second argument is typed; any other position yields
    // null.
    if (input.length == 2)
    {
      return filterByPrefix(input, getPlayerNames());
    }
    return null;
  }
  
  @Override
  public String getName()
  {
    return StringDecoder2.decodeString("");
  }
  
  @Override
  public boolean hasArgument(String[] input, int argId)
  {
    // Index 1 is the player-name argument that apply reads as input[1].
    if (argId == 1) {
      return true;
    }
    return false;
  }
  
  @Override
  public int getArgCount()
  {
    return 2;
  }
  
  @Override
  public void apply(TreeContainer sender, String[] input)
  {
    if (input.length <= 0) {
      throw new FormattedException2(StringDecoder.decodeString(""));
    }
    boolean fixup = false;
    String location;
    // A suffix matching either decoded string switches from points to levels; the last character
    // is then cut off, unless the argument is only that one character.
    if ((((location = input[0]).endsWith(StringDecoder2.decodeString(""))) || (location.endsWith(StringDecoder.decodeString(""))))) {
      fixup = true;
    }
    if ((fixup) && (location.length() > 1)) {
      location = location.substring(0, location.length() - 1);
    }
    int offset;
    boolean isReverse;
    // A negative amount sets isReverse and is turned into its magnitude, e.g. -3 becomes offset 3
    // with isReverse true.
    if (((isReverse = (offset = parseInt(sender, location)) < 0))) {
      offset *= -1;
    }
    ServerPlayer player;
    if (input.length > 1)
    {
      player = resolveCommand(sender, input[1]);
    }
    else
    {
      player = getDefaultTarget(sender);
    }
    if (fixup) {
      if (isReverse)
      {
        player.addExperienceLevel(-offset);
        logMessage(sender, this, StringDecoder2.decodeString(""), offset, player.getDisplayName());
      }
      else
      {
        player.addExperienceLevel(offset);
        logMessage(sender, this, StringDecoder.decodeString(""), offset, player.getDisplayName());
      }
    }
    else
    {
      // Negative amounts are allowed only in level mode, where they remove levels; a negative
      // point amount throws instead.
      if (isReverse) {
        throw new FormattedException2(StringDecoder2.decodeString(""));
      }
      player.addExperience(offset);
      logMessage(sender, this, StringDecoder.decodeString(""), offset, player.getDisplayName());
    }
  }
}
