/*
 * Writes settings as serwis through the parameter fields and checks them against the server's
 * register bank and change table: a value and a choice, rejected input, linked K1 ranges, the day
 * program, service-only fields and the status panel. Tests share one session in name order. z_
 * runs last because it logs back in as jan.
 */
import static org.junit.Assert.*;

import javax.sql.rowset.CachedRowSet;
import javax.swing.JTextField;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Nastawy, programy, parametry serwisowe i panel statusu, najpierw jako serwis, na końcu jako zwykły użytkownik. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NastawyTest extends TestBaza
{
 @BeforeClass public static void start() throws Exception
 {
  Start(true);
  Zaloguj("serwis","serwis123");
  Czekaj(() -> ApletUSER.PanelGlowny.isVisible());
 }

 static String Status() { return ApletUSER.LabelStatus.getText(); }

 @Test public void a_ZmianaNastawy() throws Exception
 {
  Czekaj(() -> Par(ApletUSER.PAR_CO_KRZYWA).Tekst().equals("8"));
  Wpisz(ApletUSER.PAR_CO_KRZYWA,"12");
  Czekaj(() -> Par(ApletUSER.PAR_CO_KRZYWA).Tekst().equals("12"));
  assertEquals(12,Rejestr(ADR.PAR_CO_KRZYWA));
  // The change table is named after the controller type, and the server adds one row per write
  // with the user and the value.
  CachedRowSet zmiany=Serwer.Zapytanie("SELECT uzytkownik, wartosc FROM zmiany_mr208_combi2 WHERE rejestr = ?",ADR.PAR_CO_KRZYWA);
  assertTrue(zmiany.next());
  assertEquals("serwis",zmiany.getString(1));
  assertEquals(12,zmiany.getInt(2));
  Wybierz(ApletUSER.PAR_TRYBCO,0);
  Czekaj(() -> Par(ApletUSER.PAR_TRYBCO).Tekst().equals("Ekonomiczny"));
  assertEquals(0,Rejestr(ADR.PAR_TRYBCO));
 }

 @Test public void b_OdmowaWartosci() throws Exception
 {
  Wpisz(ApletUSER.PAR_CWU_TZAD,"abc");
  assertTrue(Status(),Status().contains("nie jest liczbą"));
  Wpisz(ApletUSER.PAR_CWU_TZAD,"91");
  assertTrue(Status(),Status().contains("poza zakresem 5 .. 90"));
  // The pause gives any write that slipped through time to reach the server; the register must
  // still hold 50.
  Thread.sleep(2500);
  assertEquals(50,Rejestr(ADR.PAR_CWU_TZAD));
 }

 @Test public void c_ZakresyDeltK1() throws Exception
 {
  Wpisz(ApletUSER.PAR_K1_DELWYL,"9");
  assertTrue(Status(),Status().contains("poza zakresem 0 .. 8"));
  Wpisz(ApletUSER.PAR_K1_DELZAL,"2");
  assertTrue(Status(),Status().contains("poza zakresem 3 .. 30"));
  Wpisz(ApletUSER.PAR_K1_DELWYL,"8");
  // The lower bound of DELZAL follows DELWYL. DELZAL 2 fails against 3 .. 30, and once DELWYL is 8
  // the minimum becomes 8.
  Czekaj(() -> Par(ApletUSER.PAR_K1_DELZAL).Min==8);
  assertEquals(8,Rejestr(ADR.PAR_K1_DELWYL));
 }

 @Test public void d_Programy() throws Exception
 {
  JProgramPanel.Okno pasek=((JProgramPanel)ApletUSER.Panele[2]).OknoProgramu;
  // Hour cells 6, 7 and 21 are marked and cells 8 and 22 are not; raising the second hour to 10
  // then marks cell 9.
  Czekaj(() -> pasek.Zaznaczona(6) && pasek.Zaznaczona(7) && !pasek.Zaznaczona(8) && pasek.Zaznaczona(21) && !pasek.Zaznaczona(22));
  assertEquals("06",Par(ApletUSER.PROG_GODZ1).Tekst());
  assertEquals("30",Par(ApletUSER.PROG_MIN2).Tekst());
  Wpisz(ApletUSER.PROG_GODZ2,"10");
  Czekaj(() -> pasek.Zaznaczona(9));
  // Index 3 of the copy choice reads Czwartek and is stored as 3.
  Wybierz(ApletUSER.PROG_COPY,3);
  Czekaj(() -> Par(ApletUSER.PROG_COPY).Tekst().equals("Czwartek"));
  assertEquals(3,Rejestr(ADR.PROG_COPY));
 }

 @Test public void e_ParametryIFerie() throws Exception
 {
  assertTrue(((JTextField)Par(ApletUSER.PAR_BUF_TMAX).Pole).isEditable());
  assertFalse(Par(ApletUSER.PAR_DNI).isVisible());
  // PAR_DNI is shown only while PAR_PRG is 0.
  Serwer.Ustaw(ADR.PAR_PRG,0);
  Czekaj(() -> Par(ApletUSER.PAR_DNI).isVisible());
  Serwer.Ustaw(ADR.PAR_PRG,1);
  Czekaj(() -> !Par(ApletUSER.PAR_DNI).isVisible());
 }

 @Test public void f_PanelStatusu() throws Exception
 {
  ApletUSER.PanelKlawiszy.Klawisze.get(6).doClick();
  JOdczytuStatusPanel panel=(JOdczytuStatusPanel)ApletUSER.Panele[6];
  Czekaj(() -> panel.Tabela.getRowCount()==ApletUSER.SerwerMDB.Parametry.size());
  // Column 1 holds the address as an Integer, so it is compared with a boxed value; the tb1 row
  // must read 21.5.
  for (int i=0;i<panel.Tabela.getRowCount();i++)
   if (Integer.valueOf(ADR.R_TB1).equals(panel.Tabela.getValueAt(i,1))) assertEquals("21.5",panel.Tabela.getValueAt(i,2));
 }

 @Test public void z_UzytkownikZwykly() throws Exception
 {
  ApletUSER.PanelKlawiszy.KL_STEROWNIK.doClick();
  Zaloguj("jan","jan123");
  // The test waits for both conditions, so the field checks follow the permissions of the new
  // login.
  Czekaj(() -> ApletUSER.PanelGlowny.isVisible() && !((JTextField)Par(ApletUSER.PAR_BUF_TMAX).Pole).isEditable());
  assertFalse(Par(ApletUSER.PAR_CHL_NOC).Pole.isEnabled());
  assertTrue(((JTextField)Par(ApletUSER.PAR_CO_KRZYWA).Pole).isEditable());
 }
}
