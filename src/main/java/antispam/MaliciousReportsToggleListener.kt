/*
 * Handles the switch that blocks numbers reported as malicious by the community. It logs the new
 * state, saves it under "automaticallBlockCommunityMaliciousReports" and passes it with
 * SpamStatus.SCAM to the anti-spam service. It then refreshes the status texts and announces the
 * switch state.
 */
package antispam

import analytics4.AnalyticsTracker
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1Switch
import spam.SpamStatus
import session.AppSession
import session.getContractsViewModel

internal class MaliciousReportsToggleListener(
    private val fragment: AntispamHomeFragment
) : Ob1Switch.OnToggledListener {

    override fun onSwitched(ob1Switch: Ob1Switch, isChecked: Boolean) {
        AnalyticsTracker.trackEvent(
            432,
            "blocage_des_appels",
            fragment.getString(R.string.anti_spam_home_malicious) + " " + (if (isChecked) "oui" else "non"),
            "anti_spam_appels_accueil",
            "anti_spam_appels",
            AppSession.getContractsViewModel().selectedCid,
            null,
            null
        )

        fragment.preferences.setBoolean("automaticallBlockCommunityMaliciousReports", isChecked)
        val spamStatus = SpamStatus.SCAM
        // unblockSpamType runs before syncBlockedNumbers. Both calls get the same flag and SCAM
        // status, and the sync also gets true as its second argument.
        with(fragment.antiSpamService) {
            unblockSpamType(isChecked, spamStatus)
            syncBlockedNumbers(isChecked, true, spamStatus)
        }
        fragment.refreshStatusDescriptions()
        // The announcement reads the switch's checked property, not the isChecked argument.
        fragment.viewBinding.swMalicious.announceForAccessibility("${fragment.viewBinding.swMalicious.tvTitle?.text}, statut ${if (fragment.viewBinding.swMalicious.checked) "activé" else "désactivé"}")
    }
}
