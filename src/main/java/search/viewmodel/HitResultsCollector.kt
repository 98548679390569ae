/*
 * Publishes every ApiResult2 the hit-results flow emits to the view model's hitResults, replacing
 * the previous value.
 */
package search.viewmodel

import app.appointment.model.ApiResult2
import kotlinx.coroutines.flow.FlowCollector

class HitResultsCollector(
    private val viewModel: SearchViewModel
) : FlowCollector<ApiResult2<*>> {
    override suspend fun emit(value: ApiResult2<*>) {
        viewModel.hitResults.value = value
    }
}
