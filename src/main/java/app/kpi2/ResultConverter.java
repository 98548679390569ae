package app.kpi2;

import java.util.List;

import gateway3.RawGateway;

/**
 * Base interface for {@link RawGateway} converter
 */
public interface ResultConverter {
    /**
     * Convert the list
     * @param list the list
     * @return the created gateway info
     */
    RawGateway convert(List list);
}
