package app.kpi2;

import android.content.Context;
import android.content.SharedPreferences;

import com.v3d.zalveren.internal.kpi.base.EQBootKpi;

import java.io.File;

import alerting.log.LogUtils;
import boot.BootEvent;
import event.model.EventType2;

/**
 * Emits a boot KPI only when the battery-protection flag differs from the value saved at the
 * previous start.
 */
public final class BootService extends BaseManager {
    public final SharedPreferences preferences;
    public final ManagerRegistry2 stateManager;
    public final KpiProviderHost kpiFactory;

    public BootService(Context context,
                       ToggleState toggles,
                       ManagerRegistry2 stateManager,
                       KpiProviderHost kpiFactory) {
        super(context, toggles);
        this.stateManager = stateManager;
        this.kpiFactory = kpiFactory;
        this.preferences = context.getSharedPreferences("com.v3d.zalveren.BOOT_SERVICE", 0);
    }

    @Override
    public final String getName() {
        return "EQBootService";
    }

    @Override
    public final void doConfigure(EventType2 event) {
        // Nothing to do
    }

    @Override
    public final void doStart() {
        LogUtils.logDebug("V3D-EQ-BOOTSERVICE", "Starting boot service");

        final KpiSpooler spooler = stateManager.getSpoolerManager();
        // Check if preferences and enable status has changed
        boolean oldPrefStatus = preferences.getBoolean("battery_protection_status", false);
        // The new flag is saved before the comparison, so each change is reported at most once
        // even if the KPI is never dumped.
        preferences.edit().putBoolean("battery_protection_status", ((ToggleState) this.config).flag).apply();

        if (oldPrefStatus != ((ToggleState) this.config).flag) {
            final BootEvent bootStatus;
            if (((ToggleState) this.config).flag) {
                bootStatus = BootEvent.BATTERY_PROTECTION_ACTIVATED;
            } else {
                bootStatus = BootEvent.BATTERY_PROTECTION_DEACTIVATED;
            }

            // Create a new Boot Kpi and push it to spooler
            LogUtils.logDebug("V3D-EQ-BOOTSERVICE", "Send battery protection boot " + bootStatus);
            // A null boot KPI skips the dump, but the flag has already been saved.
            final EQBootKpi bootKpi = KpiRecorder.getInstance().createBootKpi(bootStatus, kpiFactory);
            if (bootKpi != null) {
                final KpiSpoolFolders fileProvider = spooler.spoolFolders;
                try {
                    // The first attempt dumps synchronously on the calling thread into the spooler
                    // folder.
                    spooler.new KpiSaveTask(bootKpi, fileProvider.getSpoolerDir(), 0).run();
                } catch (Exception e) {
                    // Dumping inline failed: hand the task to the spooler's executor
                    File file = fileProvider.getSpoolerDir();
                    // The fallback spools into the same folder on the executor.
                    spooler.executor.submitWithErrorHandler(spooler.new KpiSaveTask(bootKpi, file, 0), new KpiFileCallback(spooler, bootKpi, file));
                }
            }

            // Spooled KPIs are flushed only when protection has just been switched on.
            if (((ToggleState) this.config).flag) {
                // Only if the battery protection is enable, we immediately send all kpis
                spooler.sendAllKpis2(new KpiSpoolerListener(), false);
            }
        }
    }
}
