/*
 * No-argument action that opens the proof-of-residence link through LinkOpener, passing only the
 * fragment's context. requireContext throws if the fragment is detached.
 */
package app.bill.payment

import payment.BillZoomFragment
import com.orange.care.bill.model.bill.zoom.BillProofOfResidence
import com.orange.care.core.ui.link.LinkOpener

class ProofOfResidenceAction(
    private val proofOfResidence: BillProofOfResidence,
    private val fragment: BillZoomFragment
) : () -> Unit {

    override fun invoke() {
        LinkOpener(proofOfResidence.link).open(fragment.requireContext())
    }
}
