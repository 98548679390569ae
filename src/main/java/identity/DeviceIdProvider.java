/*
 * Produces an 11-character device identifier from a keystore secret key, through a lazily created
 * process-wide instance.
 */
package identity;

import android.content.Context;

import security.KeystoreKeys;

public final class DeviceIdProvider {
    public static DeviceIdProvider instance;

    public static DeviceIdProvider getInstance(Context context) {
        // Locking on the class keeps two threads from creating separate instances.
        synchronized (DeviceIdProvider.class) {
            if (instance == null) {
                instance = new DeviceIdProvider();
            }
            return instance;
        }
    }

    public final String getHashedId() {
        if (KeystoreKeys.getOrCreateSecretKey("secure_random_key") != null) {
            StringBuilder hashedKey = new StringBuilder();
            hashedKey.append(Math.abs(KeystoreKeys.getOrCreateSecretKey("secure_random_key").hashCode()));

            if (hashedKey.length() == 11) {
                return hashedKey.toString();
            }

            // Shorter values are left-padded with zeros, so hash 12345 becomes 00000012345, and
            // longer ones keep their first 11 characters.
            if (hashedKey.length() < 11) {

                //pad id to get a 11 sized string
                while (hashedKey.length() != 11) {
                    hashedKey.insert(0, '0');
                }

                return hashedKey.toString();
            } else {
                return hashedKey.substring(0, 11);
            }
        } else {
            // Returned when no key can be obtained.
            return "01234567890";
        }
    }
}
