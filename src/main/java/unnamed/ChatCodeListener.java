package unnamed;

import java.util.List;

public final class ChatCodeListener implements SlotListener
{
   private final DrawContext game;
   private static final String EMPTY_TEXT = "";

   @Override
   public void onUpdate(SlotContainer columns, List tasks)
   {
   }

   public ChatCodeListener(DrawContext game)
   {
      this.game = game;
   }

   @Override
   public void onSelect(SlotContainer columns, int id, ItemStack cell)
   {
      this.game.controller.sendSlotUpdate(cell, id);
   }

   @Override
   public void onStart(SlotContainer columns, int rows, int timeElapsed)
   {
   }
}
