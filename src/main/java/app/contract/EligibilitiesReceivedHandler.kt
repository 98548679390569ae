/*
 * Suspend callback that stores the received eligibilities on the OfferManager, replacing any
 * earlier value.
 */
package app.contract

import com.orange.care.o2.model.o2.Eligibilities

internal class EligibilitiesReceivedHandler(private val receiver: OfferManager) : suspend (Eligibilities) -> Unit {
  override suspend operator fun invoke(eligibilities: Eligibilities) {
    receiver.eligibilities = eligibilities
  }
}
