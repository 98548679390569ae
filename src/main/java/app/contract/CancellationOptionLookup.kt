/*
 * Returns the cancellation option stored for the manager's current offer id, or null when the map
 * is null or lacks that id.
 */
package app.contract

import com.orange.care.o2.model.o2.cancellation.O2CancellationOption

class CancellationOptionLookup(private val mgr: OfferManager) {
    operator fun invoke(): O2CancellationOption? {
        return if (mgr.cancellationOptions?.containsKey(mgr.offerId) == true) {
            mgr.cancellationOptions?.get(mgr.offerId)
        } else {
            null
        }
    }
}
