/*
 * Handles the telemarketing switch on the anti-spam home screen. It logs the new state and stores
 * it under "automaticallBlockCommunityTelemarketingReports". It then applies the state to the
 * anti-spam service for SpamStatus.TELEMARKETING, refreshes the status texts and announces the
 * result.
 */
package antispam

import analytics4.AnalyticsTracker
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1Switch
import spam.SpamStatus
import session.AppSession
import session.getContractsViewModel

internal class TelemarketingToggleListener(
    private val fragment: AntispamHomeFragment
) : Ob1Switch.OnToggledListener {

    override fun onSwitched(ob1Switch: Ob1Switch, isChecked: Boolean) {
        AnalyticsTracker.trackEvent(
            432,
            "blocage_des_appels",
            fragment.getString(R.string.anti_spam_home_solicitations) + " " + (if (isChecked) "oui" else "non"),
            "anti_spam_appels_accueil",
            "anti_spam_appels",
            AppSession.getContractsViewModel().selectedCid,
            null,
            null
        )

        fragment.preferences.setBoolean(
            "automaticallBlockCommunityTelemarketingReports",
            isChecked
        )
        val spamStatus = SpamStatus.TELEMARKETING
        // The type is unblocked before the blocked numbers are synced, with the same flag and
        // status passed to both calls.
        with(fragment.antiSpamService) {
            unblockSpamType(isChecked, spamStatus)
            syncBlockedNumbers(isChecked, true, spamStatus)
        }
        fragment.refreshStatusDescriptions()
        // The spoken state comes from swSolicitations' checked property, not from isChecked.
        fragment.viewBinding.swSolicitations.announceForAccessibility("${fragment.viewBinding.swSolicitations.tvTitle?.text}, statut ${if (fragment.viewBinding.swSolicitations.checked) "activé" else "désactivé"}")
    }
}
