/*
 * Builds a row's accessibility text: a selected or not-selected prefix, then the label, a space
 * and the reason subtitle. For example, selected "Mme" gives "Selectionné.Mme " plus subtitle.
 */
package account.changecivility

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.orange.care.account.model.ChangeCivilityReason

class CivilitySelectionSemantics(val selected: Boolean, val label: String, val reason: ChangeCivilityReason) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        val string = if (selected) "Selectionné." else "Non selectionné."
        receiver.contentDescription = string + label + " " + reason.subtitle
    }
}
