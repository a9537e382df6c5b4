/*
 * Base panel for the content shown in PanelGlowny. It stores the service flag and the name used
 * for its button, draws a titled border, and registers itself in ApletUSER.Panele. It can
 * optionally lay out three vertical columns.
 */
import java.awt.Dimension;
import java.awt.GridLayout;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/** Panel zawartości pokazywany w PanelGlowny po naciśnięciu jego klawisza; zapisuje się w ApletUSER.Panele[ind]. */
public class JParamPanel extends JPanel
{
 public final JPanel Kolumna1=new JPanel(), Kolumna2=new JPanel(), Kolumna3=new JPanel();
 public final boolean Serwis;
 public final String Nazwa;

 public JParamPanel(int ind, boolean serwis, boolean kolumny, String nazwa)
 {
  Serwis=serwis;
  Nazwa=nazwa;
  setBackground(ApletUSER.KOLOR_TLA);
  setPreferredSize(new Dimension(ApletUSER.ROZ_PGRAF_W,ApletUSER.ROZ_PGRAF_H));
  setBorder(new TitledBorder(null,nazwa,TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,ApletUSER.FONT_OPIS,ApletUSER.K_OPIS));
  // Registration happens in the constructor, so a second panel with the same ind replaces the
  // first in the array that JPanelKlawiszy walks.
  ApletUSER.Panele[ind]=this;
  // Without kolumny the three column panels exist but are never added, and subclasses set their
  // own layout.
  if (kolumny)
  {
   setLayout(new GridLayout(1,3));
   for (JPanel k : new JPanel[] { Kolumna1,Kolumna2,Kolumna3 })
   {
    k.setLayout(new BoxLayout(k,BoxLayout.Y_AXIS));
    k.setOpaque(false);
    add(k);
   }
  }
 }

 /**
  * Changes only the border title; Nazwa, and with it the button label, stays the same.
  */
 public void SetNazwa(String tekst)
 {
  ((TitledBorder)getBorder()).setTitle(tekst);
  repaint();
 }
}
