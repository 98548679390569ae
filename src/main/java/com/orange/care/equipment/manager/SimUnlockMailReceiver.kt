/*
 * Takes a received unlock-mail response and clears the repository's reload flag. It stores the
 * response on the repository at once and saves its JSON form under a fixed cache key in the
 * background.
 */
package com.orange.care.equipment.manager

import com.orange.care.cache.model.AttributeCache
import com.orange.care.equipment.model.SimUnlockMailResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.net2.ApiUtils
import pm.CoreModule

class SimUnlockMailReceiver(private val receiver: SimUnlockMailRepository) {
    operator fun invoke(data: SimUnlockMailResponse) {
        receiver.isShouldReload = false
        // The save runs in a new scope on the IO dispatcher without being awaited, so mailResponse
        // is set before caching finishes; any encoding or save exception is caught and dropped.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val serializeMailResponse = ApiUtils.json.encodeToString(SimUnlockMailResponse.serializer(), data)
                val cache = AttributeCache("ID_SIM_UNLOCK_MAIL", serializeMailResponse)
                CoreModule.cacheRepository().save(cache)
            } catch (exception: Exception) {
            }
        }

        receiver.mailResponse = data
    }
}
