/*
 * Abstract entry in a two-column list owned by a FolderOpenScreen, which keeps left and right
 * entry lists and reports which of them holds an entry. drawTitle paints the entry's 32-pixel
 * icon, its hover arrows, its description and its title. isHovered turns a press on the icon area
 * into a move between or within those lists. Both use the same tests: an entry outside the right
 * list can only be sent right, while a right-list entry can go back left or swap with an enabled
 * neighbour.
 */
package unnamed;

import java.util.List;

import org.lwjgl.opengl.GL11;

public abstract class MenuEntry implements OverlayRenderer
{
   private static final ResourceLocation hoverTexture = new ResourceLocation(MenuText.decryptString(""));
   
   public final DrawContext context;
   public final FolderOpenScreen parent;

   public MenuEntry(FolderOpenScreen parent)
   {
      this.parent = parent;
      this.context = DrawContext.createDefault();
   }

   public boolean canMoveUp()
   {
      List<MenuEntry> siblings = this.parent.getSiblings(this);
      int idx = siblings.indexOf(this);
      // True only when a previous sibling exists and is enabled, so a disabled neighbour blocks
      // the swap.
      if (idx > 0 && siblings.get(idx - 1).isEnabled())
      {
         return true;
      }
      return false;
   }

   public boolean canMoveDown()
   {
      List<MenuEntry> siblings = this.parent.getSiblings(this);
      int idx = siblings.indexOf(this);
      // idx >= 0 covers an entry missing from its sibling list, where indexOf gives -1.
      if (idx >= 0 && idx < siblings.size() - 1 && siblings.get(idx + 1).isEnabled())
      {
         return true;
      }
      return false;
   }

   public boolean isOnTop()
   {
      // Any entry the parent does not report as a right entry counts as on top, so isOnTop and
      // isRoot are always opposites.
      if (this.parent.isRightEntry(this))
      {
         return false;
      }
      return true;
   }
   
   public boolean isRoot()
   {
      return this.parent.isRightEntry(this);
   }

   @Override
   public void drawTitle(int renderPass, int x, int y, int sWidth, int sHeight, VertexBuilder tesselator, int mouseX, int mouseY, boolean isMouseOverSlot)
   {
      this.prepareRender();
      GL11.glColor4f(1.0F, 1.0f, 1.0f, 1.0f);
      GuiRenderer.drawScaledTexturedRect(x, y, 0, 0, 32, 32, 32, 32);
      if ((this.context.gameSettings.touchscreen || isMouseOverSlot) && this.isEnabled())
      {
         // Draw the cover
         this.context.getTextureManager().bindTexture(MenuEntry.hoverTexture);
         GuiRenderer.drawRect(x, y, x + 32, y + 32, 0xA0909090);
         GL11.glColor4f(1.0F, 1.0f, 1.0f, 1.0f);
         // Each sprite uses the sheet's second row (v of 32) while the pointer is over its hot
         // area and the first row otherwise. The up area is the top-right quarter (relX 17 to 31,
         // relY below 16) and the down area is the bottom-right quarter.
         int relX = mouseX - x;
         int relY = mouseY - y;
         if (this.isOnTop())
         {
            if (relX < 32)
            {
               GuiRenderer.drawScaledTexturedRect(x, y, 0, 32, 32, 32, 256, 256);
            }
            else
            {
               GuiRenderer.drawScaledTexturedRect(x, y, 0, 0, 32, 32, 256, 256);
            }
         }
         else
         {
            // Draw left/right arrow
            if (this.isRoot())
            {
               if (relX < 16)
               {
                  GuiRenderer.drawScaledTexturedRect(x, y, 32, 32, 32, 32, 256, 256);
               }
               else
               {
                  GuiRenderer.drawScaledTexturedRect(x, y, 32, 0, 32, 32, 256, 256);
               }
            }
            // Draw up/down arrow
            if (this.canMoveUp())
            {
               if (relX < 32 && relX > 16 && relY < 16)
               {
                  GuiRenderer.drawScaledTexturedRect(x, y, 96, 32, 32, 32, 256, 256);
               }
               else
               {
                  GuiRenderer.drawScaledTexturedRect(x, y, 96, 0, 32, 32, 256, 256);
               }
            }
            if (this.canMoveDown())
            {
               if (relX < 32 && relX > 16 && relY > 16)
               {
                  GuiRenderer.drawScaledTexturedRect(x, y, 64, 32, 32, 32, 256, 256);
               }
               else
               {
                  GuiRenderer.drawScaledTexturedRect(x, y, 64, 0, 32, 32, 256, 256);
               }
            }
         }
      }
      
      String description = this.getDescription();
      int width = this.context.fontRenderer.getStringWidth(description);
      // Example: a 200-pixel description is trimmed to 157 minus the suffix width, then the suffix
      // is appended, so the line stays within 157 pixels.
      if (width > 157)
      {
         width = 157 - this.context.fontRenderer.getStringWidth(EntryText.decryptString(""));
         description = this.context.fontRenderer.trimToWidth(description, width) + MenuText.decryptString("");
      }
      this.context.fontRenderer.drawStringWithShadow(description, x + 32 + 2, y + 1, 0xFFFFFF);
      
      List<String> title = this.context.fontRenderer.listFormattedStringToWidth(this.getTitle(), 157);
      int counter = 0;
      // At most two wrapped title lines are drawn, 10 pixels apart, below the description; any
      // further lines are dropped.
      for (int i = 0; i < 2 && counter < title.size(); ++i)
      {
         this.context.fontRenderer.drawStringWithShadow(title.get(counter++), x + 32 + 2, y + 12 + 10 * i, 0x808080);
      }
   }

   public abstract void prepareRender();

   @Override
   public void drawBackground(int x, int y, int sWidth, int sHeight, int mouseX, int mouseY)
   {
   }

   @Override
   public boolean isHovered(int x, int y, int sWidth, int sHeight, int mouseX, int mouseY)
   {
      // Acts on a press rather than reporting hover: it reorders the parent's lists and returns
      // true when something moved. The checks run in order, so an on-top entry always moves to the
      // front of the right list, wherever the press lands.
      if (this.isEnabled() && mouseX <= 32)
      {
         if (this.isOnTop())
         {
            this.parent.getSiblings(this).remove(this);
            this.parent.getRightEntries().add(0, this);
            return true;
         }
         else if (mouseX < 16 && this.isRoot())
         {
            this.parent.getSiblings(this).remove(this);
            this.parent.getLeftEntries().add(0, this);
            return true;
         }
         else if (mouseX > 16 && mouseY < 16 && this.canMoveUp())
         {
            // Example: siblings [A, B, C] with B at 1; removing B gives [A, C] and inserting at 0
            // gives [B, A, C]. idx is read before removal, so moving down inserts at 2 in the
            // shortened list, giving [A, C, B].
            List<MenuEntry> siblings = this.parent.getSiblings(this);
            int idx = siblings.indexOf(this);
            siblings.remove(this);
            siblings.add(idx - 1, this);
            return true;
         }
         else if (mouseX > 16 && mouseY > 16 && this.canMoveDown())
         {
            List<MenuEntry> siblings = this.parent.getSiblings(this);
            int idx = siblings.indexOf(this);
            siblings.remove(this);
            siblings.add(idx + 1, this);
            return true;
         }
      }
      // Also reached for a press past x 32, for a disabled entry, or at exactly x 16 or y 16 on a
      // right-list entry.
      return false;
   }

   public abstract String getTitle();

   public abstract String getDescription();

   public boolean isEnabled()
   {
      return true;
   }
}
