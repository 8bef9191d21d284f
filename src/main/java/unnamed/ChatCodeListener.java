/*
 * Container listener that forwards each single-slot change to the player controller as a slot
 * packet, passing the stack and slot id, while whole-contents and window-property updates are
 * ignored.
 */
package unnamed;

import java.util.List;

public final class ChatCodeListener implements IContainerListener
{
   private final DrawContext game;
   private static final String EMPTY_TEXT = "";

   @Override
   public void sendAllContents(Container columns, List tasks)
   {
   }

   public ChatCodeListener(DrawContext game)
   {
      this.game = game;
   }

   @Override
   public void sendSlotContents(Container columns, int id, ItemStack4 cell)
   {
      this.game.playerController.sendSlotPacket(cell, id);
   }

   @Override
   public void sendWindowProperty(Container columns, int rows, int timeElapsed)
   {
   }
}
