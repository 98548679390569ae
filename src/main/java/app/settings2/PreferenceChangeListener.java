/*
 * Forwards changes to two shared-preference keys to the MultiServiceManager's listeners: the
 * first-config flag triggers onConfigRefreshed and the new-service flag triggers onConfigLoaded,
 * while other keys are ignored.
 */
package app.settings2;

import android.content.SharedPreferences;

import com.orange.phone.settings.multiservice.MultiServiceManager;

import java.util.ArrayList;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MultiServiceManager manager;

    public PreferenceChangeListener(final MultiServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {

        // The list is read again on each change, so listeners added later are included; it is
        // iterated directly, so listeners must not add or remove entries during these callbacks.
        final ArrayList<MultiServiceManager.MultiServiceListener> listeners=this.manager.listeners;
        if ("IsMultiServiceFirstConfigDone".equals(key)) {
            for (MultiServiceManager.MultiServiceListener l : listeners) {
                l.onConfigRefreshed();
            }
        } else if ("HasNewAvailableService".equals(key)) {
            for (MultiServiceManager.MultiServiceListener l : listeners) {
                l.onConfigLoaded();
            }
        }
    }
}
