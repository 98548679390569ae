package app.soldenix

import app.soldenix.api.SoldeNixApi
import com.orange.care.soldenix.model.SoldeNixContract
import retrofit2.Response

class PaymentMeansFetcher(val repository: SoldeNixRepository) : suspend () -> Response<List<SoldeNixContract>> {

    override suspend fun invoke(): Response<List<SoldeNixContract>> {
        // The api must be a SoldeNixApi, or the cast throws.
        return (repository.api as SoldeNixApi).getPaymentMeans()
    }
}
