/*
 * Chat command that moves the player up or down by the number given as its first argument.
 */
package unnamed;

public final class PositionCommand extends Command
{
   public PositionCommand()
   {
      super(GlyphInfo.xorString(""), SoundBuffer.decode(""), GlyphInfo.xorString(""));
   }

   @Override
   public void execute(final String label, final String[] args)
   {
      try
      {
         // A missing argument or a non-number throws here, before the position changes, and ends
         // up in handleException.
         final double y = Double.parseDouble(args[0]);
         // X and Z stay as they are; for example, an argument of -2.5 at posY 70 gives 67.5.
         this.mc.player.setPosition(this.mc.player.posX, this.mc.player.posY + y, this.mc.player.posZ);
         // The distance is shown as a magnitude, with the direction text picked by sign, and 0
         // counts as non-negative.
         sendMessage(SoundBuffer.decode("") + Math.abs(y) + GlyphInfo.xorString("") + ((y >= 0.0) ? SoundBuffer.decode("") : GlyphInfo.xorString("")) + SoundBuffer.decode(""));
      }
      catch (final Exception e)
      {
         handleException(e);
      }
   }

   @Override
   public String getName()
   {
      return SoundBuffer.decode("");
   }

   @Override
   public String getUsage()
   {
      return GlyphInfo.xorString("");
   }
}
