/*
 * Immutable event for a radio data state change on one SIM. Its TBM value and key are both the
 * DataState ordinal.
 */
package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.sim.SimIdentifier;
import network.DataState;

public final class RadioStateChangedEvent implements EQKpiEventInterface {

    public final DataState dataState;
    public final SimIdentifier simIdentifier;

    public RadioStateChangedEvent(DataState dataState, SimIdentifier simIdentifier) {
        this.dataState = dataState;
        System.currentTimeMillis();
        this.simIdentifier = simIdentifier;
    }

    @Override
    public long getDate() {
        throw null;
    }

    @Override
    public int getTbmValue() {
        // Depends on declaration order, so reordering DataState changes this value. A null state
        // throws NullPointerException.
        return dataState.ordinal();
    }

    @Override
    public String getTbmKey() {
        return String.valueOf(dataState.ordinal());
    }

}
