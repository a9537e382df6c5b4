/*
 * Builds a Swing applet that monitors and adjusts the registers of one heating controller through
 * a USERSystem server object. init lays out a frame panel with login, main, key and status panels,
 * then starts the USERSystem thread, registers a controller and each register as a parameter, and
 * builds the panels that place those parameter components in columns. Static refresh methods read
 * live values with SerwerMDB.getValue and switch parameter visibility, status and ranges to match.
 * Database work runs through ObslugaFunkcjiDB, which performs one numbered function on a worker
 * thread that holds the lock of the shared result set GLOBAL_CRS, and waits for it. Order matters:
 * STER must come from init_sterowniki before init_parametryMDB, and every parameter must be
 * registered before init_panele fetches its component.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.net.ServerSocket;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JApplet;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.jfree.chart.plot.JThermometer;

/**
 * Almost all state is static, so the static refresh and database methods can be called without an
 * applet reference, and every instance in one JVM shares the same panels and server object.
 */
public class ApletUSER extends JApplet 
{
public static String TYP_APLIKACJI="mr208_combi2"; 
////////////////////////////////////////////////////////////////
static String[] ADRES_LOG_SER={
  		"203.0.113.53", "203.0.113.53"
   };
/**
 * Read in init and init_panele: true builds the "Stan wej/wyj" column panel of parameters, while
 * false builds a WizualPanel and runs the load and edit steps in init instead.
 */
public static boolean  TRYB_BASIC=true;  // FALSE GDY APLET ZAWIERA PODSTRONE Z WIZUALIZACJA
/**
 * Only read when TRYB_BASIC is false; it opens the parameter edit dialog before the components
 * load and the add-components window after they load.
 */
public static boolean  TRYB_EDYCJI_APLIKACJI=false; // TRYB POZWALAJACY DODAC NA SCHEMACIE NOWE OBIEKTY GRAFICZNE
public static boolean  TRYB_TESTU_APLIKACJI=false;  
   
/**
 * Like the edit flag, this one only takes effect when TRYB_BASIC is false, because init checks it
 * inside that branch.
 */
public static boolean  TRYB_LADOWANIA_KOMPONENTOW_GRAFICZNYCH = true;  // CZY LADOWAC KOMPONENTY GRAFICZNE
 
  /**
   * Set from the applet parameter "Lista" in init. destroy joins it directly to "stat.dat" with no
   * separator, so a non-empty value must end with its own separator for the file to land inside
   * that directory.
   */
  public static String KatalogRoboczy="";
  public static String KluczAplikacji="APP_KEY_PLACEHOLDER";
  public static String NazwaAplikacji="ACME PG MR36_M1";

  
  /**
   * Created in init and run on its own thread; every register lookup, value read and queued
   * command goes through it. Any method called while it is still null throws NullPointerException,
   * which that method's own catch turns into a log line.
   */
  public static USERSystem SerwerMDB=null;
  public static ServerSocket Klient=null;
  public static String NazwaSterownika="";
  public static String UzytkownikSterownika="";
  public static String HasloUzytkownika="";
  
  /**
   * Only created in init_panele when TRYB_BASIC is false, and init dereferences it only inside
   * that same branch.
   */
  public static WizualPanel oknoWizual=null;
 
  
  
   /**
    * The panel sizes below fit inside this: key panel 130 plus main panel 1090 gives 1220 of the
    * 1240 width, and main 590 plus status 30 gives 620 of the 640 height.
    */
   public static final int ROZ_APLETU_W =1240;
   public static final int ROZ_APLETU_H = 640;

  public static Color KOLOR_TLA=Color.white;

 public static final int ROZ_PSTAT_W =1228;
 public static final int ROZ_PSTAT_H =  30;
   
public static final int ROZ_PKLAW_W= 130;
public static final int ROZ_PKLAW_H= 590;

public static final int ROZ_KLAW_W= 120;
public static final int ROZ_KLAW_H= 24; 

 /**
  * The graphic panel (1080x570) sits inside this, and the WizualPanel inside that is 15 and 40
  * pixels smaller again, 1065x530.
  */
 public static final int ROZ_PGL_W =1090;
 public static final int ROZ_PGL_H =  590;

 public static final int ROZ_PGRAF_W =1080;
 public static final int ROZ_PGRAF_H = 570;


  /**
   * Colour and font come from APParUSER statics, so loading this class also initialises APParUSER.
   */
  static Color  K_OPIS=APParUSER.K_OPIS_PAR;  // KOLOR OPISU PARAMETRU
  public static final int FONT_OPIS_SIZE=16;
  static Font  FONT_OPIS=new Font( "Arial",Font.PLAIN, FONT_OPIS_SIZE );
    
  public static final int FONT_PAR_SIZE=14;
  static Font  FONT_PAR=APParUSER.FONT_OPIS_PAR; 
  
  static final int FontSize=14; 
 
   
   public static JFrame Frame = new JFrame(); // okno programu w trybie aplikacji

   public static JPanel ramka;
   public static JPanel PanelGlowny;
   public static JPanelKlawiszy PanelKlawiszy;
   public static JPanelLogowania PanelLogowania;
   public static JParamPanel PanelWizualizacji;
   
   public static final int MaxParamPanel=20;
   public static JParamPanel[] Panele=new JParamPanel[MaxParamPanel];
    
  private static JParamPanel SMPanelNastawyCO1;
  private static JParamPanel SMPanelNastawyCO2;
  private static JParamPanel SMPanelNastawyCO3;
  private static JParamPanel SMPanelNastawyCT;
  private static JParamPanel SMPanelNastawyCWU;
  private static JParamPanel SMPanelNastawyCCW;
  private static JProgramPanel SMPanelProgramow;
  private static JParamPanel SMPanelZegarTryb;
  private static JParamPanel SMPanelParametry;
  private static JParamPanel SMPanelLiczniki;
   
  public static JWykresCzasowyPanel PanelWykresowCzasowych;
  public static JWykresSrednichPanel PanelWykresowSrednich;
  public static JZmianyParametrowPanel PanelZmianyParametrow;
  public static JAwariaPanel PanelAwarii;
  public static JOdczytuStatusPanel PanelOdczytuStatusu;
  private static JParamPanel PanelCzujnikow;

  
   
   /**
    * Replaced by the value AddSterownik returns in init_sterowniki; it is then the first argument
    * of every AddParametr and getValue call and indexes SerwerMDB.STEROWNIKI in
    * OdczytListyTemperatur.
    */
   public static int STER=0; // indeks sterownika w SerwerMDB
   
   
  public static JPanel PanelStatusu=new JPanel();
   public static String StatusTxt;
   public static JLabel LabelStatus=new JLabel(""); // Etykieta ze statusem pracy programu
   public static JFileChooser OknoPliku;

   /**
    * Stay null until InitPanelTermometrow runs; init_panele does not call it.
    */
   static JThermometer thermoTzew;
   static JThermometer thermoTco;
   static JThermometer thermoTwew;
   
    static Date DataWykresu;
   
