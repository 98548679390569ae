/*
 * Click handler that opens the procuration's profileLink from the member profile fragment, passing
 * the same fixed strings as kind 0 of LinkActionClickListener.
 */
package app.family.contracts

import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.family.model.Procuration
import com.orange.care.family.ui.member.FamilyMemberProfileFragment
import com.orange.care.portfolio.model.ContractItem
import kotlin.jvm.functions.Function1

class ProcurationLinkClickListener(
        private val procuration: Procuration,
        private val fragment: FamilyMemberProfileFragment,
        private val contract: ContractItem?
) : Function1<View, Unit> {

    override fun invoke(it: View) {

        val linkOpener = LinkOpener(procuration.profileLink)
        // contract is optional; when it is null, open receives a null contractId.
        linkOpener.open(
                fragment.requireContext(),
                "gerer_profil",
                "donner_procuration",
                "donner_procuration",
                "gerer_profil_procuration",
                contractId = contract?.cid
        )
    }
}
