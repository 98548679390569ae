/*
 * Makes a generated key usable for 20 seconds after the user authenticates with either a strong
 * biometric or the device credential.
 */
package com.orange.authentication.manager;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

public final class AuthParams20TimeoutHelper {
    public static void apply(KeyGenParameterSpec.Builder builder) {
        builder.setUserAuthenticationParameters(20, KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL);
    }
}
