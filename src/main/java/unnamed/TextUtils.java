/*
 * Small string helpers: deleting the matches of a fixed pattern, turning a tick count into minutes
 * and seconds, and a null-or-empty check.
 */
package unnamed;

import java.util.regex.Pattern;

public final class TextUtils
{
  private static final Pattern pattern = Pattern.compile(XorStringDecoder.decode(""));
  
  public static String removeMatches(String s)
  {
    return pattern.matcher(s).replaceAll("");
  }
  
  /**
   * There are 20 ticks per second, using integer division. For example, 1500 ticks gives 75
   * seconds, which is 1 minute and 15 seconds. The separator string differs when seconds is below
   * 10.
   */
  public static String formatTicks(int ticks)
  {
    int totalSeconds = ticks / 20;
    int minutes = totalSeconds / 60;
    int seconds = totalSeconds % 60;
    
    return seconds < 10 ? 
      minutes + XorStringDecoder.decode("") + seconds : 
      minutes + TextCodec.decodeString("") + seconds;
  }
  
  public static boolean isNullOrEmpty(String text)
  {
    if ((text == null) || ("".equals(text))) {
      return true;
    }
    return false;
  }
}
