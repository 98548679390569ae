/*
 * Stores a new TvService on the repository. It clears the reload flag, writes the value to cache
 * in a background coroutine, and sets it in RAM at once.
 */
package com.orange.care.equipment.manager

import com.orange.care.equipment.model.dashboardtv.TvService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TvServiceReloadFunction(private val receiver: DashboardTvRepository) {
    operator fun invoke(tvService: TvService) {
        val key = "ID_DASHBOARD_TV-${receiver.contractId}"
        receiver.isShouldReload = false
        CoroutineScope(Dispatchers.IO).launch {
            CacheTvServiceLambda(receiver, key, tvService)(this)
        }
        // Assigned without waiting for the cache write to finish.
        receiver.tvService = tvService
    }
}
