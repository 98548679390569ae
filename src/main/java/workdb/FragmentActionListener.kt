package workdb

import android.view.View
import app.billdetail.BillParamsFragment
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

/**
 * Click actions of a fragment, picked by kind. Kind 1 is the bill parameters' "regularize" button,
 * shown while a recovery is pending: it opens the contract's bill screen to pay, as the suspended
 * contract's pay-bill button does (OfferActionsFunction kind 0).
 */
class FragmentActionListener(private val fragment: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // Guess: regularizing a recovery means paying the bill, on the contract's bill screen.
            1 -> {
                val fragment = fragment as BillParamsFragment
                LinkOpener(Link(inApp = "facture/${fragment.contractId}")).open(
                    fragment.requireContext(),
                    contractId = fragment.contractId,
                )
            }
        }
    }
}
