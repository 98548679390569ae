package listeners;

/**
 * A request of the messaging SDK handed to its infra state machine with an event (the logout's
 * LogoutRequest): what the flow reports back with once it has run.
 */
public interface Request {
}
