/*
 * Asks the contract manager for the tracking source to load a partner option link, then passes
 * each emitted link, together with the label, to a SpecificsDetailLinkHandler through a
 * FunctionObserver bound to the activity lifecycle. Unlike product activation, the product may be
 * null here.
 */
package app.o2.actions

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.cache.ContractManagerHub
import com.orange.care.o2.model.o2.O2Product
import com.orange.care.o2.model.o2.O2ProductStatus
import kotlinx.coroutines.CoroutineScope

class ShowLoginDialogLambda(
    private val product: O2Product?,
    private val trackingSource: String,
    private val optionId: String?,
    private val context: Context,
    private val label: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null product yields the "login" screen and an empty partner name below.
        val screen = if (product?.status == O2ProductStatus.pendingActive) "activation" else "login"
        val manager = ContractManagerHub.getManager(trackingSource)

        // When getManager returns null, nothing is loaded or observed; the context must be a
        // FragmentActivity.
        manager?.loadPartnerOptionLink(optionId.orEmpty(), product?.partnerName.orEmpty(), screen)?.let { linkFuture ->
            linkFuture.observe(context as FragmentActivity,
                FunctionObserver(
                    SpecificsDetailLinkHandler(
                        context,
                        label,
                        trackingSource
                    )
                )
            )
        }
    }
}
