/*
 * Lazily creates repositories keyed by contract and usage and returns the cached one on later
 * calls. The LinkAction callbacks act on whatever is cached: onStart rebinds each repository to
 * the primary base URL, onStop cancels its work and empties the map, and onRefresh flags each for
 * reload.
 */
package app.equipment

import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import com.orange.care.equipment.manager.DeviceRepository

/**
 * Keeps one DeviceRepository per contract and usage pair. LinkAction callbacks reload, cancel or
 * invalidate them all.
 */
object EquipmentCache : LinkAction {

    private val managers = HashMap<String, DeviceRepository>()

    fun getManager(
        contractId: String?,
        usageCode: String
    ): DeviceRepository {
        // A null contractId counts as empty, so null and "" share an entry; for example, (null,
        // "X") and ("", "X") both give "_X".
        val cid = "${contractId.orEmpty()}_$usageCode"
        if (managers[cid] == null) {
            // A context provider must be registered before the first call, or the !! throws.
            val context = ProviderRegistry.contextProvider?.getContext()!!
            managers[cid] = DeviceRepository(context, contractId.orEmpty(), usageCode)
        }
        return managers[cid]!!
    }

    /** Drops every manager, so the next getManager builds a fresh one. */
    @JvmStatic
    fun clearCache() {
        managers.clear()
    }

    override fun getName() = "equipment"

    override fun onStart() {
        managers.values.forEach {
            val context = ProviderRegistry.contextProvider!!.getContext()
            it.reloadApi(ApiClientFactory(context, AppConfig.primaryBaseUrl, true))
        }
    }

    override fun onStop() {
        managers.forEach { (_, manager) ->
            manager.cancelAll()
        }
        // Because the map is cleared after cancelAll, getManager builds new repositories after a
        // stop.
        managers.clear()
    }

    override fun onRefresh() {
        managers.values.forEach {
            it.mustReload()
        }
    }
}
