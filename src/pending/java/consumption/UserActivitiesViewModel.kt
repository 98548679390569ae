package consumption

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.care.conso.model.Consumption
import com.orange.care.conso.model.useractivity.UserActivitiesResponse
import app.appointment.model.ApiResult2

/**
 * Fetch classes overwrite these LiveData fields with new instances, so observers must attach after
 * each fetch.
 */
class UserActivitiesViewModel : ViewModel() {
    var selectedId: String? = null
    var userActivities = MutableLiveData<ApiResult2<UserActivitiesResponse>>()
    var filteredUserActivities = MutableLiveData<ApiResult2<UserActivitiesResponse>>()
    var consumption = MutableLiveData<ApiResult2<Consumption>>()
}