 static int kopia_dzien = 0; // dzien kopiowania
 static int kopia_miesiac = 0; // miesiac kopiowania
 static int kopia_rok = 0; // rok kopiowania
   /**
    * StatDB is written by the worker thread in ObslugaFunkcjiDB and read by the caller after join.
    * TimeDB is true only when that worker reached its last step without an exception.
    */
   static boolean StatDB, TimeDB;

   
/**
 * Unlike KatalogRoboczy, this is a fixed path that init creates when absent; mkdir creates only
 * the last path element, so its parent must already exist.
 */
static String KATALOG_ROBOCZY="C:\\AcmeOnline";

  
 // ************************************************************************************************   
public void init() 
{ 
	
	   log("init...");
 
// odczyt nazwy katalogu roboczego..
try
{  String Nazwa=this.getParameter("Lista");
   // getParameter returns null when "Lista" is absent. equals then throws, and the empty catch
   // leaves KatalogRoboczy at "".
   if (Nazwa.equals("")) {KatalogRoboczy="";} else {KatalogRoboczy=Nazwa;}
  

}  catch(Exception ex) { }
  
Frame.setSize(ROZ_APLETU_W,ROZ_APLETU_H);


this.setSize(ROZ_APLETU_W,ROZ_APLETU_H);

// ramka is static but set through this; it holds the four top-level panels in the order they are
// added further down.
this.ramka = new JPanel();
this.ramka.setBorder(new EtchedBorder(EtchedBorder.LOWERED)); 
this.ramka.setSize(ROZ_APLETU_W,ROZ_APLETU_H);
this.ramka.setBackground(KOLOR_TLA); 


this.getContentPane().add(this.ramka);

   
try{ Thread.sleep(200);   } catch(Exception e){};
  

PanelGlowny=new     JPanel();
PanelGlowny.setMaximumSize(new Dimension(ROZ_PGL_W,ROZ_PGL_H));
PanelGlowny.setMinimumSize(new Dimension(ROZ_PGL_W,ROZ_PGL_H));
PanelGlowny.setPreferredSize(new Dimension(ROZ_PGL_W,ROZ_PGL_H));
PanelGlowny.setBackground(KOLOR_TLA); 
PanelGlowny.setBorder(new TitledBorder(null,"",TitledBorder.DEFAULT_JUSTIFICATION ,TitledBorder.DEFAULT_POSITION,FONT_OPIS,K_OPIS));
// Starts hidden; nothing in init makes it visible, so only the login flow elsewhere can show it.
PanelGlowny.setVisible(false);

PanelLogowania=new JPanelLogowania();


PanelStatusu.setMaximumSize(new Dimension(ROZ_PSTAT_W,ROZ_PSTAT_H));
PanelStatusu.setMinimumSize(new Dimension(ROZ_PSTAT_W,ROZ_PSTAT_H));
PanelStatusu.setPreferredSize(new Dimension(ROZ_PSTAT_W,ROZ_PSTAT_H)); 
PanelStatusu.setBorder(new TitledBorder(null,"",TitledBorder.DEFAULT_JUSTIFICATION ,TitledBorder.DEFAULT_POSITION,FONT_OPIS,K_OPIS));
PanelStatusu.setBackground(KOLOR_TLA); 


LabelStatus.setBackground(KOLOR_TLA);
PanelStatusu.add(LabelStatus,BorderLayout.WEST);
PanelStatusu.setVisible(true);



  try
   { 
     // The assignment happens before start, so SerwerMDB is already set when init_sterowniki runs
     // on the next line. If the constructor throws, SerwerMDB stays null and init_sterowniki is
     // skipped; init_parametryMDB and init_panele then fail inside their own catches and log.
     new Thread(SerwerMDB= new USERSystem(ADRES_LOG_SER,9020)).start(); 
     init_sterowniki();

   }catch(Exception ex1){ log("ERROR init SerwerMDB");}

// Must follow the controller registration, because every AddParametr call passes STER; init_panele
// then needs the handles this returns.
init_parametryMDB();
init_panele();

PanelKlawiszy=new JPanelKlawiszy();

// Added in this order, so the layout of ramka shows login, main, keys, then status.
ramka.add(PanelLogowania);
ramka.add(PanelGlowny);
ramka.add(PanelKlawiszy);
ramka.add(PanelStatusu);

ramka.setVisible(false); // tak aby aplet był niewidoczny podczas ladowania


// Runs after init_panele, because that is where oknoWizual is created in non-basic mode; the edit
// dialog comes before LadujKomponenty and the add window after it.
if (!TRYB_BASIC)
{
if (TRYB_EDYCJI_APLIKACJI) {oknoWizual.DialogEditPar();} // inicjacja okna edycji parametrow...
 
if (TRYB_LADOWANIA_KOMPONENTOW_GRAFICZNYCH) {oknoWizual.LadujKomponenty();}
 
if (TRYB_EDYCJI_APLIKACJI) {oknoWizual.OknoDodawaniaKomponentow();} // inicjacja okna dodawania nowych komponentow 
}



// Failure here is only logged and does not stop init from showing the applet.
try  // poszukiwanie katalogu roboczego,- jesli nie istnieje >>>UTWORZ 
 {
   File plikcsv=new File(KATALOG_ROBOCZY); 
   if (!plikcsv.exists()){ plikcsv.mkdir(); log("Utworzono katalog "+KATALOG_ROBOCZY);}
  	 	  	  	
 } catch(Exception exc)  {  log("Błąd tworzenia katalogu "+KATALOG_ROBOCZY+" "+exc); }

// Shown only now, after every panel is built, matching the hide at the start of the layout.
ramka.setVisible(true); 

} // end init

// ****************************************************************************
  private void init_sterowniki()
  {
    // RS_TIBBO_1 is still its literal here, since it is never registered as a parameter.
    STER=SerwerMDB.AddSterownik(RS_TIBBO_1);
  } // end init_sterowniki()

