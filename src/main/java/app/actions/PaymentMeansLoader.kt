/*
 * Loads payment means through the shared SoldeNix cache and stores the resulting LiveData on the
 * view model.
 */
package app.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import app.appointment.model.ApiResult2

import app.soldenix.PaymentMeansFetcher

import com.orange.care.soldenix.model.SoldeNixContract

import payment.cache.SoldeNixCache

class PaymentMeansLoader(private val viewModel: PaymentMeansViewModel) {

    fun load() {
        val cacheManager = SoldeNixCache.getSharedManager()
        if (cacheManager.lifecycleRef != null) {
            cacheManager.isShouldReload
        }
        // The cache receives references to its own fields plus a fetcher; the identity map yields
        // a new LiveData on each call.
        val paymentMeans = cacheManager.performGetOperation(
                cacheManager::paymentMeans,
                cacheManager::paymentMeansMap,
                networkCall = PaymentMeansFetcher(cacheManager)
            ).map { it }

        // Makes lifecycleRef non-null for every later load call.
        cacheManager.lifecycleRef = paymentMeans
        // The cast holds because map returns a MediatorLiveData.
        viewModel.paymentMeans = paymentMeans as MutableLiveData<ApiResult2<List<SoldeNixContract>>>
    }
}
