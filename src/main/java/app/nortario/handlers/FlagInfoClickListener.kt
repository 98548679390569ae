/*
 * Opens the link of a flag's information block when clicked. It sends a fixed tracking name, the
 * flag's own link label, and the fragment's result tag and target key.
 */
package app.nortario.handlers

import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.nortario.O2FlagInfo
import com.orange.care.o2.ui.o2.nortario.NortarioFragment

class FlagInfoClickListener(private val flagInfo: O2FlagInfo, private val fragment: NortarioFragment): (View) -> Unit {
    override fun invoke(view: View) {
        LinkOpener(flagInfo.link).open(fragment.requireContext(), "autoriser_communication", flagInfo.linkLabel, "nr", fragment.resultTag, contractId = fragment.targetKey)
    }
}
