/*
 * Handles the finish button on an install step: it records an analytics click whose labels join a
 * fixed prefix with the fragment's familyTag, then closes the host activity.
 */
package app.install

import analytics4.AnalyticsTracker
import android.view.View
import util.StringUtils

class FinishClickListener(val fragment: InstallStepFragment) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        AnalyticsTracker.trackClick(496, StringUtils.concat("fin_installation_elbedex", fragment.familyTag),
            "fermer_installation", StringUtils.concat("fin_installation_elbedex", fragment.familyTag),
            "fermer_installation", null, null, null)

        // The click is tracked before finishing, so it is sent while the activity still exists.
        fragment.requireActivity().finish()
    }
}
