package unnamed;

public final class DemoApp3 extends Screen {

   private PacketContext image;
   private PacketContext context;

   @Override
   public void render(Graphics2 container, Painter painter) throws LaunchException {
      painter.reset();
      painter.setMode(Painter.DO);
      painter.setLayout(Layout.FOR);
      painter.drawRect(100.0F, 100.0F, 150.0F, 150.0F);
      this.context.setPosition(10.0F, 50.0F);
      painter.drawImage(this.image, 100, 100);
      painter.setLayout(Layout.FINAL);
      painter.fillRect(300.0F, 100.0F, 200.0F, 200.0F);
      this.image.setPosition(350.0F, 150.0F);
   }

   public static void main(String[] args) {
      try {
         GameLauncher launcher = new GameLauncher(new DemoApp3());
         launcher.createWindow(800, 600, false);
         launcher.start();
      } catch (LaunchException e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onKey(Graphics2 container, int value) throws LaunchException {}

   public DemoApp3() {
      super(TextEntry.unscramble(""));
   }

   @Override
   public void setup(Graphics2 container) throws LaunchException {
      this.context = new PacketContext(LaunchException.decodeString(""));
      container.getRoot().setBackground(Layout.NEW);
      this.image = new PacketContext(100, 100);
   }

   @Override
   public void onChar(int key, char character) {}
}
