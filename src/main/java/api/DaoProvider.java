package api;

/**
 * What the agent connector hands out as a session (ZalveRenConnector.getSession): each of the
 * agent's client-side objects, and the connector and application themselves, carry this type.
 */
public interface DaoProvider {
}
