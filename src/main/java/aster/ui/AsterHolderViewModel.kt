/*
 * Keeps the aster id and the aster result LiveData. fetchAster may replace asterLiveData with the
 * cache's own instance, so observe it after fetching.
 */
package aster.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import com.orange.care.aster.model.Aster

class AsterHolderViewModel : ViewModel() {
    var asterId: String? = null

    var asterLiveData: MutableLiveData<ApiResult2<Aster>> =
        MutableLiveData<ApiResult2<Aster>>()

    suspend fun fetchAster(asterId: String?) = AsterPrefetchCoroutine(this, asterId)()
}
