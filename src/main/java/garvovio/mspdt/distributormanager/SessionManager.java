/*
 * Keeps the app's session settings as plain strings in a private SharedPreferences file and reads
 * them back through typed getters that parse the stored text. The constructor builds AES ciphers
 * keyed by the SHA-256 of a secure key. encryptToBase64 and toKey use those ciphers, while the put
 * and get methods read and write the key and value exactly as given. The getLoginConfig methods
 * work out a server URL from the text after "@" in a user name, using index-matched comma lists.
 * getUserInfo finds a paired main/slave account, looks up each one's column 3 in the local
 * database, and records the results. ClearCardData resets a fixed set of card and bonus keys to
 * default strings.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;

public class SessionManager {
    /**
     * Filled only by getInstance; once set, it is returned for all later calls regardless of their
     * arguments.
     */
    private static SessionManager instance = null; // for singleton
    private static final String CHARSET = "UTF-8";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String SECRET_KEY_HASH_TRANSFORMATION = "SHA-256";

    private Context context;
    private final SharedPreferences preferences;
    /**
     * writer and reader share one key and IV, so bytes encrypted by writer can be decrypted by
     * reader.
     */
    private final Cipher writer;
    private final Cipher reader;
    /**
     * Uses ECB mode with no IV, so the same key name always encrypts to the same bytes and can
     * serve as a stable lookup key.
     */
    private final Cipher keyWriter;
    private final boolean encryptKeys;

    /**
     * Cipher lookups come first because initCiphers reads writer's block size and initialises all
     * three ciphers. Security and encoding failures are rethrown as the unchecked
     * SecurePreferencesException.
     */
    public SessionManager(Context context, String preferenceName, String secureKey, boolean encryptKeys) throws SecurePreferencesException {
        try {
            writer = Cipher.getInstance(TRANSFORMATION);
            reader = Cipher.getInstance(TRANSFORMATION);
            keyWriter = Cipher.getInstance(KEY_TRANSFORMATION);
            this.context = context;
            initCiphers(secureKey);
            preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            this.encryptKeys = encryptKeys;
        } catch (GeneralSecurityException e) {
            throw new SecurePreferencesException(e);
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    /**
     * Runs a complete one-shot operation on the cipher and wraps any failure, such as bad padding,
     * in SecurePreferencesException.
     */
    private static byte[] convert(Cipher cipher, byte[] bs) throws SecurePreferencesException {
        try {
            return cipher.doFinal(bs);
        } catch (Exception e) {
            throw new SecurePreferencesException(e);
        }
    }

    // singleton
    public static SessionManager getInstance( Context context, String currenturl ){
        // The same string is used as both the preferences file name and the secure key, so the
        // first caller's URL fixes both for the life of the process.
        if ( instance == null )
            instance = new SessionManager( context, currenturl, currenturl, true );
        return instance;
    }

    String prefix = "DMG";
    /**
     * Returns true only when the index is below the array length and the slot is non-null. A
     * negative index throws, is caught, and gives false.
     */
    public static boolean isElementExists(String[] array, int element ) {
        try {
            if ( array.length > element && array[element] != null )
                return true;
        }
        catch (ArrayIndexOutOfBoundsException ex) {

        }
        return false;
    }

    /**
     * commit() writes synchronously, so the value is on disk before this returns.
     */
    private void putValue(String key, String value) throws SecurePreferencesException {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * When encryptKeys is set, the key becomes the Base64 form of its ECB encryption; otherwise it
     * is returned unchanged.
     */
    private String toKey(String key) {
        if (encryptKeys)
            return encryptToBase64(key, keyWriter);
        else
            return key;
    }

    /**
     * Each key name comes from string resources. Amount and limit fields are reset to "0", the
     * display card number to "0000", and several yes/no fields to a fixed text value, so later
     * numeric reads of these keys still parse.
     */
    public void ClearCardData()
    {
        putString(context.getResources().getString( R.string.custcardinfo_customer_code ), "");
        putString(context.getResources().getString( R.string.custcardinfo_customer_code ), "");

        putString(context.getResources().getString( R.string.custcardinfo_custname ), "");
        putString(context.getResources().getString( R.string.custcardinfo_phonenumber ), "");
        putString(context.getResources().getString( R.string.custcardinfo_custaddress ), "");
        putString(context.getResources().getString( R.string.custcardinfo_price_code ), "");
        putString(context.getResources().getString( R.string.custcardinfo_bonus_use_amount ), "");
        putString(context.getResources().getString( R.string.custcardinfo_bonus_type ), "");
        putString(context.getResources().getString( R.string.custcardinfo_bonus_percent ), "");
        putString(context.getResources().getString( R.string.custcardinfo_bonus_type1 ), "");
        putString(context.getResources().getString( R.string.custcardinfo_bonus_percent1 ), "");
        putString(context.getResources().getString( R.string.custcardinfo_type_code ), "");
        putString(context.getResources().getString( R.string.custcardinfo_bonus_amount ), "");
        putString(context.getResources().getString( R.string.custcardinfo_bonus_amount_yellow ), "0");
        putString(context.getResources().getString( R.string.custcardinfo_bonus_amount_green ), "0");
        putString(context.getResources().getString( R.string.custcardinfo_bonus_amount_red ), "0");
        putString(context.getResources().getString( R.string.custcardinfo_card_type ), "");
        putString(context.getResources().getString( R.string.custcardinfo_ttd ), "");
        putString(context.getResources().getString( R.string.custcardinfo_isvat ), "Үгүй");
        putString(context.getResources().getString( R.string.custcardinfo_billtype ), "");
        putString(context.getResources().getString( R.string.custcardinfo_day_limit ), "0");
        putString(context.getResources().getString( R.string.custcardinfo_fuel_type ), "0");
        putString(context.getResources().getString( R.string.custcardinfo_close_comment ), "");
        putString(context.getResources().getString( R.string.custcardinfo_isdel ), "Үгүй");
        putString(context.getResources().getString( R.string.custcardinfo_cardnumber ), "");
        putString(context.getResources().getString( R.string.custcardinfo_displaycardnumber ), "0000");
        putString(context.getResources().getString( R.string.custcardinfo_card_amount ), "0");
        putString(context.getResources().getString( R.string.custcardinfo_bonus_use ), "Үгүй");
        putString(context.getResources().getString( R.string.custcardinfo_calc_bonus ), "0");

        // Stored as the text "0" through putLong, because every value in this store is kept as a
        // string.
        putLong( context.getResources().getString( R.string.session_KEY_IS_cardfiletime ), 0 );
        putString( context.getResources().getString( R.string.session_KEY_IS_card_amount ), "0" );
        putString( context.getResources().getString( R.string.session_KEY_IS_bonus_amount ), "0" );
        putString( context.getResources().getString( R.string.session_KEY_IS_calc_bonus ), "0" );
        putString( context.getResources().getString( R.string.session_KEY_IS_bonusgreen ), "0" );
        putString( context.getResources().getString( R.string.session_KEY_IS_bonusred ), "0" );
        putString( context.getResources().getString( R.string.session_KEY_IS_bonusyellow ), "0" );
    }
    /**
     * SHA-256 always gives 32 bytes, so any secure key length, including an empty one, yields a
     * 256-bit AES key.
     */
    protected byte[] sha256(String secureKey) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digester = MessageDigest.getInstance(SECRET_KEY_HASH_TRANSFORMATION);
        digester.reset();
        return digester.digest(secureKey.getBytes(CHARSET));
    }

    /**
     * Encodes the value as UTF-8, runs it through the given cipher, and returns Base64 without
     * line breaks so the result fits on one line as a preference key.
     */
    protected String encryptToBase64(String value, Cipher writer) {
        try {
            return Base64.encodeToString(convert(writer, value.getBytes(CHARSET)), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    /**
     * The IV is one cipher block long, which is 16 bytes for AES. It is the first block-size bytes
     * of a fixed string, so every instance gets the same IV.
     */
    protected IvParameterSpec createIv() {
        byte[] buff = new byte[writer.getBlockSize()];
        String strIV = "fldsjfodasjifudslfjdsaofshaufihadsf";
        // The string's default-charset bytes must number at least one block, or arraycopy throws.
        System.arraycopy( strIV.getBytes(), 0, buff, 0, writer.getBlockSize() );
        return new IvParameterSpec(buff);
    }

    public void clear() {
        // Removes every entry in this preferences file, not just the card or session keys.
        preferences.edit().clear().commit();
    }

    /**
     * Commits an editor with no pending changes, so nothing new is written.
     */
    public void commit() {
        preferences.edit().commit();
    }

    /**
     * Checks the raw key as given, without applying toKey.
     */
    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    protected SecretKeySpec createSecretKey(String key) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] keyBytes = sha256(key);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, TRANSFORMATION );
        return secretKeySpec;
    }

    /**
     * The IV is created before the key, and both ciphers in CBC mode share them. keyWriter is
     * initialised with the key alone because ECB takes no IV.
     */
    protected void initCiphers(String secureKey) throws GeneralSecurityException, UnsupportedEncodingException {
        IvParameterSpec ivParameterSpec = createIv();
        SecretKeySpec secretKey = createSecretKey(secureKey);
        writer.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        reader.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        keyWriter.init(Cipher.ENCRYPT_MODE, secretKey);
    }


    /**
     * Every value is stored as a string, so this parses the text. Anything other than "true" in
     * any letter case gives false, even when the caller's default is true.
     */
    public boolean getBoolean(String key, boolean value)
            throws SecurePreferencesException {
        if (preferences.contains(key))
            return Boolean.parseBoolean(preferences.getString(key,String.valueOf(value)));
        else
            return value;
    }

    /**
     * A stored value that is not a valid float makes parseFloat throw NumberFormatException. The
     * default is used only when the key is absent.
     */
    public float getFloat(String key, float value)
            throws SecurePreferencesException {
        if (preferences.contains(key))
            return Float.parseFloat(preferences.getString(key,String.valueOf(value)));
        else
            return value;
    }



    /**
     * As with getFloat, non-numeric stored text throws NumberFormatException rather than returning
     * the default.
     */
    public int getInt(String key, int value)
            throws SecurePreferencesException {
        if (preferences.contains(key))
            return Integer.parseInt(preferences.getString(key, String.valueOf(value)));
        else
            return value;
    }


    /**
     * Works out the server base URL for a login name, stores it under the URL keys, and returns
     * it. Example: "ana@b2" with computer list "b1,b2" and address list "hostA,hostB" matches at
     * index 1, giving "hostB/".
     */
    public String getLoginConfig( String username ) {

        String urlip = "", updateurl = "";

        CommonUtilities common = new CommonUtilities();

        GetSessionData getSessionData = new GetSessionData();

        // The name is trimmed before the emptiness check, so a name made only of spaces skips the
        // lookup and falls back to the default URL.
        if (!(username == null))
            username = username.trim();
        if (!StringUtils.isEmpty(username)) {
            String extcompip = common.GetStringData( getSessionData.getextipcust() );
            String extcompipaddress = common.GetStringData( getSessionData.getextipcustip());
            String extcompipupdateurl = common.GetStringData( getSessionData.getextipcustupdateurl());

            // A non-empty stored list read through getString replaces the built-in list from
            // GetSessionData. Both sources pass through GetStringData before use.
            String ipconnectcomputer =  !getString( context.getResources().getString( R.string.session_KEY_IS_ipconnectaddrcustuser ), "" ).equals("") ? common.GetStringData( getString( context.getResources().getString( R.string.session_KEY_IS_ipconnectaddrcustuser ), "" ) ) : extcompip;
            String ipconnectaddress =  !getString( context.getResources().getString( R.string.session_KEY_IS_ipconnectcustipaddress ), "" ).equals("") ? common.GetStringData( getString( context.getResources().getString( R.string.session_KEY_IS_ipconnectcustipaddress ), "" ) )  : extcompipaddress;
            String updateurl_address =  !getString( context.getResources().getString( R.string.session_KEY_IS_ipconnectcustipaddress ), "" ).equals("") ? common.GetStringData( getString( context.getResources().getString( R.string.session_KEY_IS_ipconnectcustipaddress ), "" ) )  : extcompipupdateurl;

            // Only the segment after the first "@" is compared. Any later segments produced by
            // extra "@" signs are ignored.
            String[] computerArr = username.split("\\@");
            String[] connectcomputer = ipconnectcomputer.split("\\,");
            String[] connectaddress = ipconnectaddress.split("\\,");
            String[] updateurl_addresses = updateurl_address.split("\\,");

            if (computerArr.length > 1) {
                // The part after "@" is saved as the user prefix even when no computer entry
                // matches it.
                putString(context.getResources().getString( R.string.session_KEY_IS_userprefix ),  computerArr[1]);
                // Names are compared in lower case. If a name appears twice in the list, the last
                // match wins because later iterations overwrite urlip and updateurl.
                for (int i = 0; i < connectcomputer.length; i++) {
                    if (computerArr[1].toLowerCase().equals(connectcomputer[i].toLowerCase())) {
                        // The address and update lists may be shorter than the computer list, so
                        // an index is used only when isElementExists confirms it.
                        if (isElementExists(connectaddress, i))
                            urlip = connectaddress[i];
                        if (isElementExists(updateurl_addresses, i))
                            updateurl = updateurl_addresses[i];
                    }
                }
            }
        }


        // An empty urlip, whether from no "@", no match or an empty list entry, falls back to the
        // default URL from GetSessionData.
        if ( urlip.equals("") || urlip.length() <= 0 ) {
            urlip = common.GetStringData( getSessionData.getnewipurl() );
        }


        // The trailing "/" is appended before trim, so trim can only remove leading whitespace
        // from urlip.
        String COMPUTERIP = urlip + "/";

        COMPUTERIP = COMPUTERIP.trim();
        // The same base URL is written under three keys so each reader of those keys sees the
        // value chosen at login.
        putString( context.getResources().getString( R.string.session_KEY_IS_realurl ), COMPUTERIP );
        putString( context.getResources().getString( R.string.currenturl ), COMPUTERIP );
        putString( context.getResources().getString( R.string.getuserurl ), COMPUTERIP );

        // The update URL is stored even when empty, which overwrites any earlier value.
        putString(context.getResources().getString( R.string.session_KEY_IS_updateurl ), updateurl);

        return COMPUTERIP;
    }

    // Хэрэглэгчийн сонгох үеийн IP тохиргоо
    public String getLoginConfigSelectUser( String username ) {
        String urlip = "", updateurl = "";
        GetSessionData getSessionData = new GetSessionData();
        CommonUtilities common = new CommonUtilities();
        if (!StringUtils.isEmpty(username)) {
            String extcompip = common.GetStringData(getSessionData.getextipcust());
            String extcompipaddress = common.GetStringData( getSessionData.getextipcustip());
            String extcompipupdateurl = common.GetStringData( getSessionData.getextipcustupdateurl());

            String ipconnectcomputer =  !getString( context.getResources().getString( R.string.session_KEY_IS_ipconnectaddrcustuser ), "" ).equals("") ? common.GetStringData( getString( context.getResources().getString( R.string.session_KEY_IS_ipconnectaddrcustuser ), "" ) ) : extcompip;
            String ipconnectaddress =  !getString( context.getResources().getString( R.string.session_KEY_IS_ipconnectcustipaddress ), "" ).equals("") ? common.GetStringData( getString( context.getResources().getString( R.string.session_KEY_IS_ipconnectcustipaddress ), "" ) )  : extcompipaddress;
            String updateurl_address =  !getString( context.getResources().getString( R.string.session_KEY_IS_ipconnectcustipaddress ), "" ).equals("") ? common.GetStringData( getString( context.getResources().getString( R.string.session_KEY_IS_ipconnectcustipaddress ), "" ) )  : extcompipupdateurl;

            String[] computerArr = username.split("\\@");
            String[] connectcomputer = ipconnectcomputer.split("\\,");
            String[] connectaddress = ipconnectaddress.split("\\,");
            String[] updateurl_addresses = updateurl_address.split("\\,");

            if (computerArr.length > 1) {
                for (int i = 0; i < connectcomputer.length; i++) {
                    if (computerArr[1].toLowerCase().equals(connectcomputer[i].toLowerCase())) {
                        if (isElementExists(connectaddress, i))
                            urlip = connectaddress[i];
                        if (isElementExists(updateurl_addresses, i))
                            updateurl = updateurl_addresses[i];
                    }
                }
            }
        }
        if ( urlip.equals("") || urlip.length() <= 0 )
            urlip = common.GetStringData( getSessionData.getnewipurl() );

        String COMPUTERIP = urlip + "/";
        COMPUTERIP = COMPUTERIP.trim();
        return COMPUTERIP;
    }

    public long getLong(String key, long value)
            throws SecurePreferencesException {
        // The stored value is parsed, so text that is not a number throws NumberFormatException.
        if (preferences.contains(key)){
            return Long.parseLong(preferences.getString(key, String.valueOf(value)));
        } else
            return value;
    }

    /**
     * Falls back to local midnight of today in epoch milliseconds. The date is formatted as
     * yyyy-MM-dd, " 00:00:00" is appended, and the result is parsed back with the full pattern.
     */
    public Long getSendTime() {
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        date = new Date();
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat1.format(date);
        today = today + " 00:00:00";

        Date date2 = null;
        try {
            date2 = simpleDateFormat.parse(today);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long times = date2.getTime();

        return getLong(context.getResources().getString( R.string.session_KEY_IS_send_time ), times);
    }

    public String getString(String key, String value)
            throws SecurePreferencesException {
        // The contains check means the default is returned for absent keys. A stored empty string
        // is returned as "", not replaced by the default.
        if (preferences.contains(key))
            return preferences.getString(key, value);
        else
            return value;
    }

    // Хос хэрэглэгчийн мэдээлэл авч байна
    public void getUserInfo( String username ) {
        String duble_main = "", duble_slive = "", usename_main = "", username_slave = "";
        boolean ishas = false;
        duble_main = context.getResources().getString(R.string.cust_duble_main);
        duble_slive = context.getResources().getString(R.string.cust_duble_slive);

        String[] computerArr = username.split("\\@");

        String[] split_duble_main = duble_main.split("\\,");
        String[] split_duble_slive = duble_slive.split("\\,");

        if ( computerArr.length > 1 ) {
            for (int i = 0; i < split_duble_main.length; i++) {
                if ( isElementExists( split_duble_main, i ) )
                    if ( computerArr[1].toLowerCase().equals(split_duble_main[i]) )
                        if ( isElementExists( split_duble_slive, i ) ) {
                            username_slave = computerArr[0] + "@" + split_duble_slive[i];
                            usename_main = username;
                            ishas = true;
                        }
            }
        }

        // The slave list is searched only when no main entry matched, so a name found in both
        // lists is treated as a main account.
        if ( !ishas && computerArr.length > 1 ) {
            for (int i = 0; i < split_duble_slive.length; i++) {
                if (computerArr[1].toLowerCase().equals(split_duble_slive[i]))
                    if ( isElementExists( split_duble_main, i ) ) {
                        usename_main = computerArr[0] + "@" + split_duble_main[i];
                        username_slave = username;
                        ishas = true;
                    }
            }
        }

        if ( ishas ) {
            putString(context.getResources().getString( R.string.session_KEY_IS_username_slave ), username_slave);
            // The main key holds both names joined as "main,slave".
            putString(context.getResources().getString( R.string.session_KEY_IS_username_main ), usename_main + "," + username_slave);
        }

        DatabaseHelper helper = new DatabaseHelper( context );
        SQLiteDatabase db = helper.getReadableDatabase();
        String treasurer_main = "", treasurer_sl = "";
        // Without a pair, usename_main is "" and that is the value passed as the query argument.
        Cursor cursor_main = db.rawQuery( context.getResources().getString( R.string.dtpsa_sel_users ), new String[] { usename_main } );
        if ( cursor_main != null ) {
            // Column 3 is read only when exactly one row comes back. With zero or several rows,
            // the treasurer code stays "".
            if ( cursor_main.getCount() == 1 ) {
                cursor_main.moveToFirst();
                treasurer_main = cursor_main.getString( 3 ).toString();
            }
            cursor_main.close();
        }

        Cursor cursor_slive = db.rawQuery( context.getResources().getString( R.string.dtpsa_sel_users ), new String[] { username_slave } );
        if ( cursor_slive != null ) {
            if ( cursor_slive.getCount() == 1) {
                cursor_slive.moveToFirst();
                treasurer_sl = cursor_slive.getString( 3 ).toString();
            }
            cursor_slive.close();
        }
        db.close();

        // These four keys are written on every call, so a name with no pair clears any earlier
        // pair data to false or "".
        putBoolean(context.getResources().getString( R.string.cust_duble_ishas ), ishas);
        putString(context.getResources().getString( R.string.cust_duble_name ), username_slave);
        putString(context.getResources().getString( R.string.cust_duble_treasurer_code ), treasurer_main);
        putString(context.getResources().getString( R.string.cust_duble_sltreasurer_code ), treasurer_sl);
    }

    /**
     * A null Boolean is ignored and leaves any stored value unchanged.
     */
    public void putBoolean(String key, Boolean value) {
        if (value != null)
            putValue(key, Boolean.toString(value));
    }

    public void putFloat(String key, float value) {
        putValue(key, Float.toString(value));
    }



    public void putInt(String key, int value)  {
        putValue(key, Integer.toString(value));
    }

    public void putLong(String key, long value) {
        putValue(key, Long.toString(value));
    }

    /**
     * A null value writes nothing and leaves the old value in place. Use removeValue to delete a
     * key.
     */
    public void putString(String key, String value) {
        if (value != null)
            putValue(key, value);
    }

    public void removeValue(String key) {
        preferences.edit().remove(key).commit();
    }

    /**
     * Unchecked, so callers of the getters and putters need not declare it, even where their
     * signatures name it.
     */
    public static class SecurePreferencesException extends RuntimeException {
        public SecurePreferencesException(Throwable e) {
            super(e);
        }
    }
}
