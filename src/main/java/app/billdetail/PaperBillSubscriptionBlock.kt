package app.billdetail

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The paper-bill request of PaperBillSubscriptionClickListener, run in the view model's scope. */
class PaperBillSubscriptionBlock(
    private val viewModel: EvvaLorViewModel,
    private val accountId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.changePaperBill(accountId, true)
}
