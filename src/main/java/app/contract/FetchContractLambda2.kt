package app.contract

class FetchContractLambda2(private val owner: OfferManager) {
    /**
     * contractId is read when invoked, not when this object is built.
     */
    suspend operator fun invoke() = owner.api.getOffer(owner.contractId)
}
