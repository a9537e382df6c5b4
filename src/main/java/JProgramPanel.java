/*
 * A panel for daily programs: the circuit and day selectors and time-interval rows go in the left
 * column, and a 24-hour bar in the right. Each row shows registered parameters taken from
 * SerwerMDB by handle, so those parameters must be registered before the panel is filled. Okno
 * marks the hours of up to two intervals given through setValue.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Programy dobowe: wybór obwodu i dnia, dwa przedziały HH : MM - HH : MM, kopiowanie i pasek doby. */
public class JProgramPanel extends JParamPanel
{
 public final Okno OknoProgramu=new Okno();

 public JProgramPanel(int ind, String nazwa, boolean serwis, boolean kolumny, int progObw, int progDzien)
 {
  super(ind,serwis,kolumny,nazwa);
  // Switches to a two-column grid and drops the third column.
  setLayout(new GridLayout(1,2));
  remove(Kolumna3);
  // A Swing component has only one parent, so adding a parameter here takes it out of any
  // container it was in before.
  Kolumna1.add(ApletUSER.SerwerMDB.getParametr(progObw));
  Kolumna1.add(ApletUSER.SerwerMDB.getParametr(progDzien));
  Kolumna2.add(OknoProgramu);
 }

 public void AddPrzedzial1(int godzOd, int minOd, int godzDo, int minDo) { Przedzial("I przedział",godzOd,minOd,godzDo,minDo); }

 public void AddPrzedzial2(int godzOd, int minOd, int godzDo, int minDo) { Przedzial("II przedział",godzOd,minOd,godzDo,minDo); }

 /**
  * h holds four handles in order: from-hour, from-minute, to-hour and to-minute. A dash is
  * inserted before the third, giving "HH MM - HH MM".
  */
 private void Przedzial(String opis, int... h)
 {
  JPanel wiersz=new JPanel(new FlowLayout(FlowLayout.LEFT));
  wiersz.setOpaque(false);
  wiersz.setAlignmentX(LEFT_ALIGNMENT);
  JLabel etykieta=new JLabel(opis);
  etykieta.setFont(APParUSER.FONT_OPIS_PAR);
  etykieta.setForeground(APParUSER.K_OPIS_PAR);
  wiersz.add(etykieta);
  for (int i=0;i<h.length;i++)
  {
   if (i==2) wiersz.add(new JLabel("-"));
   wiersz.add(ApletUSER.SerwerMDB.getParametr(h[i]));
  }
  // Fixing the maximum size stops the column's BoxLayout from stretching the row.
  wiersz.setMaximumSize(wiersz.getPreferredSize());
  Kolumna1.add(wiersz);
 }

 public void AddKopiowanie(int h) { Kolumna1.add(ApletUSER.SerwerMDB.getParametr(h)); }

 /** Pasek doby: godziny g1..g2 i g3..g4 zaznaczone. */
 public static class Okno extends JComponent
 {
  /**
   * Starts as all zeros, so no hour is marked until setValue is called.
   */
  private int[] G=new int[4];

  Okno()
  {
   setPreferredSize(new Dimension(340,50));
   setMaximumSize(getPreferredSize());
   setAlignmentX(LEFT_ALIGNMENT);
  }

  public void setValue(int g1, int g2, int g3, int g4)
  {
   G=new int[] { g1,g2,g3,g4 };
   repaint();
  }

  /**
   * Ranges are half-open: setValue(6,9,17,20) marks hours 6 to 8 and 17 to 19. When a start is not
   * below its end, that range marks nothing.
   */
  public boolean Zaznaczona(int godz) { return (godz>=G[0] && godz<G[1]) || (godz>=G[2] && godz<G[3]); }

  protected void paintComponent(Graphics g)
  {
   // Integer width per hour: at the preferred width of 340 this gives 339/24 = 14, so the bar is
   // 336 pixels wide.
   int w=(getWidth()-1)/24;
   for (int godz=0;godz<24;godz++)
   {
    g.setColor(Zaznaczona(godz) ? Color.orange : Color.lightGray);
    g.fillRect(godz*w,0,w,25);
    g.setColor(Color.darkGray);
    g.drawRect(godz*w,0,w,25);
    // Hour labels are drawn every third hour (0, 3, ... 21), below the 25-pixel bar.
    if (godz%3==0) g.drawString(Integer.toString(godz),godz*w+2,40);
   }
  }
 }
}
