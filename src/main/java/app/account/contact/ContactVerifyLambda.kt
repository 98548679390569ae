/*
 * One Function1 class with two roles, chosen by i. With 0, payload is an AccountCheckFragment and
 * the argument is the clicked cancel View. With any other value, payload is a String and the
 * argument is a semantics receiver. A payload or argument of the wrong type throws
 * ClassCastException.
 */
package app.account.contact

import analytics4.AnalyticsTracker
import android.view.View
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.orange.care.core.ui.BaseActivity
import app.notification.CymeZaHolder

class ContactVerifyLambda(private val payload: Any?, private val i: Int) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (i) {
            // Cancel button of the check form
            0 -> {
                val fragment = payload as AccountCheckFragment
                p1 as View
                //***** analytics
                AnalyticsTracker.Companion.trackEvent(496, "verifier_moyens_contact", fragment.cancelButton!!.text.toString(), "formulaire_verification_moyens_de_contact", "nr", null, null, null)
                val contactNotif = CymeZaHolder.getCymeZaManager().checkInformationsContact
                val manager = CymeZaHolder.getCymeZaManager()
                val trackingAdv = contactNotif?.advTracker
                // Sends a "click" capping event, using null codes when there is no pending contact
                // notification, before leaving the screen. The host activity must be a
                // BaseActivity.
                manager.sendCappingWithCodes("click", if (contactNotif == null) null else contactNotif.code, trackingAdv, if (contactNotif == null) null else contactNotif.secondaryCode)
                (fragment.requireActivity() as BaseActivity).backPressed()
            }
            // Semantics block setting the given text as content description
            else -> {
                val text = payload as String
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = text
            }
        }
    }
}
