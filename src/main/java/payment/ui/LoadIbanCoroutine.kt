/*
 * Gets the cached manager for the contract id, runs its get operation with a ContractFetchLambda,
 * and replaces the view model's ibanResult with the returned LiveData.
 */
package payment.ui

import app.appointment.model.ApiResult2 as Resource
import com.orange.care.soldenix.model.Iban
import app.soldenix.SoldeNixManager
import androidx.lifecycle.MutableLiveData
import payment.cache.SoldeNixCache
import app.soldenix.ContractFetchLambda

class LoadIbanCoroutine(
    val viewModel: SoldeNixViewModel,
    private val contractId: String
) {


    // charge l'IBAN du contrat et l'expose dans le view model
    operator fun invoke() {


        val manager: SoldeNixManager = SoldeNixCache.getManager(contractId)

        val newResult = manager.performGetOperation(
            networkCall = ContractFetchLambda(manager)

        )!!
        // Any observer on the previous ibanResult stays on the old object, so callers must observe
        // after invoke runs.
        viewModel.ibanResult = newResult as MutableLiveData<Resource<Iban>>
    }

}
