/*
 * Returns the first three characters of a digit-only string longer than three characters, and null
 * for any other string.
 */
package app.kpi2;

import android.text.TextUtils;

public final class PrefixExtractor implements Combiner {
    @Override
    public final Object combine(Object obj, Object obj2) {
        String str = (String) obj;
        TelephonyInfo telephonyInfo = (TelephonyInfo) obj2;

        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // For example, "33612" yields "336", while "336" (length 3) and "33a12" (not all digits)
        // yield null.
        if (str.length() <= 3) {
            return null;
        }
        if (!TextUtils.isDigitsOnly(str)) {
            return null;
        }
        try {
            return str.substring(0, 3);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
