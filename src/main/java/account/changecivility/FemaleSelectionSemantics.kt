/*
 * Builds the screen-reader description for the female choice, reading the shared selected-gender
 * state at each invoke so the text follows the current selection.
 */
package account.changecivility

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.orange.care.account.model.ChangeCivilityPersonGender

class FemaleSelectionSemantics(private val selectedState: MutableState<ChangeCivilityPersonGender?>) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Selected female gives "Selectionné.  Madame. Bouton." with two spaces; any other value,
        // including null, gives " Madame. Bouton.".
        receiver.contentDescription = (if (selectedState.value == ChangeCivilityPersonGender.female) "Selectionné. " else "") + " Madame. Bouton."
    }
}
