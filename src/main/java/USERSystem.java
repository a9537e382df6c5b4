/*
 * Runs on its own thread as a loop that, every second, disconnects, connects or runs one exchange
 * with the MDB server, using Object arrays serialized over a socket. Zaloguj only sets a flag.
 * Polacz tries each address in turn, sends LOGIN and, on success, stores the controller type and
 * rights, runs a first cycle and switches the UI to the main panel. Each Cykl drains the command
 * queue that AddRozkaz fills from the Swing thread, then reads all registers and pushes them into
 * the parameter components on the event thread. SystemStop asks the loop to disconnect and can
 * wait until it has.
 */
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.swing.SwingUtilities;

/**
 * Klient serwera MDB: logowanie użytkownika do sterownika, cykliczny odczyt rejestrów 4000..4199,
 * zapis zmienionych parametrów i polecenia SQL do bazy sterownika. Protokół opisuje stubs/SerwerZastepczy.
 * Właściwość systemowa mdb.serwer, gdy jest ustawiona, zastępuje adresy serwera.
 */
public class USERSystem implements Runnable
{
 /**
  * A register address maps to index address-4000 in Rejestry, so 4012 is index 12; 200 slots cover
  * 4000..4199.
  */
 public static final int PIERWSZY_REJESTR=4000;

 /** Sterownik: kanał RS, typ podany przez serwer przy logowaniu, ostatnio odczytane rejestry. */
 public static class Sterownik
 {
  public int Kanal;
  public String Typ="";
  /**
   * Replaced as a whole by each ODCZYT reply.
   */
  public int[] Rejestry=new int[200];
  Sterownik(int kanal) { Kanal=kanal; }
 }

 public Sterownik[] STEROWNIKI=new Sterownik[0];
 /**
  * A single row set shared by all SQL results; each new result replaces the previous one.
  */
 public final CachedRowSet GLOBAL_CRS;
 public int UPRAWNIENIA=0;
 /**
  * When true, SystemStop blocks until the loop has handled the disconnect.
  */
 public volatile boolean CzekajPoZamknieciuPolaczenia=true;
 public volatile boolean ZamknijPolaczenieTCP=false;
 public final ArrayList<APParUSER> Parametry=new ArrayList<APParUSER>();

 private final ArrayList<USERRozkaz> Rozkazy=new ArrayList<USERRozkaz>();
 private final String[] Adresy;
 private final int Port;
 private volatile Socket Gniazdo;
 private ObjectOutputStream Wy;
 private ObjectInputStream We;
 /**
  * Written by other threads and read by the loop, hence volatile.
  */
 private volatile boolean Logowanie, Rozlacz, Koniec;

 public USERSystem(String[] adresy, int port) throws Exception
 {
  String serwer=System.getProperty("mdb.serwer");
  // When the property is set, the single address given there replaces the whole list.
  Adresy= serwer==null ? adresy : new String[] { serwer };
  Port=port;
  GLOBAL_CRS=RowSetProvider.newFactory().createCachedRowSet();
 }

 public int AddSterownik(int kanal)
 {
  // Grows the array by one; the returned index is the value used for Ster and ApletUSER.STER.
  STEROWNIKI=Arrays.copyOf(STEROWNIKI,STEROWNIKI.length+1);
  STEROWNIKI[STEROWNIKI.length-1]=new Sterownik(kanal);
  return STEROWNIKI.length-1;
 }

 public int AddParametr(int ster, boolean serwis, boolean zapis, boolean opis, String nazwa, String jednostka,
                        int adres, int min, int max, int format)
 {
  Parametry.add(new APParUSER(ster,serwis,zapis,opis,nazwa,jednostka,adres,min,max,format,null,null));
  // The returned index is the handle that getParametr and the other setParametr methods take.
  return Parametry.size()-1;
 }

 public int AddParametr(int ster, boolean serwis, boolean zapis, boolean opis, String nazwa, int[] wartosci,
                        String[] opisy, int adres)
 {
  // List parameters get range 0..0, format 0 and no unit.
  Parametry.add(new APParUSER(ster,serwis,zapis,opis,nazwa,"",adres,0,0,0,wartosci,opisy));
  return Parametry.size()-1;
 }

 public APParUSER getParametr(int h) { return Parametry.get(h); }

 public void setParametrHelp(int h, String tekst) { getParametr(h).setToolTipText(tekst); }

 public void setParametrZakres(int h, int min, int max) { getParametr(h).Min=min; getParametr(h).Max=max; }

 public void setParametrStatus(int h, boolean status) { getParametr(h).Status=status; getParametr(h).Odswiez(); }

 public int getValue(int ster, int adres) { return STEROWNIKI[ster].Rejestry[adres-PIERWSZY_REJESTR]; }

 /**
  * Synchronized because commands arrive from the Swing thread while the loop thread removes them;
  * order is first in, first out.
  */
 public synchronized void AddRozkaz(USERRozkaz r) { Rozkazy.add(r); }

 public synchronized void ClearRozkaz() { Rozkazy.clear(); }

 private synchronized USERRozkaz NastepnyRozkaz() { return Rozkazy.isEmpty() ? null : Rozkazy.remove(0); }

 /** Logowanie danymi z ApletUSER (NazwaSterownika, UzytkownikSterownika, HasloUzytkownika) w następnym cyklu. */
 public void Zaloguj() { Logowanie=true; }

 public void SystemStop(boolean koniec)
 {
  // A pending login is cancelled so the loop does not reconnect right after closing.
  Logowanie=false;
  Rozlacz=true;
  if (koniec) Koniec=true;
  // Polls every 50 ms; an interrupt ends the wait early.
  while (CzekajPoZamknieciuPolaczenia && Rozlacz) { try { Thread.sleep(50); } catch(InterruptedException e) { return; } }
 }

