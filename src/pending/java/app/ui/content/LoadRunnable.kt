package app.ui.content

import kotlinx.coroutines.launch

class LoadRunnable(val fragment: AntispamPhoneCardFragment) : Runnable {

    override fun run() {
        fragment.viewModel.refreshBlockedState()
        val viewModel: AntispamCardViewModel = fragment.viewModel
        // Launched after refreshBlockedState, in the view model's own coroutine scope.
        viewModel.scope.launch(block = ContactInfoLoader(viewModel, null))
    }
}
