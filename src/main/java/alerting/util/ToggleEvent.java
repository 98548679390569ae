/*
 * Immutable event that holds a single enabled flag. Both TBM accessors throw
 * UnsupportedOperationException, so the flag is its only data.
 */
package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

public final class ToggleEvent implements EQKpiEventInterface {

    public final boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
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
