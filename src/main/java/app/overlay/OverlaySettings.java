/*
 * Lazily created singleton for preferences stored under the name "OverlaySettings". The context
 * passed on the first getInstance call builds it, and later contexts are ignored.
 */
package app.overlay;

import android.content.Context;

import app.settings.BasePrefs;

public final class OverlaySettings extends BasePrefs {
    public static OverlaySettings instance;

    public static OverlaySettings getInstance(Context context) {
        if (instance == null) {
            instance = new OverlaySettings(context);
        }
        return instance;
    }

    @Override
    public final String getPrefsName() {
        return "OverlaySettings";
    }

    public OverlaySettings(Context context) {
        super(context);
    }
}
