/*
 * Gateway data cache that stores nothing; get always returns null.
 */
package elbedex;

import gateway2.GatewayData;

public final class NullPayload extends GatewayData.GatewayDataCache {

    public NullPayload() {
    }

    @Override
    public final Object get() {
        return null;
    }
}
