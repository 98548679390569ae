package com.orange.care.compref.ui.consent

/**
 * Moves the request state to the first error state, or to the second one after a previous failure.
 */
internal class RetryErrorCallback(private val viewModel: ConsentViewModel) : Function0<Unit> {

    override fun invoke() {
        val state = viewModel.state
        // This shares hasFailedOnce with ErrorStateCallback, so any earlier failure of either kind
        // makes this one SECOND_ERROR.
        if (viewModel.hasFailedOnce) {
            state.value = ConsentViewModel.ConsentState.SECOND_ERROR
        } else {
            viewModel.hasFailedOnce = true
            state.value = ConsentViewModel.ConsentState.FIRST_ERROR
        }
    }
}
