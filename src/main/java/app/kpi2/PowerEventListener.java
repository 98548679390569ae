/*
 * Marker interface that adds nothing to TicketSource.
 */
package app.kpi2;

public interface PowerEventListener extends TicketSource {

}
