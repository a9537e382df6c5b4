import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * STAND-IN (not the real thing) for the remote MDB server, its sign-in and the heating controller behind it.
 * Listens on 127.0.0.1:9020. The database is H2 in memory, made from stubs/dane.sql: controllers,
 * users, the controller's register bank, the register list, archive, failure and change tables.
 * Every mdb.archiwum seconds (default 60) the archived registers' values go into archiwum_<typ>.
 * A line "adres wartosc" on standard input sets a register, as the controller would.
 *
 * Protocol: Java object streams; the client sends Object[] {command, arguments...}, the server answers one object.
 *   {"LOGIN", sterownik, uzytkownik, haslo, kanal} -> Object[] {"OK", typ, uprawnienia} or {"ERR", powód}
 *   {"ODCZYT"}                                     -> int[200], registers 4000..4199
 *   {"ZAPIS", adres, wartosc}                      -> Boolean.TRUE; recorded in zmiany_<typ>
 *   {"SQL", zapytanie, Object[] parametry}         -> CachedRowSet of the query, values bound as parameters
 * An error is answered with its message (a String). Any command but LOGIN needs a login first.
 */
public class SerwerZastepczy
{
 private final Connection Baza;
 private final ServerSocket Gniazdo;

 public static void main(String[] args) throws Exception
 {
  SerwerZastepczy serwer=new SerwerZastepczy(9020);
  System.out.println("Serwer zastępczy MDB na 127.0.0.1:9020");
  BufferedReader we=new BufferedReader(new InputStreamReader(System.in));
  for (String wiersz=we.readLine(); wiersz!=null; wiersz=we.readLine())
  {
   String[] pola=wiersz.trim().split("\\s+");
   if (pola.length==2) serwer.Ustaw(Integer.parseInt(pola[0]),Integer.parseInt(pola[1]));
  }
 }

 public SerwerZastepczy(int port) throws Exception
 {
  Baza=DriverManager.getConnection("jdbc:h2:mem:");
  Baza.createStatement().execute("RUNSCRIPT FROM 'stubs/dane.sql' CHARSET 'UTF-8'");
  Gniazdo=new ServerSocket(port,50,InetAddress.getLoopbackAddress());
  new Thread(this::Nasluch).start();
  long okres=Long.getLong("mdb.archiwum",60);
  ScheduledExecutorService zegar=Executors.newSingleThreadScheduledExecutor(r -> { Thread t=new Thread(r); t.setDaemon(true); return t; });
  zegar.scheduleAtFixedRate(this::Archiwizuj,okres,okres,TimeUnit.SECONDS);
 }

 private void Nasluch()
 {
  try { while (true) { Socket s=Gniazdo.accept(); new Thread(() -> Obsluga(s)).start(); } }
  catch(Exception ex) { System.out.println("Serwer zastępczy zatrzymany: "+ex); }
 }

 public void Zatrzymaj() throws Exception { Gniazdo.close(); }

 private void Obsluga(Socket s)
 {
  String typ=null, uzytkownik=null;
  try (s; ObjectOutputStream wy=new ObjectOutputStream(s.getOutputStream()))
  {
   wy.flush();
   ObjectInputStream we=new ObjectInputStream(s.getInputStream());
   while (true)
   {
    Object[] p=(Object[])we.readObject();
    Object odp;
    try
    {
     if (p[0].equals("LOGIN"))
     {
      Object[] l=Zaloguj((String)p[1],(String)p[2],(String)p[3]);
      if (l[0].equals("OK")) { typ=(String)l[1]; uzytkownik=(String)p[2]; }
      odp=l;
     }
     else if (typ==null) odp="brak logowania";
     else if (p[0].equals("ODCZYT")) odp=Odczyt();
     else if (p[0].equals("ZAPIS")) odp=Zapisz(typ,uzytkownik,(Integer)p[1],(Integer)p[2]);
     else odp=Zapytanie((String)p[1],(Object[])p[2]);
    } catch(SQLException ex) { odp=ex.getMessage(); }
    wy.writeObject(odp);
    wy.reset();
    wy.flush();
   }
  } catch(Exception ex) { }
 }

