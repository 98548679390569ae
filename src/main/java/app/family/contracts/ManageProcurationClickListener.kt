/*
 * Opens the given procuration-management link from a member profile, passing fixed tracking labels
 * and the contract's cid.
 */
package app.family.contracts

import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.family.ui.member.FamilyMemberProfileFragment
import com.orange.care.portfolio.model.ContractItem

class ManageProcurationClickListener(private val link: Link, private val fragment: FamilyMemberProfileFragment,
                                     private val contractItem: ContractItem?) : (View) -> Unit {

    override fun invoke(v: View) {
        // A null contract item passes a null contractId to the opener.
        LinkOpener(link).open(fragment.requireContext(),
                "gerer_profil",
                "gerer_les_procurations",
                "gerer_les_procurations",
                "gerer_profil_procuration",
                contractId = contractItem?.cid)
    }


}
