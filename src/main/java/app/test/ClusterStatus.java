package app.test;

/**
 * Role of this agent in its cluster, read from the server configuration by ordinal.
 */
public enum ClusterStatus {
    MASTER,
    SLAVE
}
