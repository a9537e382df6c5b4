/** Panel wykresów (termometrów) wypełniany przez ApletUSER.InitPanelTermometrow. */
public class JWykresPanel extends JParamPanel
{
 public JWykresPanel(int ind, boolean serwis, boolean kolumny, String nazwa)
 {
  super(ind,serwis,kolumny,nazwa);
 }
}
