/*
 * Reads collection switches from a DataCollectPreferences store and changes the data-collection
 * switch. setDataCollectEnabled writes the new flag at once, then posts a callback to the
 * ConfigHandler inside a ConfigSaveTask. When that callback's onDone runs, it records an opt-in or
 * opt-out boot KPI and sends the spooled KPIs if a registry was set, then broadcasts the new
 * monitoring status. Only the ocm sync and Wi-Fi mode getters default to false.
 */
package app.kpi2;

import android.content.Context;
import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.base.EQBootKpi;

import app.kpi2.ConfigurationManager2.ConfigHandler;
import boot.BootEvent;
import config.ServiceInfo;
import app.test.KpiMode;
import app.test.TestType;

/**
 * Stores the user's collection settings in the "com.v3d.vallelix.user_prefs" store; each getter's
 * second argument is the default used when the key was never written.
 */
public final class UserPreferences implements AndroidKeyStoreManager, ConfigurationChange {
    public final DataCollectPreferences prefs;
    public final ConfigHandler handler;
    public final BroadcastSender broadcaster;
    public final Context context;
    /**
     * Not set by the constructor; it stays null until assigned, and while it is null no boot KPI
     * is recorded or sent.
     */
    public ManagerRegistry2 managerRegistry;

    public UserPreferences(Context context, ConfigHandler handler, BroadcastSender broadcaster) {
        this.prefs = new DataCollectPreferences(context, "com.v3d.vallelix.user_prefs");
        this.context = context;
        this.handler = handler;
        this.broadcaster = broadcaster;
    }

    public final boolean isRoamingCollectionEnabled() {
        return prefs.getBoolean("data_collect_in_roaming_enabled", true);
    }

    public final void postCallback(ConfigHandler.Callback2 callback) {
        ConfigHandler handler = this.handler;
        // With no handler the callback is dropped, although setDataCollectEnabled has already
        // written the new value.
        if (handler != null) {
            handler.post(new ConfigSaveTask(handler, this, callback));
        }
    }

    public final boolean isLocationEnabled() {
        return prefs.getBoolean("location_enabled", true);
    }

    /**
     * The key is the three parts joined with no separator, e.g. "location_for_mode_enabled" + the
     * service name + "SSM" for mode SSM, the key UserPreferencesApi writes.
     */
    public final boolean isLocationEnabledForMode(TestType type, KpiMode mode) {
        return prefs.getBoolean("location_for_mode_enabled" +
                ServiceInfo.forService(type).name +
                mode.name(), true);
    }

    public final boolean isComlinkEnabled() {
        return prefs.getBoolean("comlink_enabled", true);
    }

    public final boolean isOcmSyncEnabled() {
        return prefs.getBoolean("ocm_sync_enabled", false);
    }

    public final boolean isWifiModeEnabled() {
        return prefs.getBoolean("wifi_mode_enabled", false);
    }

    public final boolean setDataCollectEnabled(final boolean enabled) {
        // An unchanged value returns false with no write, callback or broadcast; true means the
        // value was changed.
        if (prefs.isDataCollectEnabled() == enabled) {
            return false;
        }
        prefs.edit().putBoolean("data_collect_enabled", enabled).apply();
        // The registry is read now, so the callback uses the one set at call time even if the
        // field changes before the callback runs.
        final ManagerRegistry2 registry = managerRegistry;
        postCallback(new ConfigHandler.Callback2() {
            @Override
            public final void onDone() {
                if (registry != null) {
                    BootEvent bootType =
                            (enabled ? BootEvent.OPTIN : BootEvent.OPTOUT);
                    EQBootKpi bootKpi =
                            KpiRecorder.getInstance().createBootKpi(bootType,
                                    registry.getProviderManager());
                    // With no boot KPI nothing is saved or sent, but the status broadcast below
                    // still goes out.
                    if (bootKpi != null) {
                        registry.getSpoolerManager().saveKpi2(bootKpi);
                        registry.getSpoolerManager().sendAllKpis2(new KpiLogCallback(), true);
                    }
                }

                UserPreferences userPreferences = UserPreferences.this;
                BroadcastSender sender = userPreferences.broadcaster;
                Context context = userPreferences.context;
                String actionName = "com.v3d.equalone.ACTION_MONITORING_STATUS_CHANGED";

                // The extras carry the new enabled flag and the fixed event name REPORT_DATA.
                Bundle extras = new Bundle();
                extras.putBoolean("com.v3d.vallelix.equalone.EXTRA_ACTIVATED", enabled);
                extras.putString("com.v3d.vallelix.equalone.EXTRA_EVENT", "REPORT_DATA");

                sender.sendBroadcast(context, actionName, extras);
            }
        });
        return true;
    }
}
