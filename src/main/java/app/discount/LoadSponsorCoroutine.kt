/*
 * Loads sponsor data for one contract as a suspend function value run in a coroutine scope. It
 * finds the cached contract for sponsorId, builds its sponsor LiveData through performGetOperation
 * when none exists or a reload is flagged, and stores that LiveData on the view model. With no
 * cached contract it returns without touching the view model.
 */
package app.discount

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import app.cache.ContractCache
import app.contract.FetchOffersLambda
import app.contract.SponsorReceivedHandler
import com.orange.care.o2.model.o2.O2ResponseBeneficiarySponsor
import kotlinx.coroutines.CoroutineScope

class LoadSponsorCoroutine(private val viewModel: OfferDetailViewModel, private val sponsorId: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val contract = ContractCache.findContract(sponsorId)
        val sponsorLiveData = contract?.let {
            if (it.sponsorLiveData == null || it.isShouldReload) {
                // Default flags are used; only the network call is given explicitly
                it.sponsorLiveData = it.performGetOperation(
                    it::sponsor,
                    SponsorReceivedHandler(it),
                    networkCall = FetchOffersLambda(it)
                )
            }
            it.sponsorLiveData!!
        } ?: return

        viewModel.mutableSponsor = sponsorLiveData as MutableLiveData<ApiResult2<O2ResponseBeneficiarySponsor>>
    }
}
