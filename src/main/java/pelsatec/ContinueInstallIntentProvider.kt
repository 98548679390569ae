/*
 * Builds the intent for the next install screen from the intervention type, logs a continue event,
 * closes the welcome activity and starts that intent. The two PLP intervention types map to
 * SafranInstallActivity with fixed step keys. Every other type, including a null
 * installationInfos, falls back to the navigation provider's link for stepName.
 */
package pelsatec

import android.content.Context
import android.content.Intent
import analytics4.AnalyticsTracker
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import androidx.navigation.NavHostController as AppNavController
import com.orange.care.equipment.model.InstallationInfos
import com.orange.care.equipment.model.InterventionType
import com.orange.care.equipment.model.vm.InstallationViewModel
import com.orange.care.equipment.ui.install.SafranInstallActivity
import com.orange.care.equipment.ui.welcome.ControlLBWelcomeActivity

/** Closes the welcome screen and starts the install flow matching the intervention type */
class ContinueInstallIntentProvider(private val installationInfos: InstallationInfos?,
                                    private val context: Context,
                                    private val stepName: String?,
                                    private val referrer: String?,
                                    private val navController: AppNavController,
                                    private val installationViewModel: InstallationViewModel): () -> Unit{
    /**
     * Runs as the Continue button's onClick, once per tap.
     */
    override fun invoke() {
        // PLP interventions jump straight to the matching install step
        val intent: Intent =
            if (InterventionType.PLP_AU_PM_WITHOUT_CUSTOMER_AT_HOME.type == installationInfos?.interventionType?.type) {
                // The elbedex is only marked plugged when a cfsid is present.
                installationInfos?.cfsid?.let { installationViewModel.setElbedexPlugged(it) }
                // The navigation provider must be a DeeplinkIntentFactory here, or the cast throws
                // before the intent is built.
                ProviderRegistry.getNavigationProvider().let { it as DeeplinkIntentFactory }.let {
                    SafranInstallActivity.getIntent(
                        context,
                        "STEP_PLP_PM_DONE",
                        stepName,
                        InterventionType.PLP_AU_PM_WITHOUT_CUSTOMER_AT_HOME.type
                    )
                }
            } else if (InterventionType.PLP_AU_PM_WITH_CUSTOMER_AT_HOME.type == installationInfos?.interventionType?.type) {
                // Same plug-marking rule as the branch above, applied to the at-home variant.
                installationInfos?.cfsid?.let { installationViewModel.setElbedexPlugged(it) }
                ProviderRegistry.getNavigationProvider().let { it as DeeplinkIntentFactory }.let {
                    SafranInstallActivity.getIntent(
                        context,
                        "STEP_PLP_PM_AT_HOME_DONE",
                        stepName,
                        InterventionType.PLP_AU_PM_WITH_CUSTOMER_AT_HOME.type
                    )
                }
            } else {
                // A null stepName is passed to buildLink as an empty string.
                ProviderRegistry.getNavigationProvider().buildLink(context, stepName.orEmpty(), referrer, null)
            }
        // For the tracking
        AnalyticsTracker.trackEvent(496, "instal_elbedex_demarrage",  "continuer", "demarrage_installation_elbedex", "continuer", null, null, null)

        (navController.context as ControlLBWelcomeActivity).onBackPressed()
        // Ordering: the welcome activity is first popped through the nav controller's context,
        // which must be a ControlLBWelcomeActivity or the cast throws. Only then is the new
        // activity started with the original context.
        context.startActivity(intent)

    }
}
