/*
 * Starts observing the view model's spam type only when handed false, tied to the fragment's view
 * lifecycle; true just returns Unit.
 */
package app.ui.content

import dashboard2.StateObserverLambda

class ViewModelObserver(val fragment: AntispamPhoneCardFragment) :
    Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any {
        // A null or non-Boolean value fails this cast and throws.
        if (!(value as Boolean)) {
            val liveData = fragment.viewModel.spamTypeLive
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            val lambda: StateObserverLambda = StateObserverLambda(fragment, 1)
            liveData.observe(
                viewLifecycleOwner,
                SpamCardViewModel.FunctionObserver(lambda)
            )
        }
        return Unit
    }
}
