/*
 * Marker event for the end of a session. It carries no data and has a fixed TBM value of 0 and a
 * null TBM key.
 */
package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

public final class SessionEndedEvent implements EQKpiEventInterface {

    public SessionEndedEvent() {
        System.currentTimeMillis();
    }

    @Override
    public long getDate() {
        throw null;
    }

    @Override
    public int getTbmValue() {
        return 0;
    }

    @Override
    public String getTbmKey() {
        return null;
    }

}
