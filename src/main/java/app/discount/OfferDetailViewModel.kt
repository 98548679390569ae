package app.discount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import app.cache.ContractCache
import app.contract.DiscountRightReceivedHandler
import app.contract.OpenMultiligneLambda
import com.orange.care.o2.model.o2.DiscountRightResponse
import com.orange.care.o2.model.o2.O2ResponseBeneficiarySponsor

/** State of a contract's offer screens: the contract shown, its discount rights and its sponsor. */
class OfferDetailViewModel : ViewModel() {
    var contractId: String? = null

    /** Set by LoadSponsorCoroutine to the contract's cached sponsor live data. */
    var mutableSponsor = MutableLiveData<ApiResult2<O2ResponseBeneficiarySponsor>>()

    /** The discount rights of the contract, replaced by each loadDiscountRights. */
    var sponsorLiveData: LiveData<ApiResult2<DiscountRightResponse>> = MutableLiveData()

    /** The repository's live data is reused unless it is missing or flagged for reload. */
    fun loadDiscountRights() {
        val repository = ContractCache.findContract(contractId ?: return) ?: return
        if (repository.discountRightsLiveData == null || repository.isShouldReload) {
            repository.discountRightsLiveData = repository.performGetOperation(
                repository::discountRights,
                DiscountRightReceivedHandler(repository),
                networkCall = OpenMultiligneLambda(repository)
            )
        }
        sponsorLiveData = repository.discountRightsLiveData!!
    }
}
