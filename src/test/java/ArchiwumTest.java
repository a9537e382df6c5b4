/*
 * Checks the archive views of the program, logged in as serwis against the local server: the
 * temperature list, the daily chart and its CSV export, an empty day, the averages, and the change
 * and failure logs. Tests run in name order on one shared program, so each inherits the panel and
 * date left by the one before.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.SwingUtilities;
import org.jfree.data.xy.XYDataset;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Archiwum sterownika: lista temperatur, wykresy dobowe, CSV, średnie, zmiany i awarie. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ArchiwumTest extends TestBaza
{
 @BeforeClass public static void start() throws Exception
 {
  Start(true);
  Zaloguj("serwis","serwis123");
  Czekaj(() -> ApletUSER.PanelGlowny.isVisible());
 }

 static XYDataset Dane(int panel) { return ((JWykresCzasowyPanel)ApletUSER.Panele[panel]).Wykres.getXYPlot().getDataset(); }

 @Test public void a_ListaTemperatur() throws Exception
 {
  Czekaj(() -> ApletUSER.PanelWykresowCzasowych.KL_PARAM.isEnabled() && ApletUSER.PanelWykresowSrednich.KL_PARAM.isEnabled());
  assertEquals("tzew",ApletUSER.GetNazwaTemperatury(0));
  assertEquals("tb3",ApletUSER.GetNazwaTemperatury(6));
  // Temperatures sit at indexes 0 to 6, so index 7 gives an empty name, and the menu has one item
  // per temperature.
  assertEquals("",ApletUSER.GetNazwaTemperatury(7));
  assertEquals(7,ApletUSER.PanelWykresowCzasowych.Menu.getComponentCount());
 }

 @Test public void b_WykresDobowy() throws Exception
 {
  Thread.sleep(2000);
  ApletUSER.PanelKlawiszy.Klawisze.get(4).doClick();
  Czekaj(() -> Dane(4).getSeriesCount()==7 && Dane(4).getItemCount(0)>0);
  assertEquals("tzew",Dane(4).getSeriesKey(0));
  assertEquals(-3.5,Dane(4).getYValue(0,0),0.001);
  // Unticking the first item drops tzew, so 7 series become 6 and tkol moves to index 0.
  SwingUtilities.invokeAndWait(() -> ((JCheckBoxMenuItem)ApletUSER.PanelWykresowCzasowych.Menu.getComponent(0)).doClick());
  Czekaj(() -> Dane(4).getSeriesCount()==6 && "tkol".equals(Dane(4).getSeriesKey(0)));
 }

 @Test public void c_PlikCSV() throws Exception
 {
  File plik=new File(Katalog,"dzien.csv");
  ApletUSER.PanelWykresowCzasowych.OknoPliku.setSelectedFile(plik);
  // Action 207 writes the chosen day to the file selected above.
  ApletUSER.PanelWykresowCzasowych.Kolejkuj(207);
  Czekaj(() -> ApletUSER.LabelStatus.getText().startsWith("Zapisano plik"));
  List<String> wiersze=Files.readAllLines(plik.toPath());
  assertEquals("czas;tzew;tkol;tk1;tco1;tb1;tb2;tb3",wiersze.get(0));
  assertTrue(wiersze.size()>=2);
  // The CSV holds the raw value -35 where the chart showed -3.5, and it still lists tzew even
  // though tzew was hidden on the chart.
  assertEquals("-35",wiersze.get(1).split(";")[1]);
 }

 @Test public void d_DzienBezDanych() throws Exception
 {
  // Day zero has no archive rows, so series 0 of the chart is emptied.
  SwingUtilities.invokeAndWait(() -> ApletUSER.PanelWykresowCzasowych.Data.setValue(new Date(0)));
  Czekaj(() -> ApletUSER.LabelStatus.getText().contains("Brak danych archiwum"));
  assertEquals(0,Dane(4).getItemCount(0));
 }

 @Test public void e_Srednie() throws Exception
 {
  ApletUSER.PanelKlawiszy.Klawisze.get(7).doClick();
  Czekaj(() -> Dane(7).getSeriesCount()==7 && Dane(7).getItemCount(4)==1);
  // Series 4 is tb1, following the CSV column order tzew, tkol, tk1, tco1, tb1.
  assertEquals("tb1",Dane(7).getSeriesKey(4));
  assertEquals(21.5,Dane(7).getYValue(4,0),0.001);
 }

 @Test public void f_OdczytZmian() throws Exception
 {
  // Each server opens its own unnamed in-memory H2 database, so this write is the single change
  // row that is read back.
  Wpisz(ApletUSER.PAR_CWU_TZAD,"55");
  Czekaj(() -> Par(ApletUSER.PAR_CWU_TZAD).Tekst().equals("55"));
  JZmianyParametrowPanel panel=ApletUSER.PanelZmianyParametrow;
  panel.KL_ODCZYT.doClick();
  Czekaj(() -> panel.Tabela.getRowCount()==1);
  assertEquals("serwis",panel.Tabela.getValueAt(0,1));
  assertEquals("4122",panel.Tabela.getValueAt(0,2));
  assertEquals("55",panel.Tabela.getValueAt(0,3));
 }

 @Test public void g_OdczytAwarii() throws Exception
 {
  JAwariaPanel panel=ApletUSER.PanelAwarii;
  // Subtracting 4*86400000 ms moves the start date four days back.
  SwingUtilities.invokeAndWait(() -> panel.DataOd.setValue(new Date(System.currentTimeMillis()-4*86400000L)));
  panel.KL_ODCZYT.doClick();
  Czekaj(() -> panel.Tabela.getRowCount()==3);
  assertEquals("Brak komunikacji z modułem RS",panel.Tabela.getValueAt(2,1));
 }
}
