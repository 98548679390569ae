package app.contract

import com.orange.care.o2.model.o2.DiscountRightResponse
import s70.AppDispatchers
import s70.CoroutineLauncher
import s70.ScopeFactory
import z70.CoroutineContextHolder
import z70.MainDispatcher

// Saving data
internal class DiscountRightReceivedHandler(private val receiver: ContractDataRepository) :
  suspend (DiscountRightResponse) -> Unit {
  override suspend operator fun invoke(response: DiscountRightResponse) {
    // Cache key is per contract: contract 42 gives ID_DISCOUNT_RIGHTS-42.
    val s = "ID_DISCOUNT_RIGHTS-" + receiver.contractId
    receiver.shouldReload = false
    val holder: CoroutineContextHolder = AppDispatchers.holder
    // The cache write runs in a separate launch on the main dispatcher and is not awaited before
    // discountRight is assigned.
    CoroutineLauncher.launch(ScopeFactory.get(MainDispatcher.instance), DiscountRightCacheLambda(receiver, s, response))
    receiver.discountRight = response
  }
}
