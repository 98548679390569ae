package app.portfolio.otp

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.model.DiscountRightsResponse
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.care.portfolio.model.PortfolioDeleteResponse
import app.portfolio.ContractsViewModel
import kotlinx.coroutines.launch
import app.appointment.model.ApiResult2
import session.AppSession

import session.getContractsViewModel
class PortfolioViewModel : ViewModel() {
    /**
     * addContractResult is var because it gets replaced wholesale. The other
     * results keep one instance and only have their values set.
     */
    val contracts = MediatorLiveData<ApiResult2<Contracts>>()
    private var contractsSource: LiveData<ApiResult2<Contracts>>? = null
    val unlockResult = MutableLiveData<ApiResult2<Void>>()
    val discountRights = MutableLiveData<ApiResult2<ArrayList<DiscountRightsResponse>>>()
    val deleteResult = MutableLiveData<ApiResult2<PortfolioDeleteResponse>>()
    var addContractResult = MutableLiveData<ApiResult2<PortfolioAddContractResponse>>()

    fun getContracts() {
        viewModelScope.launch {
            // The fetched data is forwarded into the instance that observers already hold.
            val source = ContractsViewModel.fetchCarrousel(AppSession.getContractsViewModel())
            contractsSource?.let { contracts.removeSource(it) }
            contractsSource = source
            contracts.addSource(source) { contracts.value = it }
        }
    }

    /**
     * Adds the contract of this reference and line number; the answer (nextStep "otp" sends a new
     * code) lands in addContractResult.
     */
    fun addContract(context: Context, cid: String?, contractRef: String?, lineNumber: String?) {
        viewModelScope.launch { AddContractWithPhoneTask(this@PortfolioViewModel, contractRef!!, lineNumber!!).execute() }
    }

    /** Repeats the pending add with the code the user typed; the answer lands in addContractResult. */
    fun addContractWithOtp(context: Context, cid: String?, contractRef: String?, lineNumber: String?, otp: String) {
        viewModelScope.launch { sendOtp(otp) }
    }
}