  /**
   * Each AddParametr call registers one controller register and overwrites the static field with
   * the handle it returns. The later getParametr, setParametrHelp and setParametrStatus calls take
   * that handle, while getValue takes the ADR address. Two argument forms appear: name, unit,
   * address, minimum, maximum and a last number; or name, an int code array, a label array paired
   * with it by index, and the address.
   */
  public void init_parametryMDB()
  {
  try
	{        
     // Measured inputs all use the flag triple false,false,true, while the setpoint registers
     // below use true,false,true.
     R_TZEW=SerwerMDB.AddParametr(STER,false,false,true,"Temp. zewnętrzna","°C",ADR.R_TZEW,-300,950,1);
     R_TZSR=SerwerMDB.AddParametr(STER,false,false,true,"Średnia temp. zewnętrzna","°C",ADR.R_TZSR,-300,950,1);   
     R_TKOL=SerwerMDB.AddParametr(STER,false,false,true,"Temp. kolektora","°C",ADR.R_TKOL,-300,950,1);
     R_TK1=SerwerMDB.AddParametr(STER,false,false,true,"Temp. kotła K1","°C",ADR.R_TK1,-300,950,1);
     R_TCO1=SerwerMDB.AddParametr(STER,false,false,true,"Temp. CO1","°C",ADR.R_TCO1,-300,950,1);
     R_TB1=SerwerMDB.AddParametr(STER,false,false,true,"Temp. w dolnej cz. bufora","°C",ADR.R_TB1,-300,950,1);
     R_TB2=SerwerMDB.AddParametr(STER,false,false,true,"Temp. w środkowej cz. bufora","°C",ADR.R_TB2,-300,950,1);
     R_TB3=SerwerMDB.AddParametr(STER,false,false,true,"Temp. w górnej cz. bufora","°C",ADR.R_TB3,-300,950,1);
     // Code 0 shows "Rozwarte" and 100 shows "Zwarte"; the code and label arrays must stay the
     // same length and order.
     R_TRP1=SerwerMDB.AddParametr(STER,false,false,true,"Wejście TRp1",new int[] {0,100},new String[] { "Rozwarte","Zwarte"},ADR.R_TRP1);
     R_TRP2=SerwerMDB.AddParametr(STER,false,false,true,"Wejście TRp2",new int[] {0,100},new String[] { "Rozwarte","Zwarte"},ADR.R_TRP2);  
	 R_KOL_DELTA=SerwerMDB.AddParametr(STER,false,false,true,"Temp. Tkol-Tb1","°C",ADR.R_KOL_DELTA,-9999,9999,1);
     R_K1_DELTA=SerwerMDB.AddParametr(STER,false,false,true,"Temp. Tk1-Tb1","°C",ADR.R_K1_DELTA,-9999,9999,1);
      
     R_TZAD_TB2=SerwerMDB.AddParametr(STER,true,false,true,"Temp. zadana bufora","°C",ADR.R_TZAD_TB2,-300,950,1);
     R_TZADCO1=SerwerMDB.AddParametr(STER,true,false,true,"Temp. zadana CO1","°C",ADR.R_TZADCO1,-300,950,1);
     R_TZADCWU=SerwerMDB.AddParametr(STER,true,false,true,"Temp. zadana CWU","°C",ADR.R_TZADCWU,-300,950,1); 
	 
     // Both 1 and 100 map to the on label, so either code shows the pump as running.
     WY_PCO1=SerwerMDB.AddParametr(STER,false,false,true,"Pompa CO1",
                                   new int[] { 0,1,100 },
                                   new String[] { "Wyłączona","Załączona","Załączona"},ADR.WY_PCO1);
      WY_PCO2=SerwerMDB.AddParametr(STER,false,false,true,"Pompa CO2",
                                   new int[] { 0,1,100 },
                                   new String[] { "Wyłączona","Załączona","Załączona"},ADR.WY_PCO2);
                                   
     // The valve has three states, 0 to 2, as stop, opening and closing, rather than an on/off
     // pair.
     WY_ZCO1=SerwerMDB.AddParametr(STER,false,false,true,"Zawór CO1",
                                   new int[] { 0,1,2 },
                                   new String[] { "Stop","Otwieranie","Zamykanie"},ADR.WY_ZCO1);
     WY_PKOL=SerwerMDB.AddParametr(STER,false,false,true,"Pompa solarna",
                                   new int[] { 0,1,100 },
                                   new String[] { "Wyłączona","Załączona","Załączona"},ADR.WY_PKOL);
     WY_PCCW=SerwerMDB.AddParametr(STER,false,false,true,"Pompa cyrkulacji CWU",
                                   new int[] { 0,1,100 },
                                   new String[] { "Wyłączona","Załączona","Załączona"},ADR.WY_PCCW);
     WY_PK1=SerwerMDB.AddParametr(STER,false,false,true,"Pompa kotła K1",
                                   new int[] { 0,1,100 },
                                   new String[] { "Wyłączona","Załączona","Załączona"},ADR.WY_PK1);
     WY_K2=SerwerMDB.AddParametr(STER,false,false,true,"Kocioł K2",
                                   new int[] { 0,1,100 },
                                   new String[] { "Wyłączony","Załączony","Załączony"},ADR.WY_K2);
                                   
                                   
     // Clock values use the flag triple false,true,false. Each help text is attached through the
     // handle just returned, so setParametrHelp must come after its AddParametr.
     GODZINY=SerwerMDB.AddParametr(STER,false,true,false,"Czas-godziny"," :",ADR.GODZINY,0,23,3);
     SerwerMDB.setParametrHelp(GODZINY, "Godziny bieżącego czasu dnia.");
     MINUTY=SerwerMDB.AddParametr(STER,false,true,false,"Czas-minuty","",ADR.MINUTY,0,59,3);
     SerwerMDB.setParametrHelp(MINUTY, "Minuty bieżącego czasu dnia.");
	 
	 // Codes 0 to 6 run Monday to Sunday, and the address is ADR.DZIEN_TYG, not an ADR.DZIEN
	 // register.
	 DZIEN=SerwerMDB.AddParametr(STER,false,true,false,"Dzień",
                                   new int[] { 0,1,2,3,4,5,6 },
                                   new String[] { "Poniedziałek","Wtorek","Środa","Czwartek","Piątek","Sobota","Niedziela"},ADR.DZIEN_TYG);
     SerwerMDB.setParametrHelp(DZIEN, "Bieżący dzień tygodnia.");
 
     PAR_CO_KRZYWA=SerwerMDB.AddParametr(STER,false,true,true,"Numer krzywej grzania CO1","",ADR.PAR_CO_KRZYWA,0,15,0);
     SerwerMDB.setParametrHelp(PAR_CO_KRZYWA, "Numer krzywej grzania dla obwodu CO1.");
     PAR_CO2_KRZYWA=SerwerMDB.AddParametr(STER,false,true,true,"Numer krzywej grzania CO2","",ADR.PAR_CO2_KRZYWA,0,15,0);
     SerwerMDB.setParametrHelp(PAR_CO2_KRZYWA, "Numer krzywej grzania dla obwodu CO2.");
     PAR_TRYBCO=SerwerMDB.AddParametr(STER,false,true,true,"Tryb CO",
                                   new int[] { 0,1 },
                                   new String[] { "Ekonomiczny","Komfortowy"},ADR.PAR_TRYBCO);
     SerwerMDB.setParametrHelp(PAR_TRYBCO, "Tryb grzania bufora na potrzeby obwodów CO za pomocą kotła K2.");
	 
     PAR_CWU_TZAD=SerwerMDB.AddParametr(STER,false,true,true,"Temp. zadana CWU","°C",ADR.PAR_CWU_TZAD,5,90,0);
     SerwerMDB.setParametrHelp(PAR_CWU_TZAD, "Zadana wartość temperatury dla CWU w punkcie Tb3.");
     PAR_TRYBCWU=SerwerMDB.AddParametr(STER,false,true,true,"Tryb CWU",
                                   new int[] { 0,1 },
                                   new String[] { "Ekonomiczny","Komfortowy"},ADR.PAR_TRYBCWU);
     SerwerMDB.setParametrHelp(PAR_TRYBCWU, "Tryb grzania CWU za pomocą kotła K2."); 
     PAR_CWU_DEZ=SerwerMDB.AddParametr(STER,false,true,true,"Dezynfekcja",
                                   new int[] { 0,1,2 },
                                   new String[] { "Wyłączona","Załączona","Automatycznie"},ADR.PAR_CWU_DEZ);
     SerwerMDB.setParametrHelp(PAR_CWU_DEZ, "Dezynfekcja instalacji CWU.");                          
     PAR_CWU_PRIOR=SerwerMDB.AddParametr(STER,false,true,true,"Priorytet CWU",
                                   new int[] { 0,1 },
                                   new String[] { "Nie","Tak"},ADR.PAR_CWU_PRIOR);
     SerwerMDB.setParametrHelp(PAR_CWU_PRIOR, "Priorytet ładowania CWU.");
     
     PROG_OBW=SerwerMDB.AddParametr(STER,false,true,true,"Obwód",
                                   new int[] { 0,1 },
                                   new String[] { "CWU","CCW"},ADR.PROG_OBW);
     SerwerMDB.setParametrHelp(PROG_OBW, "Obwód dla którego wyświetlany jest program dobowy."); 
     PROG_DZIEN=SerwerMDB.AddParametr(STER,false,true,true,"Dzień tygodnia",
                                   new int[] { 0,1,2,3,4,5,6 },
                                   new String[] { "Poniedziałek","Wtorek","Środa","Czwartek","Piątek","Sobota","Niedziela"},ADR.PROG_DZIEN);
     SerwerMDB.setParametrHelp(PROG_DZIEN, "Dzień tygodnia na który wyświetlany jest program dobowy.");  

     // Codes 0 to 6 name the target day, and 7 is the "Wybierz dzień tygodnia" prompt entry.
     PROG_COPY=SerwerMDB.AddParametr(STER,false,true,true,"Kopiowanie programu",
                                   new int[] { 0,1,2,3,4,5,6,7 },
                                   new String[] { "Poniedziałek","Wtorek","Środa","Czwartek","Piątek","Sobota","Niedziela","Wybierz dzień tygodnia"},ADR.PROG_COPY);
     SerwerMDB.setParametrHelp(PROG_COPY, "Wybór dnia tygodnia do którego będzie skopiowany wyświetlany program dobowy.");  
     // Interval hours allow 0 to 24, one more than the clock hour range of 0 to 23 above.
     PROG_GODZ1=SerwerMDB.AddParametr(STER,false,true,false,"Początek I przedziału - godziny",":",ADR.PROG_GODZ1,0,24,3);
     SerwerMDB.setParametrHelp(PROG_GODZ1, "Godziny początku I przedziału czasowego.");
	 PROG_MIN1=SerwerMDB.AddParametr(STER,false,true,false,"Początek I przedziału - minuty","",ADR.PROG_MIN1,0,59,3);
     SerwerMDB.setParametrHelp(PROG_MIN1, "Minuty początku I przedziału czasowego.");
     PROG_GODZ2=SerwerMDB.AddParametr(STER,false,true,false,"Koniec I przedziału - godziny",":",ADR.PROG_GODZ2,0,24,3);
     SerwerMDB.setParametrHelp(PROG_GODZ2, "Godziny końca I przedziału czasowego.");
	 PROG_MIN2=SerwerMDB.AddParametr(STER,false,true,false,"Koniec I przedziału - minuty","",ADR.PROG_MIN2,0,59,3);
     SerwerMDB.setParametrHelp(PROG_MIN2, "Minuty końca I przedziału czasowego.");
     PROG_GODZ3=SerwerMDB.AddParametr(STER,false,true,false,"Początek II przedziału - godziny",":",ADR.PROG_GODZ3,0,24,3);
     SerwerMDB.setParametrHelp(PROG_GODZ3, "Godziny początku II przedziału czasowego.");
	 PROG_MIN3=SerwerMDB.AddParametr(STER,false,true,false,"Początek II przedziału - minuty","",ADR.PROG_MIN3,0,59,3);
     SerwerMDB.setParametrHelp(PROG_MIN3, "Minuty początku II przedziału czasowego.");
     PROG_GODZ4=SerwerMDB.AddParametr(STER,false,true,false,"Koniec II przedziału - godziny",":",ADR.PROG_GODZ4,0,24,3);
     SerwerMDB.setParametrHelp(PROG_GODZ4, "Godziny końca II przedziału czasowego.");
	 PROG_MIN4=SerwerMDB.AddParametr(STER,false,true,false,"Koniec II przedziału - minuty","",ADR.PROG_MIN4,0,59,3);
     SerwerMDB.setParametrHelp(PROG_MIN4, "Minuty końca II przedziału czasowego.");
     
     
     PAR_PRG=SerwerMDB.AddParametr(STER,false,true,true,"Program pracy", 
                                  new int[] { 0,1 },
                                  new String[] { "Ferie","Tygodniowy"},ADR.PAR_PRG);
     SerwerMDB.setParametrHelp(PAR_PRG, "Program pracy regulatora.");
	 PAR_DNI=SerwerMDB.AddParametr(STER,false,true,true,"Czas trwania programu Ferie","dni",ADR.PAR_DNI,0,90,0);
     SerwerMDB.setParametrHelp(PAR_DNI, "Ilość dni obowiązywania programu Ferie.");
     // Tunable parameters use the triple true,true,true; the settings earlier in this method use
     // false,true,true.
     PAR_BUF_TMAX=SerwerMDB.AddParametr(STER,true,true,true,"Maksymalna temp. BUF","°C",ADR.PAR_BUF_TMAX,5,90,0);
     SerwerMDB.setParametrHelp(PAR_BUF_TMAX, "Maksymalna temperatura bufora.");
     PAR_BUF_TFERIE=SerwerMDB.AddParametr(STER,true,true,true,"Temp. ferie BUF ","°C", ADR.PAR_BUF_TFERIE,5,90,0);
     SerwerMDB.setParametrHelp(PAR_BUF_TFERIE, "Zadana temperatura bufora w trybie ferie.");
	 PAR_CHL_NOC=SerwerMDB.AddParametr(STER,true,true,true,"Chłodzenie instal. solarnej",
                                  new int[] { 0,1 },
                                  new String[] { "Nie","Tak"},ADR.PAR_CHL_NOC);
     SerwerMDB.setParametrHelp(PAR_CHL_NOC, "Aktywność funkcji chłodzenia instalacji solarnej.");

     // The fixed 1..30 and 0..30 ranges given here for the on and off thresholds are narrowed at
     // runtime by AktualizacjaZakresowKomponentow.
     PAR_KOL_DELZAL=SerwerMDB.AddParametr(STER,true,true,true,"Delta załącznia pKOL","°C",ADR.PAR_KOL_DELZAL,1,30,0);
     SerwerMDB.setParametrHelp(PAR_KOL_DELZAL, "Różnica Tkol-Tb1 powodująca załączenie pompy solarnej.");
     PAR_KOL_DELWYL=SerwerMDB.AddParametr(STER,true,true,true,"Delta wyłącznia pKOL","°C",ADR.PAR_KOL_DELWYL,0,30,0);
     SerwerMDB.setParametrHelp(PAR_KOL_DELWYL, "Różnica Tkol-Tb1 powodująca wyłączenie pompy solarnej.");


     PAR_KOL_TMIN=SerwerMDB.AddParametr(STER,true,true,true,"Temp. min kolektora","°C",ADR.PAR_KOL_TMIN,-25,25,0);
     SerwerMDB.setParametrHelp(PAR_KOL_TMIN, "Minimalna temperatura kolektora.");
     PAR_KOL_TMAX=SerwerMDB.AddParametr(STER,true,true,true,"Temp. max kolektora","°C",ADR.PAR_KOL_TMAX,70,180,0);
     SerwerMDB.setParametrHelp(PAR_KOL_TMAX, "Maksymalna temperatura kolektora.");

     PAR_KOL_OBRMIN=SerwerMDB.AddParametr(STER,true,true,true,"Min obrtoty pKOL","%",ADR.PAR_KOL_OBRMIN,0,100,0);
     SerwerMDB.setParametrHelp(PAR_KOL_OBRMIN, "Minimalne obroty pompy solarnej.");
     PAR_K1_DELZAL=SerwerMDB.AddParametr(STER,true,true,true,"Delta załącznia pK1","°C",ADR.PAR_K1_DELZAL,1,30,0);
     SerwerMDB.setParametrHelp(PAR_K1_DELZAL, "Różnica Tk1-Tb1 powodująca załączenie pompy kotła K1.");
     PAR_K1_DELWYL=SerwerMDB.AddParametr(STER,true,true,true,"Delta wyłącznia pK1","°C",ADR.PAR_K1_DELWYL,0,30,0);
     SerwerMDB.setParametrHelp(PAR_K1_DELWYL, "Różnica Tk1-Tb1 powodująca wyłączenie pompy kotła K1.");
     PAR_K1_TMIN=SerwerMDB.AddParametr(STER,true,true,true,"Temp. min kotła K1","°C",ADR.PAR_K1_TMIN,5,70,0);
     SerwerMDB.setParametrHelp(PAR_K1_TMIN, "Minimalna temperatura kotła K1.");
     PAR_K1_TMAX=SerwerMDB.AddParametr(STER,true,true,true,"Temp. max kotła K1","°C",ADR.PAR_K1_TMAX,70,95,0);
     SerwerMDB.setParametrHelp(PAR_K1_TMAX, "Maksymalna temperatura kotła K1.");
     
     PAR_CO_TMAX=SerwerMDB.AddParametr(STER,true,true,true,"Maksymalna temp. CO1","°C",ADR.PAR_CO_TMAX,5,90,0);
     SerwerMDB.setParametrHelp(PAR_CO_TMAX, "Maksymalna temperatura wody instalacyjnej dla obwodu CO1.");
     PAR_CO_DELTA=SerwerMDB.AddParametr(STER,true,true,true,"Delta Tco","°C",ADR.PAR_CO_DELTA,0,20,0);
     SerwerMDB.setParametrHelp(PAR_CO_DELTA, "Przewyższenie temperatury w buforze nad zadaną temperaturą wody instalacyjnej w obwodzie CO1.");
     PAR_CO_WZMOCPI=SerwerMDB.AddParametr(STER,true,true,true,"Wzmocnienie regulatora PI","",ADR.PAR_CO_WZMOCPI,2,15,0);
     SerwerMDB.setParametrHelp(PAR_CO_WZMOCPI, "Wzmocnienie regulatora PI sterującego siłownikiem zaworu mieszającego obwodu CO1.");
     PAR_CO_TPS=SerwerMDB.AddParametr(STER,true,true,true,"Czas przejścia siłownika CO1","s",ADR.PAR_CO_TPS,1,999,0);
     SerwerMDB.setParametrHelp(PAR_CO_TPS, "Czas przejścia siłownika zaworu CO1 od pełnego otwarcia do całkowitego zamknięcia.");
     PAR_CWU_HIST=SerwerMDB.AddParametr(STER,true,true,true,"Histereza","°C",ADR.PAR_CWU_HIST,1,9,0);
     SerwerMDB.setParametrHelp(PAR_CWU_HIST, "Histereza regulacji CWU.");
	 PAR_CCW_T_ZAL=SerwerMDB.AddParametr(STER,true,true,true,"Czas załączenia CCW","min",ADR.PAR_CCW_T_ZAL,0,99,0);
     SerwerMDB.setParametrHelp(PAR_CCW_T_ZAL, "Czas załączenia pompy cyrkulacji CWU.");
     PAR_CCW_T_WYL=SerwerMDB.AddParametr(STER,true,true,true,"Czas wyłączenia CCW","min",ADR.PAR_CCW_T_WYL,0,99,0);
     SerwerMDB.setParametrHelp(PAR_CCW_T_WYL, "Czas wyłączenia pompy cyrkulacji CWU.");
      
	  	  
   	}catch(Exception ex1){ log("ERROR init_parametryMDB");}

  } // end init_parametry
  
  
// ************************************************************************************************************
  public void init_WizualKomponent()
  {
   
  } // end init_WizualKomponent()

   
  // ************************************************************************************************************  
 public void init_panele()
{
try 
{
// Panel 0 is either the graphic view or the column view of inputs and outputs, chosen by
// TRYB_BASIC.
if (!TRYB_BASIC)
{
 
// Index 0 is used for both variants of this panel; the other panels get 1..8 and 11.
PanelWizualizacji=new JParamPanel(0,false,false, "Wizualizacja" );
PanelWizualizacji.setMaximumSize(new Dimension(ROZ_PGRAF_W,ROZ_PGRAF_H));
PanelWizualizacji.setMinimumSize(new Dimension(ROZ_PGRAF_W,ROZ_PGRAF_H));
PanelWizualizacji.setPreferredSize(new Dimension(ROZ_PGRAF_W,ROZ_PGRAF_H));
PanelWizualizacji.setVisible(true);
PanelWizualizacji.SetNazwa("Układ technologiczny"); 

// Takes a data file name and an image file name; it is sized smaller than its host panel to leave
// room for the border and title.
oknoWizual=new WizualPanel("grafika.dat","rx910_smart_tech.jpg");
oknoWizual.setMaximumSize(new Dimension(ROZ_PGRAF_W-15,ROZ_PGRAF_H-40));
oknoWizual.setMinimumSize(new Dimension(ROZ_PGRAF_W-15,ROZ_PGRAF_H-40));
oknoWizual.setPreferredSize(new Dimension(ROZ_PGRAF_W-15,ROZ_PGRAF_H-40));

PanelWizualizacji.add(oknoWizual); 
  
} else 
{
  
PanelWizualizacji=new JParamPanel(0,false,true,"Stan wej/wyj");
PanelWizualizacji.setMaximumSize(new Dimension(ROZ_PGRAF_W,ROZ_PGRAF_H));
PanelWizualizacji.setMinimumSize(new Dimension(ROZ_PGRAF_W,ROZ_PGRAF_H));
PanelWizualizacji.setPreferredSize(new Dimension(ROZ_PGRAF_W,ROZ_PGRAF_H));
PanelWizualizacji.setVisible(true);
PanelWizualizacji.SetNazwa("Stan wejść i wyjść");


// kolumna 1
PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(R_TZEW)); 
// Each getParametr result is added as a Swing component, and a Swing component can have only one
// parent, so one parameter can appear in only one panel at a time.
PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(R_TKOL));
PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(R_TK1));
PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(R_TCO1)); 
PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(R_TRP1));
PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(R_TRP2)); 
PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(R_TB1));
PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(R_TB2));
PanelWizualizacji.Kolumna1.add(SerwerMDB.getParametr(R_TB3));

