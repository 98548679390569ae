/*
 * Forwards reads and writes of value to the owner's destinationInfos, keeping no copy of its own.
 */
package app.contract

import com.orange.care.o2.model.o2.nortario.O2DestinationInfosResponse

class DestinationInfosProperty(private val receiver: OfferManager) {
    var value: O2DestinationInfosResponse
        get() = receiver.destinationInfos
        set(value) {
            receiver.destinationInfos = value
        }
}