 public void run()
 {
  // The loop keeps going while a disconnect is pending, so a final Zamknij still runs after Koniec
  // is set. Branch order: disconnect first, then connect when there is no socket and a login is
  // pending, then a cycle.
  while (!Koniec || Rozlacz)
  {
   try
   {
    if (ZamknijPolaczenieTCP) Koniec=true;
    if (Rozlacz || Koniec) { Zamknij(); Rozlacz=false; }
    else if (Gniazdo==null && Logowanie) Polacz();
    else if (Gniazdo!=null) Cykl();
   } catch(Exception ex) { Zamknij(); Status("Utracono połączenie z serwerem: "+ex); }
   // The pause is skipped once Koniec is set, so the closing pass runs at once.
   if (!Koniec) try { Thread.sleep(1000); } catch(InterruptedException e) { }
  }
 }

 private void Polacz() throws Exception
 {
  // Cleared first so that a failed attempt is not retried every second.
  Logowanie=false;
  Status("Łączenie z serwerem...");
  for (String adres : Adresy)
  {
   try
   {
    Socket s=new Socket();
    s.connect(new InetSocketAddress(adres,Port),5000);
    // A 5 s connect timeout; the 60 s read timeout turns a silent server into an exception in run.
    s.setSoTimeout(60000);
    Gniazdo=s;
    break;
   } catch(IOException ex) { ApletUSER.log("Brak połączenia z "+adres+":"+Port+" "+ex); }
  }
  if (Gniazdo==null) { Status("Brak połączenia z serwerem"); return; }
  // The output header is sent and flushed before the input stream is opened, because the
  // ObjectInputStream constructor blocks until it reads the other side's header.
  Wy=new ObjectOutputStream(Gniazdo.getOutputStream());
  Wy.flush();
  We=new ObjectInputStream(Gniazdo.getInputStream());
  Sterownik ster=STEROWNIKI[ApletUSER.STER];
  // The reply is [status, type or reason, rights]; anything other than "OK" closes the connection.
  Object[] odp=(Object[])Wyslij("LOGIN",ApletUSER.NazwaSterownika,ApletUSER.UzytkownikSterownika,ApletUSER.HasloUzytkownika,ster.Kanal);
  if (!"OK".equals(odp[0])) { Zamknij(); Status("Logowanie odrzucone: "+odp[1]); return; }
  ster.Typ=(String)odp[1];
  UPRAWNIENIA=(Integer)odp[2];
  // The first cycle runs before the main panel appears, so components show real values.
  Cykl();
  // UI changes run on the event thread; waiting keeps the status text and the temperature list
  // read after the switch.
  SwingUtilities.invokeAndWait(() ->
  {
   ApletUSER.PanelLogowania.setVisible(false);
   ApletUSER.PanelGlowny.setVisible(true);
   ApletUSER.PanelKlawiszy.Wlacz(true);
  });
  Status("Połączono: sterownik "+ApletUSER.NazwaSterownika+", użytkownik "+ApletUSER.UzytkownikSterownika);
  ApletUSER.OdczytListyTemperatur();
 }

 /** Rozkazy z kolejki, odczyt rejestrów sterownika STER i odświeżenie komponentów. */
 private void Cykl() throws Exception
 {
  // Drains the queue, including commands added during the drain.
  for (USERRozkaz r=NastepnyRozkaz(); r!=null; r=NastepnyRozkaz())
  {
   // A String reply means an error. Otherwise an SQL reply is a CachedRowSet, and the reply to a
   // ZAPIS is not used.
   Object odp= r.Kod==USERRozkaz.SQL ? Wyslij("SQL",r.Tekst,r.Parametry) : Wyslij("ZAPIS",r.Numer,r.Parametry[0]);
   if (odp instanceof String) Status("Błąd serwera: "+odp);
   else if (r.Kod==USERRozkaz.SQL)
   {
    // release clears the old rows and populate copies the new ones; readers can lock GLOBAL_CRS to
    // see a complete result. ObslugaFunkcjiDB runs on this thread with the function code.
    synchronized(GLOBAL_CRS) { GLOBAL_CRS.release(); GLOBAL_CRS.populate((CachedRowSet)odp); }
    ApletUSER.ObslugaFunkcjiDB(r.Numer);
   }
  }
  // Only the current controller STER is read.
  STEROWNIKI[ApletUSER.STER].Rejestry=(int[])Wyslij("ODCZYT");
  // Waiting for the update keeps the next cycle from starting before the components are refreshed.
  SwingUtilities.invokeAndWait(() ->
  {
   for (APParUSER p : Parametry) p.Ustaw(getValue(p.Ster,p.Adres));
   ApletUSER.AktualizacjaKomponentow();
   ApletUSER.AktualizacjaPaneli();
   ApletUSER.AktualizacjaProgramow();
   ApletUSER.DodatkoweRozkazy();
   ApletUSER.drawWizualPanel();
  });
 }

 /**
  * Exactly one reply per request. reset clears the stream's object references, so reused objects
  * are sent again in full and not as back-references.
  */
 private synchronized Object Wyslij(Object... polecenie) throws Exception
 {
  Wy.writeObject(polecenie);
  Wy.reset();
  Wy.flush();
  return We.readObject();
 }

 private synchronized void Zamknij()
 {
  try { if (Gniazdo!=null) Gniazdo.close(); } catch(IOException ex) { }
  // A null socket lets the loop connect again on the next login.
  Gniazdo=null;
 }

 private void Status(final String tekst)
 {
  ApletUSER.log(tekst);
  // The status is logged at once, and the label is updated later on the event thread.
  SwingUtilities.invokeLater(() -> ApletUSER.LabelStatus.setText(tekst));
 }
}
