package app.puk

import com.orange.care.equipment.manager.FetchPukLambda
import com.orange.care.equipment.manager.PukManager

class PukFetchCoroutine(private val manager: PukManager, private val fragment: PukFragment) {
    fun fetch() {
        // Without a usage code no PUK can be fetched, so the error layout replaces the progress.
        val usageCode = fragment.usageCode ?: return fragment.showError(IllegalStateException("No usage code"))
        val result = manager.performGetOperation(
            networkCall = FetchPukLambda(
                manager,
                usageCode
            )::invoke
        )
        // Bound to the view lifecycle, so results stop once the view is destroyed.
        result.observe(fragment.viewLifecycleOwner, PukObserver(fragment))
    }
}
