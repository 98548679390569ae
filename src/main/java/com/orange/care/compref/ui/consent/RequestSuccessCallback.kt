package com.orange.care.compref.ui.consent

/**
 * Moves the request state to [ConsentViewModel.ConsentState.COMPLETED].
 */
internal class RequestSuccessCallback(private val viewModel: ConsentViewModel) : Function0<Unit> {

    /**
     * hasFailedOnce is left as it is, so a success does not clear an earlier failure.
     */
    override fun invoke() {
        viewModel.state.value = ConsentViewModel.ConsentState.COMPLETED
    }
}
