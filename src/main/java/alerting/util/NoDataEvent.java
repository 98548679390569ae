/*
 * Event with no data whose TBM value and key both throw UnsupportedOperationException, so TBM
 * handling must not be asked of it.
 */
package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

public final class NoDataEvent implements EQKpiEventInterface {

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
