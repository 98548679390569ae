/*
 * Immutable event for a roaming type change on one SIM that also serves as a cube KPI event, with
 * the roaming type and SIM exposed through the cube getters. The TBM value and key are both the
 * result of NetworkMappings.toRangeIndex on the roaming type, once as a number and once as text.
 */
package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.kpi2.NetworkMappings;
import app.sim.SimIdentifier;
import cube.CubeKpiEvent;
import network.RoamingType;

public final class RadioNetstatChangedEvent implements EQKpiEventInterface, CubeKpiEvent {

    public final RoamingType netstatStatus;
    public final SimIdentifier simIdentifier;

    public RadioNetstatChangedEvent(RoamingType netstatStatus, SimIdentifier simIdentifier) {
        this.netstatStatus = netstatStatus;
        System.currentTimeMillis();
        this.simIdentifier = simIdentifier;
    }

    @Override
    public long getDate() {
        throw null;
    }

    @Override
    public int getTbmValue() {
        // The mapping is applied again on every call and nothing is cached.
        return NetworkMappings.toRangeIndex(netstatStatus);
    }

    @Override
    public String getTbmKey() {
        return String.valueOf(NetworkMappings.toRangeIndex(netstatStatus));
    }

    @Override
    public RoamingType getRoamingType() {
        return this.netstatStatus;
    }

    @Override
    public SimIdentifier getSimIdentifier() {
        return simIdentifier;
    }

    @Override
    public String toString() {
        // Prints only the roaming type; the SIM identifier is left out.
        return "EQRadioNetstatChanged [mStatus=" + netstatStatus + "]";
    }

}
