/*
 * On click, opens the stored link through LinkOpener with the fragment's context. Both string
 * arguments are "pass_" plus the suggested element's id, followed by "nr", resultTag, and
 * targetKey as the contract id.
 */
package app.nortario.handlers

import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.nortario.O2EditoSuggestedElement
import com.orange.care.o2.ui.o2.nortario.NortarioFragment

internal class SuggestedPassClickAction(
    private val link: Link,
    private val activity: NortarioFragment,
    private val suggestedElement: O2EditoSuggestedElement
) : (View) -> Unit {

    override fun invoke(view: View) {
        LinkOpener(link).open(
            activity.requireContext(),
            "pass_${suggestedElement.id}", "pass_${suggestedElement.id}",
            "nr", activity.resultTag,
            contractId = activity.targetKey
        )
    }
}
