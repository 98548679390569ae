package callprefs;

/**
 * Log text of a CallSettingsReader code for the "wifi_call_preferred" setting: the code is the stored value plus
 * one (1 to 3), the reader's fallback code when the setting is missing included.
 */
public final class WifiCallPreference {
    private WifiCallPreference() {
    }

    public static String describe(int code) {
        return "wifi_call_preferred=" + (code - 1);
    }
}
