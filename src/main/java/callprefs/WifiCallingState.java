package callprefs;

/**
 * Log text of a CallSettingsReader code for the "wifi_call_enable" setting: the code is the stored value plus
 * one (1 to 3), the reader's fallback code when the setting is missing included.
 */
public final class WifiCallingState {
    private WifiCallingState() {
    }

    public static String describe(int code) {
        return "wifi_call_enable=" + (code - 1);
    }
}
