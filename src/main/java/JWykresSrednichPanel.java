/*
 * Daily averages of archived temperatures over one month. It reuses the parent panel with Okres
 * set to MONTH and a query that groups by day. AktualizacjaListy stores the temperature names and
 * rebuilds the selection menu from them.
 */
import java.util.Arrays;
import java.util.Calendar;
import javax.swing.JSpinner;

/** Średnie dobowe temperatur z archiwum w wybranym miesiącu (funkcja 202). */
public class JWykresSrednichPanel extends JWykresCzasowyPanel
{
 public JWykresSrednichPanel(int ind, boolean serwis, boolean kolumny, String nazwa)
 {
  super(ind,serwis,kolumny,nazwa);
  Okres=Calendar.MONTH;
  Data.setEditor(new JSpinner.DateEditor(Data,"yyyy-MM"));
  // CSV export is hidden in this panel.
  KL_CSV.setVisible(false);
 }

 String Zapytanie()
 {
  String kolumny="";
  for (int i=0;i<LiczbaWczytanychTemperatur;i++)
  {
   String nazwa=ApletUSER.GetNazwaTemperatury(i);
   // Each average is given the column's own name as alias, so AktualizacjaDB finds it by the menu
   // item text.
   kolumny+=", AVG("+nazwa+") "+nazwa;
  }
  // The double cast cuts czas down to the start of its day, giving one row per day; ORDER BY 1
  // sorts the rows by that day.
  String dzien="CAST(CAST(czas AS DATE) AS TIMESTAMP)";
  return "SELECT "+dzien+" czas"+kolumny+" FROM archiwum_"+Typ()+" WHERE czas>=? AND czas<? GROUP BY "+dzien+" ORDER BY 1";
 }

 public void Aktualizacja(boolean odswiez) { Kolejkuj(202); }

 public void AktualizacjaListy(String[] nazwy, int ile)
 {
  LiczbaWczytanychTemperatur=ile;
  // Example: names {"t1","t2","t3"} with ile 2 give "t1,t2,"; only the first ile names are used.
  TemperaturyWykresowCzasowych=String.join(",",Arrays.copyOf(nazwy,ile))+",";
  Opis();
 }
}
