/*
 * Fetches a page of user activities for an account and contract within a date range and replaces
 * the view model's userActivities LiveData with the client's result.
 */
package consumption

import androidx.lifecycle.MutableLiveData
import com.orange.care.conso.model.useractivity.UserActivitiesResponse
import consumption2.UserActivityServices
import app.appointment.model.ApiResult2

class UserActivitiesFetch(
    val viewModel: UserActivitiesViewModel,
    val serviceId: String,
    val startDate: String,
    val endDate: String,
    val pageNumber: String,
    val pageSize: String,
    val idAccount: String,
    val idContract: String
    ) {

    suspend fun fetch() {
        // The client expects pageSize before pageNumber, unlike the constructor, with idContract
        // last.
        viewModel.userActivities =
            UserActivityServices.getClient(serviceId).getuserActivitiesResponse(startDate, endDate, pageSize, pageNumber, idAccount, idContract)
                as MutableLiveData<ApiResult2<UserActivitiesResponse>>
    }

}
