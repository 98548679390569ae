/*
 * Link action that drives one SubscriptionsRepository held in instance. onStart rebuilds its API
 * client, onStop cancels its work and drops it, and onRefresh flags it for reload; each step does
 * nothing while instance is null.
 */
package app.dashboard

import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction

object DashboardSubscriptionsFeature : LinkAction {
    override fun getName(): String = "dashboardSubscriptions"

    var instance: SubscriptionsRepository? = null

    override fun onStart() {
        val repository = instance
        if (repository != null) {
            // The !! throws if no context provider is registered.
            val context = ProviderRegistry.getContextProvider()!!.getContext()
            repository.reloadApi(ApiClientFactory(context, AppConfig.baseUrl, true))
        }
    }

    override fun onStop() {
        instance?.cancelAll()
        instance = null
    }

    override fun onRefresh() {
        instance?.mustReload()
    }

}
