package app.contract

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Caches the installed options for the contract and keeps them in memory on the manager.
 */
class InstalledOptionsReloader(private val mgr: OfferManager) :
    suspend (ArrayList<O2InstalledOption>) -> Unit {
    override suspend fun invoke(data: ArrayList<O2InstalledOption>) {
        val licence = OfferManager.InstalledOptionsCache(data)
        val key = "ID_OFFER_INSTALLED_OPTIONS-" + mgr.contractId
        mgr.shouldReload = false
        // The cache write runs on IO without being awaited, so the in-memory list below is set
        // before it finishes.
        CoroutineScope(Dispatchers.IO).launch {
            InstalledOptionsCacheSaver(mgr, key, licence).invoke()
        }
        mgr.installedOptions = data
    }
}
