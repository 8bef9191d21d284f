package unnamed;

public final class DemoApp extends Screen {
   private float angle;
   private String playerName = "";
   private TextLabel2 titleFont;
   private GradientFill gradient;
   private TextLabel2 canvas;
   private DrawContext painter;
   private TextLabel2 mainCanvas;
   private DrawContext panel;
   private TextLabel2 chart;

   public DemoApp() {
      super(IntHashMap.lookup(""));
   }

   @Override
   public void onInit(Graphics2 ctx) throws LaunchException {
      titleFont = new TextLabel2(TagName.lookup(""));
      canvas = new TextLabel2(IntHashMap.lookup(""));
      gradient = new LoadedGradientFill(TagName.lookup(""), IntHashMap.lookup(""));
      mainCanvas = new TextLabel2(400, 300);
      chart = new TextLabel2(100, 100);
      painter = mainCanvas.getGraphics();
      panel = canvas.getGraphics();
      panel.drawString(TagName.lookup(""), 5.0F, 15.0F);
      panel.setLineWidth(5.0F);
      panel.setAntiAlias(true);
      panel.setColor(Color2.PRIMARY.darker());
      panel.drawOval(200.0F, 30.0F, 50.0F, 50.0F);
      panel.setColor(Color2.FOREGROUND);
      panel.drawRect(190.0F, 20.0F, 70.0F, 70.0F);
      panel.flush();
      if(Platform.isWindows()) {
         playerName = "";
      } else if(Platform.isMacOs()) {
         playerName = "";
      }

      System.out.println(canvas.getColor(50, 50));
   }

   @Override
   public void onRender(Graphics2 ctx, DrawContext g) throws LaunchException {
      painter.setBackground(new Color2(0, 0, 0, 0));
      painter.clear();
      painter.rotate(200.0F, 160.0F, angle);
      painter.setFont(gradient);
      painter.fillRect(10.0F, 10.0F, 50.0F, 50.0F);
      painter.drawString(TagName.lookup(""), 10.0F, 10.0F);
      painter.drawImage(titleFont, 100.0F, 150.0F);
      painter.drawImage(titleFont, 100.0F, 50.0F);
      painter.drawImage(titleFont, 50.0F, 75.0F);
      painter.flush();
      g.setColor(Color2.FILL);
      g.fillRect(250.0F, 50.0F, 200.0F, 200.0F);
      mainCanvas.draw(300.0F, 100.0F);
      mainCanvas.draw(300.0F, 410.0F, 200.0F, 150.0F);
      mainCanvas.draw(505.0F, 410.0F, 100.0F, 75.0F);
      g.setColor(Color2.FOREGROUND);
      g.drawString(IntHashMap.lookup(""), 300.0F, 80.0F);
      g.setColor(Color2.OUTLINE);
      g.drawRect(300.0F, 100.0F, mainCanvas.getWidth(), mainCanvas.getHeight());
      g.drawRect(300.0F, 410.0F, mainCanvas.getWidth() / 2, mainCanvas.getHeight() / 2);
      g.drawRect(505.0F, 410.0F, mainCanvas.getWidth() / 4, mainCanvas.getHeight() / 4);
      g.setColor(Color2.FOREGROUND);
      g.drawString(TagName.lookup(""), 10.0F, 100.0F);
      g.drawString((new StringBuilder(IntHashMap.lookup(""))).append(playerName).toString(), 10.0F, 580.0F);
      g.setColor(Color2.FILL);
      g.fillRect(10.0F, 120.0F, 200.0F, 5.0F);
      // horizontal position swings back and forth with the rotation angle
      int graphX = (int)(60.0D + Math.sin(angle / 60.0F) * 50.0D);
      g.copyArea(chart, graphX, 50);
      chart.draw(30.0F, 250.0F);
      g.setColor(Color2.FOREGROUND);
      g.drawRect(30.0F, 250.0F, chart.getWidth(), chart.getHeight());
      g.setColor(Color2.HIGHLIGHT);
      g.drawRect(graphX, 50.0F, chart.getWidth(), chart.getHeight());
      canvas.draw(2.0F, 400.0F);
      g.setColor(Color2.PRIMARY);
      g.drawRect(2.0F, 400.0F, canvas.getWidth(), canvas.getHeight());
   }

   @Override
   public void onUpdate(Graphics2 ctx, int tick) {
      angle += tick * 0.1F;
   }

   public static void main(String[] args) {
      try {
         Platform.setDebug(false);
         GameLauncher2 launcher = new GameLauncher2(new DemoApp());
         launcher.setDisplayMode(800, 600, false);
         launcher.start();
      } catch (LaunchException e) {
         e.printStackTrace();
      }

   }
}
