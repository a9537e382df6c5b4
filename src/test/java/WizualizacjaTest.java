/*
 * Runs the program in visualization mode with layout editing on. It checks the diagram of placed
 * parameters, checks that the edit dialogs save positions to grafika.dat and that these reload,
 * and checks the thermometer panel. The static flags are set before Start because they must hold
 * while the program builds its panels.
 */
import static org.junit.Assert.*;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import org.jfree.chart.plot.JThermometer;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Tryb wizualizacji (TRYB_BASIC false) z edycją schematu, i panel termometrów. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WizualizacjaTest extends TestBaza
{
 @BeforeClass public static void start() throws Exception
 {
  ApletUSER.TRYB_BASIC=false;
  ApletUSER.TRYB_EDYCJI_APLIKACJI=true;
  Start(true);
  Zaloguj("serwis","serwis123");
  Czekaj(() -> ApletUSER.PanelGlowny.isVisible());
 }

 @Test public void a_SchematZWartosciami() throws Exception
 {
  assertEquals("Układ technologiczny",((TitledBorder)ApletUSER.Panele[0].getBorder()).getTitle());
  WizualPanel schemat=ApletUSER.oknoWizual;
  assertEquals(8,schemat.Umieszczone.getSize());
  APParUSER tzew=Par(ApletUSER.R_TZEW);
  assertSame(schemat,tzew.getParent());
  assertEquals(20,tzew.getX());
  Czekaj(() -> ((JLabel)tzew.Pole).getText().equals("-3.5"));
  // A raw value of -50 shows as -5.0.
  Serwer.Ustaw(ADR.R_TZEW,-50);
  Czekaj(() -> ((JLabel)tzew.Pole).getText().equals("-5.0"));
 }

 /**
  * Fills a placement dialog by component position: the combo at 0, the x spinner at 2, the y
  * spinner at 4 and the button at 5. Reordering the dialog breaks this helper.
  */
 static void Uzyj(JDialog okno, APParUSER p, int x, int y) throws Exception
 {
  SwingUtilities.invokeAndWait(() ->
  {
   Container c=okno.getContentPane();
   ((JComboBox<?>)c.getComponent(0)).setSelectedItem(p);
   ((JSpinner)c.getComponent(2)).setValue(x);
   ((JSpinner)c.getComponent(4)).setValue(y);
   ((JButton)c.getComponent(5)).doClick();
  });
 }

 @Test public void b_OknaEdycjiZapisujaGrafike() throws Exception
 {
  WizualPanel schemat=ApletUSER.oknoWizual;
  assertTrue(schemat.OknoEdycji.isVisible() && schemat.OknoDodawania.isVisible());
  Uzyj(schemat.OknoDodawania,Par(ApletUSER.R_TCO1),600,300);
  assertSame(schemat,Par(ApletUSER.R_TCO1).getParent());
  Uzyj(schemat.OknoEdycji,Par(ApletUSER.R_TZEW),300,200);
  List<String> plik=Files.readAllLines(new File(Katalog,"grafika.dat").toPath());
  // Each line holds a register, x and y: one for the added tco1 and one for the moved tzew.
  assertTrue(plik.contains("4085 600 300"));
  assertTrue(plik.contains("4084 300 200"));
  WizualPanel nowy=new WizualPanel("grafika.dat","rx910_smart_tech.jpg");
  nowy.LadujKomponenty();
  // A new panel read from the same file counts the 8 earlier placements plus the added one, 9.
  assertEquals(9,nowy.Umieszczone.getSize());
  assertEquals(300,Par(ApletUSER.R_TZEW).getX());
 }

 @Test public void c_Termometry() throws Exception
 {
  // Built on the event thread; panel 11 must hold a thermometer first in each of its three
  // columns.
  SwingUtilities.invokeAndWait(ApletUSER::InitPanelTermometrow);
  JParamPanel panel=ApletUSER.Panele[11];
  assertTrue(panel instanceof JWykresPanel);
  for (Container k : new Container[] { panel.Kolumna1,panel.Kolumna2,panel.Kolumna3 }) assertTrue(k.getComponent(0) instanceof JThermometer);
 }
}
