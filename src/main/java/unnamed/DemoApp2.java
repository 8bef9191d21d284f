package unnamed;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class DemoApp2 extends Screen {
   public static void main(String args[]) {
      try {
         AppletHost applet = new AppletHost(new DemoApp2());
         applet.setSize(640, 480);
         Frame f = new Frame(SlotStrings.decodeString(""));
         f.setLayout(new GridLayout(1, 2));
         f.add(applet);
         f.pack();
         f.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
               System.exit(0);
            }
         });
         f.setVisible(true);
         applet.start();
      } catch (Exception e) {
         ErrorLog.report(e);
      }
   }

   public DemoApp2() {
      super(SlotStrings.decodeString(""));
   }

   @Override
   public void printLine(Graphics2 p) throws LaunchException {
      System.out.println(p.getPrefix() + IllegalArgumentFormatException.decryptString("") + p.getSuffix());
   }

   @Override
   public void onSlotChanged(Graphics2 p, int n) throws LaunchException {
   }

   @Override
   public void onPacket(Graphics2 p, Color2 c) throws LaunchException {
   }
}
