/*
 * Predicate matching view events whose transport type equals this connectivity's, used to drop a
 * lost network's results.
 */
package connectivity

import app.connectivity.ConnectivityInformation

class ConnectivityKeyMatcher(private val connectivityInfo: ConnectivityInformation) :
    (ViewEvent) -> Boolean {

    override fun invoke(viewEvent: ViewEvent): Boolean {
        return viewEvent.transportType == connectivityInfo.transportType
    }

}
