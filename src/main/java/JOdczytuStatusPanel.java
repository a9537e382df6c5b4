/*
 * Shows every registered parameter as a row in a table with its name, register address and
 * displayed value. The table is rebuilt from USERSystem.Parametry on each Aktualizacja call.
 */
import java.awt.BorderLayout;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** Stan sterownika: każdy zarejestrowany parametr z adresem rejestru i pokazywaną wartością. */
public class JOdczytuStatusPanel extends JParamPanel
{
 public final DefaultTableModel Tabela=new DefaultTableModel(new Object[] { "Parametr","Adres","Wartość" },0);

 public JOdczytuStatusPanel(int ind, boolean serwis)
 {
  super(ind,serwis,false,"Status");
  setLayout(new BorderLayout());
  add(new JScrollPane(new JTable(Tabela)));
 }

 public void Aktualizacja(boolean odswiez)
 {
  // Clearing first keeps one row per parameter, in registration order, on every refresh; Tekst
  // gives descriptions for list parameters.
  Tabela.setRowCount(0);
  for (APParUSER p : ApletUSER.SerwerMDB.Parametry) Tabela.addRow(new Object[] { p.Nazwa,p.Adres,p.Tekst() });
 }
}
