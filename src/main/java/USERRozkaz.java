/**
 * Polecenie dla serwera MDB kolejkowane przez USERSystem.AddRozkaz.
 * Kod 200: zapytanie SQL (Tekst, wartości w Parametry), Numer to kod funkcji dla ApletUSER.ObslugaFunkcjiDB.
 * Kod 100: zapis rejestru, Numer to adres rejestru, Parametry[0] nowa wartość.
 */
public class USERRozkaz
{
 public static final int ZAPIS=100;
 public static final int SQL=200;

 public int Ster, Kod, Numer;
 public String Tekst;
 public Object[] Parametry;

 public USERRozkaz(int ster, int kod, int numer, String tekst, Object... parametry)
 {
  Ster=ster; Kod=kod; Numer=numer; Tekst=tekst; Parametry=parametry;
 }
}
