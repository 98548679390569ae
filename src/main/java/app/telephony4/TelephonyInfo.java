/*
 * Holds the system TelephonyManager for a context, or null when the context is null, together with
 * an empty cache object.
 */
package app.telephony4;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class TelephonyInfo {

    public static TelephonyInfo instance;

    public final TelephonyManager telephonyManager;
    public final Cache2 cache;

    public static final class Cache2 {
    }

    public TelephonyInfo(final Context context) {
        this.telephonyManager = context != null ? (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) : null;
        this.cache = new Cache2();
    }
}
