package app.dashboard3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2 as Resource
import com.orange.care.equipment.manager.DashboardTvRepository
import com.orange.care.equipment.model.dashboardtv.TvService

class DashboardViewModel : ViewModel(){
    var contractId: String? = null
    var manager: DashboardTvRepository? = null
    var dashboardLiveData = MutableLiveData<Resource<TvService>>()
    /**
     * Starts true so the first load forces a reload; DashboardLoadContinuation clears it
     * afterwards.
     */
    var shouldReload = true
}
