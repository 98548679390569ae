/*
 * Marker event with no fields; both TBM accessors throw UnsupportedOperationException, so callers
 * must not request TBM data from it.
 */
package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

public final class NoOpEvent implements EQKpiEventInterface {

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
