/*
 * Reads the LPAuthenticationParams parcelable stored under "bundle_cached_auth_params" in the
 * given Bundle and returns it as Object.
 */
package app.chat.ui;

import android.os.Bundle;

import com.evdedex.infra.auth.LPAuthenticationParams;

public class BundleAuthParams {
    public static Object getCachedAuthParams(Bundle args) {
        return args.getParcelable("bundle_cached_auth_params", LPAuthenticationParams.class);
    }
}
