package api;

/**
 * What a ZalveRen session hands out: the connector and the application that connect to it, and the
 * session objects ZalveRenConnector.getSession returns (each also a ReadinessCheck). It declares no
 * member of its own.
 */
public interface DaoProvider {
}
