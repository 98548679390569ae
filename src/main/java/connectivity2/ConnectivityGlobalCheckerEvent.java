/*
 * Checker event for the global connectivity check, built from a checker state and printed with
 * that state.
 */
package connectivity2;

public final class ConnectivityGlobalCheckerEvent extends ConnectivityChecker {

	public ConnectivityGlobalCheckerEvent(final CheckerState checkerState) {
		super(checkerState);
	}

	@Override
	public String toString() {
		return "ConnectivityGlobalCheckerEvent{" +
				"mState=" + mState +
				']' + '}';
	}
}
