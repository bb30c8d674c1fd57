package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Button;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.nyx.printerservice.print.IPrinterService;
import net.nyx.printerservice.print.PrintTextFormat;

/**
 * Screen that binds to the printer service and sends text and QR jobs to it through one background
 * thread. printerService is null until the binding connects and again after it drops.
 */
public class PrintMiniActivity extends Activity {

    IPrinterService printerService;
    Button printButton2;
    /**
     * Callbacks arrive on the main thread. The worker thread reads printerService without any
     * lock.
     */
    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Utils.showToast(PrintMiniActivity.this, "onServiceDisconnected() called with: name = [" + name + "]");
            printerService = null;
            // Disabling the button keeps new jobs from being queued after the binder is gone.
            // printButton2 must already be set when this runs.
            printButton2.setEnabled(false);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Utils.showToast(PrintMiniActivity.this, "onServiceConnected() called with: name = [" + name + "], service = [" + service + "]");
            // asInterface returns null only for a null binder, so the check below covers only that
            // case.
            printerService = IPrinterService.Stub.asInterface(service);
            if (printerService == null) {
                Utils.showToast(PrintMiniActivity.this, "Printer not available");
            }
        }

    };


    String pendingText2 = "";
    /**
     * One worker thread runs print jobs in the order they were submitted, and two jobs never
     * overlap on the printer. Any exception other than RemoteException is stored in the Future
     * returned by submit(), which this class discards.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();


    /**
     * Queues a QR print of s. A result of 0 from the service is handled as paper out.
     */
    private void printQrCode(String s) {

        // Copied into a local so the anonymous Runnable can capture it.
        String data = s;
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {

                    // printerService is read when the job runs, not when it is queued. It may have
                    // been cleared by a disconnect in between.
                    if (printerService.printQrCode(data, 300, 300, 1) == 0) {

                        paperOut();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Matched case-insensitively as a substring of the stored printer name in toByte, so "RPP"
     * matches any name containing it.
     */
    String printerModel = "RPP";
    private SessionManager session;

    /**
     * Queues a text print of s with size 19 and line spacing 10. A result of 0 from the service is
     * handled as paper out.
     */
    private void printText(String s) {

        String msg = s;

        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new format object is built for each job, so jobs share no formatting
                    // state.
                    PrintTextFormat format = new PrintTextFormat();
                    format.setTextSize(19);
                    format.setLineSpacing(10f);

                    if (printerService.printText(msg, format) == 0) {
                        paperOut();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Maps each character to the printer's single-byte code; unmapped characters are skipped.
    private byte[] toByte(String x) {
        // Every matched character writes at most one byte, so length + 25 always leaves room. The
        // array is never trimmed: skipped characters and the spare 25 stay as trailing 0 bytes.
        // Example: "Ab" gives 27 bytes, {65, 98, 0, ...}.
        byte[] bx = new byte[x.length() + 25];
        int i = 0;
        // For non-empty input every element is a single char. For "" the result is one empty
        // string, which the check below turns into a single 0 byte.
        String[] n = x.split("");
        for (int y = 0; y < n.length; y = y + 1) {
            String g = n[y];
            // The checks are independent ifs, not else-ifs. Each compares g with a different
            // one-character literal, so at most one of them fires for a character.
            if ((g.equals("\n"))) {
                bx[i] = 10;
                i = i + 1;
            }
            if ((g.equals(""))) {
                bx[i] = 0;
                i = i + 1;
            }
            if ((g.equals(","))) {
                bx[i] = 44;
                i = i + 1;
            }
            // Space is sent as 127, not 32.
            if ((g.equals(" "))) {
                bx[i] = 127;
                i = i + 1;
            }
            if ((g.equals("\""))) {
                bx[i] = 34;
                i = i + 1;
            }
            if ((g.equals("."))) {
                bx[i] = 46;
                i = i + 1;
            }
            if ((g.equals("\\"))) {
                bx[i] = 92;
                i = i + 1;
            }
            if ((g.equals("("))) {
                bx[i] = 40;
                i = i + 1;
            }
            if ((g.equals(")"))) {
                bx[i] = 41;
                i = i + 1;
            }
            if ((g.equals(":"))) {
                bx[i] = 58;
                i = i + 1;
            }
            if ((g.equals(";"))) {
                bx[i] = 59;
                i = i + 1;
            }
            if ((g.equals("-"))) {
                bx[i] = 45;
                i = i + 1;
            }
            if ((g.equals("&"))) {
                bx[i] = 38;
                i = i + 1;
            }
            if ((g.equals("$"))) {
                bx[i] = 36;
                i = i + 1;
            }
            if ((g.equals("!"))) {
                bx[i] = 33;
                i = i + 1;
            }
            if ((g.equals("#"))) {
                bx[i] = 35;
                i = i + 1;
            }
            if ((g.equals("%"))) {
                bx[i] = 37;
                i = i + 1;
            }
            if ((g.equals("'"))) {
                bx[i] = 39;
                i = i + 1;
            }
            if ((g.equals("*"))) {
                bx[i] = 42;
                i = i + 1;
            }
            if ((g.equals("+"))) {
                bx[i] = 43;
                i = i + 1;
            }
            if ((g.equals("/"))) {
                bx[i] = 47;
                i = i + 1;
            }
            // g is one character long, so this only matches if the resource dtpsa_txt_n is exactly
            // one character. The resource is looked up again for every character.
            if ((g.equals(getResources().getString(R.string.dtpsa_txt_n)))) {
                bx[i] = -4;
                i = i + 1;
            }


            //0-9
            if ((g.equals("0"))) {
                bx[i] = 48;
                i = i + 1;
            }
            if ((g.equals("1"))) {
                bx[i] = 49;
                i = i + 1;
            }
            if ((g.equals("2"))) {
                bx[i] = 50;
                i = i + 1;
            }
            if ((g.equals("3"))) {
                bx[i] = 51;
                i = i + 1;
            }
            if ((g.equals("4"))) {
                bx[i] = 52;
                i = i + 1;
            }
            if ((g.equals("5"))) {
                bx[i] = 53;
                i = i + 1;
            }
            if ((g.equals("6"))) {
                bx[i] = 54;
                i = i + 1;
            }
            if ((g.equals("7"))) {
                bx[i] = 55;
                i = i + 1;
            }
            if ((g.equals("8"))) {
                bx[i] = 56;
                i = i + 1;
            }
            if ((g.equals("9"))) {
                bx[i] = 57;
                i = i + 1;
            }


            if ((g.equals("="))) {
                bx[i] = 61;
                i = i + 1;
            }
            if ((g.equals("?"))) {
                bx[i] = 63;
                i = i + 1;
            }
            if ((g.equals("_"))) {
                bx[i] = 95;
                i = i + 1;
            }
            if ((g.equals("@"))) {
                bx[i] = 64;
                i = i + 1;
            }

            //latin
            if ((g.equals("A"))) {
                bx[i] = 65;
                i = i + 1;
            }
            if ((g.equals("B"))) {
                bx[i] = 66;
                i = i + 1;
            }
            if ((g.equals("C"))) {
                bx[i] = 67;
                i = i + 1;
            }
            if ((g.equals("D"))) {
                bx[i] = 68;
                i = i + 1;
            }
            if ((g.equals("E"))) {
                bx[i] = 69;
                i = i + 1;
            }
            if ((g.equals("F"))) {
                bx[i] = 70;
                i = i + 1;
            }
            if ((g.equals("G"))) {
                bx[i] = 71;
                i = i + 1;
            }
            if ((g.equals("H"))) {
                bx[i] = 72;
                i = i + 1;
            }
            if ((g.equals("I"))) {
                bx[i] = 73;
                i = i + 1;
            }
            if ((g.equals("J"))) {
                bx[i] = 74;
                i = i + 1;
            }
            if ((g.equals("K"))) {
                bx[i] = 75;
                i = i + 1;
            }
            if ((g.equals("L"))) {
                bx[i] = 76;
                i = i + 1;
            }
            if ((g.equals("M"))) {
                bx[i] = 77;
                i = i + 1;
            }
            if ((g.equals("N"))) {
                bx[i] = 78;
                i = i + 1;
            }
            if ((g.equals("O"))) {
                bx[i] = 79;
                i = i + 1;
            }
            if ((g.equals("P"))) {
                bx[i] = 80;
                i = i + 1;
            }
            if ((g.equals("Q"))) {
                bx[i] = 81;
                i = i + 1;
            }
            if ((g.equals("R"))) {
                bx[i] = 82;
                i = i + 1;
            }
            if ((g.equals("S"))) {
                bx[i] = 83;
                i = i + 1;
            }
            if ((g.equals("T"))) {
                bx[i] = 84;
                i = i + 1;
            }
            if ((g.equals("U"))) {
                bx[i] = 85;
                i = i + 1;
            }
            if ((g.equals("V"))) {
                bx[i] = 86;
                i = i + 1;
            }
            if ((g.equals("W"))) {
                bx[i] = 87;
                i = i + 1;
            }
            if ((g.equals("X"))) {
                bx[i] = 88;
                i = i + 1;
            }
            if ((g.equals("Y"))) {
                bx[i] = 89;
                i = i + 1;
            }
            if ((g.equals("Z"))) {
                bx[i] = 90;
                i = i + 1;
            }


            if ((g.equals("["))) {
                bx[i] = 91;
                i = i + 1;
            }
            if ((g.equals("]"))) {
                bx[i] = 93;
                i = i + 1;
            }
            if ((g.equals("^"))) {
                bx[i] = 94;
                i = i + 1;
            }
            if ((g.equals("`"))) {
                bx[i] = 96;
                i = i + 1;
            }


            if ((g.equals(("a")))) {
                bx[i] = 97;
                i = i + 1;
            }
            if ((g.equals("b"))) {
                bx[i] = 98;
                i = i + 1;
            }
            if ((g.equals("c"))) {
                bx[i] = 99;
                i = i + 1;
            }
            if ((g.equals("d"))) {
                bx[i] = 100;
                i = i + 1;
            }
            if ((g.equals("e"))) {
                bx[i] = 101;
                i = i + 1;
            }
            if ((g.equals("f"))) {
                bx[i] = 102;
                i = i + 1;
            }
            if ((g.equals("g"))) {
                bx[i] = 103;
                i = i + 1;
            }
            if ((g.equals("h"))) {
                bx[i] = 104;
                i = i + 1;
            }
            if ((g.equals("i"))) {
                bx[i] = 105;
                i = i + 1;
            }
            if ((g.equals("j"))) {
                bx[i] = 106;
                i = i + 1;
            }
            if ((g.equals("k"))) {
                bx[i] = 107;
                i = i + 1;
            }
            if ((g.equals("l"))) {
                bx[i] = 108;
                i = i + 1;
            }
            if ((g.equals("m"))) {
                bx[i] = 109;
                i = i + 1;
            }
            if ((g.equals("n"))) {
                bx[i] = 110;
                i = i + 1;
            }
            if ((g.equals("o"))) {
                bx[i] = 111;
                i = i + 1;
            }
            if ((g.equals("p"))) {
                bx[i] = 112;
                i = i + 1;
            }
            if ((g.equals("q"))) {
                bx[i] = 113;
                i = i + 1;
            }
            if ((g.equals("r"))) {
                bx[i] = 114;
                i = i + 1;
            }
            if ((g.equals("s"))) {
                bx[i] = 115;
                i = i + 1;
            }
            if ((g.equals("t"))) {
                bx[i] = 116;
                i = i + 1;
            }
            if ((g.equals("u"))) {
                bx[i] = 117;
                i = i + 1;
            }
            if ((g.equals("v"))) {
                bx[i] = 118;
                i = i + 1;
            }
            if ((g.equals("w"))) {
                bx[i] = 119;
                i = i + 1;
            }
            if ((g.equals("x"))) {
                bx[i] = 120;
                i = i + 1;
            }
            if ((g.equals("y"))) {
                bx[i] = 121;
                i = i + 1;
            }
            if ((g.equals("z"))) {
                bx[i] = 122;
                i = i + 1;
            }


            if ((g.equals("{"))) {
                bx[i] = 123;
                i = i + 1;
            }
            if ((g.equals("|"))) {
                bx[i] = 124;
                i = i + 1;
            }
            if ((g.equals("}"))) {
                bx[i] = 125;
                i = i + 1;
            }
            if ((g.equals("~"))) {
                bx[i] = 126;
                i = i + 1;
            }


            //russian


            if ((g.equals("а"))) {
                bx[i] = -96;
                i = i + 1;
            }
            if ((g.equals("б"))) {
                bx[i] = -95;
                i = i + 1;
            }
            if ((g.equals("в"))) {
                bx[i] = -94;
                i = i + 1;
            }
            if ((g.equals("г"))) {
                bx[i] = -93;
                i = i + 1;
            }
            if ((g.equals("д"))) {
                bx[i] = -92;
                i = i + 1;
            }
            if ((g.equals("е"))) {
                bx[i] = -91;
                i = i + 1;
            }
            if ((g.equals("ж"))) {
                bx[i] = -90;
                i = i + 1;
            }
            if ((g.equals("з"))) {
                bx[i] = -89;
                i = i + 1;
            }
            if ((g.equals("и"))) {
                bx[i] = -88;
                i = i + 1;
            }
            if ((g.equals("й"))) {
                bx[i] = -87;
                i = i + 1;
            }
            if ((g.equals("к"))) {
                bx[i] = -86;
                i = i + 1;
            }
            if ((g.equals("л"))) {
                bx[i] = -85;
                i = i + 1;
            }
            if ((g.equals("м"))) {
                bx[i] = -84;
                i = i + 1;
            }
            if ((g.equals("н"))) {
                bx[i] = -83;
                i = i + 1;
            }
            if ((g.equals("о"))) {
                bx[i] = -82;
                i = i + 1;
            }
            if ((g.equals("п"))) {
                bx[i] = -81;
                i = i + 1;
            }

            // 'р' through 'я' form a second consecutive run, from -32 to -17, apart from the first
            // lowercase run.
            if ((g.equals("р"))) {
                bx[i] = -32;
                i = i + 1;
            }
            if ((g.equals("с"))) {
                bx[i] = -31;
                i = i + 1;
            }
            if ((g.equals("т"))) {
                bx[i] = -30;
                i = i + 1;
            }
            if ((g.equals("у"))) {
                bx[i] = -29;
                i = i + 1;
            }
            if ((g.equals("ф"))) {
                bx[i] = -28;
                i = i + 1;
            }
            if ((g.equals("х"))) {
                bx[i] = -27;
                i = i + 1;
            }
            if ((g.equals("ц"))) {
                bx[i] = -26;
                i = i + 1;
            }
            if ((g.equals("ч"))) {
                bx[i] = -25;
                i = i + 1;
            }
            if ((g.equals("ш"))) {
                bx[i] = -24;
                i = i + 1;
            }
            if ((g.equals("щ"))) {
                bx[i] = -23;
                i = i + 1;
            }
            if ((g.equals("ъ"))) {
                bx[i] = -22;
                i = i + 1;
            }
            if ((g.equals("ы"))) {
                bx[i] = -21;
                i = i + 1;
            }
            if ((g.equals("ь"))) {
                bx[i] = -20;
                i = i + 1;
            }
            if ((g.equals("э"))) {
                bx[i] = -19;
                i = i + 1;
            }
            if ((g.equals("ю"))) {
                bx[i] = -18;
                i = i + 1;
            }
            if ((g.equals("я"))) {
                bx[i] = -17;
                i = i + 1;
            }

            if ((g.equals("ё"))) {
                bx[i] = -15;
                i = i + 1;
            }
            if ((g.equals("ө"))) {
                bx[i] = -13;
                i = i + 1;
            }
            // 'ү' is sent as 118, the same byte as 'v'.
            if ((g.equals("ү"))) {
                bx[i] = 118;
                i = i + 1;
            }

            //Cyrillic uppercase

            if ((g.equals("А"))) {
                bx[i] = -128;
                i = i + 1;
            }
            if ((g.equals("Б"))) {
                bx[i] = -127;
                i = i + 1;
            }
            if ((g.equals("В"))) {
                bx[i] = -126;
                i = i + 1;
            }
            if ((g.equals("Г"))) {
                bx[i] = -125;
                i = i + 1;
            }
            if ((g.equals("Д"))) {
                bx[i] = -124;
                i = i + 1;
            }
            if ((g.equals("Е"))) {
                bx[i] = -123;
                i = i + 1;
            }
            if ((g.equals("Ж"))) {
                bx[i] = -122;
                i = i + 1;
            }
            if ((g.equals("З"))) {
                bx[i] = -121;
                i = i + 1;
            }
            if ((g.equals("И"))) {
                bx[i] = -120;
                i = i + 1;
            }

            if ((g.equals("Й"))) {
                bx[i] = -119;
                i = i + 1;
            }
            if ((g.equals("К"))) {
                bx[i] = -118;
                i = i + 1;
            }
            if ((g.equals("Л"))) {
                bx[i] = -117;
                i = i + 1;
            }
            if ((g.equals("М"))) {
                bx[i] = -116;
                i = i + 1;
            }
            if ((g.equals("Н"))) {
                bx[i] = -115;
                i = i + 1;
            }
            if ((g.equals("О"))) {
                bx[i] = -114;
                i = i + 1;
            }
            if ((g.equals("П"))) {
                bx[i] = -113;
                i = i + 1;
            }


            if ((g.equals("Р"))) {
                bx[i] = -112;
                i = i + 1;
            }
            if ((g.equals("С"))) {
                bx[i] = -111;
                i = i + 1;
            }
            if ((g.equals("Т"))) {
                bx[i] = -110;
                i = i + 1;
            }

            // Some printer models use a different code for this letter
            if (session.getString(getResources().getString(R.string.session_KEY_IS_printername), "").toLowerCase().contains(printerModel.toLowerCase()) || session.getString(getResources().getString(R.string.session_KEY_IS_printername), "").toLowerCase().contains("RPP02N") || session.getString(getResources().getString(R.string.session_KEY_IS_printername), "").toLowerCase().contains("mobile printer 3624")) {
                if ((g.equals("У"))) {
                    bx[i] = -29;
                    i = i + 1;
                }
            } else if ((g.equals("У"))) {
                bx[i] = -109;
                i = i + 1;
            }

            if ((g.equals("Ф"))) {
                bx[i] = -108;
                i = i + 1;
            }
            if ((g.equals("Х"))) {
                bx[i] = -107;
                i = i + 1;
            }
            if ((g.equals("Ц"))) {
                bx[i] = -106;
                i = i + 1;
            }
            if ((g.equals("Ч"))) {
                bx[i] = -105;
                i = i + 1;
            }
            if ((g.equals("Ш"))) {
                bx[i] = -104;
                i = i + 1;
            }
            if ((g.equals("Щ"))) {
                bx[i] = -103;
                i = i + 1;
            }
            if ((g.equals("Ъ"))) {
                bx[i] = -102;
                i = i + 1;
            }
            if ((g.equals("Ы"))) {
                bx[i] = -101;
                i = i + 1;
            }
            if ((g.equals("Ь"))) {
                bx[i] = -100;
                i = i + 1;
            }
            if ((g.equals("Э"))) {
                bx[i] = -99;
                i = i + 1;
            }
            if ((g.equals("Ю"))) {
                bx[i] = -98;
                i = i + 1;
            }

            if ((g.equals("Я"))) {
                bx[i] = -97;
                i = i + 1;
            }


            // 'Ё' and 'ё' sit outside both runs at -16 and -15. 'Ө', 'ө' and 'Ү' use -14, -13 and
            // -12.
            if ((g.equals("Ё"))) {
                bx[i] = -16;
                i = i + 1;
            }
            if ((g.equals("Ө"))) {
                bx[i] = -14;
                i = i + 1;
            }
            if ((g.equals("Ү"))) {
                bx[i] = -12;
                i = i + 1;
            }
        }
        // Characters with no match are dropped without any placeholder, so the output can be
        // shorter than the input apart from the zero padding.
        return bx;
    }
    /**
     * Private no-argument overload that releases connService. Android throws
     * IllegalArgumentException if this connection is not currently bound, so call it only once per
     * successful bind.
     */
    private void unbindService(){

        unbindService(connService);
    }
}
