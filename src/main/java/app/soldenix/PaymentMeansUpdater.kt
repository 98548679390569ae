package app.soldenix

import com.orange.care.soldenix.model.SoldeNixContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Stores freshly fetched payment means in memory and writes them to the cache in the background.
 */
class PaymentMeansUpdater(private val repo: SoldeNixRepository) : suspend (List<SoldeNixContract>) -> Unit {

    override suspend fun invoke(newValue: List<SoldeNixContract>) {
        repo.isShouldReload = false

        // The write runs in a new IO scope that is not tied to the caller, so invoke returns
        // without waiting for it.
        CoroutineScope(Dispatchers.IO).launch(
            block = PaymentMeansCacheWriter(repo, newValue)
        )

        // Memory is updated after the launch, so it may change before or after the cache write
        // finishes.
        repo.paymentMeans = newValue
    }
}
