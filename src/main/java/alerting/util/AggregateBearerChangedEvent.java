/*
 * Immutable event that reports a network type change for one SIM. Both TBM accessors derive from
 * the network type's key, one as an int and one as its decimal text, so they always agree.
 */
package alerting.util;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.sim.SimIdentifier;

public final class AggregateBearerChangedEvent implements EQKpiEventInterface {
    public final EQNetworkType mNetworkType;
    public final SimIdentifier simIdentifier;

    public AggregateBearerChangedEvent(EQNetworkType networkType, SimIdentifier simIdentifier) {
        mNetworkType = networkType;
        this.simIdentifier = simIdentifier;
        System.currentTimeMillis();
    }

    @Override
    public long getDate() {
        throw null;
    }

    @Override
    public int getTbmValue() {
        // Reads mNetworkType with no null check, so a null network type given to the constructor
        // makes this throw NullPointerException.
        return mNetworkType.getKey();
    }

    @Override
    public String getTbmKey() {
        // Gives the same number as getTbmValue in text form; for example, a key of 13 gives "13".
        return String.valueOf(mNetworkType.getKey());
    }

    @Override
    public String toString() {
        return "EQAggregateBearerChanged{" + "mNetworkType=" + mNetworkType
                + " simIdentifier = " + simIdentifier + '}';
    }
}
