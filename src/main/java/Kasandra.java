/*
 * Starts the program as a desktop window: a new ApletUSER is wrapped in a RamkaApletu frame of
 * fixed size, which exits the process when closed.
 */
import javax.swing.WindowConstants;

public class Kasandra extends ApletUSER 
{public static final int SZEROKOSC=1250;
        public static final int WYSOKOSC=676;

public static void main (String[] args) {
    // Any exception during window setup is only printed to standard output.
    try
		{
                 {System.out.println("main...");
		  RamkaApletu ramka = new RamkaApletu(new ApletUSER());
		  ramka.setTitle("FRISKO ONLINE MR208-COMBI2 24.12.2013");

		  ramka.setSize(SZEROKOSC,WYSOKOSC);
                  // Resizing is off, so the frame keeps 1250 by 676 pixels.
                  ramka.setResizable(false);
		  ramka.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
                  ramka.show();
                 }
                }
		catch (Exception ex) {System.out.println("main..."+ex);}
	}
}
