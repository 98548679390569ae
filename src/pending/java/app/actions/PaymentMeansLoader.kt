package app.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import app.appointment.model.ApiResult2

import app.soldenix.PaymentMeansFetcher

import com.orange.care.soldenix.model.SoldeNixContract

import payment.cache.SoldeNixCache

class PaymentMeansLoader(private val viewModel: PaymentMeansViewModel) {

    fun load() {
        val cacheManager = SoldeNixCache.sharedManager
        if (cacheManager.lifecycleOwner != null) {
            cacheManager.isShouldReload
        }
        val paymentMeans = Transformations.a(
            cacheManager.performGetOperation(
                cacheManager::paymentMeansCache,
                cacheManager::paymentMeansMap,
                networkCall = PaymentMeansFetcher(cacheManager)
            )
        ) { it }

        // Makes lifecycleOwner non-null for every later load call.
        cacheManager.lifecycleOwner = paymentMeans
        // The cast throws ClassCastException unless the result is a MutableLiveData; its type
        // arguments are erased and go unchecked.
        viewModel.paymentMeans = paymentMeans as MutableLiveData<ApiResult2<List<SoldeNixContract>>>
    }
}
