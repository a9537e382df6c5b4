/*
 * A process diagram: a background image with parameter components placed at absolute positions
 * read from a graphics file (address, x, y per line). LadujKomponenty reads the file from the
 * working directory, or the bundled resource when that file is missing, and places every parameter
 * whose address matches. The edit and add dialogs move or place a component through Umiesc and
 * immediately rewrite the file through Zapisz. Umieszczone lists the placed components without
 * duplicates.
 */
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Schemat technologiczny: obraz tła z komponentami parametrów rozmieszczonymi według pliku grafiki
 * (wiersz: adres rejestru, x, y). Plik z katalogu roboczego, a gdy go nie ma, ten dołączony do programu.
 */
public class WizualPanel extends JPanel
{
 private final String PlikGrafiki;
 private Image Tlo;
 public final DefaultComboBoxModel<APParUSER> Umieszczone=new DefaultComboBoxModel<APParUSER>();
 public JDialog OknoEdycji, OknoDodawania;

 public WizualPanel(String plikGrafiki, String plikTla)
 {
  // With no layout manager, positions come from setLocation and doLayout only sets sizes.
  super(null);
  PlikGrafiki=plikGrafiki;
  setBackground(ApletUSER.KOLOR_TLA);
  // When the image is missing or fails to load, Tlo stays null and only the background colour is
  // painted.
  try { Tlo=ImageIO.read(WizualPanel.class.getResource("/"+plikTla)); } catch(Exception ex) { ApletUSER.log("Brak obrazu tła "+plikTla); }
 }

 protected void paintComponent(Graphics g)
 {
  super.paintComponent(g);
  if (Tlo!=null) g.drawImage(Tlo,0,0,getWidth(),getHeight(),this);
 }

 public void doLayout()
 {
  // Each child gets its preferred size and keeps its position.
  for (Component c : getComponents()) c.setSize(c.getPreferredSize());
 }

 /**
  * The directory and file name are joined as plain strings, so KatalogRoboczy must end with its
  * own separator.
  */
 private File Plik() { return new File(ApletUSER.KatalogRoboczy+PlikGrafiki); }

 public void LadujKomponenty()
 {
  File plik=Plik();
  try (BufferedReader we=new BufferedReader(new InputStreamReader(plik.exists() ? new FileInputStream(plik)
        : WizualPanel.class.getResourceAsStream("/"+PlikGrafiki),StandardCharsets.UTF_8)))
  {
   for (String wiersz=we.readLine(); wiersz!=null; wiersz=we.readLine())
   {
    // Lines that do not split into exactly three fields are skipped, including blank lines and the
    // "# adres x y" header. A field that is not a number ends reading the rest of the file.
    String[] pola=wiersz.trim().split("\\s+");
    if (pola.length!=3) continue;
    int adres=Integer.parseInt(pola[0]), x=Integer.parseInt(pola[1]), y=Integer.parseInt(pola[2]);
    // Every parameter with that address is placed at the same point.
    for (APParUSER p : ApletUSER.SerwerMDB.Parametry) if (p.Adres==adres) Umiesc(p,x,y);
   }
  } catch(Exception ex) { ApletUSER.log("ERROR LadujKomponenty "+ex); }
  // Repacks the edit dialog after its list may have grown.
  if (OknoEdycji!=null) OknoEdycji.pack();
 }

 public void Umiesc(APParUSER p, int x, int y)
 {
  // Adding takes p out of any earlier container; revalidate then sizes it through doLayout.
  add(p);
  p.setLocation(x,y);
  revalidate();
  if (Umieszczone.getIndexOf(p)<0) Umieszczone.addElement(p);
  repaint();
 }

 public void Zapisz() throws Exception
 {
  try (PrintWriter wy=new PrintWriter(Plik(),"UTF-8"))
  {
   // The header has four fields, so LadujKomponenty skips it on reload.
   wy.println("# adres x y");
   for (int i=0;i<Umieszczone.getSize();i++)
   {
    APParUSER p=Umieszczone.getElementAt(i);
    // Saves each component's current position.
    wy.println(p.Adres+" "+p.getX()+" "+p.getY());
   }
  }
 }

 /** Okno przesuwania umieszczonego komponentu. */
 public void DialogEditPar() { OknoEdycji=Okno("Przesuwanie komponentu",Umieszczone,"Przesuń"); }

 /** Okno dodawania parametru, którego nie trzyma żaden inny panel, w podanym miejscu. */
 public void OknoDodawaniaKomponentow()
 {
  DefaultComboBoxModel<APParUSER> wolne=new DefaultComboBoxModel<APParUSER>();
  // Only parameters with no parent container are offered.
  for (APParUSER p : ApletUSER.SerwerMDB.Parametry) if (p.getParent()==null) wolne.addElement(p);
  OknoDodawania=Okno("Dodawanie komponentu",wolne,"Dodaj");
  // Places the add window lower by its own height plus 40 pixels.
  OknoDodawania.setLocation(0,OknoDodawania.getHeight()+40);
 }

 private JDialog Okno(String tytul, DefaultComboBoxModel<APParUSER> lista, String klawisz)
 {
  JDialog okno=new JDialog(ApletUSER.Frame,tytul,false);
  JComboBox<APParUSER> wybor=new JComboBox<APParUSER>(lista);
  // Coordinates are limited to the diagram size and change in steps of 5.
  JSpinner x=new JSpinner(new SpinnerNumberModel(0,0,ApletUSER.ROZ_PGRAF_W,5));
  JSpinner y=new JSpinner(new SpinnerNumberModel(0,0,ApletUSER.ROZ_PGRAF_H,5));
  JButton k=new JButton(klawisz);
  k.addActionListener(e ->
  {
   // With nothing selected, the click does nothing; otherwise the component is placed and the file
   // saved at once.
   if (wybor.getSelectedItem()==null) return;
   Umiesc((APParUSER)wybor.getSelectedItem(),(Integer)x.getValue(),(Integer)y.getValue());
   try { Zapisz(); ApletUSER.LabelStatus.setText("Zapisano "+Plik()); }
   catch(Exception ex) { ApletUSER.LabelStatus.setText("Błąd zapisu "+Plik()+": "+ex); }
  });
  okno.setLayout(new FlowLayout());
  okno.add(wybor);
  okno.add(new JLabel("x:"));
  okno.add(x);
  okno.add(new JLabel("y:"));
  okno.add(y);
  okno.add(k);
  okno.pack();
  // A modeless window kept above others, so it stays usable while the diagram is edited.
  okno.setAlwaysOnTop(true);
  okno.setVisible(true);
  return okno;
 }
}
