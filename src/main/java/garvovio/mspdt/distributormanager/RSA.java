package garvovio.mspdt.distributormanager;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * SHA256withRSA signatures for the bank-card payment gateway. Keys are Base64 text (PKCS#8 private,
 * X.509 public), with or without PEM header lines; signatures are Base64 text.
 */
public class RSA {

    private static final String ALGORITHM = "SHA256withRSA";

    /**
     * Signs the UTF-8 bytes of data with the private key and returns the signature as Base64.
     */
    public static String createSignature(String data, String privateKey) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decodeKey(privateKey)));
        Signature signature = Signature.getInstance(ALGORITHM);
        signature.initSign(key);
        signature.update(data.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * Checks that signature is the server's signature of data. Any malformed key or signature
     * counts as a failed check.
     */
    public static boolean sign(String publicKey, String signature, String data) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodeKey(publicKey)));
            Signature verifier = Signature.getInstance(ALGORITHM);
            verifier.initVerify(key);
            verifier.update(data.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] decodeKey(String key) {
        return Base64.decode(key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""), Base64.DEFAULT);
    }
}
