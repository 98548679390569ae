/*
 * A Combiner that yields null for a null, empty or short string and otherwise strips a fixed
 * prefix. The second argument is still cast, so it must be a TelephonyInfo or null, or a
 * ClassCastException follows.
 */
package app.kpi2;

import android.text.TextUtils;

public final class PrefixStripper implements Combiner {
    @Override
    public final Object combine(Object obj, Object obj2) {
        String value = (String) obj;
        TelephonyInfo telephonyInfo = (TelephonyInfo) obj2;
        // Drops the three-character prefix when there is something after it
        if (!TextUtils.isEmpty(value) && value.length() > 3) {
            try {
                // Example: "ABC123" gives "123", while "ABC" fails the length check and yields
                // null.
                return value.substring(3);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
