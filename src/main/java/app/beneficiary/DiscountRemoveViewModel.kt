/*
 * Runs the beneficiary delete for DiscountRemoveFragment and exposes its progress through state.
 * The nested factory lets the fragment pass its ContractDataRepository into the constructor.
 * deleteBeneficiary sets state to Empty, then launches DeleteBeneficiaryLambda in viewModelScope
 * with this view model, so the work is cancelled when the view model is cleared.
 */
package app.beneficiary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.contract.ContractDataRepository
import kotlinx.coroutines.launch
import app.appointment.model.ApiResult2

class DiscountRemoveViewModel(val manager: ContractDataRepository) : ViewModel() {

    class DiscountRemoveViewModelFactory(private val manager: ContractDataRepository) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only DiscountRemoveViewModel or its supertypes are accepted; any other class throws.
            return if (modelClass.isAssignableFrom(DiscountRemoveViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                DiscountRemoveViewModel(manager) as T
            } else {
                throw IllegalArgumentException("unknown model class $modelClass")
            }
        }
    }

    /**
     * Typed with Void, so a Success carries no payload.
     */
    val state = MutableLiveData<ApiResult2<Void>>()


    fun deleteBeneficiary(rightId: String?, discountRightCode: String, beneficiaryId: String) {
        // Set synchronously, before the coroutine starts, so observers see a state first.
        state.value = ApiResult2.Empty

        viewModelScope.launch {
            // rightId is asserted non-null here, inside the coroutine.
            DeleteBeneficiaryLambda(this@DiscountRemoveViewModel, rightId!!, beneficiaryId).invoke()
        }
    }
}
