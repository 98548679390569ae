/*
 * On click, logs the installation-start event for the fragment's family, records step "0" in the
 * step history, and shows the first step.
 */
package app.install

import analytics4.AnalyticsTracker
import android.view.View
import util.StringUtils

class StartInstallationClickListener(private val fragment: InstallStepFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        AnalyticsTracker.trackEvent(
            StringUtils.concat("accueil_installation_elbedex", fragment.familyTag),
            "demarrer_installation",
            StringUtils.concat("accueil_installation_elbedex", fragment.familyTag),
            "demarrer_installation"
        )
        // The history entry is added before the step is shown.
        fragment.stepHistory.add("0")
        fragment.showFirstStep()
    }
}
