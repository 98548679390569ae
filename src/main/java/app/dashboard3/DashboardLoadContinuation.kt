/*
 * Finds or creates the DashboardTvRepository for the view model's contract in the shared
 * EquipmentManagerRegistry, keyed by contract id with an empty string when it is null, then takes
 * its TV LiveData and gives it to the view model. The view model's shouldReload flag forces one
 * reload and is cleared at the end, so later runs reuse the cached LiveData.
 */
package app.dashboard3

import androidx.lifecycle.MutableLiveData
import app.equipment.registry.EquipmentManagerRegistry
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.billing.ApiClientFactory
import app.appointment.model.ApiResult2 as Resource
import com.orange.care.equipment.manager.DashboardTvRepository
import com.orange.care.equipment.manager.ContractLookupLambda
import com.orange.care.equipment.manager.TvServiceReloadFunction
import com.orange.care.equipment.model.dashboardtv.TvService
import retrofit2.Response

/** Loads the TV dashboard of [DashboardViewModel]'s contract into its LiveData. */
internal class DashboardLoadContinuation(private val viewModel: DashboardViewModel) {

    /**
     * Launched by DashboardViewModel each time contractId is set.
     */
    suspend operator fun invoke() {
        if (viewModel.manager == null) {
            val repositoryManager = EquipmentManagerRegistry.managers.also {
                // A repository is created only when the key is absent, so every view model on the
                // same contract shares one instance and its cache.
                if (it[viewModel.contractId ?: ""] == null) {
                    // The !! throws when no context provider is registered.
                    val context = ProviderRegistry.contextProvider?.getContext()!!
                    it[viewModel.contractId ?: ""] = DashboardTvRepository(
                        context,
                        viewModel.contractId ?: "",
                        ApiClientFactory(
                            context,
                            AppConfig.baseUrl,
                            true
                        )
                    ).apply { initManagerCache() }
                }
            }
            viewModel.manager = repositoryManager[viewModel.contractId ?: ""]!!
        }

        // This runs before the cache check below, so a requested reload reaches the manager first.
        if (viewModel.shouldReload) viewModel.manager!!.mustReload()
        val manager = viewModel.manager!!
        // Read before the flag is cleared at the end of this method.
        val forceReload = viewModel.shouldReload
        // The cached LiveData is reused unless the manager has to reload
        if (manager.tvLiveData == null || manager.isShouldReload) {
            manager.tvLiveData = manager.performGetOperation(
                { manager.tvService },
                { TvServiceReloadFunction(manager)(it) },
                forceReload,
                true,
                false,
                networkCall = { ContractLookupLambda(manager)() as Response<TvService> }
            )
        }
        viewModel.dashboardLiveData =
            manager.tvLiveData!! as MutableLiveData<Resource<TvService>>

        // Clearing the flag stops a later contractId change from forcing another reload.
        if (viewModel.shouldReload) viewModel.shouldReload = false
    }
}
