package app.soldenix

import app.soldenix.api.SoldeNixApi

class PaymentMeansFetcher(val repository: SoldeNixRepository) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        // The api must be a SoldeNixApi, or the cast throws.
        return (repository.api as SoldeNixApi).getPaymentMeans()
    }
}
