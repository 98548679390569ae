/*
 * Loads an aster into an AsterHolderViewModel. It builds the cache's LiveData through
 * performGetOperation only when none exists or a reload is flagged. It then gives that same
 * instance to the view model.
 */
package aster.ui

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import cache3.AsterCacheManager
import com.orange.care.aster.model.Aster
import aster.cache.AsterOidRequest

class AsterPrefetchCoroutine(
    private val viewModel: AsterHolderViewModel,
    private val asterId: String?,
) {
    suspend operator fun invoke() {
        // Without a cache, the view model keeps its current LiveData.
        val repository = AsterCacheManager.getCache(asterId) ?: return
        viewModel.asterLiveData =
            repository?.run {
                if (asterLiveData == null || isShouldReload) {
                    asterLiveData = performGetOperation(::aster, ::saveAster, networkCall = { AsterOidRequest(this) })
                }
                this.asterLiveData!!
            } as MutableLiveData<ApiResult2<Aster>>
    }
}
