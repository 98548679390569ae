/*
 * Mutable holder for a connection state in the public radioInfo field. Both TBM accessors throw
 * UnsupportedOperationException.
 */
package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import network.ConnectionState;

public final class RadioInfoEvent implements EQKpiEventInterface {

    /**
     * Never set here; it stays null until a caller assigns it.
     */
    public ConnectionState radioInfo;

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
