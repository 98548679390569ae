/*
 * Requests destination infos for the owner's contract with both given parameters and the fixed
 * values current and oidval.
 */
package app.contract

class FetchOidvalLambda(
    private val owner: OfferManager,
    private val firstParam: String,
    private val secondParam: String,
) {
    suspend operator fun invoke() =
        owner.api.getDestinationInfos(
            owner.contractId,
            firstParam,
            secondParam,
            "current",
            "oidval",
        )
}
