/*
 * Immutable event that carries one RSSI reading for a SIM. Its TBM value and key are unsupported
 * and throw UnsupportedOperationException, so only the fields and toString give data.
 */
package alerting.util;

import app.layout.insets.IntStringAppendHelper;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.sim.SimIdentifier;

public final class RadioRssiChangedEvent implements EQKpiEventInterface {
    public final int rssi;
    public final SimIdentifier simIdentifier;

    public RadioRssiChangedEvent(int rssi, SimIdentifier simIdentifier) {
        this.rssi = rssi;
        System.currentTimeMillis();
        this.simIdentifier = simIdentifier;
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

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("EQRadioRssiChanged [mRssi=");
        // The prefix already ends in "mRssi=", so the helper adds the reading and "]"; for
        // example, a reading of -85 gives "EQRadioRssiChanged [mRssi=-85]".
        return IntStringAppendHelper.appendIntAndString(rssi, "]", builder);
    }
}
