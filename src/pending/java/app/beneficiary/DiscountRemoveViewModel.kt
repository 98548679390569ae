package app.beneficiary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import discount.DiscountRightsManager
import kotlinx.coroutines.launch
import app.net2.ApiUtils
import app.appointment.model.ApiResult2

class DiscountRemoveViewModel(val manager: DiscountRightsManager) : ViewModel() {

    /**
     * Needed so the ViewModel can receive the manager. Any other requested class is rejected.
     */
    class DiscountRemoveViewModelFactory(private val manager: DiscountRightsManager) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return if (modelClass.isAssignableFrom(DiscountRemoveViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                DiscountRemoveViewModel(manager) as T
            } else {
                throw IllegalArgumentException("unknown model class $modelClass")
            }
        }
    }

    /**
     * Void payload: observers only care about the outcome.
     */
    val state = MutableLiveData<ApiResult2<Void>>()


    fun deleteBeneficiary(rightId: String?, discountRightCode: String, beneficiaryId: String) {
        // Set synchronously, before the coroutine starts, so observers see Progress first.
        state.value = ApiResult2.Progress

        // viewModelScope runs on the main dispatcher, which allows setting state.value directly.
        // The request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {

            val call = ApiUtils.call {
                manager.deleteBeneficiary(rightId, discountRightCode, beneficiaryId)
            }

            state.value = when (call) {
                is ApiResult2.Success -> {
                    // A successful call can still carry an error message, and it is then reported
                    // as Error. Null data counts as success and becomes Empty.
                    if (call.data?.errorMessage == null)
                        ApiResult2.Empty
                    else ApiResult2.Error(message = call.data.errorMessage)
                }
                else -> convertError(call)
            }
        }
    }
}
