/*
 * Holds ApiResult2-wrapped LiveData for payment means, one SoldeNix contract and portfolio
 * contracts, plus two nullable request fields. PaymentMeansLoader swaps out the paymentMeans
 * instance instead of posting to it.
 */
package app.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.appointment.model.ApiResult2

import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.portfolio.model.Contracts

class PaymentMeansViewModel : ViewModel() {
    var reloadRequested: Boolean? = null
    var lastRequestTag: String? = null
    var paymentMeans: MutableLiveData<ApiResult2<List<SoldeNixContract>>> = MutableLiveData()
    var soldeNix: MutableLiveData<ApiResult2<SoldeNixContract>> = MutableLiveData()
    var contracts: MutableLiveData<ApiResult2<Contracts>> = MutableLiveData()
}
