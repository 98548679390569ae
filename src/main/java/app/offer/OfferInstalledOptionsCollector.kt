/*
 * Writes each emitted result into the view model's installedOptionsState, replacing its previous
 * value.
 */
package app.offer

import app.appointment.model.ApiResult2
import kotlinx.coroutines.flow.FlowCollector

class OfferInstalledOptionsCollector(private val viewModel: OfferViewModel) : FlowCollector<ApiResult2<*>> {
    override suspend fun emit(value: ApiResult2<*>) {
        viewModel.installedOptionsState.value = value
    }
}
