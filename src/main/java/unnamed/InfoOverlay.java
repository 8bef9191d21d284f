/*
 * Draws a text overlay once it is registered on the EventBus. A header at the top-left joins the
 * launcher's username and display version, and each ClientModule name is listed right-aligned down
 * the screen in its owner's color. InfoOverlay is a lazily created single instance. After drawing,
 * each render call refreshes ModuleManager's enabled layers unless it reports throwing.
 */
package unnamed;

import java.util.Iterator;

public final class InfoOverlay implements Marker2 {
   private static InfoOverlay instance;

   public static InfoOverlay getInstance() {
      if (instance == null) {
         instance = new InfoOverlay();
      }

      return instance;
   }

   public void register() {
      EventBus.getInstance().register(this);
   }

   @Experimental
   public void onRenderOverlay(Pair pair) {
      TextureFontRenderer fontRenderer = pair.getSecond();
      ScaledResolution resolution = pair.getFirst();

      // The second piece of the header depends on whether the launcher is offline. The other
      // pieces are the same in both cases.
      fontRenderer.drawStringWithShadow(
         new StringBuilder(PathGroup.decryptString(""))
            .append(ClientLauncher.getInstance().isOffline() ? StringMapper.decryptString("") : PathGroup.decryptString(""))
            .append(ClientLauncher.getInstance().getUsername())
            .append(StringMapper.decryptString(""))
            .append(ClientLauncher.getInstance().getDisplayVersion())
            .append(PathGroup.decryptString(""))
            .toString(),
         2,
         2,
         16711680
      );
      int y = 2;

      // Right-aligned list of entries, one line every 10 pixels
      for (Iterator iterator = ModuleRegistry2.getInstance().getAllEntries().iterator(); iterator.hasNext(); y += 10) {
         ClientModule entry = (ClientModule)iterator.next();
         // x is measured back from the scaled right edge with a 2-pixel margin: a scaled width of
         // 320 and a name 50 pixels wide give x = 268.
         fontRenderer.drawStringWithShadow(
            entry.getName(), resolution.getScaledWidth() - fontRenderer.getStringWidth(entry.getName()) - 2, y, entry.getOwner().getColor()
         );
      }

      if (!ModuleManager.getInstance().isThrowing()) {
         ModuleManager.getInstance().updateEnabledLayers();
      }
   }
}
