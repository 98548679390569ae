package api;

/**
 * An agent session that only answers whether it is ready.
 */
public interface ServiceListener extends DaoProvider {
    boolean isReady();
}
