/*
 * Applies a fresh installed options list to the manager and caches it, wrapped as an
 * O2InstalledOptionCache, through the manager's updateCache in a background coroutine.
 */
package app.contract

import com.orange.care.o2.model.o2.details.LanmeZoInstalledOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InstalledOptionsReloader(private val mgr: OfferManager) :
    suspend (ArrayList<LanmeZoInstalledOption>) -> Unit {
    override suspend fun invoke(data: ArrayList<LanmeZoInstalledOption>) {
        val licence = OfferManager.O2InstalledOptionCache(data)
        val key = "ID_OFFER_INSTALLED_OPTIONS-" + mgr.contractId
        mgr.isShouldReload = false
        CoroutineScope(Dispatchers.IO).launch {
            // Cache errors are swallowed, and mgr.installedOptions is set without waiting for the
            // write.
            try {
                mgr.updateCache(key, licence)
            } catch (e: Exception) {
            }
        }
        mgr.installedOptions = data
    }
}
