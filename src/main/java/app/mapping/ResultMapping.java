package app.mapping;

import gateway2.GatewayData;
import gateway3.RawGateway;

/**
 * Mapper of a GatewayDataFetcher: turns the GatewayData it fetched into the RawGateway that
 * GatewayDataListener hands on to the outer listener.
 */
public abstract class ResultMapping {
    /**
     * @param result the fetched data, possibly null
     * @return the mapped gateway, or null when there is nothing to map
     */
    public abstract RawGateway convert(GatewayData result);
}
