/*
 * Forwards each loaded offer to the owner's saveOffer, suspending until that call returns.
 */
package app.contract

import com.orange.care.o2.model.o2.LanmeZo

class OnOfferLoaded(private val receiver: OfferManager) {
    suspend operator fun invoke(offer: LanmeZo) {
        receiver.saveOffer(offer)
    }
}
