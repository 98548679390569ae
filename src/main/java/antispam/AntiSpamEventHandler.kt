/*
 * Routes one callback value to one of two fragments according to kind. For kind 0 it records
 * consent to send phone numbers, logs the clicked button's label and opens the permission
 * activation screen. Any other kind unpacks an appointment API result and shows either its data or
 * its failure cause on BrasaRixFragment.
 */
package antispam

import android.content.Intent
import android.view.View
import android.widget.Button
import analytics4.AnalyticsTracker
import app.DeeplinkIntentFactory
import app.appointment.model.ApiResult2
import app.appointment6.BrasaRixFragment
import app.config4.ProviderRegistry
import app.settings.SendNumberPrefs
import com.orange.care.antispam.ui.AntiSpamActivatePermissionsActivity
import androidx.fragment.app.Fragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import session.AppSession
import session.getContractsViewModel

/**
 * kind 0 handles the activation button on AntispamHomeFragment with a View payload. Any other kind
 * delivers an ApiResult2 to BrasaRixFragment. A target or payload of another type throws
 * ClassCastException.
 */
internal class AntiSpamEventHandler(val target: Fragment, val kind: Int) : (Any?)->Unit {
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                target as AntispamHomeFragment
                p1 as View
                // The flag is stored first, so it stays set even when the later provider cast or
                // the activity launch throws.
                SendNumberPrefs.getInstance(target.activity).putBoolean("HAS_PERMISSION_TO_SEND_PHONE_NUMBERS", true)
                // The event label is the clicked button's text, so the payload must be a Button
                // and not just any View.
                AnalyticsTracker.trackEvent(432,
                    "activation_anti_spam_appels",
                    (p1 as Button).text.toString(),
                    "anti_spam_appels_activation_etape_1",
                    "anti_spam_appels",
                    AppSession.getContractsViewModel().selectedCid,
                    null,
                    null)
                val navigationProvider = ProviderRegistry.getNavigationProvider()
                // requireContext throws if the fragment is no longer attached when the click
                // arrives.
                val context = target.requireContext()
                // The registered navigation provider is expected to be the anti-spam one
                navigationProvider as DeeplinkIntentFactory
                target.startActivity(Intent(context, AntiSpamActivatePermissionsActivity::class.java))
            }
            else -> {
                target as BrasaRixFragment
                val result: ApiResult2<AppointmentGetResponse> = p1 as ApiResult2<AppointmentGetResponse>
                // A result that is neither Success nor Failure falls through both branches, and
                // nothing is shown.
                if (result is ApiResult2.Success) {
                    target.showSuccess(result.data)
                } else if (result is ApiResult2.Failure) {
                    target.showError(result.cause)
                }
            }
        }
    }
}
