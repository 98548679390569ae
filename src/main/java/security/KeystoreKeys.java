/*
 * Fetches an AES key by alias from the Android keystore, or generates and stores one there when no
 * key can be read.
 */
package security;

import android.security.keystore.KeyGenParameterSpec;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class KeystoreKeys {
    public static SecretKey getOrCreateSecretKey(String alias) {
        SecretKey secretKey;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore must be loaded, with a null parameter, before any entry can be
            // read.
            keyStore.load((KeyStore.LoadStoreParameter) null);
            // getEntry returns null for an unknown alias, so the chained call throws. That
            // exception is caught and leads to key generation.
            secretKey = ((KeyStore.SecretKeyEntry) keyStore.getEntry(alias, (KeyStore.ProtectionParameter) null)).getSecretKey();
        } catch (Exception e) {
            e.getLocalizedMessage();
            secretKey = null;
        }
        if (secretKey == null) {
            try {
                KeyStore.getInstance("AndroidKeyStore").load((KeyStore.LoadStoreParameter) null);
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                // purposes 3 = encrypt | decrypt
                keyGenerator.init(new KeyGenParameterSpec.Builder(alias, 3).setBlockModes(new String[]{"CBC"}).setEncryptionPaddings(new String[]{"PKCS7Padding"}).build());
                // The generated key is stored in the Android keystore under the alias, so later
                // calls with the same alias find it. The method returns null only if both the
                // lookup and the generation fail.
                secretKey = keyGenerator.generateKey();
            } catch (Exception e) {
                e.getLocalizedMessage();
                secretKey = null;
            }
        }
        return secretKey;
    }
}
