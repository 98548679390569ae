/*
 * Immutable event that records when a SIM's radio was updated. It can only be printed, because
 * both TBM accessors throw.
 */
package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.sim.SimIdentifier;

public final class RadioUpdatedEvent implements EQKpiEventInterface {

    public final long mTimeStamp;
    public final SimIdentifier simIdentifier;

    public RadioUpdatedEvent(SimIdentifier simIdentifier) {
        // Wall-clock milliseconds taken at construction, readable through the public field and
        // toString.
        this.mTimeStamp = System.currentTimeMillis();
        this.simIdentifier = simIdentifier;
    }

    @Override
    public String toString() {
        return "RadioUpdated{"
                + "mTimeStamp=" + mTimeStamp
                + ", mSimIdentifier=" + simIdentifier
                + '}';
    }

    @Override
    public int getTbmValue() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getTbmKey() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getDate() {
        throw null;
    }

}
