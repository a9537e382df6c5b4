/*
 * Hosts an applet in a window so it can run as a standalone program, calling its lifecycle methods
 * in order.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JApplet;
import javax.swing.JFrame;

/** Okno, w którym aplet działa jako program. */
public class RamkaApletu extends JFrame
{
 public RamkaApletu(final JApplet aplet)
 {
  getContentPane().add(aplet);
  // init runs before start, the same order a browser uses.
  aplet.init();
  aplet.start();
  addWindowListener(new WindowAdapter()
  {
   // Closing the window stops and then destroys the applet.
   public void windowClosing(WindowEvent e) { aplet.stop(); aplet.destroy(); }
  });
 }
}
