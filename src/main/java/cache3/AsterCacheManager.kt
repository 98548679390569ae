/*
 * Keeps one AsterRepository per key, created lazily on first request, and reacts to lifecycle
 * events as the LinkAction named "aster". onStart gives every existing repository a freshly built
 * API client. onStop cancels each repository's work and empties the map, so later getCache calls
 * build new ones. onRefresh marks each repository for reloading.
 */
package cache3

import aster.cache.AsterRepository
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import java.util.HashMap

object AsterCacheManager : LinkAction {
    @JvmField
    val caches: HashMap<String, AsterRepository> = HashMap()

    @JvmStatic
    fun getCache(key: String?): AsterRepository? {
        if (key == null) return null
        if (caches[key] == null) {
            // Throws when no context provider or context is available, because the !! rejects
            // null.
            val context = ProviderRegistry.getContextProvider()?.getContext()!!
            val api = ApiClientFactory(context, AppConfig.asterBaseUrl, true)
            caches[key] = AsterRepository(context, key, api)
        }
        return caches[key]
    }

    override fun onStart() {
        for (cm in caches.values) {
            val api = ApiClientFactory(ProviderRegistry.getContextProvider()?.getContext(), AppConfig.asterBaseUrl, true)
            cm.reloadApi(api)
        }
    }

    override fun onStop() {
        for (cm in caches.values) {
            cm.cancelAll()
        }
        caches.clear()
    }

    override fun onRefresh() {
        for (cm in caches.values) {
            cm.mustReload()
        }
    }

    override fun getName(): String {
        return "aster"
    }
}
