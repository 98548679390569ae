/*
 * Chooses where notification center data comes from. On first load, or when the shared manager
 * flags a reload, it fetches through performGetOperation. Otherwise it wraps the manager's cached
 * response in a one-shot LiveData. The result is stored on the manager and then assigned to the
 * view model's notifications.
 */
package app.notification.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.appointment.model.ApiResult2
import com.orange.care.notification.business.CymeZaResponseUpdateReference
import com.orange.care.notification.business.ReloadCymeZaCoroutine
import com.orange.care.notification.model.CymeZaResponse
import kotlinx.coroutines.Dispatchers

/**
 * Loads the notification center response into the view model
 */
internal class CymeZaLoader(val viewModel: CymeZaViewModel) {

    suspend fun load() {
        val manager = CymeZaViewModel.getCymeZaManager(viewModel)
        if (manager.responseLiveData == null || manager.isShouldReload) {
            manager.responseLiveData = manager.performGetOperation({ manager.response }, { manager.CymeZaResponseUpdateReference(it) }) {
                manager.ReloadCymeZaCoroutine()
            }
        } else {
            // When no cached response exists, responseLiveData keeps its earlier value, and that
            // value is what gets assigned below.
            manager.response?.let {
                manager.responseLiveData = liveData(Dispatchers.IO) {
                    emit(ApiResult2.success(it))
                }
            }
        }
        viewModel.notifications = manager.responseLiveData!! as MutableLiveData<ApiResult2<CymeZaResponse>>
    }
}
