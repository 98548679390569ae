/*
 * Immutable event that reports a data state change for one SIM. Both TBM accessors use the
 * DataState constant's ordinal, once as an int and once as text.
 */
package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.sim.SimIdentifier;
import network.DataState;

public final class AggregateDataStateChangedEvent implements EQKpiEventInterface {

    public final DataState dataState;
    public final SimIdentifier simIdentifier;

    public AggregateDataStateChangedEvent(DataState dataState, SimIdentifier simIdentifier) {
        this.dataState = dataState;
        this.simIdentifier = simIdentifier;
        System.currentTimeMillis();
    }

    @Override
    public long getDate() {
        throw null;
    }

    @Override
    public int getTbmValue() {
        // The ordinal is the constant's declaration position, so reordering the DataState
        // constants changes the value reported for the same state.
        return dataState.ordinal();
    }

    @Override
    public String getTbmKey() {
        // For example, the constant declared third has ordinal 2 and gives "2".
        return String.valueOf(dataState.ordinal());
    }

    @Override
    public String toString() {
        return "EQAggregateDataStateChanged{" + "mDataState=" + dataState
                + " simIdentifier = " + simIdentifier + '}';
    }
}