// kolumna 2
PanelWizualizacji.Kolumna2.add(SerwerMDB.getParametr(R_TZSR));
PanelWizualizacji.Kolumna2.add(SerwerMDB.getParametr(R_KOL_DELTA));  
PanelWizualizacji.Kolumna2.add(SerwerMDB.getParametr(R_K1_DELTA));  
PanelWizualizacji.Kolumna2.add(SerwerMDB.getParametr(R_TZADCO1)); 
PanelWizualizacji.Kolumna2.add(SerwerMDB.getParametr(R_TZADCWU)); 
PanelWizualizacji.Kolumna2.add(SerwerMDB.getParametr(R_TZAD_TB2));

// kolumna 3
PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_PCO1)); 
PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_ZCO1));
PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_PCO2));   
PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_PKOL)); 
PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_PCCW));
PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_PK1));
PanelWizualizacji.Kolumna3.add(SerwerMDB.getParametr(WY_K2));


} // end TRYB_BASIC


 log("Panel nastawy ");
 // Indices passed here and below run 1, 2, 3, then 4 to 8 in the Init calls.
 SMPanelNastawyCO1=new JParamPanel(1,false,true,"Nastawy"); 
 
 // Column 1 holds the heating-curve and CO mode settings, and column 2 holds the CWU settings.
 SMPanelNastawyCO1.Kolumna1.add(SerwerMDB.getParametr(PAR_CO_KRZYWA));
 SMPanelNastawyCO1.Kolumna1.add(SerwerMDB.getParametr(PAR_CO2_KRZYWA));
 SMPanelNastawyCO1.Kolumna1.add(SerwerMDB.getParametr(PAR_TRYBCO));
 SMPanelNastawyCO1.Kolumna2.add(SerwerMDB.getParametr(PAR_CWU_TZAD)); 
 SMPanelNastawyCO1.Kolumna2.add(SerwerMDB.getParametr(PAR_TRYBCWU));
 SMPanelNastawyCO1.Kolumna2.add(SerwerMDB.getParametr(PAR_TRYBCWU));
 SMPanelNastawyCO1.Kolumna2.add(SerwerMDB.getParametr(PAR_TRYBCWU));
 SMPanelNastawyCO1.Kolumna2.add(SerwerMDB.getParametr(PAR_CWU_DEZ));   
 SMPanelNastawyCO1.Kolumna2.add(SerwerMDB.getParametr(PAR_CWU_PRIOR)); 

 // The two handles given to the constructor select the circuit and the day shown; each interval is
 // then passed as begin hour, begin minute, end hour and end minute, followed by the copy-target
 // selector.
 SMPanelProgramow=new JProgramPanel(2,"Programy",false,true,PROG_OBW,PROG_DZIEN); 
 SMPanelProgramow.AddPrzedzial1(PROG_GODZ1,PROG_MIN1,PROG_GODZ2,PROG_MIN2);
 SMPanelProgramow.AddPrzedzial2(PROG_GODZ3,PROG_MIN3,PROG_GODZ4,PROG_MIN4);
 SMPanelProgramow.AddKopiowanie(PROG_COPY); 
 
 // Column 1 holds the program, buffer and collector settings, column 2 the K1 boiler settings, and
 // column 3 the CO1, CWU and circulation settings.
 SMPanelParametry=new JParamPanel(3,false,true,"Parametry");
 SMPanelParametry.Kolumna1.add(SerwerMDB.getParametr(PAR_PRG));  
 SMPanelParametry.Kolumna1.add(SerwerMDB.getParametr(PAR_DNI)); 
 SMPanelParametry.Kolumna1.add(SerwerMDB.getParametr(PAR_BUF_TMAX)); 
 SMPanelParametry.Kolumna1.add(SerwerMDB.getParametr(PAR_BUF_TFERIE));  
 SMPanelParametry.Kolumna1.add(SerwerMDB.getParametr(PAR_CHL_NOC)); 
 SMPanelParametry.Kolumna1.add(SerwerMDB.getParametr(PAR_KOL_DELZAL)); 
 SMPanelParametry.Kolumna1.add(SerwerMDB.getParametr(PAR_KOL_DELWYL)); 
 SMPanelParametry.Kolumna1.add(SerwerMDB.getParametr(PAR_KOL_TMIN));  
 SMPanelParametry.Kolumna1.add(SerwerMDB.getParametr(PAR_KOL_TMAX));   
 SMPanelParametry.Kolumna1.add(SerwerMDB.getParametr(PAR_KOL_OBRMIN));  
 
 SMPanelParametry.Kolumna2.add(SerwerMDB.getParametr(PAR_K1_DELZAL));
 SMPanelParametry.Kolumna2.add(SerwerMDB.getParametr(PAR_K1_DELWYL));
 SMPanelParametry.Kolumna2.add(SerwerMDB.getParametr(PAR_K1_TMIN));
 SMPanelParametry.Kolumna2.add(SerwerMDB.getParametr(PAR_K1_TMAX));
 
 SMPanelParametry.Kolumna3.add(SerwerMDB.getParametr(PAR_CO_TMAX));
 SMPanelParametry.Kolumna3.add(SerwerMDB.getParametr(PAR_CO_DELTA));
 SMPanelParametry.Kolumna3.add(SerwerMDB.getParametr(PAR_CO_WZMOCPI));
 SMPanelParametry.Kolumna3.add(SerwerMDB.getParametr(PAR_CO_TPS));
 SMPanelParametry.Kolumna3.add(SerwerMDB.getParametr(PAR_CWU_HIST)); 
 SMPanelParametry.Kolumna3.add(SerwerMDB.getParametr(PAR_CCW_T_ZAL)); 
 SMPanelParametry.Kolumna3.add(SerwerMDB.getParametr(PAR_CCW_T_WYL));
  
 // Each Init method catches its own exception, so one failing panel leaves only its own field null
 // and the panels after it are still built.
 InitPanelWykresowCzasowych(4); 
 
 InitPanelAwarii(5);
 InitPanelStatusu(6);
 InitPanelWykresowSrednich(7);
 InitPanelZmianyParametrow(8);


} catch(Exception ex) {  log("ERROR init_panele "+ex); }

}  // end init panele
 
