/*
 * Stores a loaded destination-infos response on the owner, clears its reload flag and caches the
 * response in the background without waiting.
 */
package app.contract

import com.orange.care.o2.model.o2.nortario.O2DestinationInfosResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnDestinationInfosLoaded(private val receiver: OfferManager) {

    suspend operator fun invoke(response: O2DestinationInfosResponse) {
        // For contract id 42 this gives ID_DEST_INFOS-42.
        val cacheKey = "ID_DEST_INFOS-${receiver.contractId}"
        receiver.isShouldReload = false

        // The response is written to the cache in the background
        CoroutineScope(Dispatchers.IO).launch {
            // This scope is independent of the caller, so cancelling the caller does not cancel
            // the write.
            DestinationInfosCacheSaver(
                cacheManager = receiver,
                key = cacheKey,
                data = response,
            )()
        }

        receiver.destinationInfos = response
    }
}
