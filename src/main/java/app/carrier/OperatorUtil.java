/*
 * Reads the network and SIM operator codes from TelephonyManager and memoizes each in
 * OperatorCache's shared map, keyed by role. Both getters lock on OperatorCache.class, so lookups,
 * expiry checks and cache writes for the two roles never interleave. A missing or expired entry
 * triggers a fresh read, which is stored with the current time. Otherwise the cached string is
 * returned. When no TelephonyManager is available the method returns the empty string and writes
 * nothing to the cache.
 */
package app.carrier;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.HashSet;

public final class OperatorUtil {

    public static HashSet knownOperators;

    public static String getNetworkOperator(final Context context) {
        synchronized (OperatorCache.class) {
            final OperatorCache.RoleType roleType = OperatorCache.RoleType.NETWORK_MCC_MNC;

            final HashMap<OperatorCache.RoleType, OperatorCache.CachedValue<String>> cache = OperatorCache.cache;
            final OperatorCache.CachedValue<String> operatorCode = cache.get(roleType);

            final long now = System.currentTimeMillis();
            if (operatorCode == null || OperatorCache.CachedValue.isExpired(operatorCode, now)) { // get new
                final TelephonyManager telephonyManager = SimUtils.getTelephonyManager(context);
                if (telephonyManager != null) {
                    String operator = telephonyManager.getNetworkOperator(); // <mcc><mnc>, E.G. 20201
                    // A null code, or one shorter than five characters, is normalized to "" before
                    // caching. For example, "20201" is kept and "202" becomes "". A cached network
                    // code is therefore either empty or at least five characters long.
                    operator = operator != null && operator.length() >= 5 ? operator : "";
                    cache.put(roleType, new OperatorCache.CachedValue<>(operator, now));
                    return operator;
                }
                // Nothing is cached here, so the next call tries the lookup again instead of
                // reusing an empty value.
                return "";
            } else { // use cached
                return operatorCode.value;
            }
        }
    }

    public static String getSimOperator(final Context context) {
        synchronized (OperatorCache.class) {
            final OperatorCache.RoleType roleType = OperatorCache.RoleType.SIM_MCC_MNC;

            final HashMap<OperatorCache.RoleType, OperatorCache.CachedValue<String>> cache = OperatorCache.cache;
            final OperatorCache.CachedValue<String> operatorCode = cache.get(roleType);

            final long now = System.currentTimeMillis();
            if (operatorCode == null || OperatorCache.CachedValue.isExpired(operatorCode, now)) { // get new
                final TelephonyManager telephonyManager = SimUtils.getTelephonyManager(context);
                if (telephonyManager != null) {
                    // Unlike the network lookup, the SIM value is cached and returned exactly as
                    // TelephonyManager gives it, with no length check or null mapping.
                    final String operator = telephonyManager.getSimOperator(); // <mcc><mnc>, E.G. 20201
                    cache.put(roleType, new OperatorCache.CachedValue<>(operator, now));
                    return operator;
                }
                return "";
            } else { // use cached
                return operatorCode.value;
            }
        }
    }
}
