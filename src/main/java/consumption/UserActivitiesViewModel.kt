/*
 * Holds LiveData for user activities, filtered activities and consumption; the fetch classes and
 * the methods here assign new objects to these fields rather than posting into the old ones, so a
 * view must observe the field again after each load. History requests go through the client's
 * performGetOperation with only fresh data allowed.
 */
package consumption

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.care.conso.model.Consumption
import com.orange.care.conso.model.useractivity.UserActivitiesResponse
import app.appointment.model.ApiResult2
import consumption2.UserActivityServices

class UserActivitiesViewModel : ViewModel() {
    var selectedId: String? = null
    var userActivities = MutableLiveData<ApiResult2<UserActivitiesResponse>>()
    var filteredUserActivities = MutableLiveData<ApiResult2<UserActivitiesResponse>>()
    var consumption = MutableLiveData<ApiResult2<Consumption>>()

    /** First page of the history of contract [id]. */
    fun getHistoryEx(id: String, equipmentType: String?, category: String?, sort: String?, usage: String?,
                     period: String?, startDate: String?) =
        getHistoryEx(id, equipmentType, category, sort, usage, period, 1, startDate)

    /** Page [page] of the history, always fresh from the network; replaces [userActivities]. */
    fun getHistoryEx(id: String, equipmentType: String?, category: String?, sort: String?, usage: String?,
                     period: String?, page: Int, startDate: String?) {
        // The client is looked up by id; the API then receives the client's own contractId.
        val provider = UserActivityServices.getClient(id)
        userActivities = provider.performGetOperation(onlyFresh = true) {
            // Usage precedes sort here, the reverse of this method's parameters, and a fixed false
            // sits before page.
            provider.api.getUserActivities(provider.contractId, equipmentType, category, usage, sort,
                false, page, period, startDate)
        } as MutableLiveData<ApiResult2<UserActivitiesResponse>>
    }

    /** Loads the consumption of contract [id]; replaces [consumption]. */
    suspend fun loadConso(id: String) = ConsumptionFetch(this, id).fetch()
}
