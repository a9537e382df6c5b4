/** Odczyt zmian parametrów z zakresu dat (funkcja 208): czas, użytkownik, rejestr, nowa wartość. */
public class JZmianyParametrowPanel extends JAwariaPanel
{
 public JZmianyParametrowPanel(int ind, boolean serwis, boolean kolumny, String nazwa)
 {
  super(ind,serwis,kolumny,nazwa,"SELECT czas, uzytkownik, rejestr, wartosc FROM zmiany_",208);
 }
}
