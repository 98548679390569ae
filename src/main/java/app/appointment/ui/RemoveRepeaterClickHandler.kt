/*
 * Handles callbacks by kind. Kind 0 opens a web view whose URL comes from a remote-configured
 * template. Kind 1 turns an ApiResult2 into the family-member screen's state. Other kinds log an
 * event and re-render the appointment slots with a larger dayLimit. The target is typed as
 * IcsProgressFragment, so each cast only narrows among its subclasses and throws
 * ClassCastException on a mismatch.
 */
package app.appointment.ui

import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.family.model.FamilyMember
import appointment2.NewAppointmentDateFragment
import app.config4.RemoteConfig
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.family.contracts.FamilyMemberContractsFragment

class RemoveRepeaterClickHandler(
    private val kind: Int,
    private val target: IcsProgressFragment,
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (kind) {
            0 -> lambda(target as WifiZenFragment)
            1 -> lambda1(target as FamilyMemberContractsFragment, value as ApiResult2<*>)
            else -> lambda2(target as NewAppointmentDateFragment)
        }
    }

    private fun lambda(f: WifiZenFragment) {
        val webview = Webview().apply {
            // A null value replaces its placeholder with empty text, e.g. a template ending
            // cid={cid} becomes cid= with no contract id.
            url = RemoteConfig.get("wifi_zen_remove_repeater_url").replace("{cid}", f.contractId ?: "").replace("{codeOption}", f.wifiZen?.cancelCode ?: "")
            title = "Restituer un Répéteur Wifi6"
        }
        LinkOpener(Link(webview = webview)).open(f.requireContext(), "wifi_serenite", "restituer_un_repeteur", "restituer_un_repeteur", "wifi_serenite_" + (f.wifiZen?.subscribedRepeaters ?: 0) + "_repeteurs")
    }

    private fun lambda1(fr: FamilyMemberContractsFragment, result: ApiResult2<*>) {
        // Empty hides the content, Success must carry a FamilyMember or the cast throws, Failure
        // hands the cause to handleError, and Loading leaves the screen unchanged.
        when (result) {
            is ApiResult2.Empty -> fr.setContentShown(false, true)
            is ApiResult2.Success<*> -> fr.finishAddMember(result.data as FamilyMember)
            is ApiResult2.Failure -> fr.handleError(result.cause)
            ApiResult2.Loading -> {}
        }
    }

    private fun lambda2(f: NewAppointmentDateFragment) {
        AnalyticsTracker.track("deplacer_le_rendez_vous", "prochains_horaires_rdv", "rdv_2_1_deplacer_le_rendez_vous", "nr")
        // dayLimit is raised before renderSlots so the redraw uses the new value, e.g. 5 becomes
        // 10. The see-more button is then disabled, so a second tap cannot raise it again unless
        // something re-enables the button.
        f.dayLimit += 5
        f.binding.newAppointmentDateFragmentBtSeeMoreDate.isEnabled = false
        f.renderSlots(f.binding.newAppointmentDateFragmentLlSlots)
    }
}
