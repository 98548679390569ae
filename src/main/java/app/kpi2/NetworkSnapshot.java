package app.kpi2;

import android.net.NetworkInfo;

import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;

import network.ConnectionState;
import network.DataState;
import network.EQSimStatus;
import network.RoamingType;

/**
 * The network state when a test is about to run (NetworkSnapshotFactory.create); the
 * HandlerResolver filters decide from it whether the test may start.
 */
public final class NetworkSnapshot {
    /** Subscription id of the default SIM. */
    public final Integer simSlot;
    public final EQSimStatus simStatus;
    /** Roaming state of the radio. */
    public final RoamingType simSubscription;
    /** Mobile data state. */
    public final DataState cellInfo;
    /** Detailed state of the active network (null from API 29 or without permission). */
    public final NetworkInfo.DetailedState connectionState;
    /** Wi-Fi state. */
    public final ConnectionState rat;
    /** ConnectivityManager.getRestrictBackgroundStatus(). */
    public final int signalLevel;
    /** Whether the screen is on. */
    public final boolean connected;
    public final EQTechnologyKpiPart techKpi;
    public final EQRadioKpiPart radioKpi;

    public NetworkSnapshot(Integer simSlot, EQSimStatus simStatus, RoamingType simSubscription, DataState cellInfo,
            NetworkInfo.DetailedState connectionState, ConnectionState rat, int signalLevel, boolean connected,
            EQTechnologyKpiPart techKpi, EQRadioKpiPart radioKpi) {
        this.simSlot = simSlot;
        this.simStatus = simStatus;
        this.simSubscription = simSubscription;
        this.cellInfo = cellInfo;
        this.connectionState = connectionState;
        this.rat = rat;
        this.signalLevel = signalLevel;
        this.connected = connected;
        this.techKpi = techKpi;
        this.radioKpi = radioKpi;
    }
}
