package app.dashboard3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2 as Resource
import com.orange.care.equipment.manager.DashboardTvRepository
import com.orange.care.equipment.model.dashboardtv.TvService
import kotlinx.coroutines.launch

class DashboardViewModel : ViewModel(){
    /**
     * Setting it starts the load; viewModelScope runs on Main.immediate and the load does not
     * suspend, so dashboardLiveData is replaced before the caller observes it.
     */
    var contractId: String? = null
        set(value) {
            field = value
            viewModelScope.launch { DashboardLoadContinuation(this@DashboardViewModel)() }
        }
    var manager: DashboardTvRepository? = null
    var dashboardLiveData = MutableLiveData<Resource<TvService>>()
    /**
     * Starts true so the first load forces a reload; DashboardLoadContinuation clears it
     * afterwards.
     */
    var shouldReload = true
}
