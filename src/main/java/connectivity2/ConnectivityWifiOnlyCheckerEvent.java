/*
 * Checker event for the Wi-Fi-only connectivity check, built from a checker state and printed with
 * that state.
 */
package connectivity2;

public final class ConnectivityWifiOnlyCheckerEvent extends ConnectivityChecker {

	public ConnectivityWifiOnlyCheckerEvent(final CheckerState checkerState) {
		super(checkerState);
	}

	@Override
	public String toString() {
		return "ConnectivityWifiOnlyCheckerEvent{" +
				"mState=" + mState +
				']' + '}';
	}
}
