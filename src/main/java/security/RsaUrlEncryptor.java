/*
 * RSA-encrypts a URL string with a public key bundled as a raw resource. The result is
 * Base64-encoded and then URL-encoded, so it can travel as a query value. The key and the cipher
 * are kept in static fields that all calls share.
 */
package security;

import android.content.Context;
import android.util.Base64;

import com.orange.mysosh.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public final class RsaUrlEncryptor {
    /**
     * Each call that has a key replaces this with a new cipher instance.
     */
    public static Cipher cipher;
    public static Context context;
    public static PublicKey publicKey;

    /**
     * context must be set before the first call. The public key is loaded once and cached in a
     * static field.
     */
    public static String encrypt(String url) throws Exception {
        String encoded = null;
        // The key is loaded lazily. If loading leaves it null, the next call tries to load it
        // again.
        if (publicKey == null) {
            // the raw resource holds the serialized modulus and exponent of the RSA public key
            InputStream stream = context.getResources().openRawResource(R.raw.crypto_publik);
            ObjectInputStream objectInputStream = new ObjectInputStream(new BufferedInputStream(stream));
            PublicKey key;
            try {
                // The modulus must be read first and the exponent second, matching the order in
                // which they were written.
                BigInteger modulus = (BigInteger) objectInputStream.readObject();
                BigInteger exponent = (BigInteger) objectInputStream.readObject();
                RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, exponent);
                key = KeyFactory.getInstance("RSA").generatePublic(keySpec);
            } catch (InvalidKeySpecException e) {
                e.getMessage();
                key = null;
            } catch (NoSuchAlgorithmException e) {
                e.getMessage();
                key = null;
            } finally {
                objectInputStream.close();
            }
            publicKey = key;
        }
        if (publicKey != null) {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // A mode value of 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey);
        }
        byte[] bytes = url.getBytes();
        // With PKCS#1 v1.5 padding, the input can be at most the modulus length in bytes minus 11.
        // For example, a 256-byte modulus allows 245 bytes, and a longer URL makes this call
        // throw.
        byte[] doFinal = cipher.doFinal(bytes);
        encoded = Base64.encodeToString(doFinal, 0, doFinal.length, Base64.NO_WRAP);
        // Base64 output can contain '+', '/' and '='. These are escaped here as %2B, %2F and %3D
        // so the value survives in a query string.
        return URLEncoder.encode(encoded, "UTF-8");
    }
}
