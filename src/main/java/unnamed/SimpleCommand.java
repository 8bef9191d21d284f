/*
 * Argument-free command that deals Float.MAX_VALUE OUT_OF_WORLD damage to the player resolved from
 * the sender, then sends the sender a decoded message.
 */
package unnamed;

public final class SimpleCommand extends CommandArgs {
   private static final String EMPTY_TEXT = "";

   @Override
   public String getLabelFor(TreeContainer sender) {
      return LabelDecoder.decode("");
   }

   @Override
   public String getName() {
      return LabelDecoder.decode("");
   }

   @Override
   public void apply(TreeContainer sender, String[] input) {
      resolvePlayer(sender).attackEntityFrom(DamageSource.OUT_OF_WORLD, Float.MAX_VALUE);
      sender.addChild(new FormattedText(MessageDecoder.decode("")));
   }

   @Override
   public int getArgCount() {
      return 0;
   }
}
