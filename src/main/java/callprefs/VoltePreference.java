package callprefs;

/**
 * Log text of a CallSettingsReader code for the "voicecall_type" setting: the code is the stored value plus
 * one (1 to 3), the reader's fallback code when the setting is missing included.
 */
public final class VoltePreference {
    private VoltePreference() {
    }

    public static String describe(int code) {
        return "voicecall_type=" + (code - 1);
    }
}
