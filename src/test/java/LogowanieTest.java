/*
 * Runs one session of the program from start to window close, with tests in name order on shared
 * state. No server listens at first, so the first login fails. The server on port 9020 then
 * handles a wrong password, a good login with live values, the panel buttons, a hidden boiler and
 * circuit, a controller switch and the status file written on close.
 */
import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.nio.file.Files;
import java.io.File;
import javax.swing.JButton;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Start, logowanie, klawisze paneli, zmiana sterownika i zamknięcie okna: jeden przebieg programu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LogowanieTest extends TestBaza
{
 @BeforeClass public static void start() throws Exception { Start(false); }

 @Test public void a_StartBezSerwera() throws Exception
 {
  assertEquals(1250,Ramka.getWidth());
  assertEquals(676,Ramka.getHeight());
  assertEquals("FRISKO ONLINE MR208-COMBI2 24.12.2013",Ramka.getTitle());
  assertTrue(ApletUSER.PanelLogowania.isVisible());
  assertTrue(ApletUSER.PanelKlawiszy.isShowing());
  assertTrue(ApletUSER.PanelStatusu.isShowing());
  Zaloguj("jan","jan123");
  Czekaj(() -> ApletUSER.LabelStatus.getText().contains("Brak połączenia z serwerem"));
  assertTrue(ApletUSER.PanelLogowania.isVisible());
  // The server is created only after the failed login, and every later test needs it running.
  Serwer=new SerwerZastepczy(9020);
 }

 @Test public void b_ZleHaslo() throws Exception
 {
  Zaloguj("jan","zle");
  // The server answers a wrong password with an error. The status shows this as a rejection, and
  // the login panel stays open.
  Czekaj(() -> ApletUSER.LabelStatus.getText().contains("odrzucone: błędny użytkownik lub hasło"));
  assertTrue(ApletUSER.PanelLogowania.isVisible());
  assertFalse(ApletUSER.PanelGlowny.isVisible());
 }

 @Test public void c_LogowanieIWartosci() throws Exception
 {
  Zaloguj("jan","jan123");
  Czekaj(() -> ApletUSER.PanelGlowny.isVisible());
  assertFalse(ApletUSER.PanelLogowania.isVisible());
  assertTrue(ApletUSER.Panele[0].isVisible());
  Czekaj(() -> Par(ApletUSER.R_TB1).Tekst().equals("21.5"));
  assertEquals("Załączona",Par(ApletUSER.WY_PCO1).Tekst());
  assertEquals("Załączona",Par(ApletUSER.WY_PKOL).Tekst());
  // A raw value of 237 shows as 23.7, just as 215 would show as 21.5.
  Serwer.Ustaw(ADR.R_TB1,237);
  Czekaj(() -> Par(ApletUSER.R_TB1).Tekst().equals("23.7"));
 }

 @Test public void d_Klawisze() throws Exception
 {
  JPanelKlawiszy k=ApletUSER.PanelKlawiszy;
  String[] nazwy={ "Stan wej/wyj","Nastawy","Programy","Parametry","Wykresy dobowe","Odczyt awarii","Status","Średnie","Odczyt zmian" };
  assertEquals(nazwy.length,k.Klawisze.size());
  for (int i=0;i<nazwy.length;i++) assertEquals(nazwy[i],k.Klawisze.get(i).getText());
  // Button 6, Status, is disabled for the ordinary user jan; f_ checks that it is enabled for
  // serwis.
  assertFalse(k.Klawisze.get(6).isEnabled());
  assertTrue(k.Klawisze.get(1).isEnabled());
  k.Klawisze.get(1).doClick();
  assertTrue(ApletUSER.Panele[1].isVisible());
  assertFalse(ApletUSER.Panele[0].isVisible());
 }

 @Test public void e_KociolK1IObwodCO2() throws Exception
 {
  // Setting both flags to 0 takes the status from the K1 temperature and the CO2 pump and disables
  // the K1 pump field. Setting them back to 1 restores this.
  Serwer.Ustaw(ADR.PAR_OBSLUGA_K1,0);
  Serwer.Ustaw(ADR.PAR_OBSLUGA_CO2,0);
  Czekaj(() -> !Par(ApletUSER.R_TK1).Status && !Par(ApletUSER.WY_PK1).Pole.isEnabled());
  assertFalse(Par(ApletUSER.WY_PCO2).Status);
  Serwer.Ustaw(ADR.PAR_OBSLUGA_K1,1);
  Serwer.Ustaw(ADR.PAR_OBSLUGA_CO2,1);
  Czekaj(() -> Par(ApletUSER.R_TK1).Status && Par(ApletUSER.WY_PCO2).Status);
 }

 @Test public void f_ZmianaSterownika() throws Exception
 {
  JButton k=ApletUSER.PanelKlawiszy.KL_STEROWNIK;
  // The controller button returns to the login panel, where serwis signs in and gets the service
  // mode.
  k.doClick();
  assertTrue(ApletUSER.PanelLogowania.isVisible());
  assertFalse(ApletUSER.PanelGlowny.isVisible());
  Zaloguj("serwis","serwis123");
  Czekaj(() -> ApletUSER.PanelGlowny.isVisible());
  assertTrue(ApletUSER.TrybSerwis());
  assertTrue(ApletUSER.PanelKlawiszy.Klawisze.get(6).isEnabled());
 }

 @Test public void g_ZamkniecieZapisujeStatus() throws Exception
 {
  // The close handlers are called directly. They must write stat.dat into the working folder with
  // the controller, the user and the time.
  for (WindowListener l : Ramka.getWindowListeners()) l.windowClosing(new WindowEvent(Ramka,WindowEvent.WINDOW_CLOSING));
  String stat=new String(Files.readAllBytes(new File(Katalog,"stat.dat").toPath()),"UTF-8");
  assertTrue(stat,stat.contains("Sterownik: kotlownia") && stat.contains("Użytkownik: serwis") && stat.contains("Czas: "));
 }
}
