/*
 * Sends a boot KPI saying whether Wi-Fi mode was switched on or off when the config handler
 * reports completion. onDone builds a WIFI_MODE_ENABLED or WIFI_MODE_DISABLED KPI from the
 * registry's provider manager and sends it with an isResult false bundle. With a null registry
 * nothing is sent.
 */
package app.kpi2;

import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.base.EQBootKpi;

import boot.BootEvent;

public final class WifiModeTask implements ConfigurationManager2.ConfigHandler.Callback2 {
    public final ManagerRegistry2 target;
    public final boolean wifiEnabled;

    public WifiModeTask(ManagerRegistry2 target, boolean wifiEnabled) {
        this.target = target;
        this.wifiEnabled = wifiEnabled;
    }

    @Override
    public final void onDone() {
        EQBootKpi kpi;
        ManagerRegistry2 registry = this.target;
        if (registry != null) {
            Bundle data = new Bundle();
            data.putSerializable("isResult", Boolean.FALSE);
            if (this.wifiEnabled) {
                kpi = KpiRecorder.getInstance().createBootKpi(BootEvent.WIFI_MODE_ENABLED, registry.getProviderManager());
            } else {
                kpi = KpiRecorder.getInstance().createBootKpi(BootEvent.WIFI_MODE_DISABLED, registry.getProviderManager());
            }
            JsonUtil.send(new BundledRequest(data, kpi), registry);
        }
    }
}
