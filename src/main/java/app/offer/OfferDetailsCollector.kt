/*
 * Writes each emitted result into the view model's offerDetailsState, replacing its previous
 * value.
 */
package app.offer

import app.appointment.model.ApiResult2
import kotlinx.coroutines.flow.FlowCollector

class OfferDetailsCollector(private val viewModel: OfferViewModel) : FlowCollector<ApiResult2<*>> {
    override suspend fun emit(value: ApiResult2<*>) {
        viewModel.offerDetailsState.value = value
    }
}