// *************************************************************************************
 public static void  InitPanelWykresowCzasowych(int ind)
{
  try
  {
   // Called from init_panele with index 4; the panel instance is what GetNazwaTemperatury and
   // OdczytListyTemperaturDB later read and fill.
   PanelWykresowCzasowych=new JWykresCzasowyPanel(ind,false,false,"Wykresy dobowe");
     
} catch(Exception ex)  {   log("ERROR init_panel_wykresow_czasowych "+ex); }  
}  // end InitPanelWykresowCzasowych

// **************************************************************************
 public static void  InitPanelTermometrow()
{
  try
  {
  
  // This assigns a JWykresPanel to a JParamPanel field, so it must be a JParamPanel subtype; its
  // index is 11, outside the 0..8 used by init_panele.
  PanelCzujnikow=new JWykresPanel(11,false,true,"Temperatury");
  
// All three thermometers share the display range of -30 to 50 and the same styling, and differ
// only in subtitle and subranges.
thermoTzew=new JThermometer();
thermoTzew.addSubtitle("Temp zewnętrzna");
thermoTzew.setValueFormat(new DecimalFormat("#0.0"));
thermoTzew.setRange(-30, 50);
thermoTzew.setValueLocation(3); // 3 = wartosc wyswietlana w banieczce termometru
thermoTzew.setBackground(ApletUSER.KOLOR_TLA);
thermoTzew.setForeground(Color.blue);  // kolor tekstu opisu
thermoTzew.setOutlinePaint(null);
thermoTzew.setUnits(2); // 2 = stopnie Celsjusza
thermoTzew.setShowValueLines(true);
thermoTzew.setFollowDataInSubranges(false); // czy zakres nastawny ma nadpisac wyswietlany zakres
// ponizej ustawienie podzakresow

thermoTzew.setSubrangeInfo(0, 10, 29); 
thermoTzew.setSubrangeInfo(1, 5, 33);
thermoTzew.setSubrangeInfo(2, -10, 37); 




thermoTco=new JThermometer();
thermoTco.addSubtitle("Temp co");
thermoTco.setValueFormat(new DecimalFormat("#0.0"));
thermoTco.setRange(-30, 50); 
thermoTco.setValueLocation(3); // 3 = wartosc wyswietlana w banieczce termometru
thermoTco.setBackground(ApletUSER.KOLOR_TLA);
thermoTco.setForeground(Color.blue);
thermoTco.setOutlinePaint(null);
thermoTco.setUnits(2); // 2 = stopnie Celsjusza
thermoTco.setShowValueLines(true);
thermoTco.setFollowDataInSubranges(false); // czy zakres nastawny ma nadpisac wyswietlany zakres
// ponizej ustawienie podzakresow

thermoTco.setSubrangeInfo(0, 20, 35); 
thermoTco.setSubrangeInfo(1, 15, 40);
thermoTco.setSubrangeInfo(2, 10, 45);



thermoTwew=new JThermometer();
thermoTwew.addSubtitle("Temp wewnętrzna");
thermoTwew.setValueFormat(new DecimalFormat("#0.0"));
thermoTwew.setRange(-30, 50); 
thermoTwew.setValueLocation(3); // 3 = wartosc wyswietlana w banieczce termometru
thermoTwew.setBackground(ApletUSER.KOLOR_TLA);
thermoTwew.setForeground(Color.blue);
thermoTwew.setOutlinePaint(null);
thermoTwew.setUnits(2); // 2 = stopnie Celsjusza
thermoTwew.setShowValueLines(true);
thermoTwew.setFollowDataInSubranges(false); // czy zakres nastawny ma nadpisac wyswietlany zakres

// The indoor thermometer nests normal 19..26 inside warning 17..30 inside critical 15..35.
thermoTwew.setSubrangeInfo(0, 19, 26);
thermoTwew.setSubrangeInfo(1, 17, 30);
thermoTwew.setSubrangeInfo(2, 15, 35); 

// One thermometer goes into each of the three columns of the panel.
PanelCzujnikow.Kolumna1.add(thermoTzew);
PanelCzujnikow.Kolumna2.add(thermoTco);
PanelCzujnikow.Kolumna3.add(thermoTwew); 
 

log("PanelCzujnikow");

} catch(Exception ex)  {   log("ERROR init_panel_termometrow "+ex); }  
}  // end InitPanelTermometrow


