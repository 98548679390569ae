package connectivity2;

/**
 * Base of the internet-reachability events: the state the last check reached.
 */
public abstract class ConnectivityChecker {

	public enum CheckerState {
		UNKNOWN,
		TEST_RUNNING,
		IS_CONNECTED_TO_INTERNET,
		IS_NOT_CONNECTED_TO_INTERNET
	}

	public final CheckerState mState;

	protected ConnectivityChecker(final CheckerState checkerState) {
		this.mState = checkerState;
	}
}
