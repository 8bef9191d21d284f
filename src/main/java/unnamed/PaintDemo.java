package unnamed;

/**
 * Draws two glyph caches.
 */
public final class PaintDemo extends Demo
{

   private GlyphCache title;
   private GlyphCache foreground;

   public PaintDemo()
   {
      super(ScrollList.decodeString(""));
   }

   @Override
   public void init(final GameContext context) throws LaunchException
   {

      // Creates the glyph cache to draw the string.
      this.title = new GlyphCache(TitleDecoder.decodeString(""));

      this.foreground = new GlyphCache(ScrollList.decodeString(""), new Game(94, 66, 41, 255));
   }

   @Override
   public void render(final GameContext context, final Graphics2 g)
   {

      g.setBackground(Game.DARK);

      // Specifies the position as the first two arguments.
      this.title.draw(10, 10);

      this.foreground.draw(10, 310);
   }
   
   @Override
   public void update(GameContext context, int tick)
   {
   }
   @Override
   public void keyTyped(int keyCode, char keyChar)
   {
   }
   public static void main(String[] args)
   {
      try
      {
         GameLauncher launcher = new GameLauncher(new PaintDemo());
         launcher.createWindow(800, 600, false);
         launcher.start();
      }
      catch (LaunchException exception)
      {
         exception.printStackTrace();
      }
   }
}
