/*
 * Suspend callback that hands each received offer to OfferManager.saveOffer.
 */
package app.contract

import com.orange.care.o2.model.o2.LanmeZo

internal class OfferSelectedHandler(private val receiver: OfferManager) : suspend (LanmeZo) -> Unit {
  override suspend operator fun invoke(offer: LanmeZo) {
    receiver.saveOffer(offer)
  }
}
