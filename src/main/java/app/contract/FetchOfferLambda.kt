/*
 * Invoking it fetches the offer for the owner's contract id through the owner's API.
 */
package app.contract

class FetchOfferLambda(private val owner: OfferManager) {
    suspend operator fun invoke() = owner.api.getOffer(owner.contractId)
}
