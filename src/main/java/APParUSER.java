/*
 * A panel that shows one controller parameter as a description label, a value component and a unit
 * label. The constructor picks the value component once: a read-only label when writing is off, a
 * combo box of descriptions when a value table is given, otherwise a text field. USERSystem's
 * cycle calls Ustaw with each freshly read register value, and Odswiez redraws it through Tekst
 * and Formatuj. User input goes through Sprawdz (text field) or the combo listener to Wyslij,
 * which queues a ZAPIS command and reports it on the status bar.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Locale;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Komponent parametru sterownika: opis, wartość i jednostka. Parametr bez zapisu pokazuje wartość,
 * z zapisem daje pole do wpisania liczby albo listę opisów; zmiana idzie do kolejki rozkazów.
 */
public class APParUSER extends JPanel
{
 public static final Color K_OPIS_PAR=new Color(0,0,128);
 public static final Font FONT_OPIS_PAR=new Font("Arial",Font.PLAIN,14);

 /**
  * Ster indexes USERSystem.STEROWNIKI, Adres is the register address, and Format selects the
  * display: 1 for tenths, 3 for two digits, anything else for a plain integer.
  */
 public final int Ster, Adres, Format;
 public final boolean Serwis, Zapis;
 public final String Nazwa;
 /**
  * Min and Max are kept in the stored integer units, so with Format 1 a limit of 250 means 25.0;
  * they can be changed later through USERSystem.setParametrZakres.
  */
 public int Min, Max, Wartosc;
 public boolean Status=true;
 /**
  * Wartosci and Opisy are parallel arrays, so Opisy[i] describes Wartosci[i]; both are null for
  * numeric parameters.
  */
 private final int[] Wartosci;
 private final String[] Opisy;
 private final JLabel LNazwa, LJednostka;
 final JComponent Pole;
 /**
  * Set while Odswiez selects an index programmatically, so the combo listener does not send that
  * selection back as a write.
  */
 private boolean Aktualizacja;

 public APParUSER(int ster, boolean serwis, boolean zapis, boolean opis, String nazwa, String jednostka,
                  int adres, int min, int max, int format, int[] wartosci, String[] opisy)
 {
  super(new FlowLayout(FlowLayout.LEFT,4,1));
  Ster=ster; Serwis=serwis; Zapis=zapis; Nazwa=nazwa; Adres=adres; Min=min; Max=max; Format=format;
  Wartosci=wartosci; Opisy=opisy;
  setOpaque(false);
  setAlignmentX(LEFT_ALIGNMENT);
  LNazwa=new JLabel(nazwa);
  LNazwa.setFont(FONT_OPIS_PAR);
  LNazwa.setForeground(K_OPIS_PAR);
  LNazwa.setPreferredSize(new Dimension(210,22));
  if (opis) add(LNazwa);
  if (!zapis) Pole=new JLabel();
  else if (wartosci!=null)
  {
   final JComboBox<String> lista=new JComboBox<String>(opisy);
   // Index -1 means nothing is selected, for example when the register holds a value missing from
   // Wartosci, and it sends nothing.
   lista.addActionListener(e -> { if (!Aktualizacja && lista.getSelectedIndex()>=0) Wyslij(Wartosci[lista.getSelectedIndex()]); });
   Pole=lista;
  }
  else
  {
   final JTextField pole=new JTextField(format==3 ? 2 : 5);
   // Fires on Enter; a field made read-only by Odswiez ignores it.
   pole.addActionListener(e -> { if (pole.isEditable()) Sprawdz(pole.getText()); });
   Pole=pole;
  }
  Pole.setFont(FONT_OPIS_PAR);
  add(Pole);
  LJednostka=new JLabel(jednostka);
  add(LJednostka);
 }

 public Dimension getMaximumSize() { return getPreferredSize(); }

 public String toString() { return Nazwa; }

 /**
  * Linear search for the current value; the first match wins, and the result is -1 when the value
  * is not in the table.
  */
 int Indeks()
 {
  for (int i=0;i<Wartosci.length;i++) if (Wartosci[i]==Wartosc) return i;
  return -1;
 }

 /**
  * Example: 235 gives "23.5" with Format 1 (Locale.ROOT keeps the dot), 7 gives "07" with Format
  * 3, and 235 stays "235" otherwise.
  */
 String Formatuj(int w)
 {
  if (Format==1) return String.format(Locale.ROOT,"%.1f",w/10.0);
  if (Format==3) return String.format("%02d",w);
  return Integer.toString(w);
 }

 /** Tekst wartości taki, jaki pokazuje komponent. */
 public String Tekst()
 {
  // A list value with no matching entry falls back to the raw number, so an unknown code stays
  // visible.
  if (Wartosci==null) return Formatuj(Wartosc);
  int i=Indeks();
  return i<0 ? Integer.toString(Wartosc) : Opisy[i];
 }

 public void Ustaw(int wartosc)
 {
  Wartosc=wartosc;
  Odswiez();
 }

 /** Pokazuje wartość; status wyłączony wyszarza komponent i blokuje zapis. */
 public void Odswiez()
 {
  // Writing is allowed only for writable, enabled parameters, and service parameters additionally
  // need service mode.
  boolean edycja=Zapis && Status && (!Serwis || ApletUSER.TrybSerwis());
  LNazwa.setEnabled(Status);
  LJednostka.setEnabled(Status);
  Pole.setEnabled(Status);
  // Labels are only dimmed by Status; edycja applies only to the combo box and the text field.
  if (Pole instanceof JLabel) ((JLabel)Pole).setText(Tekst());
  else if (Pole instanceof JComboBox)
  {
   Aktualizacja=true;
   ((JComboBox<?>)Pole).setSelectedIndex(Indeks());
   Aktualizacja=false;
   Pole.setEnabled(edycja);
  }
  else
  {
   JTextField pole=(JTextField)Pole;
   pole.setEditable(edycja);
   // The text is not overwritten while the field has focus, so the periodic refresh does not erase
   // what the user is typing.
   if (!pole.isFocusOwner()) pole.setText(Tekst());
  }
 }

 /** Wpisany tekst: liczba w zakresie Min..Max idzie do sterownika, inna nie, a pasek stanu mówi dlaczego. */
 public void Sprawdz(String tekst)
 {
  int w;
  // With Format 1 the entered number is scaled to tenths and rounded: "21.46" becomes 215. Other
  // formats need a whole number.
  try { w = Format==1 ? (int)Math.round(Double.parseDouble(tekst.trim())*10) : Integer.parseInt(tekst.trim()); }
  catch (NumberFormatException ex) { ApletUSER.LabelStatus.setText(Nazwa+": \""+tekst+"\" nie jest liczbą"); return; }
  // The range is inclusive and checked in stored units; the message shows the limits in display
  // form, such as 5.0 .. 30.0.
  if (w<Min || w>Max)
  {
   ApletUSER.LabelStatus.setText(Nazwa+": wartość "+tekst+" poza zakresem "+Formatuj(Min)+" .. "+Formatuj(Max));
   return;
  }
  Wyslij(w);
 }

 void Wyslij(int w)
 {
  ApletUSER.SerwerMDB.AddRozkaz(new USERRozkaz(Ster,USERRozkaz.ZAPIS,Adres,null,w));
  // For list parameters the status shows the description of the combo's current selection rather
  // than the number.
  ApletUSER.LabelStatus.setText("Zapis: "+Nazwa+" = "+(Wartosci==null ? Formatuj(w) : Opisy[((JComboBox<?>)Pole).getSelectedIndex()]));
 }
}
