package payment.ui

import app.appointment.model.ApiResult2 as Resource
import com.orange.care.soldenix.model.SoldeNixContract
import androidx.lifecycle.MutableLiveData
import payment.cache.SoldeNixCache

class LoadMeanCoroutine(private val viewModel: SoldeNixViewModel, private val contractId: String) {



    operator fun invoke() {


       // Passes false to getSoldeNixContract and replaces the view model's LiveData with the
       // result.
       viewModel.contractsResult = SoldeNixCache.getManager(contractId).getSoldeNixContract(false)
           as MutableLiveData<Resource<SoldeNixContract>>


    }
}
