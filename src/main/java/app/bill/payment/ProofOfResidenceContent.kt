package app.bill.payment

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import com.orange.care.bill.model.bill.zoom.BillProofOfResidence
import payment.BillZoomFragment

/**
 * The bill's proof-of-residence link in AppTheme; visible is AppTheme's first argument.
 */
class ProofOfResidenceContent(
    @JvmField val visible: Boolean,
    @JvmField val proof: BillProofOfResidence,
    @JvmField val callbacks: BillZoomFragment,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        AppTheme(visible) { ProofOfResidenceLink(proof, callbacks)() }
    }
}