// *************************************************************************================================
 public static void  InitPanelWykresowSrednich(int ind)
{
  try
  {
   // Index 7; OdczytListyTemperaturDB passes it the new name list, and ObslugaFunkcjiDB function
   // 202 refreshes it.
   PanelWykresowSrednich=new JWykresSrednichPanel(ind,false,false,"Średnie");
     
} catch(Exception ex)  {   log("ERROR init_panel_wykresow_srednich "+ex); }  
}

// *************************************************************************================================
 public static void  InitPanelZmianyParametrow(int ind)
{
  try
  {
   // Index 8; ObslugaFunkcjiDB function 208 refreshes this panel.
   PanelZmianyParametrow=new JZmianyParametrowPanel(ind,true,false,"Odczyt zmian");
     
} catch(Exception ex)  {   log("ERROR init_panel_wykresow_srednich "+ex); }  
}


// *************************************************************************================================
 public static void  InitPanelAwarii(int ind)
{
  try
  {
   // Index 5; ObslugaFunkcjiDB function 209 refreshes this panel.
   PanelAwarii=new JAwariaPanel(ind,true,false,"Odczyt awarii");
     
} catch(Exception ex)  {   log("ERROR init_panel_wykresow_srednich "+ex); }  
}
// *************************************************************************================================
 public static void  InitPanelStatusu(int ind)
{
  try
  {
   // Index 6; AktualizacjaPaneli refreshes it only while it is visible.
   PanelOdczytuStatusu=new JOdczytuStatusPanel(ind,true);
     
} catch(Exception ex)  {   log("ERROR init_panel_wykresow_srednich "+ex); }  
}

// **************************************************************************
 public static String GetNazwaTemperatury(int index)
  {
	  // Names come from the comma list filled by OdczytListyTemperaturDB. With "tzew,tco," and a
	  // count of 2, index 1 returns "tco" and index 2 returns "", while a negative index throws
	  // ArrayIndexOutOfBoundsException. The trailing comma adds no element, because split drops
	  // trailing empty strings.
	  if (index>=PanelWykresowCzasowych.LiczbaWczytanychTemperatur)
	        {return "";}

       return PanelWykresowCzasowych.TemperaturyWykresowCzasowych.split(",")[index];
       }

  
// *****************************************************************************************
// *****************************************************************************************

public static void OdczytListyTemperatur()
 {
  try 
  {
   // The table name is built from the controller type of STER. The 205 passed here is the same
   // number that ObslugaFunkcjiDB maps to OdczytListyTemperaturDB.
   String Pytanie="SELECT nazwa,archiwizacja FROM rejestry_"+SerwerMDB.STEROWNIKI[STER].Typ;
   SerwerMDB.AddRozkaz(new USERRozkaz(0,200,205,Pytanie));
     
 } catch(Exception ex) { log("ERROR OdczytListyTemperatur "+ex); }
 }

// =======================================================================================
static public boolean  OdczytListyTemperaturDB ()
  {
   // Reads GLOBAL_CRS without locking it, so callers must hold its lock; ObslugaFunkcjiDB does
   // this on its worker thread.
   int index=0; 
   boolean Stat=false; 
   String Temperatury="";
   // Holds at most 256 names; a 257th archived row throws inside the loop, and the catch leaves
   // Stat false.
   String  temp[]=new String[256];
   
  try
  {
	     LabelStatus.setText( "Odczyt listy temperatur...");
		 log("odp...");
	  	 	while(SerwerMDB.GLOBAL_CRS.next())
	  	 	  { 
	  	 	    // Only rows whose second column is 1 are kept, lower-cased. Rows (TZEW,1),
	  	 	    // (TKOL,0), (TCO,1) give temp {"tzew","tco"}, Temperatury "tzew,tco," and index 2.
	  	 	    if (SerwerMDB.GLOBAL_CRS.getInt(2)==1)
	  	 		 { temp[index]=SerwerMDB.GLOBAL_CRS.getString(1).toLowerCase();
	  	 		 Temperatury+=temp[index]+",";
	  	 		   index++;
	  	 		 } // end if
	  	 	   } // end while
                            // A failure while passing the list to the panels is only logged, and
                            // Stat still becomes true below.
                            try {
                            PanelWykresowCzasowych.LiczbaWczytanychTemperatur=index; 
                           PanelWykresowCzasowych.TemperaturyWykresowCzasowych=Temperatury;
                           PanelWykresowSrednich.AktualizacjaListy(temp,index);
                            } catch (Exception ws) {log("error "+ws);}
 	  	 	 log("wczytano "+index+" temperatury "+Temperatury);
	  	 	Stat=true;
		    // The parameter buttons of both chart panels are enabled only after a read that did
		    // not throw.
		    PanelWykresowCzasowych.KL_PARAM.setEnabled(true);
		    PanelWykresowSrednich.KL_PARAM.setEnabled(true);
		
			
		} catch(Exception ex) { log("ERROR OdczytListyTemperatur "+ex); }  
	  	 	  	 	  	 	  	 	
     // The result set is closed on every path, success or failure.
     try { SerwerMDB.GLOBAL_CRS.close();    } catch(Exception ex){} 
     log("OdczytListyTemperaturDB "+Stat);   
     return Stat;
  }

// ********************************************************************************
 public static void AktualizacjaProgramow()
  {
	 try
	{
     // Passes the four hour registers 4073..4076 by fixed number; the minute registers
     // 4077..4080 are not passed.
     SMPanelProgramow.OknoProgramu.setValue(
     SerwerMDB.getValue(STER,ADR.PROG_GODZ1),SerwerMDB.getValue(STER,ADR.PROG_GODZ2),
	 SerwerMDB.getValue(STER,ADR.PROG_GODZ3),SerwerMDB.getValue(STER,ADR.PROG_GODZ4));
       
     } catch(Exception ex) { log("ERROR AktualizacjaProgramow "+ex); }  
		
  }

 // ********************************************************************************
 public static  void AktualizacjaPaneli()
{
	 try
	{
	 // AKTUALIZACJA ZAWARTOSCI PARAMETROW PANELI...
	if (ApletUSER.PanelOdczytuStatusu.isVisible())  
	  {
	    ApletUSER.PanelOdczytuStatusu.Aktualizacja(true);
	   }

	} catch(Exception ex) { log("ERROR AktualizacjaPaneli "+ex); }  
		
  }

 // ********************************************************************************
 public static  void AktualizacjaKomponentow()
 {
  try
 {
	log("AktualizacjaKomponentow");
    
	 // Both options are read by their literal register numbers, because these two fields are never
	 // registered and keep 4154 and 4156; any nonzero value turns an option on.
	 boolean KociolK1=false;
	 boolean ObwCCW=false;
     boolean ObwCO2=false;
	 
	 if (SerwerMDB.getValue(STER,PAR_OBSLUGA_CO2)!=0)  ObwCO2=true;	  
	 if (SerwerMDB.getValue(STER,PAR_OBSLUGA_K1)!=0) KociolK1=true; 	  
	  
     // Only value 0 shows the day count for the Ferie program; any other value, such as 1 or 2,
     // hides it.
     switch   ( ApletUSER.SerwerMDB.getValue(ApletUSER.STER,ADR.PAR_PRG) )
   { case 0:
   {
   SerwerMDB.getParametr(PAR_DNI).setVisible(true);
   break;
   }
   
    case 2:
   {
   SerwerMDB.getParametr(PAR_DNI).setVisible(false);
   break;
   }
   
   default:
   {
   SerwerMDB.getParametr(PAR_DNI).setVisible(false);
    break;
   }
  } // end switch 
     
	  // With K1 enabled, its temperature and pump are shown. Its four tuning parameters are
	  // enabled only when TrybSerwis returns true, and they are left as last set when K1 is
	  // disabled.
	  if (KociolK1)
      {   
	       ApletUSER.SerwerMDB.setParametrStatus(R_TK1,true);
	       ApletUSER.SerwerMDB.setParametrStatus(WY_PK1,true);
            if (TrybSerwis())
	          { 
               SerwerMDB.setParametrStatus(PAR_K1_DELZAL,true);
               SerwerMDB.setParametrStatus(PAR_K1_DELWYL,true);
               SerwerMDB.setParametrStatus(PAR_K1_TMIN,true);
               SerwerMDB.setParametrStatus(PAR_K1_TMAX,true);	
              } 
            else
             { 
			   SerwerMDB.setParametrStatus(PAR_K1_DELZAL,false);
               SerwerMDB.setParametrStatus(PAR_K1_DELWYL,false);
               SerwerMDB.setParametrStatus(PAR_K1_TMIN,false);
               SerwerMDB.setParametrStatus(PAR_K1_TMAX,false);  
             }
            
      } // end if KociolK1

	   else // ***** ELSE
	   {  // brak Kotla K1 
              
          ApletUSER.SerwerMDB.setParametrStatus(R_TK1,false);
	      ApletUSER.SerwerMDB.setParametrStatus(WY_PK1,false);
         
      }  // end else
	  // **********************************************	  
if (ObwCO2)
      {   
             
	       // The CO2 option toggles the TRp2 input, the CO2 pump and the CO2 curve together.
	       ApletUSER.SerwerMDB.setParametrStatus(R_TRP2,true);
	       ApletUSER.SerwerMDB.setParametrStatus(WY_PCO2,true);
           ApletUSER.SerwerMDB.setParametrStatus(PAR_CO2_KRZYWA,true);
      } // end if ObwCO2

	   else // ***** ELSE
	   {  // brak ObwCO2 
		      
          ApletUSER.SerwerMDB.setParametrStatus(R_TRP2,false);
          ApletUSER.SerwerMDB.setParametrStatus(WY_PCO2,false);
          ApletUSER.SerwerMDB.setParametrStatus(PAR_CO2_KRZYWA,false);
       }  // end else
	  
	 
	 // **********************************************
	 // AKTUALIZACJA  ZAKRESOW PARAMETROW/KOMPONENTOW 
       AktualizacjaZakresowKomponentow(); 
       
 // *****************************************************
  
 } catch(Exception ex) {  log("AktualizacjaKomponentow "+ex);  }

} // end AktualizacjaKomponentow
    
