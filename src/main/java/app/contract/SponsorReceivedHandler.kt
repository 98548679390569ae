/*
 * Handles a received beneficiary sponsor by clearing the repository's reload flag, caching the
 * sponsor under a per-contract key and storing it on the repository.
 */
package app.contract

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.orange.care.o2.model.o2.O2ResponseBeneficiarySponsor

internal class SponsorReceivedHandler(private val receiver: ContractDataRepository) : suspend (O2ResponseBeneficiarySponsor) -> Unit {
  override suspend operator fun invoke(sponsor: O2ResponseBeneficiarySponsor) {
    val s = "ID_ADVANTAGE_SPONSOR-" + receiver.contractId
    receiver.isShouldReload = false
    // The write is not awaited, so sponsor may be assigned before caching finishes.
    CoroutineScope(Dispatchers.Main).launch { SponsorCacheLambda(receiver, s, sponsor).invoke() }
    receiver.sponsor = sponsor
  }
}
