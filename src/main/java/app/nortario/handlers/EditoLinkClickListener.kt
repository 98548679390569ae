/*
 * Opens the link of a suggested editorial element when its view is clicked. The element id,
 * prefixed with "option_", is passed as both tracking labels, along with the fragment's result tag
 * and target key.
 */
package app.nortario.handlers

import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.nortario.O2EditoSuggestedElement
import com.orange.care.o2.ui.o2.nortario.NortarioFragment

class EditoLinkClickListener (private val link: Link, private val fragment: NortarioFragment, private val element:O2EditoSuggestedElement): (View) -> Unit {
    override fun invoke(view: View) {
        LinkOpener(link).open(fragment.requireContext(), "option_" + element.id, "option_" + element.id, "nr", fragment.resultTag, contractId = fragment.targetKey)
    }
}
