/*
 * Holds the subscriptions result as a state flow, starting Empty until SubscriptionLoader writes
 * each collected value.
 */
package dashboard2

import androidx.lifecycle.ViewModel
import com.orange.care.dashboard.model.DashboardSubscriptionsResponse
import kotlinx.coroutines.flow.MutableStateFlow
import app.appointment.model.ApiResult2 as ApiResult

class SubscriptionViewModel (
) : ViewModel() {

    val subscriptions: MutableStateFlow<ApiResult<DashboardSubscriptionsResponse>> = MutableStateFlow(ApiResult.Empty)

}
