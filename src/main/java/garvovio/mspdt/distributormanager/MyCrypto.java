package garvovio.mspdt.distributormanager;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the payloads sent to the company server as "senddata" with AES/CBC/PKCS5Padding. The
 * key is the SHA-256 of the decoded GetSessionData.getSecretKey(1) text and the IV the first 16
 * bytes of the SHA-256 of the decoded getIv(1) text, so the server undoes it with the same two
 * values. Callers send the result as hex from bytesToHex.
 */
public class MyCrypto {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public MyCrypto(Context context) {
    }

    /**
     * Encrypts the UTF-8 bytes of text. Any failure, a null text included, is thrown to the
     * caller.
     */
    public byte[] encrypt(String text) throws Exception {
        GetSessionData sessionData = new GetSessionData();
        CommonUtilities utilities = new CommonUtilities();
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        byte[] key = sha256.digest(utilities.GetStringData(sessionData.getSecretKey(1)).getBytes(StandardCharsets.UTF_8));
        byte[] iv = Arrays.copyOf(sha256.digest(utilities.GetStringData(sessionData.getIv(1)).getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Two upper-case hex digits per byte, so {0x0A, 0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[data[i] & 0x0F];
        }
        return new String(out);
    }
}
