package app.bill.payment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.orange.care.bill.model.bill.zoom.BillProofOfResidence
import com.orange.ob1.compose.components.OB1TextLink
import payment.BillZoomFragment

/**
 * Renders the proof's text as a text link whose click runs a ProofOfResidenceAction for the same
 * proof and fragment.
 */
class ProofOfResidenceLink(
    @JvmField val proof: BillProofOfResidence,
    @JvmField val callbacks: BillZoomFragment,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // Reuse the remembered click action unless one of its inputs changed
        val onClick = remember(proof, callbacks) { ProofOfResidenceAction(proof, callbacks) }
        // A missing text is shown as an empty link rather than passing null on.
        OB1TextLink(text = proof.text ?: "", enabled = true, onClick = onClick)
    }
}
