package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import com.zj.btsdk.BluetoothService;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity around a Bluetooth print service. On destroy it releases that service and clears the
 * bill values held in the session.
 */
public class PrintMiniActivity extends Activity{

    private SessionManager session;
    private CommonUtilities commonUtilities;
    private ProgressDialog pDialog;

    Cursor currentCursor;
    EditText inputField;
    Button printButton2;
    /**
     * Stays null until a service is created. onDestroy stops it only when set.
     */
    BluetoothService bluetoothService = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop() is called before the reference is dropped. After the next line, nothing in this
        // class can reach the service.
        if(bluetoothService!=null) bluetoothService.stop();
        bluetoothService = null;
        // The cursor is closed here only if one was set. Nothing else in this class closes it.
        if(currentCursor!=null)
            currentCursor.close();
        // A dialog still showing when the activity is destroyed leaks its window.
        if(pDialog!=null)
            pDialog.dismiss();
        // The bill values kept in the session are cleared here, so they do not carry over past
        // this activity.
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30bills),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30id),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30version),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30posId),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30status),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30qrData),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30date),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30easy),"");
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30Docnum),"");
        // The three tax totals are reset to zero formatted by SetFormatViewNoComma, not to an
        // empty string like the other keys.
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30totalVATMain),commonUtilities.SetFormatViewNoComma(0.0));
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30totalVATALL),commonUtilities.SetFormatViewNoComma(0.0));
        session.putString(getResources().getString(R.string.loginPrefs_distributorPosApi30totalCityTaxMain),commonUtilities.SetFormatViewNoComma(0.0));
        session.putString(getResources().getString(R.string.session_KEY_IS_signImage),"");
        // unbindService() runs only when the stored device value is something other than "NO". A
        // missing key reads as "NO", so the call is skipped.
        if(!session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice),"NO").equals("NO"))unbindService();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions pass the result on to this activity's permission
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // ================================================================================================= SHA-1

    public String sha1(String s) {
        MessageDigest digest=null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            AppController.getInstance().trackException(e,"PR4");
            e.printStackTrace();
        }
        digest.reset();
        // getBytes() without a charset uses the platform default, so the same non-ASCII text can
        // hash differently where that default differs.
        byte[] data = digest.digest(s.getBytes());
        // BigInteger(1, data) reads the digest as a positive number. The width data.length*2 is 40
        // for SHA-1's 20 bytes and zero-pads the hex, so a digest whose first byte is 0x00 still
        // gives 40 digits, not 38. The upper-case X output is lowered afterwards.
        return String.format("%0" + (data.length*2) + "X", new BigInteger(1, data)).toLowerCase();
    }

    // ================================================================================================= Translation
    public String toLatin(String message){
        // Whitespace is normalised first, so tabs and line breaks come out as single spaces. The
        // result never starts or ends with whitespace.
        message=message.trim().replaceAll("\\s+", " ");

        // Splitting on the empty pattern gives one element per UTF-16 char. An empty message gives
        // a single empty element, so the result is empty.
        String[] messageTrans=message.split("");

        String messageTranslation="";
        for (int i = 0; i < messageTrans.length; i++) {
            // Each block below overrides what the previous ones assigned
            String charu="";
            if (messageTrans[i].equals("а")) {
                charu = "a";
            }
            else if (messageTrans[i].equals("б")) {
                charu = "b";
            }
            else if (messageTrans[i].equals("в")) {
                charu = "v";
            }
            else if (messageTrans[i].equals("г")) {
                charu = "g";
            }
            else if (messageTrans[i].equals("д")) {
                charu = "d";
            }
            else if (messageTrans[i].equals("ж")) {
                charu = "j";
            }
            else if (messageTrans[i].equals("з")) {
                charu = "z";
            }
            else if (messageTrans[i].equals("к")) {
                charu = "k";
            }
            else if (messageTrans[i].equals("л")) {
                charu = "l";
            }
            else if (messageTrans[i].equals("м")) {
                charu = "m";
            }
            else if (messageTrans[i].equals("н")) {
                charu = "n";
            }
            else if (messageTrans[i].equals("о")) {
                charu = "o";
            }
            else if (messageTrans[i].equals("ө")||messageTrans[i].equals("у")||messageTrans[i].equals("ү")) {
                charu = "u";
            }
            else if (messageTrans[i].equals("п")) {
                charu = "p";
            }
            else if (messageTrans[i].equals("р")) {
                charu = "r";
            }
            else if (messageTrans[i].equals("с")) {
                charu = "s";
            }
            else if (messageTrans[i].equals("т")) {
                charu = "t";
            }
            else if (messageTrans[i].equals("ф")) {
                charu = "f";
            }
            else if (messageTrans[i].equals("х")) {
                charu = "kh";
            }
            else if (messageTrans[i].equals("ц")) {
                charu = "ts";
            }
            else if (messageTrans[i].equals("ч")) {
                charu = "ch";
            }
            else if (messageTrans[i].equals("ш")) {
                charu = "sh";
            }
            else if (messageTrans[i].equals("ъ")||messageTrans[i].equals("ь")||messageTrans[i].equals("ы")||messageTrans[i].equals("и")||messageTrans[i].equals("й")) {
                charu = "i";
            }
            else if (messageTrans[i].equals("э")||messageTrans[i].equals("е")||messageTrans[i].equals("ё")) {
                charu = "e";
            }
            else if (messageTrans[i].equals("ю")) {
                charu = "yu";
            }
            else if (messageTrans[i].equals("я")) {
                charu = "ya";
            }

            else if (messageTrans[i].equals("А")) {
                charu = "A";
            }
            else if (messageTrans[i].equals("Б")) {
                charu = "B";
            }
            else if (messageTrans[i].equals("В")) {
                charu = "V";
            }
            else if (messageTrans[i].equals("Г")) {
                charu = "G";
            }
            else if (messageTrans[i].equals("Д")) {
                charu = "D";
            }
            else if (messageTrans[i].equals("Ж")) {
                charu = "J";
            }
            else if (messageTrans[i].equals("З")) {
                charu = "Z";
            }
            else if (messageTrans[i].equals("К")) {
                charu = "K";
            }
            else if (messageTrans[i].equals("Л")) {
                charu = "L";
            }
            else if (messageTrans[i].equals("М")) {
                charu = "M";
            }
            else if (messageTrans[i].equals("Н")) {
                charu = "N";
            }
            else if (messageTrans[i].equals("О")) {
                charu = "O";
            }
            else if (messageTrans[i].equals("Ө")||messageTrans[i].equals("У")||messageTrans[i].equals("Ү")) {
                charu = "U";
            }
            else if (messageTrans[i].equals("П")) {
                charu = "P";
            }
            else if (messageTrans[i].equals("Р")) {
                charu = "R";
            }
            else if (messageTrans[i].equals("С")) {
                charu = "S";
            }
            else if (messageTrans[i].equals("Т")) {
                charu = "T";
            }
            else if (messageTrans[i].equals("Ф")) {
                charu = "F";
            }
            else if (messageTrans[i].equals("Х")) {
                charu = "Kh";
            }
            else if (messageTrans[i].equals("Ц")) {
                charu = "Ts";
            }
            else if (messageTrans[i].equals("Ч")) {
                charu = "Ch";
            }
            else if (messageTrans[i].equals("Ш")) {
                charu = "Sh";
            }
            else if (messageTrans[i].equals("Ъ")||messageTrans[i].equals("Ь")||messageTrans[i].equals("Ы")||messageTrans[i].equals("И")||messageTrans[i].equals("Й")) {
                charu = "I";
            }
            else if (messageTrans[i].equals("Э")||messageTrans[i].equals("Е")||messageTrans[i].equals("Ё")) {
                charu = "E";
            }
            else if (messageTrans[i].equals("Ю")) {
                charu = "Yu";
            }
            else if (messageTrans[i].equals("Я")) {
                charu = "Ya";
            }

            // Lower-case letters take their final value from this block, one char each, except ц,
            // which becomes the two chars "ts". Output can therefore be longer than the input.
            if (messageTrans[i].equals("а")) {
                charu = "à";
            } else if (messageTrans[i].equals("б")) {
                charu = "á";
            } else if (messageTrans[i].equals("в")) {
                charu = "â";
            } else if (messageTrans[i].equals("г")) {
                charu = "ã";
            } else if (messageTrans[i].equals("д")) {
                charu = "ä";
            } else if (messageTrans[i].equals("ж")) {
                charu = "æ";
            } else if (messageTrans[i].equals("з")) {
                charu = "ç";
            } else if (messageTrans[i].equals("к")) {
                charu = "ê";
            } else if (messageTrans[i].equals("л")) {
                charu = "ë";
            } else if (messageTrans[i].equals("м")) {
                charu = "ì";
            } else if (messageTrans[i].equals("н")) {
                charu = "í";
            } else if (messageTrans[i].equals("о")) {
                charu = "î";
            } else if (messageTrans[i].equals("ө")) {
                charu = "º";
            } else if (messageTrans[i].equals("у")) {
                charu = "ó";
            } else if (messageTrans[i].equals("ү")) {
                charu = "¿";
            } else if (messageTrans[i].equals("п")) {
                charu = "ï";
            } else if (messageTrans[i].equals("р")) {
                charu = "ð";
            } else if (messageTrans[i].equals("с")) {
                charu = "ñ";
            } else if (messageTrans[i].equals("т")) {
                charu = "ò";
            } else if (messageTrans[i].equals("ф")) {
                charu = "ô";
            } else if (messageTrans[i].equals("х")) {
                charu = "õ";
            } else if (messageTrans[i].equals("ц")) {
                charu = "ts";
            } else if (messageTrans[i].equals("ч")) {
                charu = "ö";
            } else if (messageTrans[i].equals("ш")) {
                charu = "ø";
            } else if (messageTrans[i].equals("ъ")) {
                charu = "ú";
            } else if (messageTrans[i].equals("ь")) {
                charu = "ü";
            } else if (messageTrans[i].equals("ы")) {
                charu = "û";
            } else if (messageTrans[i].equals("и")) {
                charu = "è";
            } else if (messageTrans[i].equals("й")) {
                charu = "é";
            } else if (messageTrans[i].equals("э")) {
                charu = "ý";
            } else if (messageTrans[i].equals("е")) {
                charu = "å";
            } else if (messageTrans[i].equals("ё")) {
                charu = "¸";
            } else if (messageTrans[i].equals("ю")) {
                charu = "þ";
            } else if (messageTrans[i].equals("я")) {
                charu = "ÿ";
            }

            // Upper-case letters take their final value here, one char each, unless a check below
            // overrides it.
            if (messageTrans[i].equals("А")) {
                charu = "À";
            } else if (messageTrans[i].equals("Б")) {
                charu = "Á";
            } else if (messageTrans[i].equals("В")) {
                charu = "Â";
            } else if (messageTrans[i].equals("Г")) {
                charu = "Ã";
            } else if (messageTrans[i].equals("Д")) {
                charu = "Ä";
            } else if (messageTrans[i].equals("Ж")) {
                charu = "Æ";
            } else if (messageTrans[i].equals("З")) {
                charu = "Ç";
            } else if (messageTrans[i].equals("К")) {
                charu = "Ê";
            } else if (messageTrans[i].equals("Л")) {
                charu = "Ë";
            } else if (messageTrans[i].equals("М")) {
                charu = "Ì";
            } else if (messageTrans[i].equals("Н")) {
                charu = "Í";
            } else if (messageTrans[i].equals("О")) {
                charu = "Î";
            } else if (messageTrans[i].equals("Ө")) {
                charu = "ª";
            } else if (messageTrans[i].equals("У")) {
                charu = "Ó";
            } else if (messageTrans[i].equals("Ү")) {
                charu = "¯";
            } else if (messageTrans[i].equals("П")) {
                charu = "Ï";
            } else if (messageTrans[i].equals("Р")) {
                charu = "Ð";
            } else if (messageTrans[i].equals("С")) {
                charu = "Ñ";
            } else if (messageTrans[i].equals("Т")) {
                charu = "Ò";
            } else if (messageTrans[i].equals("Ф")) {
                charu = "Ô";
            } else if (messageTrans[i].equals("Х")) {
                charu = "Õ";
            } else if (messageTrans[i].equals("Ц")) {
                charu = "Ö";
            } else if (messageTrans[i].equals("Ч")) {
                charu = "×";
            } else if (messageTrans[i].equals("Ш")) {
                charu = "Ø";
            } else if (messageTrans[i].equals("Ъ")) {
                charu = "ü";
            } else if (messageTrans[i].equals("Ь")) {
                charu = "ü";
            } else if (messageTrans[i].equals("Ы")) {
                charu = "Û";
            } else if (messageTrans[i].equals("И")) {
                charu = "È";
            } else if (messageTrans[i].equals("Й")) {
                charu = "É";
            } else if (messageTrans[i].equals("Э")) {
                charu = "Ý";
            } else if (messageTrans[i].equals("Е")) {
                charu = "Å";
            } else if (messageTrans[i].equals("Ё")) {
                charu = "¨";
            } else if (messageTrans[i].equals("Ю")) {
                charu = "Þ";
            } else if (messageTrans[i].equals("Я")) {
                charu = "ß";
            }
            // These four checks run last and win over every block above. Ө and ө both become the
            // resource string text_txt0, ү becomes "v" and Ү becomes "Y".
            if (messageTrans[i].equals("Ө")) {
                charu = getResources().getString(R.string.text_txt0);
            }
            if (messageTrans[i].equals("ө")) {
                charu = getResources().getString(R.string.text_txt0);
            }
            if (messageTrans[i].equals("ү")) {
                charu = "v";
            }
            if (messageTrans[i].equals("Ү")) {
                charu = "Y";
            }

            // Anything no block matched is copied through unchanged, such as Latin letters,
            // digits, punctuation and the space.
            if (charu.equals("")) {
                messageTranslation += messageTrans[i];
            }
            else{
                messageTranslation += charu;
            }
        }
        return messageTranslation;
    }

    @SuppressLint("SdCardPath")
    public byte[] PrintImgGetByte(String path, String mpufile)
    {
        return null;
    }

    public void CheckCardData(){

    }
}
