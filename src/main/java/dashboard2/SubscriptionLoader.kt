package dashboard2

import app.navigation.links.AppConfig
import app.dashboard.DashboardSubscriptionsFeature
import app.dashboard.SubscriptionsRepository
import app.dashboard.fetchSubscriptions
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Loads the subscription offers into [SubscriptionViewModel.subscriptions] (SubscriptionLoader, in the model's scope). */
fun SubscriptionViewModel.loadSubscribe() {
    viewModelScope.launch { SubscriptionLoader(this@loadSubscribe) }
}

/**
 * Suspends for as long as the shared flow keeps emitting, and each value replaces the view model's
 * subscriptions.
 */
suspend fun SubscriptionLoader(viewModel: SubscriptionViewModel) {
    // create the repository on first use
    if (DashboardSubscriptionsFeature.instance == null) {
        // Throws if no provider is registered, because the repository needs its context.
        val context = ProviderRegistry.getProvider().getContext()
        DashboardSubscriptionsFeature.instance =
            SubscriptionsRepository(context, ApiClientFactory(context, AppConfig.baseUrl, true))
    }
    val subscriptionsRepository = DashboardSubscriptionsFeature.instance!!
    // (re)build the subscriptions flow when it is missing or has to be reloaded
    if (subscriptionsRepository.subscriptionsFlow == null || subscriptionsRepository.isShouldReload) {
        // The flow is rebuilt only when it is absent or flagged for reload, so later calls reuse
        // it.
        subscriptionsRepository.subscriptionsFlow = subscriptionsRepository.performFlowOperation(
            subscriptionsRepository::subscriptions,
            cacheBeforeNetwork = true
        ) {
            fetchSubscriptions(subscriptionsRepository)
        }
    }
    // get data
    subscriptionsRepository.subscriptionsFlow?.collect {
        viewModel.subscriptions.value = it
    }
}
