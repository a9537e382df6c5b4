/*
 * Daily temperature charts from the controller archive, with a day selector, a menu to choose
 * temperatures and a CSV export. Every query goes through Kolejkuj, which queues SQL with the
 * period bounds and a function code (201 for the chart, 207 for CSV). USERSystem fills GLOBAL_CRS
 * with the result, and AktualizacjaDB or ZapisCSV_DB then read it. Subclasses change Okres and
 * Zapytanie to query a whole month.
 */
import java.awt.BorderLayout;
import java.io.File;
import java.io.PrintWriter;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import javax.sql.rowset.CachedRowSet;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.FixedMillisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/** Wykresy dobowe temperatur z archiwum sterownika (funkcja 201) i zapis dnia do pliku CSV (funkcja 207). */
public class JWykresCzasowyPanel extends JParamPanel
{
 /**
  * Number of archived temperature names; it limits the menu built by Opis.
  */
 public int LiczbaWczytanychTemperatur=0;
 public String TemperaturyWykresowCzasowych="";
 public final JButton KL_PARAM=new JButton("Temperatury");
 public final JButton KL_CSV=new JButton("Zapis CSV");
 public final JFileChooser OknoPliku=new JFileChooser();
 public final JSpinner Data=new JSpinner(new SpinnerDateModel());
 public final JPopupMenu Menu=new JPopupMenu();
 public final JFreeChart Wykres;
 /**
  * Calendar field for the length of the queried period: DATE means one day, MONTH one month.
  */
 protected int Okres=Calendar.DATE;

 public JWykresCzasowyPanel(int ind, boolean serwis, boolean kolumny, String nazwa)
 {
  super(ind,serwis,kolumny,nazwa);
  setLayout(new BorderLayout());
  Data.setEditor(new JSpinner.DateEditor(Data,"yyyy-MM-dd"));
  // Every date change queues a new query at once.
  Data.addChangeListener(e -> Aktualizacja(true));
  KL_PARAM.setEnabled(false);
  KL_PARAM.addActionListener(e -> Menu.show(KL_PARAM,0,KL_PARAM.getHeight()));
  // The chosen file stays selected in OknoPliku while the 207 query waits in the queue.
  KL_CSV.addActionListener(e -> { if (OknoPliku.showSaveDialog(this)==JFileChooser.APPROVE_OPTION) Kolejkuj(207); });
  JPanel gora=new JPanel();
  gora.setOpaque(false);
  gora.add(new JLabel("Data:"));
  gora.add(Data);
  gora.add(KL_PARAM);
  gora.add(KL_CSV);
  add(gora,BorderLayout.NORTH);
  // Starts with an empty dataset, which AktualizacjaDB replaces.
  Wykres=ChartFactory.createTimeSeriesChart(nazwa,"Czas","°C",new TimeSeriesCollection(),true,true,false);
  add(new ChartPanel(Wykres),BorderLayout.CENTER);
 }

 /**
  * The type comes from the server at login and stays an empty string before then.
  */
 static String Typ() { return ApletUSER.SerwerMDB.STEROWNIKI[ApletUSER.STER].Typ; }

 /**
  * The two placeholders are bound to the period bounds that Kolejkuj builds.
  */
 String Zapytanie() { return "SELECT * FROM archiwum_"+Typ()+" WHERE czas>=? AND czas<? ORDER BY czas"; }

 public void Aktualizacja(boolean odswiez) { Kolejkuj(201); }

 /** Kolejkuje zapytanie o okres (dzień albo miesiąc) wybranej daty z kodem funkcji dla ObslugaFunkcjiDB. */
 void Kolejkuj(int funkcja)
 {
  // Example: with day 14 selected and Okres DATE, the bounds are midnight on the 14th and midnight
  // on the 15th; with Okres MONTH, the start moves to the 1st and the end to the 1st of the next
  // month.
  Calendar c=Calendar.getInstance();
  c.setTime(JAwariaPanel.Dzien(Data,0));
  if (Okres==Calendar.MONTH) c.set(Calendar.DATE,1);
  Timestamp od=new Timestamp(c.getTimeInMillis());
  c.add(Okres,1);
  ApletUSER.SerwerMDB.AddRozkaz(new USERRozkaz(ApletUSER.STER,USERRozkaz.SQL,funkcja,Zapytanie(),od,new Timestamp(c.getTimeInMillis())));
 }

 /** Nazwy listy temperatur archiwizowanych jako pozycje do wyboru pod klawiszem KL_PARAM. */
 public void Opis()
 {
  // Rebuilds the menu with every item checked; toggling an item queues a new chart query.
  Menu.removeAll();
  for (int i=0;i<LiczbaWczytanychTemperatur;i++)
  {
   JCheckBoxMenuItem pozycja=new JCheckBoxMenuItem(ApletUSER.GetNazwaTemperatury(i),true);
   pozycja.addActionListener(e -> Aktualizacja(true));
   Menu.add(pozycja);
  }
 }

 ArrayList<String> Wybrane()
 {
  ArrayList<String> nazwy=new ArrayList<String>();
  for (int i=0;i<Menu.getComponentCount();i++)
  {
   JCheckBoxMenuItem pozycja=(JCheckBoxMenuItem)Menu.getComponent(i);
   // Item texts double as archive column names in AktualizacjaDB.
   if (pozycja.isSelected()) nazwy.add(pozycja.getText());
  }
  return nazwy;
 }

 /** Rysuje wybrane temperatury z wierszy GLOBAL_CRS (wartości w dziesiątych częściach °C). */
 public boolean AktualizacjaDB() throws Exception
 {
  CachedRowSet crs=ApletUSER.SerwerMDB.GLOBAL_CRS;
  TimeSeriesCollection serie=new TimeSeriesCollection();
  // One series is created per checked name; its key is that name, and the key is later used as the
  // column to read.
  for (String nazwa : Wybrane()) serie.addSeries(new TimeSeries(nazwa));
  int wiersze=0;
  while (crs.next())
  {
   wiersze++;
   for (int i=0;i<serie.getSeriesCount();i++)
    serie.getSeries(i).addOrUpdate(new FixedMillisecond(crs.getTimestamp("czas")),crs.getDouble((String)serie.getSeriesKey(i))/10.0);
  }
  crs.close();
  Wykres.getXYPlot().setDataset(serie);
  // The status reports the row count, or that there was no data, so an empty period is not
  // mistaken for a failure.
  ApletUSER.LabelStatus.setText(wiersze==0 ? "Brak danych archiwum w wybranym okresie" : "Wczytano "+wiersze+" wierszy archiwum");
  return true;
 }

 /** Plik CSV: wiersz nagłówka z nazwami kolumn i wiersz na każdy wiersz GLOBAL_CRS. */
 public boolean ZapisCSV_DB(File plik) throws Exception
 {
  CachedRowSet crs=ApletUSER.SerwerMDB.GLOBAL_CRS;
  ResultSetMetaData md=crs.getMetaData();
  try (PrintWriter wy=new PrintWriter(plik,"UTF-8"))
  {
   // Columns are separated by semicolons, and the header uses lower-case column names.
   for (int i=1;i<=md.getColumnCount();i++) wy.print((i>1 ? ";" : "")+md.getColumnName(i).toLowerCase());
   wy.println();
   while (crs.next())
   {
    for (int i=1;i<=md.getColumnCount();i++) wy.print((i>1 ? ";" : "")+crs.getString(i));
    wy.println();
   }
  }
  // try-with-resources has already closed the file by the time the row set is closed.
  crs.close();
  ApletUSER.LabelStatus.setText("Zapisano plik "+plik);
  return true;
 }
}
