/*
 * A login form with controller, user and password fields, shown in place of the main panel.
 * Pressing Zaloguj copies the fields into ApletUSER's static fields and asks USERSystem to log in.
 * The connection itself is made on the USERSystem thread during its next loop pass, not in this
 * handler.
 */
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/** Panel logowania w miejscu PanelGlowny: sterownik, użytkownik i hasło. */
public class JPanelLogowania extends JPanel
{
 public final JTextField Sterownik=new JTextField(20), Uzytkownik=new JTextField(20);
 public final JPasswordField Haslo=new JPasswordField(20);
 public final JButton KL_LOGUJ=new JButton("Zaloguj");

 public JPanelLogowania()
 {
  super(new GridBagLayout());
  setPreferredSize(new Dimension(ApletUSER.ROZ_PGL_W,ApletUSER.ROZ_PGL_H));
  setBackground(ApletUSER.KOLOR_TLA);
  setBorder(new TitledBorder(null,"Logowanie",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,ApletUSER.FONT_OPIS,ApletUSER.K_OPIS));
  JPanel pola=new JPanel(new GridLayout(0,2,8,8));
  pola.setOpaque(false);
  pola.add(new JLabel("Sterownik:"));
  pola.add(Sterownik);
  pola.add(new JLabel("Użytkownik:"));
  pola.add(Uzytkownik);
  pola.add(new JLabel("Hasło:"));
  pola.add(Haslo);
  pola.add(new JLabel());
  pola.add(KL_LOGUJ);
  add(pola);
  // Enter in the password field behaves like clicking Zaloguj.
  Haslo.addActionListener(e -> KL_LOGUJ.doClick());
  KL_LOGUJ.addActionListener(e ->
  {
   ApletUSER.NazwaSterownika=Sterownik.getText();
   ApletUSER.UzytkownikSterownika=Uzytkownik.getText();
   // getPassword returns a char array, which is turned into the String that USERSystem sends with
   // LOGIN.
   ApletUSER.HasloUzytkownika=new String(Haslo.getPassword());
   ApletUSER.SerwerMDB.Zaloguj();
  });
 }
}
