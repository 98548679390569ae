package app.puk

import com.orange.care.equipment.manager.FetchPukLambda
import com.orange.care.equipment.manager.PukManager

class PukFetchCoroutine(private val manager: PukManager, private val fragment: PukFragment) {
    fun fetch() {
        val result = manager.performGetOperation(
            networkCall = FetchPukLambda(
                manager,
                fragment.usageCode!!
            )::invoke
        )
        // Bound to the view lifecycle, so results stop once the view is destroyed.
        result.observe(fragment.viewLifecycleOwner, PukObserver(fragment))
    }
}
