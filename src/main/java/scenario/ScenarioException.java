package scenario;

/**
 * A scenario request that could not be served; IOnClickManager passes its message back to the
 * caller as a RemoteException.
 */
public class ScenarioException extends RuntimeException {
    public ScenarioException(String message) {
        super(message);
    }
}
