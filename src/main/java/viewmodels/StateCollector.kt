/*
 * Subscribes a private emitter to the shared repository's authentication flow so each value
 * reaches the view model's resourceState.
 */
package viewmodels

import app.appointment.model.ApiResult2
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val viewModel: MainViewModel) {

    suspend fun collect() {
        val flow = MainViewModel.getRepository(viewModel).getAuthenticationFlow()
        // Suspends until the flow completes or the calling coroutine is cancelled.
        flow.collect(StateEmitter(viewModel))
    }

    // Mirrors every emitted value into the view model's state flow
    private class StateEmitter(private val viewModel: MainViewModel) : FlowCollector<ApiResult2<*>> {

        override suspend fun emit(value: ApiResult2<*>) {
            viewModel.resourceState.value = value
        }
    }
}
