package app.contract

/**
 * Fetches one component, by componentId, of the manager's current contract.
 */
class ApiFetchLambda(private val offerManager: OfferManager, private val componentId: String) {
    suspend fun invoke(): Any? {
        return offerManager.api.getComponent(offerManager.contractId, componentId)
    }
}
