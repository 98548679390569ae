/*
 * Runs when a configuration change completes. It reports whether roaming collection was accepted
 * or denied by sending a boot KPI through the owning registry.
 */
package app.kpi2;

import android.os.Bundle;

import app.kpi2.ConfigurationManager2.ConfigHandler;
import boot.BootEvent;

public final class RoamingAcceptListener implements ConfigurationManager2.ConfigHandler.Callback2 {
    public final ManagerRegistry2 owner;
    public final boolean accept;

    public RoamingAcceptListener(ManagerRegistry2 configurationService, boolean accept) {
        this.owner = configurationService;
        this.accept = accept;
    }

    @Override
    public final void onDone() {
        ManagerRegistry2 configurationService = this.owner;
        // When there is no owner, nothing is sent.
        if (configurationService != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("isResult", Boolean.FALSE);
            BootEvent event = this.accept ? BootEvent.ACCEPT_COLLECT_ON_ROAMING : BootEvent.DENY_COLLECT_ON_ROAMING;
            // The request pairs the bundle, whose isResult is always false here, with a KPI built
            // from the chosen event and the owner's provider manager, and is sent to the owner.
            JsonUtil.send(new BundledRequest(bundle, KpiRecorder.getInstance().createBootKpi(event, configurationService.getProviderManager())), configurationService);
        }
    }
}
