package garvovio.mspdt.distributormanager;

import android.app.Activity;

import com.zj.btsdk.BluetoothService;

/**
 * Activity that keeps a BluetoothService while it is alive and stops it in onDestroy.
 */
public class PrintSummaryActivity extends Activity {

    private SessionManager session;
    BluetoothService bluetoothService = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service may never have been created, so it is stopped only when present. The field
        // is cleared either way.
        if (bluetoothService != null) {
            bluetoothService.stop();
        }
        bluetoothService = null;
        // session must already be set here because it is used without a check. The service is
        // unbound only when the preference is stored with a value other than "NO". A missing key
        // reads as "NO".
        if (!session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO"))
            unbindService();
    }

    /**
     * Rewrites each Cyrillic character of str through the tables below and returns the result. str
     * must not be null. Empty or all-whitespace input returns "".
     */
    public String toLatin(String str) {
        String tempStr = "";
        String charStr = "";
        // Trimming and collapsing whitespace runs means "  a\t\tb " is read as "a b". Splitting on
        // "" yields one-character strings, one per UTF-16 unit. An empty element adds nothing, so
        // the output is the same whether or not a leading empty element appears.
        String[] strArry = str.trim().replaceAll("\\s+", " ").split("");

        for (int i = 0; i < strArry.length; i++) {
            charStr = strArry[i];
            String tempChar = "";

            // Each later mapping overrides the earlier one for the same character
            if (charStr.equals("а")) tempChar = "a";
            if (charStr.equals("б")) tempChar = "b";
            if (charStr.equals("в")) tempChar = "v";
            if (charStr.equals("г")) tempChar = "g";
            if (charStr.equals("д")) tempChar = "d";
            if (charStr.equals("ж")) tempChar = "j";
            if (charStr.equals("з")) tempChar = "z";
            if (charStr.equals("к")) tempChar = "k";
            if (charStr.equals("л")) tempChar = "l";
            if (charStr.equals("м")) tempChar = "m";
            if (charStr.equals("н")) tempChar = "n";
            if (charStr.equals("о")) tempChar = "o";
            if (charStr.equals("ө") || charStr.equals("у") || charStr.equals("ү")) tempChar = "u";
            if (charStr.equals("п")) tempChar = "p";
            if (charStr.equals("р")) tempChar = "r";
            if (charStr.equals("с")) tempChar = "s";
            if (charStr.equals("т")) tempChar = "t";
            if (charStr.equals("ф")) tempChar = "f";
            if (charStr.equals("х")) tempChar = "kh";
            if (charStr.equals("ц")) tempChar = "ts";
            if (charStr.equals("ч")) tempChar = "ch";
            if (charStr.equals("ш")) tempChar = "sh";
            if (charStr.equals("ъ") || charStr.equals("ь") || charStr.equals("ы") || charStr.equals("и") || charStr.equals("й")) tempChar = "i";
            if (charStr.equals("э") || charStr.equals("е") || charStr.equals("ё")) tempChar = "e";
            if (charStr.equals("ю")) tempChar = "yu";
            if (charStr.equals("я")) tempChar = "ya";

            if (charStr.equals("А")) tempChar = "A";
            if (charStr.equals("Б")) tempChar = "B";
            if (charStr.equals("В")) tempChar = "V";
            if (charStr.equals("Г")) tempChar = "G";
            if (charStr.equals("Д")) tempChar = "D";
            if (charStr.equals("Ж")) tempChar = "J";
            if (charStr.equals("З")) tempChar = "Z";
            if (charStr.equals("К")) tempChar = "K";
            if (charStr.equals("Л")) tempChar = "L";
            if (charStr.equals("М")) tempChar = "M";
            if (charStr.equals("Н")) tempChar = "N";
            if (charStr.equals("О")) tempChar = "O";
            if (charStr.equals("Ө") || charStr.equals("У") || charStr.equals("Ү")) tempChar = "U";
            if (charStr.equals("П")) tempChar = "P";
            if (charStr.equals("Р")) tempChar = "R";
            if (charStr.equals("С")) tempChar = "S";
            if (charStr.equals("Т")) tempChar = "T";
            if (charStr.equals("Ф")) tempChar = "F";
            if (charStr.equals("Х")) tempChar = "Kh";
            if (charStr.equals("Ц")) tempChar = "Ts";
            if (charStr.equals("Ч")) tempChar = "Ch";
            if (charStr.equals("Ш")) tempChar = "Sh";
            if (charStr.equals("Ъ") || charStr.equals("Ь") || charStr.equals("Ы") || charStr.equals("И") || charStr.equals("Й")) tempChar = "I";
            if (charStr.equals("Э") || charStr.equals("Е") || charStr.equals("Ё")) tempChar = "E";
            if (charStr.equals("Ю")) tempChar = "Yu";
            if (charStr.equals("Я")) tempChar = "Ya";

            // This block lists every letter from the two blocks above again and runs after them,
            // so it decides their output. For example, "а" ends as "à", not "a". Each letter maps
            // to one character, except "ц", which stays "ts".
            if (charStr.equals("а")) tempChar = "à";
            if (charStr.equals("б")) tempChar = "á";
            if (charStr.equals("в")) tempChar = "â";
            if (charStr.equals("г")) tempChar = "ã";
            if (charStr.equals("д")) tempChar = "ä";
            if (charStr.equals("ж")) tempChar = "æ";
            if (charStr.equals("з")) tempChar = "ç";
            if (charStr.equals("к")) tempChar = "ê";
            if (charStr.equals("л")) tempChar = "ë";
            if (charStr.equals("м")) tempChar = "ì";
            if (charStr.equals("н")) tempChar = "í";
            if (charStr.equals("о")) tempChar = "î";
            if (charStr.equals("ө")) tempChar = "º";
            if (charStr.equals("у")) tempChar = "ó";
            if (charStr.equals("ү")) tempChar = "¿";
            if (charStr.equals("п")) tempChar = "ï";
            if (charStr.equals("р")) tempChar = "ð";
            if (charStr.equals("с")) tempChar = "ñ";
            if (charStr.equals("т")) tempChar = "ò";
            if (charStr.equals("ф")) tempChar = "ô";
            if (charStr.equals("х")) tempChar = "õ";
            if (charStr.equals("ц")) tempChar = "ts";
            if (charStr.equals("ч")) tempChar = "ö";
            if (charStr.equals("ш")) tempChar = "ø";
            if (charStr.equals("ъ")) tempChar = "ú";
            if (charStr.equals("ь")) tempChar = "ü";
            if (charStr.equals("ы")) tempChar = "û";
            if (charStr.equals("и")) tempChar = "è";
            if (charStr.equals("й")) tempChar = "é";
            if (charStr.equals("э")) tempChar = "ý";
            if (charStr.equals("е")) tempChar = "å";
            if (charStr.equals("ё")) tempChar = "¸";
            if (charStr.equals("ю")) tempChar = "þ";
            if (charStr.equals("я")) tempChar = "ÿ";

            if (charStr.equals("А")) tempChar = "À";
            if (charStr.equals("Б")) tempChar = "Á";
            if (charStr.equals("В")) tempChar = "Â";
            if (charStr.equals("Г")) tempChar = "Ã";
            if (charStr.equals("Д")) tempChar = "Ä";
            if (charStr.equals("Ж")) tempChar = "Æ";
            if (charStr.equals("З")) tempChar = "Ç";
            if (charStr.equals("К")) tempChar = "Ê";
            if (charStr.equals("Л")) tempChar = "Ë";
            if (charStr.equals("М")) tempChar = "Ì";
            if (charStr.equals("Н")) tempChar = "Í";
            if (charStr.equals("О")) tempChar = "Î";
            if (charStr.equals("Ө")) tempChar = "ª";
            if (charStr.equals("У")) tempChar = "Ó";
            if (charStr.equals("Ү")) tempChar = "¯";
            if (charStr.equals("П")) tempChar = "Ï";
            if (charStr.equals("Р")) tempChar = "Ð";
            if (charStr.equals("С")) tempChar = "Ñ";
            if (charStr.equals("Т")) tempChar = "Ò";
            if (charStr.equals("Ф")) tempChar = "Ô";
            if (charStr.equals("Х")) tempChar = "Õ";
            if (charStr.equals("Ц")) tempChar = "Ö";
            if (charStr.equals("Ч")) tempChar = "×";
            if (charStr.equals("Ш")) tempChar = "Ø";
            if (charStr.equals("Ъ")) tempChar = "ü";
            if (charStr.equals("Ь")) tempChar = "ü";
            if (charStr.equals("Ы")) tempChar = "Û";
            if (charStr.equals("И")) tempChar = "È";
            if (charStr.equals("Й")) tempChar = "É";
            if (charStr.equals("Э")) tempChar = "Ý";
            if (charStr.equals("Е")) tempChar = "Å";
            if (charStr.equals("Ё")) tempChar = "¨";
            if (charStr.equals("Ю")) tempChar = "Þ";
            if (charStr.equals("Я")) tempChar = "ß";

            // These four lines must stay last because they override the block above for Ө, ө, Ү
            // and ү. For example, "ү" ends as "v", not "¿".
            if (charStr.equals("Ө")) tempChar = getResources().getString(R.string.text_txt0);
            if (charStr.equals("ө")) tempChar = getResources().getString(R.string.text_txt0);
            if (charStr.equals("Ү")) tempChar = "Y";
            if (charStr.equals("ү")) tempChar = "v";

            // Characters with no mapping, such as digits, Latin letters and punctuation, are
            // copied unchanged. A mapping to an empty string cannot remove a character, since the
            // original is kept instead.
            if (!tempChar.equals(""))
                tempStr += tempChar;
            else
                tempStr += charStr;
        }
        return tempStr;
    }
}
