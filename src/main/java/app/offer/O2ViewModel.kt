package app.offer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import app.cache.ContractManagerHub
import app.contract.CancellationOptionLookup
import app.contract.CancellationOptionStore
import app.contract.ContractItemFetcher
import app.contract.FetchByContractLambda
import app.contract.FetchOfferLambda
import app.contract.FetchOidvalLambda
import app.contract.OnDestinationInfosLoaded
import app.contract.OnOfferLoaded
import com.orange.care.o2.model.o2.LanmeZo
import com.orange.care.o2.model.o2.cancellation.O2CancellationConfirm
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.care.o2.model.o2.nortario.O2DestinationInfosResponse

/**
 * The offer screens' state for the contract [currentId]: its offer, an installed option's
 * cancellation terms and confirmation, and roaming destination infos. Each load replaces the
 * LiveData it fills, so screens observe after calling it.
 */
class O2ViewModel : ViewModel() {
    var currentId: String? = null

    /** Read by the e-mail check screen to pick the cancellation screen it goes back to. */
    var isLoading = false

    var contact: LiveData<ApiResult2<Any?>> = MutableLiveData()
    var offer: LiveData<ApiResult2<LanmeZo>> = MutableLiveData()
    var cancellationOption: LiveData<ApiResult2<O2CancellationOption>> = MutableLiveData()
    var cancellationConfirm: LiveData<ApiResult2<O2CancellationConfirm>> = MutableLiveData()
    var destinationInfos: LiveData<ApiResult2<O2DestinationInfosResponse>> = MutableLiveData()

    /** The contract's offer; the manager's live data is reused unless a reload is due. */
    fun loadOffer() {
        val manager = ContractManagerHub.getManager(currentId ?: return) ?: return
        if (manager.offerLiveData == null || manager.isShouldReload || manager.isOfferReloadNeeded) {
            manager.offerLiveData = manager.performGetOperation(manager::offer, { OnOfferLoaded(manager)(it) }) {
                FetchOfferLambda(manager)()
            }
        }
        offer = manager.offerLiveData!!
    }

    /** Cancellation terms of the installed option [optionCode]. */
    fun selectCancellationOption(optionCode: String) {
        val manager = ContractManagerHub.getManager(currentId ?: return) ?: return
        manager.offerId = optionCode
        cancellationOption = manager.performGetOperation({ CancellationOptionLookup(manager)() }, { CancellationOptionStore(manager)(it) }) {
            ContractItemFetcher(manager, optionCode)()
        }
    }

    /** Cancels the installed option [optionCode] of contract [contractId]. */
    fun loadCancellationConfirm(contractId: String, optionCode: String) {
        val manager = ContractManagerHub.getManager(contractId) ?: return
        cancellationConfirm = manager.performGetOperation(onlyFresh = true, networkCall = { FetchByContractLambda(manager, optionCode)() })
    }

    fun fetchDestinationInfos(contractId: String, fromDest: String, toDest: String) {
        val manager = ContractManagerHub.getManager(contractId) ?: return
        destinationInfos = manager.performGetOperation(manager::destinationInfos, { OnDestinationInfosLoaded(manager)(it) }) {
            FetchOidvalLambda(manager, fromDest, toDest)()
        }
    }
}
