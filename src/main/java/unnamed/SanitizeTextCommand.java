/*
 * Chat module that rewrites each outgoing message through a fixed chain of regular-expression
 * replacements, and leaves messages that begin with the command prefix as they are. The handler
 * reads the message from the ChatEvent, changes a local copy and stores the result back on the
 * same event.
 */
package unnamed;

public final class SanitizeTextCommand extends ClientModule
{
   public SanitizeTextCommand()
   {
      super(ChatMessage2.decode(""), SoundType.DEFAULT);
      setVisible(true);
   }

   @Experimental
   public void sanitizeText(final ChatEvent event)
   {
      // The prefix test uses startsWith with a one-character string, so an empty message does not
      // count as a command and still goes through the replacements.
      String message = event.getMessage();
      // commands are left untouched
      if (message.startsWith(Character.toString(CommandManager.getInstance().commandPrefix)))
      {
         return;
      }
      // Each pattern is a regex and each replacement uses regex replacement syntax, so backslashes
      // and dollar signs in them are special. The steps run in order, each on the previous step's
      // output, so reordering them can change the result.
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      message = message.replaceAll(ResourcePaths.xorDecode(""), ChatMessage2.decode(""));
      // The message is written back even when no pattern matched.
      event.setMessage(message);
   }

}
