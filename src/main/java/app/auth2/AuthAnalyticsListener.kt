/*
 * Forwards each analytics event from the authentication library to AnalyticsTracker, passing the
 * bundle first and the event type second.
 */
package app.auth2

import android.os.Bundle
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsListener
import analytics4.AnalyticsTracker

class AuthAnalyticsListener : ClientAuthenticationApiAnalyticsListener {
    override fun authenticationEventDidOccur(type: String, analyticsEvent: Bundle) {
        AnalyticsTracker.track(analyticsEvent, type)
    }
}
