/*
 * Runs when the user confirms deleting a schedule slot: it logs an analytics event, starts the
 * delete coroutine on the view model's scope and switches viewState to DELETING, which the
 * observer registered in SlotInitRunnable then receives.
 */
package app.schedule

import analytics4.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.scheduling.DeleteSlotCoroutine
import session.AppSession
import session.getContractsViewModel
import kotlinx.coroutines.launch

class DeleteSlotAction(
    private val fragment: ZenlaniaSchedulingFragment
) : () -> Unit {
    override fun invoke() {
        // Only the labels differ between the branches: the parental-control set is used when
        // isInternetRestriction is true, and the other set when it is false or the view model is
        // null.
        if (fragment.viewModel?.isInternetRestriction == true) {
            AnalyticsTracker.track(
                432,
                "modifier_plage_controle_parental_elbedex_equipement",
                "supprimer_modifier_plage_controle_parental_elbedex_equipement",
                "modifier_plage_controle_parental_elbedex_equipement",
                "supprimer_modifier_plage_controle_parental_elbedex_equipement",
                AppSession.getContractsViewModel().selectedCid,
                null,
                null
            )
        } else {
            AnalyticsTracker.track(
                432,
                "modifier_plage_elbedex",
                "supprimer_modifier_plage_elbedex",
                "modifier_plage_elbedex",
                "supprimer_modifier_plage_elbedex",
                AppSession.getContractsViewModel().selectedCid,
                null,
                null
            )
        }
        // DELETING is set even when title is null and no delete is launched; with a null view
        // model nothing happens at all.
        fragment.viewModel?.let { viewModel ->
            viewModel.title?.let { viewModel.viewModelScope.launch { DeleteSlotCoroutine(viewModel, it).run() } }
            viewModel.viewState.value = ZenlaniaSchedulingFragment.SlotState.DELETING
        }
    }
}
