/*
 * A zero timeout means each use of the key needs its own strong biometric authentication, and the
 * device credential is not accepted.
 */
package com.orange.authentication.manager;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

public final class AuthParamsZeroTimeoutHelper {
    public static void apply(KeyGenParameterSpec.Builder builder) {
        builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG);
    }
}
