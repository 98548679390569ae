package com.orange.care.compref.ui.consent

/**
 * Moves the request state to the first error state, or to the second one after a previous failure.
 */
internal class ErrorStateCallback(private val viewModel: ConsentViewModel) : Function0<Unit> {

    override fun invoke() {
        val state = viewModel.state
        // The first failure sets hasFailedOnce and gives FIRST_ERROR. Every later failure gives
        // SECOND_ERROR, since nothing here clears the flag.
        if (viewModel.hasFailedOnce) {
            state.value = ConsentViewModel.ConsentState.SECOND_ERROR
        } else {
            viewModel.hasFailedOnce = true
            state.value = ConsentViewModel.ConsentState.FIRST_ERROR
        }
    }
}
