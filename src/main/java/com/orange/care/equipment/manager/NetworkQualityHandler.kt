/*
 * Applies a new network quality to a client: it clears the reload flag and sets the quality at
 * once, and caches it in the background.
 */
package com.orange.care.equipment.manager

import com.orange.care.equipment.model.NetworkQuality
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NetworkQualityHandler(private val client: NetworkQualityClient) {

    suspend operator fun invoke(quality: NetworkQuality) {
        val attributeId = "ID_NETWORK_QUALITY-${client.contractId}"
        client.isShouldReload = false
        // A new scope, so invoke never waits for this write.
        CoroutineScope(Dispatchers.IO).launch {
            // Cache the new quality under this contract's key
            CacheAttributeLambda(client, attributeId, quality)()
        }
        client.networkQuality = quality
    }
}
