/*
 * Exposes OfferManager.offerDetails as a read-write value that passes every get and set straight
 * through to the manager.
 */
package app.contract

import com.orange.care.o2.model.o2.details.LanmeZoDetails

class OfferDetailsPropertyRef(private val receiver: OfferManager) {

    var value: LanmeZoDetails?
        get() = receiver.offerDetails
        set(value) {
            receiver.offerDetails = value
        }
}
