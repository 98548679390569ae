package app.kpi2;

/**
 * Base of the agent's manager interfaces: each manager is known by its name.
 */
public interface TicketSource {
    String getName();
}
