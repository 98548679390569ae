/*
 * Handles the anonymous-call switch on the anti-spam home screen. It logs the new state as an
 * analytics event, saves it under the "callBlockAnonymous" preference, refreshes the fragment's
 * status texts and announces the switch's title and state to accessibility services.
 */
package antispam

import analytics4.AnalyticsTracker
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1Switch
import session.AppSession
import session.getContractsViewModel

internal class AnonymousCallToggleListener(private val fragment: AntispamHomeFragment) : Ob1Switch.OnToggledListener {

    override fun onSwitched(ob1Switch: Ob1Switch, isChecked: Boolean) {
        AnalyticsTracker.trackEvent(
            432,
            "blocage_des_appels",
            fragment.getString(R.string.anti_spam_home_anonymous) + " " + (if (isChecked) "oui" else "non"),
            "anti_spam_appels_accueil",
            "anti_spam_appels",
            AppSession.getContractsViewModel().selectedCid,
            null,
            null
        )

        fragment.preferences.setBoolean(
            "callBlockAnonymous",
            isChecked
        )
        // Runs after the preference write, so any description built from preferences sees the new
        // value.
        fragment.refreshStatusDescriptions()
        // The spoken state is read from the switch's own checked property rather than from
        // isChecked.
        fragment.viewBinding.swAnonymous.announceForAccessibility("${fragment.viewBinding.swAnonymous.tvTitle?.text}, statut ${if (fragment.viewBinding.swAnonymous.checked) "activé" else "désactivé"}")
    }
}
