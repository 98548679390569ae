/*
 * Reverse-directory configuration that persists each state change and then notifies every
 * registered ReverseDirectoryListener in list order.
 */
package com.orange.phone.settings.multiservice;

import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Configuration for reverse directory.
 */
public final class ReverseDirectoryConfig extends PreferenceConfig {

    public interface ReverseDirectoryListener {

        void onChanged();
    }

    public final ArrayList<ReverseDirectoryListener> listeners = new ArrayList<>();

    public ReverseDirectoryConfig(SharedPreferences sharedPreferences) {
        super(sharedPreferences, "ReverseDirectoryConfig");
    }

    @Override
    public final void onStateChanged(Status newStatus) {
        persistState(newStatus);
        // Listeners run after persistState returns. A listener that adds to or removes from
        // listeners during this loop makes the iterator throw ConcurrentModificationException.
        for (ReverseDirectoryListener listener : listeners) {
            listener.onChanged();
        }
    }

}
