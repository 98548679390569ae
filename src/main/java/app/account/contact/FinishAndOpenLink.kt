/*
 * A click handler for the warning button of the address screen: it finishes the host activity
 * first and then opens the given link, passing message as the last tracking argument.
 */
package app.account.contact

import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import kotlin.jvm.functions.Function1

class FinishAndOpenLink(
    private val fragment: AccountEditAddressFragment, private val link: Link?, private val message: String?) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.requireActivity().finish()
        LinkOpener(link).open(fragment.requireContext(),
            "modifier_adresse_postale",
            "retour",
            "retour",
            message)
    }
}
