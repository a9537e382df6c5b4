/*
 * Builds one button for each non-null entry of ApletUSER.Panele, in index order, adds that panel
 * to PanelGlowny, and adds a button that switches controllers. Pokaz shows the chosen panel and
 * hides the others. Wlacz enables the buttons after login, and service panels only in service
 * mode.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JPanel;

/** Klawisze paneli ApletUSER.Panele w kolejności indeksów i klawisz zmiany sterownika. */
public class JPanelKlawiszy extends JPanel
{
 public final ArrayList<JParamPanel> Panele=new ArrayList<JParamPanel>();
 public final ArrayList<JButton> Klawisze=new ArrayList<JButton>();
 public final JButton KL_STEROWNIK;

 public JPanelKlawiszy()
 {
  setPreferredSize(new Dimension(ApletUSER.ROZ_PKLAW_W,ApletUSER.ROZ_PKLAW_H));
  setBackground(ApletUSER.KOLOR_TLA);
  for (final JParamPanel p : ApletUSER.Panele) if (p!=null)
  {
   // Only the first panel added starts visible.
   p.setVisible(Panele.isEmpty());
   Panele.add(p);
   ApletUSER.PanelGlowny.add(p);
   // Buttons are added in step with Panele, so Klawisze.get(i) belongs to Panele.get(i); Wlacz
   // relies on that pairing.
   Klawisze.add(Klawisz(p.Nazwa,e -> Pokaz(p)));
  }
  // Runs ApletUSER.ZmianaSterownika, locks the buttons and brings the login panel back in place of
  // the main panel.
  KL_STEROWNIK=Klawisz("Zmiana sterownika",e ->
  {
   ApletUSER.ZmianaSterownika();
   Wlacz(false);
   ApletUSER.PanelGlowny.setVisible(false);
   ApletUSER.PanelLogowania.setVisible(true);
  });
  // Buttons stay disabled until USERSystem.Polacz calls Wlacz(true) after a successful login.
  Wlacz(false);
 }

 private JButton Klawisz(String nazwa, ActionListener akcja)
 {
  JButton k=new JButton(nazwa);
  k.setPreferredSize(new Dimension(ApletUSER.ROZ_KLAW_W,ApletUSER.ROZ_KLAW_H));
  k.setMargin(new Insets(0,0,0,0));
  k.setFont(new Font("Arial",Font.PLAIN,12));
  k.addActionListener(akcja);
  add(k);
  return k;
 }

 /** Pokazuje panel p w PanelGlowny, ukrywa pozostałe. */
 public void Pokaz(JParamPanel p)
 {
  for (JParamPanel q : Panele) q.setVisible(q==p);
  // Once the new panel is visible, the charts are refreshed so it does not show stale data.
  ApletUSER.AktualizacjaWykresow(true);
 }

 /** Po zalogowaniu klawisze działają, klawisze paneli serwisowych tylko w trybie serwisowym. */
 public void Wlacz(boolean zalogowany)
 {
  for (int i=0;i<Panele.size();i++) Klawisze.get(i).setEnabled(zalogowany && (!Panele.get(i).Serwis || ApletUSER.TrybSerwis()));
  KL_STEROWNIK.setEnabled(zalogowany);
 }
}
