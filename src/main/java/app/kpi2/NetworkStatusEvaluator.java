package app.kpi2;

import android.net.NetworkInfo;

import network.ConnectionState;
import network.DataState;

/**
 * Resolve the current availability of the device from its network snapshot.
 * <p>
 * Returns success if the connection is {@link ConnectionState#CONNECTED} or if no failure state applies,
 * otherwise the matching failure code.
 */
public final class NetworkStatusEvaluator implements HandlerResolver {

    @Override
    public final FlaggedValue resolve(NetworkSnapshot networkSnapshot) {
        // CONNECTED skips every failure check.
        if (networkSnapshot.rat == ConnectionState.CONNECTED) {
            return FlaggedValue.success();
        }

        /*
         * check if user deactivated cellular data
         */
        if (networkSnapshot.cellInfo == DataState.DISABLED_BY_USER) {
            return FlaggedValue.of(6);
        } else if (networkSnapshot.cellInfo == DataState.DISCONNECTED || networkSnapshot.cellInfo == DataState.DISCONNECTING) {
            return FlaggedValue.of(5);
        } else if (networkSnapshot.connectionState != null) {
            // Failed, disconnected or disconnecting gives 7. Any detailed state other than these
            // and BLOCKED, and a null state, fall through to success.
            if (networkSnapshot.connectionState == NetworkInfo.DetailedState.FAILED ||
                    networkSnapshot.connectionState == NetworkInfo.DetailedState.DISCONNECTED ||
                    networkSnapshot.connectionState == NetworkInfo.DetailedState.DISCONNECTING) {
                return FlaggedValue.of(7);
            } else if (networkSnapshot.connectionState == NetworkInfo.DetailedState.BLOCKED) {

                /*
                 * A blocked connection is reported differently when the signal level is 3.
                 */
                if (networkSnapshot.signalLevel == 3) {
                    // Blocked gives 8 at signal level 3 and 9 otherwise.
                    return FlaggedValue.of(8);
                }

                return FlaggedValue.of(9);
            }
        }

        /*
         * Otherwise, connected
         */

        return FlaggedValue.success();
    }

}
