package app.soldenix

import app.soldenix.api.SoldeNixApi
import com.orange.care.soldenix.model.Iban
import retrofit2.Response

/** Fetches the IBAN the contract's payment mean uses, or the one last entered while that entry waits (a pending edit). */
class ContractFetchLambda(private val manager: SoldeNixManager) : suspend () -> Response<Iban> {
    override suspend operator fun invoke(): Response<Iban> =
        (manager.api as SoldeNixApi).getCurrentIban(manager.contractId, manager.ibanFormState?.hasPendingEdit)
}
