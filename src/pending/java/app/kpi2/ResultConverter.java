package app.kpi2;

import java.util.List;

import gateway3.GatewayInfo;

/**
 * Base interface for {@link GatewayInfo} converter
 */
public interface ResultConverter {
    /**
     * Convert the list
     * @param list the list
     * @return the created gateway info
     */
    GatewayInfo convert(List list);
}
