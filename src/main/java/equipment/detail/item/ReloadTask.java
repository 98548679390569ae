/*
 * Runnable that forces the equipment detail screen to refresh for the presenter's device. When
 * deviceId is set it refreshes the app session, marks the device's home LAN cache and the selected
 * dashboard loader for reload, and clears the equipment cache. It then resets and reloads the
 * fragment's UI. With a null deviceId it does nothing.
 */
package equipment.detail.item;

import com.orange.care.core.ui.ReloadUIData;

import app.equipment.EquipmentCache;
import app.equipment.HomeLanEquipmentCache;
import app.net2.AbstractCacheManager;
import session.AppSession;
import session.AppSessionMembers;

public final class ReloadTask implements Runnable {
    public final DashboardStatusPresenter host;

    public ReloadTask(DashboardStatusPresenter host) {
        this.host = host;
    }

    @Override
    public final void run() {
        DashboardStatusPresenter host = this.host;
        String str = host.deviceId;
        ReloadUIData reloadUIData = host.fragment;
        if (str != null) {
            AppSession appSession = AppSession.INSTANCE;
            appSession.refreshAll();
            HomeLanEquipmentCache homeLanEquipmentCache = HomeLanEquipmentCache.INSTANCE;
            homeLanEquipmentCache.getManager(str).mustReload();
            // The dashboard of the selected carrousel item (the current user's page), when it has one.
            AbstractCacheManager cacheManager = AppSessionMembers.getDashboardLoader(appSession, AppSessionMembers.getContractsViewModel(appSession).getSelectedCarrouselItem());
            // The selected item may have no dashboard loader; then only the other caches are
            // invalidated.
            if (cacheManager != null) {
                cacheManager.mustReload();
            }
            EquipmentCache.clearCache();
            // Caches are invalidated before the UI reset and reload, so the reload reads fresh
            // data instead of cached entries.
            reloadUIData.resetState();
            reloadUIData.reloadData();
        }
    }
}
