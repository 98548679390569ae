/*
 * Asks the contract manager for the tracking source to load a partner option link for this
 * product, then passes each emitted link to an OptionLinkHandler through a FunctionObserver tied
 * to the hosting activity's lifecycle. The screen name sent is "activation" only for products
 * pending activation and "login" otherwise.
 */
package app.o2.actions

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.cache.ContractManagerHub
import com.orange.care.o2.model.o2.O2Action
import com.orange.care.o2.model.o2.O2Product
import com.orange.care.o2.model.o2.O2ProductStatus
import kotlinx.coroutines.CoroutineScope

class ActivateProductLambda(
    private val product: O2Product,
    private val trackingSource: String,
    private val optionId: String?,
    private val context: Context,
    private val action: O2Action
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val screen = if (product.status == O2ProductStatus.pendingActive) "activation" else "login"
        val manager = ContractManagerHub.getManager(trackingSource)

        // When getManager returns null or no link future comes back, nothing is observed; the
        // context must be a FragmentActivity or the cast throws.
        manager?.loadPartnerOptionLink(optionId.orEmpty(), product.partnerName.orEmpty(), screen)?.let { linkFuture ->
            linkFuture.observe(context as FragmentActivity,
                FunctionObserver(
                    OptionLinkHandler(
                        context,
                        action,
                        trackingSource
                    )
                )
            )
        }
    }
}
