package app.dashboard

import dashboard.SubscriptionsApi

internal suspend fun fetchSubscriptions(repository: SubscriptionsRepository): Any {
    val api = repository.getApi() as SubscriptionsApi
    // The response is returned as it is. Any network exception reaches the caller.
    val response = api.getSubscriptions()
    return response
}
