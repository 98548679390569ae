/*
 * Immutable event that holds a signal level for one SIM. Only the public fields carry data,
 * because both TBM accessors throw UnsupportedOperationException.
 */
package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.sim.SimIdentifier;

public final class SignalLevelChangedEvent implements EQKpiEventInterface {
    /**
     * Stored exactly as passed in; no range is checked.
     */
    public final int level;
    public final SimIdentifier simIdentifier;

    public SignalLevelChangedEvent(int level, SimIdentifier simIdentifier) {
        this.level = level;
        this.simIdentifier = simIdentifier;
        System.currentTimeMillis();
    }

    @Override
    public long getDate() {
        throw null;
    }

    @Override
    public int getTbmValue() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getTbmKey() {
        throw new UnsupportedOperationException();
    }

}
