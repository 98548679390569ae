/*
 * Fetches one page of a service's user activities narrowed by a date range, account and filter,
 * and puts the returned LiveData into the view model's filteredUserActivities.
 */
package consumption

import androidx.lifecycle.MutableLiveData
import com.orange.care.conso.model.useractivity.UserActivitiesResponse
import consumption2.UserActivityServices
import app.appointment.model.ApiResult2

class FilteredUserActivitiesFetch(
    val viewModel: UserActivitiesViewModel,
    val serviceId: String,
    val startDate: String,
    val endDate: String,
    val pageNumber: String,
    val pageSize: String,
    val idAccount: String,
    val maxResults : Int?,
    val filter: String
    ) {

    suspend fun fetch() {

        // The client takes pageSize before pageNumber, the reverse of the constructor order; a
        // null maxResults is passed on as is.
        viewModel.filteredUserActivities = UserActivityServices.getClient(serviceId).getUserActivitiesFilterResponse(
            startDate,
            endDate,
            pageSize,
            pageNumber,
            maxResults,
            idAccount,
            filter
        ) as MutableLiveData<ApiResult2<UserActivitiesResponse>>
    }
}
