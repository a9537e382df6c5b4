/*
 * Writes a short status file: the current time, the controller name, the user name and the given
 * text. Each call replaces the file's contents.
 */
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/** Plik stanu programu (stat.dat) zapisywany przy zamykaniu. */
public class StatusPlik
{
 private final String Plik;

 public StatusPlik(String plik) { Plik=plik; }

 public void ZapiszStatus(String tekst) throws Exception
 {
  // A new FileOutputStream truncates the file, and the text is written as UTF-8.
  try (PrintWriter wy=new PrintWriter(new OutputStreamWriter(new FileOutputStream(Plik),StandardCharsets.UTF_8)))
  {
   wy.println("Czas: "+new Date());
   wy.println("Sterownik: "+ApletUSER.NazwaSterownika);
   wy.println("Użytkownik: "+ApletUSER.UzytkownikSterownika);
   wy.println(tekst);
  }
 }
}