//  AKTUALIZACJA  ZAKRESOW PARAMETROW/KOMPONENTOW 
// *******************************************************************************************************
   public static void AktualizacjaZakresowKomponentow()
{
  try
 { 
        
            // The on and off thresholds bound each other. With ZAL 8 and WYL 3, ZAL may range
            // 3..30 and WYL 0..8, so a user cannot set switch-on below switch-off; both values are
            // read live before each range is set.
            SerwerMDB.setParametrZakres(PAR_K1_DELZAL, SerwerMDB.getValue(ApletUSER.STER, ADR.PAR_K1_DELWYL), 30);
            SerwerMDB.setParametrZakres(PAR_K1_DELWYL, 0, SerwerMDB.getValue(ApletUSER.STER, ADR.PAR_K1_DELZAL));
            SerwerMDB.setParametrZakres(PAR_KOL_DELZAL, SerwerMDB.getValue(ApletUSER.STER, ADR.PAR_KOL_DELWYL), 30);
            SerwerMDB.setParametrZakres(PAR_KOL_DELWYL, 0, SerwerMDB.getValue(ApletUSER.STER, ADR.PAR_KOL_DELZAL));
        
        
  } catch(Exception ex) { log("AktualizacjaZakresowKomponentow "+ex); }
      
} // end  AktualizacjaZakresowKomponentow

// ********************************************************************************
 public static  void DodatkoweRozkazy()
 {
	 
 } // end DodatkoweRozkazy()

 // ********************************************************************************
 public static void AktualizacjaWykresow(boolean Odswiez)
 {      
  // aktualizacja widocznych wykresow
  
  try 
  {
	// Only visible chart panels refresh; Odswiez is passed through unchanged.
	if (PanelWykresowCzasowych.isVisible()) 
     {
       PanelWykresowCzasowych.Aktualizacja(Odswiez);
      }
if (PanelWykresowSrednich.isVisible()) 
    {
     PanelWykresowSrednich.Aktualizacja(Odswiez); 
      }
	  	  
	  
   } catch(Exception ex) {  log("ERROR AktualizacjaWykresow(NOWE):\n"+ex); }
  
 } // end AktualizacjaWykresow()
  
 // ************************************************************************************** 
 public static void drawWizualPanel()
 {

	 
 }
// *******************************************************************************************************************************************
public static void ZmianaSterownika()
{try
{
 // The flag is cleared before stopping, then the command queue is emptied after the link is
 // stopped; any exception is ignored, so a partial stop goes unreported.
 SerwerMDB.CzekajPoZamknieciuPolaczenia=false; 
 SerwerMDB.SystemStop(false);  // odlacz TCP
 SerwerMDB.ClearRozkaz();  
 } catch(Exception  ex2){  }
  
 }
  
// ********************************************************************************************************
public void start()
{
	
	
 } // end START
// ***************************************************************************
public void stop()
{
 
 } // end STOP
// ***************************************************************************
 public void destroy()
{
	
 try
 {
   // The close flag is set before the status file is written, and the inner try keeps a file error
   // from being treated like a server error; both are ignored.
   SerwerMDB.ZamknijPolaczenieTCP=true;
         
 try
 {
	 
  StatusPlik Info=new StatusPlik(KatalogRoboczy+"stat.dat"); // plik stat.dat w katalogu roboczym
  Info.ZapiszStatus("");
         
} catch(Exception exx) { }

} catch(Exception ex3){}

// ***************************************************************************
 } // end DESTROY
  
// ********************************************************************************************************
public static void  log(String msg)
{
 // Every message carries the "MDB Aplet" prefix on standard output.
 try{ System.out.println("MDB Aplet "+msg); }catch(Exception  xd){}
}
// ********************************************************************************************************
public void Status(String stat)
{
 // showStatus puts the text in the applet context's status area.
 showStatus("Status: "+stat);
  }
// ********************************************************************************************************

public static boolean  ObslugaFunkcjiDB(final int funkcja) // global   
{
  // StatDB is reset on each call so a result from an earlier call never leaks into this one.
  StatDB=false;
try
{
log("ObslugaFunkcjiDB");
  
// Cleared before the worker starts, so a stale true cannot be mistaken for this call finishing.
TimeDB=false; 
Thread t=new Thread()
  {
     public void run()
    {
       // Locks the result set object held at this moment. If GLOBAL_CRS is null, the exception is
       // thrown outside the inner try and ends the thread, which the caller then sees as a
       // timeout.
       synchronized( SerwerMDB.GLOBAL_CRS)
          {
       try
        {
		
		log("funkcja "+funkcja);
		// Codes 201, 202, 205, 207, 208 and 209 each pick one panel or list operation. Any other
		// code runs nothing, so the call ends with TimeDB true and StatDB false.
		if (funkcja==201) StatDB=PanelWykresowCzasowych.AktualizacjaDB();
    if (funkcja==202) StatDB=PanelWykresowSrednich.AktualizacjaDB();
	  if (funkcja==205) 

         { // odczyt listy 
		  StatDB=OdczytListyTemperaturDB();
          // The chart description is refreshed only when the list read succeeded.
          if (StatDB) {PanelWykresowCzasowych.Opis();}
         }

	  if (funkcja==207) 
          { // utworzenie pliku CSV
           // Writes the CSV to the file last chosen in the chart panel's file chooser.
           StatDB=PanelWykresowCzasowych.ZapisCSV_DB(PanelWykresowCzasowych.OknoPliku.getSelectedFile());
           }
	// odczyt zmian parametrow manual...
	  if (funkcja==208)  { StatDB=PanelZmianyParametrow.AktualizacjaDB();}
	// odczyt awarii manual...
	  if (funkcja==209)  { StatDB=PanelAwarii.AktualizacjaDB();}
	
	// Reached only when the chosen function did not throw; otherwise TimeDB stays false and the
	// caller takes its timeout path.
	TimeDB=true;    
        
        } catch(Exception ex)  { log("ERROR ObslugaFunkcjiDB  "+ex); }

     }} // end run
   }; // end thread
 // The worker runs one step below normal priority.
 t.setPriority(Thread.NORM_PRIORITY-1);
 t.start();
 // Waits at most 30 s for the worker. The worker is not stopped after that; on a timeout the
 // result set is closed and StatDB is false.
 t.join(30000);
// If the worker still holds the lock, the synchronized close waits for it, so a timed-out call can
// block past 30 s.
if (TimeDB)   { log("ObslugaFunkcjiDB TimeDB  OK");}
else { log("ObslugaFunkcjiDB TimeDB  TIMEOUT"); try{ synchronized(SerwerMDB.GLOBAL_CRS){ SerwerMDB.GLOBAL_CRS.close();} } catch(Exception ex){}  StatDB=false;  }

log("ObslugaFunkcjiDB "+StatDB); 

    // Every call, successful or not, adds a one-second pause before returning.
    try { Thread.sleep(1000); } catch(Exception e){ } 

} catch(Exception ex1){ } 

 // If join is interrupted, the outer catch skips the logging and this returns whatever StatDB
 // holds at that moment.
 return StatDB;
}


// **************************************************************************************
public static boolean TrybSerwis()
{
  // Levels 100, 10 and 1 all count as service mode, while any other value, such as 0 or 5, does
  // not.
  if (SerwerMDB.UPRAWNIENIA==100) {return true;} 
  else if (SerwerMDB.UPRAWNIENIA==10) {return true;}
  else if (SerwerMDB.UPRAWNIENIA==1) {return true;}
  else {return false;}
 }

// **************************************************************************************

 public static int SEKUNDY=4000;
 /**
  * Every field below that init_parametryMDB registers (MINUTY, GODZINY, DZIEN and most others) is
  * reassigned from the value AddParametr returns. The literal here only holds until then. It holds
  * for good if an exception stops registration early, because the catch there skips the rest of
  * the list. Code that reads registers by fixed number (4073..4076, 4096, 4097, 4109, 4111,
  * 4176) does not follow such a reassignment.
  */
 public static int MINUTY=4001; // 0-59
 public static int GODZINY=4002; // 0-23
 public static int DZIEN=4003; // 1-31
 public static int MIESIAC=4004; // 1-12
 public static int ROK=4005;
 public static int DZIEN_TYG=4006; // 1 - pon..7 - niedz
 
 /**
  * RS_TIBBO_1 is the only field in this group that the shown code passes on, as the argument to
  * AddSterownik.
  */
 public static int NUMER_STER=4007; //      Zwraca numer sterownika STER [boolean]
 public static int NR_OBR=4008; //      Zwraca wynik operacji NR_OBR [int]
 public static int OBR_ELEM=4009; //      Zwraca element wyniku operacji OBR_ELEM [string]
 public static int RS_BAJT_IN=4010; //      Odczyt bufora wejsciowego RS (1 bajt) RS_BAJT_IN [byte as int]
 public static int RS_TIBBO_1=4011; //      Oczekiwanie na bajt danych z RS_TIBBO RS_TIBBO [byte as int]

 
