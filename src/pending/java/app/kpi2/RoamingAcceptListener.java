package app.kpi2;

import android.os.Bundle;

import events.UserEvent;
import util.JsonUtil;

public final class RoamingAcceptListener implements ConfigHandler.Callback2 {
    public final ManagerRegistry2 owner;
    public final boolean accept;

    public RoamingAcceptListener(ManagerRegistry2 configurationService, boolean accept) {
        this.owner = configurationService;
        this.accept = accept;
    }

    @Override
    public final void onDone() {
        ManagerRegistry2 configurationService = this.owner;
        if (configurationService != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("isResult", Boolean.FALSE);
            UserEvent event = this.accept ? UserEvent.ACCEPT_COLLECT_ON_ROAMING : UserEvent.DENY_COLLECT_ON_ROAMING;
            JsonUtil.dispatch(new BundledRequest(bundle, KpiRecorder.getInstance().createBootKpi(event, configurationService.getProviderManager())), configurationService);
        }
    }
}
