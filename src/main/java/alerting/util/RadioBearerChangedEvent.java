/*
 * Immutable event for a radio bearer's network type change on one SIM. The TBM value and key both
 * come from the network type's key.
 */
package alerting.util;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.sim.SimIdentifier;

public final class RadioBearerChangedEvent implements EQKpiEventInterface {

    public final EQNetworkType networkType;
    public final SimIdentifier simIdentifier;

    public RadioBearerChangedEvent(EQNetworkType networkType, SimIdentifier simIdentifier) {
        this.networkType = networkType;
        System.currentTimeMillis();
        this.simIdentifier = simIdentifier;
    }

    @Override
    public long getDate() {
        throw null;
    }

    @Override
    public int getTbmValue() {
        // A null network type from the constructor makes this throw NullPointerException.
        return this.networkType.getKey();
    }

    @Override
    public String getTbmKey() {
        return String.valueOf(networkType.getKey());
    }

    @Override
    public String toString() {
        // Only the network type is printed; the SIM identifier is left out of this text.
        return "EQRadioBearerChanged [mNetworkType=" + networkType + "]";
    }
}
