/*
 * Resolves an upper-case country code. A debug override from the dialler preferences wins;
 * otherwise the code is computed once from telephony data and kept in a static field. The override
 * is read on every call and never written to the cache, so switching it on or off takes effect at
 * once. getCountryCode takes the context from the application holder and passes null when no
 * holder is set.
 */
package country;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.settings.BasePrefs;
import app.settings.DiallerPrefs;
import app.telephony4.TelephonyInfo;

import common.AppHolder;

import java.util.Locale;

public final class CountryCodeProvider {
    /**
     * Cached computed code, where null means not yet resolved; it stays cached until this public
     * field is cleared.
     */
    public static String countryCode;

    public static String getCountryCode() {
        AppHolder globals = AppHolder.instance;
        return resolveCountryCode(globals != null ? globals.context : null);
    }

    public static String resolveCountryCode(Context context) {
        BasePrefs preferences = DiallerPrefs.getInstance(context);
        // The override applies only when the fake-SIM flag is on and the stored value is
        // non-empty.
        if (preferences != null && preferences.getBoolean("FakeSimIdEnabled", false)) {
            String override = preferences.getString("FakeCountryCodeValue", "");
            if (!TextUtils.isEmpty(override)) {
                return override;
            }
        }

        if (countryCode == null) {
            TelephonyInfo holder;
            // Locks on the class so the shared TelephonyInfo is created once, and replaces an
            // instance whose TelephonyManager is null.
            synchronized (TelephonyInfo.class) {
                TelephonyInfo current = TelephonyInfo.instance;
                if (current == null || current.telephonyManager == null) {
                    TelephonyInfo.instance = new TelephonyInfo(context);
                }
                holder = TelephonyInfo.instance;
            }

            // Network country on GSM phones, then SIM country, then default locale; "FR" if none.
            TelephonyManager tel = holder.telephonyManager;
            String phoneType;
            if (tel != null && tel.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                phoneType = tel.getNetworkCountryIso();
            } else {
                phoneType = null;
            }

            if (TextUtils.isEmpty(phoneType)) {
                phoneType = tel != null ? tel.getSimCountryIso() : "";
            }
            if (TextUtils.isEmpty(phoneType)) {
                // Throws NullPointerException if the holder's cache is null, before the locale
                // lookup.
                holder.cache.getClass();
                Locale locale = Locale.getDefault();
                phoneType = locale != null ? locale.getCountry() : null;
            }

            // For example, a SIM country of "fr" becomes "FR". Locale.US keeps the upper-casing
            // the same whatever the device locale is.
            countryCode = (TextUtils.isEmpty(phoneType) ? "FR" : phoneType).toUpperCase(Locale.US);
        }

        return countryCode;
    }
}
