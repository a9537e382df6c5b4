/*
 * A panel that reads rows for a date range from the controller database into a table. The Odczyt
 * button queues an SQL command made of the base query, the controller type suffix and a half-open
 * time condition, with both bounds built by Dzien. USERSystem runs it, puts the result in
 * GLOBAL_CRS and passes the function code on to ApletUSER.ObslugaFunkcjiDB; AktualizacjaDB then
 * copies GLOBAL_CRS into the table model. The protected constructor lets a subclass reuse this
 * layout with another query and function code.
 */
import java.awt.BorderLayout;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import javax.sql.rowset.CachedRowSet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerDateModel;
import javax.swing.table.DefaultTableModel;

/** Odczyt awarii sterownika z zakresu dat (funkcja 209) do tabeli. */
public class JAwariaPanel extends JParamPanel
{
 public final JSpinner DataOd=new JSpinner(new SpinnerDateModel()), DataDo=new JSpinner(new SpinnerDateModel());
 public final JButton KL_ODCZYT=new JButton("Odczyt");
 public final DefaultTableModel Tabela=new DefaultTableModel();
 private final String Zapytanie;

 public JAwariaPanel(int ind, boolean serwis, boolean kolumny, String nazwa)
 {
  this(ind,serwis,kolumny,nazwa,"SELECT czas, opis FROM awarie_",209);
 }

 protected JAwariaPanel(int ind, boolean serwis, boolean kolumny, String nazwa, String zapytanie, final int funkcja)
 {
  super(ind,serwis,kolumny,nazwa);
  Zapytanie=zapytanie;
  setLayout(new BorderLayout());
  JPanel gora=new JPanel();
  gora.setOpaque(false);
  gora.add(new JLabel("Od:"));
  gora.add(DataOd);
  gora.add(new JLabel("Do:"));
  gora.add(DataDo);
  gora.add(KL_ODCZYT);
  for (JSpinner d : new JSpinner[] { DataOd,DataDo }) d.setEditor(new JSpinner.DateEditor(d,"yyyy-MM-dd"));
  // The upper bound is midnight after the DataDo day (dni=1), so that day is included in full; Od
  // and Do on the same day select exactly that day.
  KL_ODCZYT.addActionListener(e -> ApletUSER.SerwerMDB.AddRozkaz(new USERRozkaz(ApletUSER.STER,USERRozkaz.SQL,funkcja,
     Zapytanie+JWykresCzasowyPanel.Typ()+" WHERE czas>=? AND czas<? ORDER BY czas",Dzien(DataOd,0),Dzien(DataDo,1))));
  add(gora,BorderLayout.NORTH);
  add(new JScrollPane(new JTable(Tabela)),BorderLayout.CENTER);
 }

 /**
  * Moves the spinner's date to local midnight and then adds dni days; Calendar carries the
  * addition across month and year ends.
  */
 static Timestamp Dzien(JSpinner data, int dni)
 {
  Calendar c=Calendar.getInstance();
  c.setTime((Date)data.getValue());
  c.set(Calendar.HOUR_OF_DAY,0);
  c.set(Calendar.MINUTE,0);
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  c.add(Calendar.DATE,dni);
  return new Timestamp(c.getTimeInMillis());
 }

 /** Wypełnia tabelę wierszami GLOBAL_CRS. */
 public boolean AktualizacjaDB() throws Exception
 {
  CachedRowSet crs=ApletUSER.SerwerMDB.GLOBAL_CRS;
  int n=crs.getMetaData().getColumnCount();
  Object[] kolumny=new Object[n];
  // Headers are the result's column names in lower case, taken from the row set metadata (columns
  // numbered from 1).
  for (int i=0;i<n;i++) kolumny[i]=crs.getMetaData().getColumnName(i+1).toLowerCase();
  // Replacing the data vector drops the previous rows before the new ones are added.
  Tabela.setDataVector(new Object[0][],kolumny);
  while (crs.next())
  {
   Object[] wiersz=new Object[n];
   // Every value is shown as the string the row set returns for it.
   for (int i=0;i<n;i++) wiersz[i]=crs.getString(i+1);
   Tabela.addRow(wiersz);
  }
  crs.close();
  return true;
 }
}
