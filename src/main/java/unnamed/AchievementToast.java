/*
 * Draws a 160 by 32 panel at the top right of the scaled screen, with text from a MapNode and the
 * node's style drawn as an icon. showAchievement and showDescription load the node, the texts, a
 * mode flag and a start time into shared fields. draw is called each frame: it turns the elapsed
 * time into a vertical slide, rebuilds the projection through setupProjection and renders from
 * those fields. clear stops all drawing until the next show call.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class AchievementToast extends GuiRenderer {
   private static final ResourceLocation ICON_LOCATION = new ResourceLocation(ToastStrings.decodeString(""));
   private ItemStackRenderer textRenderer;
   private boolean showingTitle;
   private MapNode achievement;
   private int width;
   private String description;
   private DrawContext game;
   private int height;
   private static final String EMPTY = "";
   private long startTime;
   private String title;


   public void showAchievement(MapNode node) {
      this.title = node.buildStat().getText();
      this.description = node.getLabel();
      // Starting 2500 ms ahead makes progress negative at first, which pushes the panel far above
      // the screen, so it appears only after that delay.
      this.startTime = DrawContext.getTime() + 2500L;
      this.achievement = node;
      this.showingTitle = true;
   }

   public AchievementToast(DrawContext game) {
      this.game = game;
      this.textRenderer = new ItemStackRenderer();
   }

   public void draw() {
      if(this.achievement != null && this.startTime != 0L && DrawContext.getInstance().world != null) {
         double progress = (double)(DrawContext.getTime() - this.startTime) / 3000.0D;
         if(!this.showingTitle) {
            if(progress < 0.0D || progress > 1.0D) {
               this.startTime = 0L;
               return;
            }
         } else if(progress > 0.5D) {
            progress = 0.5D;
         }

         this.setupProjection();
         GL11.glDisable(2929);
         GL11.glDepthMask(false);
         // The slide rises from 0 to 1 over the first half of the span and mirrors back, then is
         // scaled by 4 and inverted, so only the first and last eighth (375 ms each) move the
         // panel; e.g. progress 0.0625 gives 0.5, to the fourth power 0.0625, y = -2, while
         // progress 0 gives y = -36, just above the top.
         double slide = progress * 2.0D;
         if(slide > 1.0D) {
            slide = 2.0D - slide;
         }

         slide *= 4.0D;
         slide = 1.0D - slide;
         if(slide < 0.0D) {
            slide = 0.0D;
         }

         slide *= slide;
         slide *= slide;
         int x = this.width - 160;
         int y = 0 - (int)(slide * 36.0D);
         GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
         GL11.glEnable(3553);
         this.game.getTextureManager().bindTexture(ICON_LOCATION);
         GL11.glDisable(2896);
         this.drawTexturedRect(x, y, 96, 202, 160, 32);
         // This mode shows only the description, wrapped to 120 pixels; the other mode puts the
         // title above the description.
         if(this.showingTitle) {
            this.game.textRenderer.drawSplitString(this.description, x + 30, y + 7, 120, -1);
         } else {
            this.game.textRenderer.drawString(this.title, x + 30, y + 7, -256);
            this.game.textRenderer.drawString(this.description, x + 30, y + 18, -1);
         }

         LightingHelper.enableRotatedLighting();
         GL11.glDisable(2896);
         GL11.glEnable(32826);
         GL11.glEnable(2903);
         GL11.glEnable(2896);
         this.textRenderer.renderItemSafely(this.game.textRenderer, this.game.getTextureManager(), this.achievement.style, x + 8, y + 8);
         GL11.glDisable(2896);
         GL11.glDepthMask(true);
         GL11.glEnable(2929);
      }

   }

   public void clear() {
      this.achievement = null;
      this.startTime = 0L;
   }

   public void showDescription(MapNode node) {
      this.title = Translator.translate(ComponentRegistry.decodeString(""));
      this.description = node.buildStat().getText();
      this.startTime = DrawContext.getTime();
      this.achievement = node;
      this.showingTitle = false;
   }

   private void setupProjection() {
      GL11.glViewport(0, 0, this.game.displayWidth, this.game.displayHeight);
      GL11.glMatrixMode(5889);
      GL11.glLoadIdentity();
      GL11.glMatrixMode(5888);
      GL11.glLoadIdentity();
      this.width = this.game.displayWidth;
      this.height = this.game.displayHeight;
      ScaledResolution resolution = new ScaledResolution(this.game, this.game.displayWidth, this.game.displayHeight);
      this.width = resolution.getScaledWidth();
      this.height = resolution.getHeight();
      GL11.glClear(256);
      GL11.glMatrixMode(5889);
      GL11.glLoadIdentity();
      // The ortho maps scaled pixels with y pointing down, and the -2000 shift places drawing
      // midway between the 1000 and 3000 planes.
      GL11.glOrtho(0.0D, (double)this.width, (double)this.height, 0.0D, 1000.0D, 3000.0D);
      GL11.glMatrixMode(5888);
      GL11.glLoadIdentity();
      GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
   }
}
