/*
 * Gives the UI one bill LiveData. Each action method builds a one-shot command that points evvaLor
 * at the account client's shared LiveData, so observers must subscribe again after each call.
 */
package app.billdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.care.evvalor.model.EvvaLor
import app.appointment.model.ApiResult2 as Resource

class EvvaLorViewModel: ViewModel() {
    @JvmField
    var evvaLor: MutableLiveData<Resource<EvvaLor>> = MutableLiveData()
    @JvmField
    var selectedId:String? = null

    /**
     * Calling this without an argument requires selectedId to be set first, or the !! throws.
     */
    fun fetchEvvaLor(accountId: String = selectedId!!) = FetchEvvaLor(this, accountId)()

    fun saveEvvaLor(accountId: String, requestJson: String) = SaveEvvaLor(this, accountId, requestJson)()

    fun uploadEvvaLor(accountId: String, requestJson: String) = UploadEvvaLor(this, accountId, requestJson)()

    /** Leaves the electronic bill for paper; the answer replaces evvaLor. */
    fun changePaperBill(accountId: String, paperBill: Boolean) = RefreshEvvaLor(this, accountId)()
}