public static int PROG_OBW=4070; //    Wybor obwodu do kazdej z grafik programowych PROG_OBW [int]
public static int PROG_DZIEN=4071; //    Wybor dnia tygodnia do kazdej z grafik programowych PROG_DZIEN [int]
public static int PROG_COPY=4072; //   Wybor dnia docelowego kopiowania PROG_COPY [int]
public static int PROG_GODZ1=4073; //    Gracica programu godz 1 PROG_GODZ1 [int]
public static int PROG_GODZ2=4074; //    Graica programu godz2 PROG_GODZ2 [int]
public static int PROG_GODZ3=4075; //    Gracica programu godz 3 PROG_GODZ3 [int]
public static int PROG_GODZ4=4076; //    GRaica programu godz 4 PROG_GODZ4 [int]
public static int PROG_MIN1=4077; //    Gracica programu min 1 ROG_MIN1 [int]
public static int PROG_MIN2=4078; //    Graica programu min 2 PROG_MIN2 [int]
public static int PROG_MIN3=4079; //    Gracica programu min 3 PROG_MIN3 [int]
public static int PROG_MIN4=4080; //    Granica programu min 4 PROG_MIN4 [int]

public static int R_TKOL=4081; //      Rejestr temperatury kolektora R_TKOL [int]
public static int R_TKOL_WYS=4082; //      Wyswietlana temperatura kolektora R_TKOL_WYS [int]
public static int R_TK1=4083; //      Rejestr temperatury kotla R_TK1 [int]
public static int R_TZEW=4084; //      Rejestr temperatury zewnetrznej R_TZEW [int]
public static int R_TCO1=4085; //      Rejestr temperatury pierwszego obiegu CO R_TCO1 [int]
public static int R_TB1=4086; //      Rejestr temperatury bufora T1 R_TB1 [int]
public static int R_TB2=4087; //      Rejestr temperatury bufora T2 R_TB2 [int]
public static int R_TB3=4088; //      Rejestr temperatury bufora T3 R_TB3 [int]

public static int PAR_KOL_DELZAL=4096; //  PK   Parametr różnicy temperatury kolektor - bufor na załączenie pompy kolektora PAR_KOL_DELZAL [int]
public static int PAR_KOL_DELWYL=4097; //  PK    Parametr różnicy temperatury kolektor - bufor na wyłączenie pompy kolektora PAR_KOL_DELWYL [int]
public static int PAR_KOL_OBRMIN=4098; //  PK    Minimalne obroty pompy kolektora PAR_KOL_OBRMIN [int]
public static int R_KOL_DEL_SR=4099;

public static int R_KOL_OBR_SR=4100; //  PK    Rejestr średniego obrotu z cyklu pracy pompy kolektora R_KOL_OBR_SR [int]
public static int R_KOL_ZADANA=4101; //  PK    Wartość zadana temperatury kolektora R_KOL_ZADANA [int]
public static int R_KOL_OBR_WYS=4102; //  PK    Rejestr wyświetlanego procentu obrotu pompy kolektora R_KOL_OBR_WYS [int]
public static int R_KOL_DELTA=4103; //        Rejestr różnicy Trk-Tb1 R_KOL_DELTA [int]
public static int WY_PKOL=4104; //  PK    Wyjście na pompę solarną WY_PKOL [int]
public static int R_AR_PKOL=4105; //  PK    Alarm kolektora (sygnalizowane przy przekroczeniu zakresu) R_AR_PKOL [int]

public static int PAR_KOL_TMIN=4106; //  PK    Parametr temperatury minimalnej kolektora słonecznego PAR_KOL_TMIN [int]
public static int PAR_KOL_TMAX=4107; //  PK    Parametr temperatury maksymalnej kolektora słonecznego PAR_KOL_TMAX [int]
public static int PAR_BUF_TMAX=4108; //  PK    Parametr maksymalnej temperatury zasobnika PAR_BUF_TMAX [int]

public static int PAR_K1_DELZAL=4109; //  PK    Parametr różncy temperatur załączenia pompy kotła K1 PAR_K1_DELZAL [int]
public static int R_K1_DELTA=4110; //  PK    Rejestr różnicy Tk1-Tb1 R_K1_DELTA [int]
public static int PAR_K1_DELWYL=4111; //  PK    Parametr różncy temperatur wyłączenia pompy kotła K1 PAR_K1_DELWYL [int]
public static int PAR_K1_TMIN=4112; //  PK    Minimalna temeperatura kotła PAR_K1_TMIN [int]
public static int PAR_K1_TMAX=4113; //  PK    Maksymalna temeperatura kotła PAR_K1_TMAX [int]

public static int PAR_BUF_TFERIE=4114; //  PK    Parametr temperatury zadanej bufora w trybie ferie [int]

public static int R_TZSR=4115; //      Rejestr średniej temperatury dobowej R_TZSR [int]
public static int PAR_CO_KRZYWA=4116; //  PC    Parametr wyboru krzywej grzewczej PAR_CO_KRZYWA [int]
public static int PAR_CO_TMAX=4117; //  PC    Parametr wyboru temperatury maksymalnej wody grzewczej PAR_CO_TMAX [int]
public static int R_TZADCO1=4118; //  PC    Rejestr temperatury zadanej oblicznej R_TZADCO1 [int]
public static int R_TMAX=4119; //  PC    Rejestr temperatury maksymalnej R_TMAX [int]

public static int PAR_CO_DELTA=4120; //  PC    Parametr delta względna REGOPEN PAR_CO_DELTA [int]
public static int PAR_DNI=4121;
 
 //  CIEPLA WODA uzytkowa  C.W.U.
 
public static int PAR_CWU_TZAD=4122; //  PCWU    Parametr temperatury zadanej ciepłej wody użytkowej PAR_CWU_TZAD [int]
public static int PAR_CO_WZMOCPI=4123; //  PC    Parametr wzmocnienia regulatora PI R_CO_WZMOCPI [int]
public static int PAR_CO_TPS=4124; //  PC    Parametr czasu przejścia siłownika w sekundach PAR_CO_TPS [int]

public static int PAR_CWU_HIST=4125; //  PCWU    Parametr histerezy (do załączenia) PAR_CWU_HIST [int]

public static int PAR_CCW_T_ZAL=4126; //  PCC    Parametr czasu załączenia pomp cyrkulacyjnych w min PAR_CCW_T_ZAL [int]
public static int PAR_CCW_T_WYL=4127; //  PCC    Parametr czasu wyłączenia pomp cyrkulacjnych w min PAR_CCW_T_WYL [int]
public static int R_TZADCWU=4133; //  PCWU    Rejestr wartości zadanej ciepłej wody użytkowej R_TZADCWU [int]
public static int PAR_CWU_DEZ=4134; //  PCWU    Parametr cyklicznej dezynfekcji bufora PAR_CWU_DEZ [int]
public static int D_LISTA_PRG=4136; //        Rejestr listy programów użytkownika D_LISTA_PRG [int]
public static int R_TWYL_PCO=4149; //  PC    Różnica temperatur między kotłem a zadaną wodą grzewczą R_TWYL_PCO [int]
public static int R_TZAD_TB2=4150; //        Rejestr zadanej temperatury środkowej bufora R_TZAD_TB2 [int]
/**
 * PAR_OBSLUGA_CO2 and PAR_OBSLUGA_K1 are not registered, so their literals are used directly as
 * register numbers by getValue.
 */
public static int PAR_OBSLUGA_CO2=4154; //  PC    Parametry obsługi obiegu CO2 PAR_OBSLUGA_CO2 [int]
public static int PAR_CO2_KRZYWA=4155; //  PC2    Parametr wyboru krzywej grzewczej PAR_CO2_KRZYWA [int]
public static int PAR_OBSLUGA_K1=4156; //  PK1    Parametry obsługi kotła K1 PAR_OBSLUGA_K1 [int]
public static int R_TZADCO2=4157; //  PK1    Rejestr temperatury zadanej obiegu CO2 R_TZADCO2 [int]
   
/**
 * These share one literal until registration replaces each of them with its own handle.
 */
public static int R_TRP1=4100;
public static int R_TRP2=4100;

public static int WY_PCO1=4100;
public static int WY_ZCO1=4100;
public static int WY_PCO2=4100;
public static int WY_PCCW=4100; 
public static int WY_PK1=4100; 
public static int WY_K2=4100; 
public static int PAR_TRYBCO=4100; 
public static int PAR_TRYBCWU=4100; 
public static int PAR_CWU_PRIOR=4100; 

public static int PAR_PRG=4100;
public static int PAR_CHL_NOC=4172; 


public static String Kopia_konfig="";





}
