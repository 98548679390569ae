package app.soldenix

import kotlinx.coroutines.CoroutineScope
import pm.CoreModule

/**
 * Drops the payment mean stored for the manager's contract (the entry SoldeNixManager writes when
 * it maps the contract), so the next read goes to the network.
 */
class ClearCacheLambda(private val manager: SoldeNixManager) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        CoreModule.cacheRepository().dataSource?.database?.attributeDao()
            ?.deleteById("PAYMENT_MEAN_CONTRACT-${manager.contractId}")
    }
}
