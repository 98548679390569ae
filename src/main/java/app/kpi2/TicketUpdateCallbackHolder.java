/*
 * Wraps one TicketUpdateCallback, fixed at construction, in a public final field.
 */
package app.kpi2;

public final class TicketUpdateCallbackHolder {

    public final TicketUpdateCallback config;

    public TicketUpdateCallbackHolder(TicketUpdateCallback config) {
        this.config = config;
    }
}
