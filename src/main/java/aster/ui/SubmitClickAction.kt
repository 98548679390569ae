/*
 * Submit handler for the modification screen. When connectivity is available it hides the content,
 * tracks the validation and posts only the services whose state changed. The fragment's
 * switchByService keys are compared with editedAster, the changed ones go into an AsterPostBody,
 * and postAster runs on the view model's scope. A SubmitResultHandler then observes asterLiveData
 * for the outcome; without connectivity the click does nothing.
 */
package aster.ui

import android.view.View
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.net2.ApiUtils
import app.util5.DateUtils2
import com.orange.care.aster.model.AsterPostBody
import com.orange.care.aster.model.AsterPostService
import com.orange.care.aster.model.AsterService
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString

class SubmitClickAction(val fragment: AsterModificationFragment) : (View) -> Unit {
    /**
     * Kept so that a repeated click can detach the previous observer before attaching a new one.
     */
    private var resultHandler: SubmitResultHandler? = null

    override fun invoke(it: View) {
        val viewModel = fragment.viewModel
        if (DateUtils2.checkConnectivity()) {
            fragment.setContentShown(false, true)

            AnalyticsTracker.track(432,
                    "bloc_usages_${fragment.category?.name}_${AnalyticsTracker.idSegment(fragment.equipment?.id)}",
                    "valider_usages_${fragment.category?.name}_${AnalyticsTracker.idSegment(fragment.equipment?.id)}",
                    "modifier_vos_autorisations_${fragment.category?.name}_${AnalyticsTracker.idSegment(fragment.equipment?.id)}",
                    fragment.validateButton?.text.toString(),
                    fragment.contractId, null, null
            )

            // only services whose state differs from the loaded aster are sent
            val asterPostServices =
                    fragment.switchByService.keys.fold<AsterService, ArrayList<AsterPostService>?>(
                            null
                    ) {  acc, next ->
                        val originalService = fragment.editedAster?.getServiceById(next.id!!)

                        // Equality uses the service's equals. When editedAster is null the lookup
                        // gives null, so every key counts as modified. For example, three switches
                        // with one toggled yield a one-element list.
                        val isModified =
                                (originalService != next)

                        if (isModified) {
                            val result = acc ?: ArrayList()
                            result.add(AsterPostService(id = next.id, idScal = next.idScal, status = next.status))
                            result
                        } else {
                            // With no modified service the accumulator stays null, so services is
                            // sent as null rather than as an empty list.
                            acc
                        }
                    }

            val asterPostBody = AsterPostBody(ceiling = null, services = asterPostServices)
            val content =  ApiUtils.json.encodeToString<AsterPostBody>(asterPostBody)
            val asterId = viewModel.asterId
            if (asterId != null) {
                // LiveData feeds a new observer the current value when it attaches. Clearing the
                // value first means the handler sees Empty rather than the earlier fetch result,
                // which it would cast to AsterPostResponse.
                viewModel.asterLiveData.value = ApiResult2.Empty
                viewModel.viewModelScope.launch {
                    viewModel.postAster(asterId, content)
                }
            }
            resultHandler?.let { previous -> viewModel.asterLiveData.removeObserver(previous) }
            val handler = SubmitResultHandler(fragment)
            resultHandler = handler
            viewModel.asterLiveData.observe(fragment.viewLifecycleOwner, handler)
        }
    }
}
