package app.kpi2;

import android.content.ContentResolver;
import android.provider.Settings;


public final class CallSettingsReader {

    public final ContentResolver contentResolver;

    public CallSettingsReader(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /**
     * A missing setting, or a stored value outside the bounds of the codes {1, 2, 3}, returns
     * 3 instead of throwing. A negative value counts as out of bounds.
     */
    public final int getVoiceCallType() {
        try {
            return new int[]{1, 2, 3}[Settings.System.getInt(this.contentResolver, "voicecall_type")];
        } catch (Settings.SettingNotFoundException | ArrayIndexOutOfBoundsException unused) {
            return 3;
        }
    }

    public final int getWifiCallEnabled() {
        try {
            return new int[]{1, 2, 3}[Settings.Global.getInt(this.contentResolver, "wifi_call_enable")];
        } catch (Settings.SettingNotFoundException | ArrayIndexOutOfBoundsException unused) {
            return 3;
        }
    }

    /**
     * This uses the same lookup as the two getters above, but its fallback is 1 rather than 3.
     */
    public final int getWifiCallPreferred() {
        try {
            return new int[]{1, 2, 3}[Settings.Global.getInt(this.contentResolver, "wifi_call_preferred")];
        } catch (Settings.SettingNotFoundException | ArrayIndexOutOfBoundsException unused) {
            return 1;
        }
    }
}
