package unnamed;

public final class SimulationApp extends Screen {
   private CrashKeys generator;
   private String statusLine;
   private String seedLine;
   private String positionLine;
   private int tickCounter = 0;
   private static int tickInterval = 1000;
   private String biomeLine;
   private int lastHeight = 0;

   public static void main(String[] args) {
      try {
         GameLauncher launcher = new GameLauncher(new SimulationApp());
         launcher.createWindow(800, 600, false);
         launcher.start();
      } catch (LaunchException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void init(Graphics2 gl) throws LaunchException {
      this.generator = new CrashKeys(StringDecrypter.decode(""), StringDescrambler.decode(""));
      this.seedLine = this.generator.formatValue(StringDecrypter.decode(""), StringDescrambler.decode(""));
      this.statusLine = this.generator.formatLine(0, StringDecrypter.decode(""), StringDescrambler.decode(""));
      this.positionLine = this.generator.formatValue(StringDecrypter.decode(""), StringDescrambler.decode(""));
      this.biomeLine = this.generator.formatLine(1, StringDecrypter.decode(""), StringDescrambler.decode(""));
      this.lastHeight = this.generator.getValue(10, 10, 0);
   }

   @Override
   public void onKeyTyped(int keyCode, char typedChar) {
      if (keyCode == 1) {
         System.exit(0);
      }
   }

   @Override
   public void onTick(Graphics2 gl, int timer) {
      tickCounter += timer;
      if (tickCounter > tickInterval) {
         tickCounter -= tickInterval;
         // alternate the cell between its initial value and 1
         if (this.generator.getValue(10, 10, 0) != lastHeight) {
            this.generator.setValue(10, 10, 0, lastHeight);
            return;
         }

         this.generator.setValue(10, 10, 0, 1);
      }
   }

   public SimulationApp() {
      super(StringDecrypter.decode(""));
   }

   @Override
   public void render(Graphics2 gl, Color2 graphics) {
      this.generator.paint(10, 10, 4, 4, 15, 15);
      graphics.scale(0.35F, 0.35F);
      this.generator.advance(1400, 0);
      graphics.beginFrame();
      graphics.drawText(StringDescrambler.decode("") + this.seedLine, 10.0F, 500.0F);
      graphics.drawText(StringDecrypter.decode("") + this.statusLine, 10.0F, 550.0F);
      graphics.drawText(StringDescrambler.decode("") + this.positionLine, 10.0F, 525.0F);
      graphics.drawText(StringDecrypter.decode("") + this.biomeLine, 10.0F, 575.0F);
   }
}
