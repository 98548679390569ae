package app.kpi2;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQScreenKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import network.DataState;
import network.EQSimStatus;
import network.RoamingType;
import network.ConnectionState;

/**
 * Factory for building current network snapshot models.
 */
public final class NetworkSnapshotFactory {

    /**
     * Creates the snapshot of the current network
     *
     * @param scheduler           Scheduler to retrieve the KPI
     * @param androidNetworkModule Android network module providing access to ConnectivityManager
     * @return New Snapshot
     */
    public static NetworkSnapshot create(KpiProviderHost scheduler, NetworkConnectivityModule androidNetworkModule) {
        //Radio KPI
        EQRadioKpiPart radioKpi = (EQRadioKpiPart) scheduler.fillKpi(new EQRadioKpiPart());
        new EQTechnologyKpiPart();
        new EQRadioKpiPart();
        ConnectionState prevRadioState = ConnectionState.UNKNOWN;
        //Sim status
        EQSimKpiPart simKpi = (EQSimKpiPart) scheduler.fillKpi(new EQSimKpiPart());
        EQSimStatus simStatus = simKpi.getStatus();
        Integer subId = simKpi.getSubscriptionId();
        //Wifi status
        EQWiFiKpiPart wiFiKpi = (EQWiFiKpiPart) scheduler.fillKpi(new EQWiFiKpiPart());
        ConnectionState wiFiStatus = wiFiKpi.getStatus();
        //Data network status
        RoamingType roamingType = radioKpi.getNetworkStatus();
        DataState dataState = radioKpi.getDataStatus();
        // Android connectivity status
        EQTechnologyKpiPart currentTechnologyPart = (EQTechnologyKpiPart) scheduler.fillKpi(new EQTechnologyKpiPart());
        boolean networkPermissionGranted = androidNetworkModule.networkPermissionGranted;
        // Dereferenced below even without network permission, so connectivityManager must be
        // non-null.
        ConnectivityManager connectivityManager = androidNetworkModule.connectivityManager;
        // Stays null from API 29 (Q) on, without network permission, or when there is no active
        // network.
        NetworkInfo.DetailedState detailedState = null;
        //Get detailed state for number < 29
        if (networkPermissionGranted && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                detailedState = activeNetwork.getDetailedState();
            }
        }
        //Background data restriction status
        int restrictBackgroundStatus = connectivityManager.getRestrictBackgroundStatus();
        //Screen Interactive
        EQScreenKpiPart screenKpi = (EQScreenKpiPart) scheduler.fillKpi(new EQScreenKpiPart());
        boolean isScreenOn = screenKpi.isScreenOn();
        //Construct the snapshot object
        return new NetworkSnapshot(subId, simStatus, roamingType, dataState, detailedState, wiFiStatus, restrictBackgroundStatus, isScreenOn, currentTechnologyPart, radioKpi);
    }

}
