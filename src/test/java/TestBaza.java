/*
 * Shared setup for the UI tests. It starts the program through Kasandra.main with a fresh working
 * folder and, if asked, the local server. It then drives the program as a user would: logging in,
 * typing, choosing and polling for results.
 */
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Serwer zastępczy i program uruchomiony przez Kasandra.main, jak robi to użytkownik. */
public abstract class TestBaza
{
 static SerwerZastepczy Serwer;
 static RamkaApletu Ramka;
 static File Katalog;

 static void Start(boolean serwer) throws Exception
 {
  Katalog=Files.createTempDirectory("mdb").toFile();
  // This is set before main so that the files the program writes, such as stat.dat, the CSV and
  // grafika.dat, land in the temporary folder.
  ApletUSER.KatalogRoboczy=Katalog.getPath()+File.separator;
  if (serwer) Serwer=new SerwerZastepczy(9020);
  Kasandra.main(new String[0]);
  for (Frame f : Frame.getFrames()) if (f instanceof RamkaApletu) Ramka=(RamkaApletu)f;
 }

 static void Zaloguj(String uzytkownik, String haslo) throws Exception
 {
  JPanelLogowania p=ApletUSER.PanelLogowania;
  SwingUtilities.invokeAndWait(() ->
  {
   p.Sterownik.setText("kotlownia");
   p.Uzytkownik.setText(uzytkownik);
   p.Haslo.setText(haslo);
   p.KL_LOGUJ.doClick();
  });
 }

 static void Czekaj(BooleanSupplier warunek) throws Exception
 {
  // Polls every 100 ms up to 150 times, about 15 s, then asserts once more so that a timeout fails
  // the test.
  for (int i=0;i<150 && !warunek.getAsBoolean();i++) Thread.sleep(100);
  assertTrue(warunek.getAsBoolean());
 }

 static APParUSER Par(int h) { return ApletUSER.SerwerMDB.getParametr(h); }

 /** Wpisanie tekstu w pole parametru i Enter. */
 static void Wpisz(int h, String tekst) throws Exception
 {
  JTextField pole=(JTextField)Par(h).Pole;
  // postActionEvent fires the field's action listeners as Enter would.
  SwingUtilities.invokeAndWait(() -> { pole.setText(tekst); pole.postActionEvent(); });
 }

 static void Wybierz(int h, int indeks) throws Exception
 {
  SwingUtilities.invokeAndWait(() -> ((JComboBox<?>)Par(h).Pole).setSelectedIndex(indeks));
 }

 /**
  * Odczyt fills slot adres-4000, so this offset must match that base.
  */
 static int Rejestr(int adres) throws Exception { return Serwer.Odczyt()[adres-USERSystem.PIERWSZY_REJESTR]; }
}
