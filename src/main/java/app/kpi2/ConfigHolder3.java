package app.kpi2;

/**
 * Holds one TicketUpdateCallback, fixed at construction. It is not checked, so it may be null.
 */
public final class ConfigHolder3 {

    public final TicketUpdateCallback config;

    public ConfigHolder3(TicketUpdateCallback config) {
        this.config = config;
    }
}
