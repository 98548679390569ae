/*
 * Passes z to the builder; when z is true, the key must be held in StrongBox hardware.
 */
package com.orange.authentication.manager;

import android.security.keystore.KeyGenParameterSpec;

public final class StrongBoxHelper {
    public static void apply(KeyGenParameterSpec.Builder builder, boolean z) {
        builder.setIsStrongBoxBacked(z);
    }
}
