package app.contract

import com.orange.care.o2.model.o2.O2ResponseBeneficiarySponsor
import s70.AppDispatchers
import s70.CoroutineLauncher
import s70.ScopeFactory
import z70.CoroutineContextHolder
import z70.MainDispatcher

internal class SponsorReceivedHandler(private val receiver: ContractDataRepository) : suspend (O2ResponseBeneficiarySponsor) -> Unit {
  override suspend operator fun invoke(sponsor: O2ResponseBeneficiarySponsor) {
    // Cache key is per contract: contract 42 gives ID_ADVANTAGE_SPONSOR-42.
    val s = "ID_ADVANTAGE_SPONSOR-" + receiver.contractId
    receiver.shouldReload = false
    val holder: CoroutineContextHolder = AppDispatchers.holder
    // The cache write is launched on the main dispatcher and not awaited before the field is set.
    CoroutineLauncher.launch(ScopeFactory.get(MainDispatcher.instance), SponsorCacheLambda(receiver, s, sponsor))
    receiver.sponsor = sponsor
  }
}
