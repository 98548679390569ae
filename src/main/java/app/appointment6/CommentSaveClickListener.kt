/*
 * Builds the save action for the comment screen. It logs the click, hides the content, resets
 * saveState, starts the load in viewModelScope and then observes saveState to show success or an
 * error.
 */
package app.appointment6

import android.view.View
import analytics4.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import kotlinx.coroutines.launch

internal inline fun commentSaveClickListener(self: BrasaRixFragment): (View) -> Unit {

    return {

        self.apply {

            AnalyticsTracker.track(432,
                    "modifier_commentaire_rendez_vous",
                    "valider_commentaire_rendez_vous_rdv",
                    "rdv_2_3_modifier_commentaire_rendez_vous",
                    "nr",
                    appointment?.cid,
                    null,
                    null)

            setContentShown(false, true)

            viewModel.run {

                // Throws if no appointment is set, after the analytics call has already run.
                val apt = appointment!!
                // A newly registered observer gets the current value at once, so Empty stops it
                // from replaying the previous save's result.
                saveState.value = ApiResult2.Empty

                // viewModelScope ties the load to the view model rather than to the fragment view.
                viewModelScope.launch { AppointmentLoader(this@run, apt).load() }
            }

            // Dropping earlier observers keeps repeated clicks from stacking observers and showing
            // the result several times.
            viewModel.saveState.removeObservers(viewLifecycleOwner)
            viewModel.saveState.observe(viewLifecycleOwner) {
                when (it) {
                    is ApiResult2.Success -> showSuccess(it.data)
                    is ApiResult2.Failure -> showError(it.cause)
                    else -> {}
                }
            }
        }
    }
}
