/*
 * Runs once the user confirms deleting a day. It records an analytics event and marks the view
 * model dirty, which makes the fragment swap the delete button for its progress bar. It then
 * launches FetchScheduleCoroutine in the view model's scope with the lowercase name of the day.
 * DeleteResultHandler, which observes the view model's valueResult, clears the dirty flag again.
 */
package scheduling

import analytics4.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.scheduling.FetchScheduleCoroutine
import com.orange.care.mlb.model.ScheduleDay
import kotlinx.coroutines.launch
import session.AppSession
import session.getContractsViewModel
import java.util.Locale

class DeleteDayAction(private val fragment: SchedulingDayFragment) : () -> Unit {

    override fun invoke() {
        // Only the page and action names differ between the two events, so internet-restriction
        // pages and plain scheduling pages are tracked separately.
        if (fragment.viewModel.isInternetRestriction) {
            AnalyticsTracker.track(
                432,
                "journalier_controle_parental_elbedex_equipement",
                "supprimer_plage_journalier_controle_parental_elbedex_equipement",
                "journalier_controle_parental_elbedex_equipement",
                "supprimer_plage_journalier_controle_parental_elbedex_equipement",
                AppSession.getContractsViewModel().selectedCid,
                null, null
            )
        } else {
            AnalyticsTracker.track(
                432,
                "planifier_journalier_elbedex",
                "supprimer_plages_planifier_journalier_elbedex",
                "planifier_journalier_elbedex",
                "supprimer_plages_planifier_journalier_elbedex",
                AppSession.getContractsViewModel().selectedCid,
                null, null
            )
        }

        // This is set before the launch, so the button is already hidden while the request is in
        // flight; updateLoadingState only reads this flag.
        fragment.viewModel.isDirty = true
        fragment.updateLoadingState()

        // dayOfWeek counts from 0 for Monday, so 6 gives SUNDAY; any value outside 0..6, for
        // example 7 or -1, falls back to MONDAY.
        val day = when (fragment.viewModel.dayOfWeek) {
            0 -> ScheduleDay.MONDAY
            1 -> ScheduleDay.TUESDAY
            2 -> ScheduleDay.WEDNESDAY
            3 -> ScheduleDay.THURSDAY
            4 -> ScheduleDay.FRIDAY
            5 -> ScheduleDay.SATURDAY
            6 -> ScheduleDay.SUNDAY
            else -> ScheduleDay.MONDAY
        }
        // Locale.ROOT keeps the name the same on every device locale, so FRIDAY becomes "friday"
        // even under a Turkish locale.
        val dayName = day.name.lowercase(Locale.ROOT)

        // The coroutine belongs to viewModelScope, so it is tied to the view model and not to this
        // action object or the fragment's view.
        fragment.viewModel.viewModelScope.launch { FetchScheduleCoroutine(fragment.viewModel, dayName).run() }
    }
}
