package com.orange.phone.settings.multiservice;

import android.content.SharedPreferences;

import directory.TopSpamStore;
import common.AppHolder;

/**
 * The configuration of the "Anti-spam" service.
 */
public final class AntispamConfig extends PreferenceConfig {

    public AntispamConfig(SharedPreferences sharedPreferences) {
        super(sharedPreferences, "AntispamConfig");
    }

    @Override
    public final void onStateChanged(Status newStatus) {
        // State is persisted first. The stored top spam list is cleared only on DISABLED; other
        // statuses keep it.
        persistState(newStatus);
        // clear top spam numbers when disabling the AS service
        if (newStatus == Status.DISABLED) {
            TopSpamStore.clearTopSpamList(AppHolder.instance.context);
        }
    }

}
