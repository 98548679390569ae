/*
 * Marker event for the start of a session that carries no data. Both TBM accessors throw
 * UnsupportedOperationException, unlike the ended event's fixed values.
 */
package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

public final class SessionStartedEvent implements EQKpiEventInterface {

    public SessionStartedEvent() {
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
