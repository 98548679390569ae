/*
 * Calls getSubscriptions on the repository's api and returns the raw Retrofit response, without
 * checking its status.
 */
package app.dashboard

import com.orange.care.dashboard.model.DashboardSubscriptionsResponse
import retrofit2.Response

internal suspend fun fetchSubscriptions(repository: SubscriptionsRepository): Response<DashboardSubscriptionsResponse> {
    val api = repository.api
    val response = api.getSubscriptions()
    return response
}
