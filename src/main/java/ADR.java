/**
 * Each constant is a fixed numeric address between 4000 and 4176, and no two names share a value.
 * Changing a number changes which slot that name reads or writes.
 */
public class ADR {


static final int SEKUNDY=4000;
static final int MINUTY=4001;
static final int GODZINY=4002;
static final int DZIEN=4003;

static final int MIESIAC=4004;    //4004 - numer miesiaca bie¿¹cego
static final int ROK=4005;       //4005 - numer roku bie¿¹cego
static final int DZIEN_TYG=4006; //4006  - 1=poniedzia³ek, ...
static final int NUMER_STER=4007;    //wybór sterownika
static final int NR_OBR=4008;   // nr obrotów silnika 0-max
static final int OBR_ELEM=4009;   // obroty elementu sit. 0-1000

static final int RS_BAJT_IN=4010;
   
static final int RS_TIBBO1=4011; // czeka na 8 znakow



// program pracy kolumny
static final int PROG_OBW=4070;
/**
 * PROG_GODZ1-4 and PROG_MIN1-4 are consecutive blocks, so each GODZn sits four below its MINn,
 * e.g. 4073 and 4077.
 */
static final int PROG_DZIEN=4071;
static final int PROG_COPY=4072;
static final int PROG_GODZ1=4073;
   static final int PROG_GODZ2=4074;
   static final int PROG_GODZ3=4075;
   static final int PROG_GODZ4=4076;
   static final int PROG_MIN1=4077;
   static final int PROG_MIN2=4078;
   static final int PROG_MIN3=4079;
   static final int PROG_MIN4=4080;
   

static final int R_TKOL=4081;
static final int R_TKOL_WYS=4082;
static final int R_TK1=4083;
static final int R_TZEW=4084;
static final int R_TCO1=4085;
static final int R_TB1=4086;
static final int R_TB2=4087;
static final int R_TB3=4088;

/**
 * Addresses 4089-4095 are left unassigned between R_TB3 and this block.
 */
static final int PAR_KOL_DELZAL=4096;  //ró¿nica za³¹czenia sprê¿arki
static final int PAR_KOL_DELWYL=4097;
static final int PAR_KOL_OBRMIN=4098;



static final int R_KOL_DEL_SR=4099; //œrednia odchy³ka temperatury w kolumnie
static final int R_KOL_OBR_SR=4100; //œrednia obrotów sprê¿arki
static final int R_KOL_ZADANA=4101; //obliczona temp. zadana kolumny
static final int R_KOL_OBR_WYS=4102; //wyœwietlenie obrotów pracy kolumny
static final int R_KOL_DELTA=4103;

static final int R_WY_PKOL=4104;    //wyjœjcie steruj¹ce kompresorem 0=off, 1=On      
static final int R_AR_PKOL=4105;    //wyjœjcie steruj¹ce wentylatorem we wêŸle kolumny      
static final int PAR_KOL_TMIN=4106;
static final int PAR_KOL_TMAX=4107;
static final int PAR_BUF_TMAX=4108;
                 
static final int PAR_K1_DELZAL=4109;
static final int R_K1_DELTA=4110;
static final int PAR_K1_DELWYL=4111;
static final int PAR_K1_TMIN=4112;
static final int PAR_K1_TMAX=4113;
static final int PAR_BUF_TFERIE=4114;

static final int R_TZSR=4115;

static final int PAR_CO_KRZYWA=4116;    //krzywa grzewcza      
static final int PAR_CO_TMAX=4117;    //ograniczenie temp zasilania buforu CO      
static final int R_TZADCO1=4118;    //obliczona temp CO
static final int R_TMAX=4119;    //wybrane ograniczenie temp maksymalnej
   
static final int PAR_CO_DELTA=4120;
   
static final int PAR_DNI=4121;
static final int PAR_CWU_TZAD=4122;    //ograniczenie temp zadanej CWU
static final int PAR_CO_WZMOCPI=4123;
static final int PAR_CO_TPS=4124;    //temperatura przerwania pracy buforu
static final int PAR_CWU_HIST=4125;    //histereza temperatury bojlera

static final int PAR_CCW_T_ZAL=4126;    // temperatura za³¹czenia CCW
static final int PAR_CCW_T_WYL=4127;    // temperatura wy³¹czenia CCW

   
/**
 * Addresses 4128-4132 are left unassigned before this one.
 */
static final int R_TZADCWU=4133;    //obliczona temp CWU
static final int PAR_CWU_DEZ=4134;    //strefa martwa bojlera
   
   
static final int D_LISTA_PRG=4136;    //numer aktualnie pracuj¹cego programu
                           
   
   



   static final int R_TWYL_PCO=4149;
   static final int R_TZAD_TB2=4150;

   static final int PAR_OBSLUGA_CO2=4154;
   static final int PAR_CO2_KRZYWA=4155;
   static final int PAR_OBSLUGA_K1=4156;
   static final int R_TZADCO2=4157;

   
   

   static final int R_TRP1=4170;
   static final int R_TRP2=4171;

// WYJŒCIA - RELE

   static final int WY_PKOL=4169;
   /**
    * The WY_ names fill 4163-4169 with no gaps but out of declaration order. A new name must avoid
    * that block and 4170-4176, which are also taken.
    */
   static final int WY_PCO1=4164;
   static final int WY_ZCO1=4167;
   static final int WY_PCO2=4163;
   static final int WY_PCCW=4165;
   static final int WY_PK1=4168;
   static final int WY_K2=4166;

   static final int PAR_TRYBCO=4173;
   static final int PAR_TRYBCWU=4175;
   static final int PAR_CWU_PRIOR=4174;

   static final int PAR_PRG=4176;
   static final int PAR_CHL_NOC=4172;
}
