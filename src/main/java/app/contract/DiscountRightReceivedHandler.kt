package app.contract

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.orange.care.o2.model.o2.DiscountRightResponse

// Saving data
internal class DiscountRightReceivedHandler(private val receiver: ContractDataRepository) :
  suspend (DiscountRightResponse) -> Unit {
  override suspend operator fun invoke(response: DiscountRightResponse) {
    // Cache key is per contract: contract 42 gives ID_DISCOUNT_RIGHTS-42.
    val s = "ID_DISCOUNT_RIGHTS-" + receiver.contractId
    receiver.isShouldReload = false
    // The cache write runs in a separate launch on the main dispatcher and is not awaited before
    // discountRights is assigned.
    CoroutineScope(Dispatchers.Main).launch { DiscountRightCacheLambda(receiver, s, response).invoke() }
    receiver.discountRights = response
  }
}
