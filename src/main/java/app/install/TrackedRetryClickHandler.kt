/*
 * Retry-click handler that logs analytics event 496 only when cfsid is non-null, then releases the
 * camera and jumps to the step named by requestId.
 */
package app.install

import android.view.View
import analytics4.AnalyticsTracker

class TrackedRetryClickHandler(
    private val cfsid: String?,
    private val requestId: String?,
    private val fragment: InstallStepFragment,
    private val source: String?):
Function1<View, Unit> {
    override fun invoke(it: View) {
        cfsid?.let { it1 -> AnalyticsTracker.trackEvent(496, it1, source, cfsid, source, null, null, null) }
        fragment.releaseCamera()
        fragment.goToStep(requestId)
    }
}
