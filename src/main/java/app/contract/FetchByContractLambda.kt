/*
 * Invoking it cancels an installed option on the owner's contract through the owner's API.
 */
package app.contract

class FetchByContractLambda(
    private val owner: OfferManager,
    private val param: String,
) {
    suspend operator fun invoke() =
        owner.api.cancelInstalledOption(owner.contractId, param)
}
