package app.dashboard

import dashboard.SubscriptionsApi

internal suspend fun fetchSubscriptions(repository: SubscriptionsRepository): Any {
    val api = repository.api
    // The response is returned as it is. Any network exception reaches the caller.
    val response = api.getSubscriptions()
    return response
}