 synchronized Object[] Zaloguj(String sterownik, String uzytkownik, String haslo) throws SQLException
 {
  PreparedStatement ps=Baza.prepareStatement("SELECT s.typ, u.haslo, u.uprawnienia FROM sterowniki s"
     +" LEFT JOIN uzytkownicy u ON u.sterownik = s.nazwa AND u.login = ? WHERE s.nazwa = ?");
  ps.setString(1,uzytkownik);
  ps.setString(2,sterownik);
  ResultSet rs=ps.executeQuery();
  if (!rs.next()) return new Object[] { "ERR","nieznany sterownik "+sterownik };
  if (!haslo.equals(rs.getString(2))) return new Object[] { "ERR","błędny użytkownik lub hasło" };
  return new Object[] { "OK",rs.getString(1),rs.getInt(3) };
 }

 synchronized int[] Odczyt() throws SQLException
 {
  int[] rejestry=new int[200];
  ResultSet rs=Baza.createStatement().executeQuery("SELECT adres, wartosc FROM bank WHERE adres BETWEEN 4000 AND 4199");
  while (rs.next()) rejestry[rs.getInt(1)-4000]=rs.getInt(2);
  return rejestry;
 }

 public synchronized void Ustaw(int adres, int wartosc) throws SQLException
 {
  PreparedStatement ps=Baza.prepareStatement("MERGE INTO bank KEY(adres) VALUES (?, ?)");
  ps.setInt(1,adres);
  ps.setInt(2,wartosc);
  ps.executeUpdate();
 }

 synchronized Boolean Zapisz(String typ, String uzytkownik, int adres, int wartosc) throws SQLException
 {
  Ustaw(adres,wartosc);
  PreparedStatement ps=Baza.prepareStatement("INSERT INTO zmiany_"+typ+"(czas, uzytkownik, rejestr, wartosc) VALUES (CURRENT_TIMESTAMP, ?, ?, ?)");
  ps.setString(1,uzytkownik);
  ps.setInt(2,adres);
  ps.setInt(3,wartosc);
  ps.executeUpdate();
  return Boolean.TRUE;
 }

 public synchronized CachedRowSet Zapytanie(String tekst, Object... parametry) throws SQLException
 {
  PreparedStatement ps=Baza.prepareStatement(tekst);
  for (int i=0;i<parametry.length;i++) ps.setObject(i+1,parametry[i]);
  CachedRowSet crs=RowSetProvider.newFactory().createCachedRowSet();
  crs.populate(ps.executeQuery());
  return crs;
 }

 /** Bieżące wartości rejestrów archiwizowanych (archiwizacja = 1) jako nowy wiersz archiwum każdego typu sterownika. */
 synchronized void Archiwizuj()
 {
  try
  {
   int[] rejestry=Odczyt();
   Statement st=Baza.createStatement();
   ArrayList<String> typy=new ArrayList<String>();
   for (ResultSet rs=st.executeQuery("SELECT DISTINCT typ FROM sterowniki"); rs.next(); ) typy.add(rs.getString(1));
   for (String typ : typy)
   {
    String kolumny="czas", znaki="?";
    ArrayList<Integer> wartosci=new ArrayList<Integer>();
    for (ResultSet rs=st.executeQuery("SELECT nazwa, adres FROM rejestry_"+typ+" WHERE archiwizacja = 1"); rs.next(); )
    {
     kolumny+=", "+rs.getString(1).toLowerCase();
     znaki+=", ?";
     wartosci.add(rejestry[rs.getInt(2)-4000]);
    }
    PreparedStatement ps=Baza.prepareStatement("INSERT INTO archiwum_"+typ+"("+kolumny+") VALUES ("+znaki+")");
    ps.setTimestamp(1,new Timestamp(System.currentTimeMillis()));
    for (int i=0;i<wartosci.size();i++) ps.setInt(i+2,wartosci.get(i));
    ps.executeUpdate();
   }
  } catch(SQLException ex) { System.out.println("Archiwizacja: "+ex); }
 }
}
