/*
 * Acts as a view click callback that opens the contract's procuration link through LinkOpener,
 * with fixed tracking labels and the optional contract id.
 */
package app.family.contracts

import android.view.View
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.family.model.AssociatedContract

class ProcurationClickAction(
    private val contract: AssociatedContract,
    private val familyMemberFragment: Fragment,
    private val contractId: String?
) : (View) -> Unit {

    override fun invoke(view: View) {
        // A missing procuration passes null to LinkOpener.
        val linkOpener = LinkOpener(contract.procuration?.useLink)

        // Throws IllegalStateException if the fragment is detached when the click arrives.
        val context = familyMemberFragment.requireContext()
        linkOpener.open(
            context,
            "gerer_droits",
            "donner_procuration",
            "donner_procuration",
            "qui_utilise_procuration",
            contractId = contractId
        )
    }
}
