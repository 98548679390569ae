/*
 * Logs a search-change event, then opens O2NortaRioChangeCountriesActivity for a result with
 * request code 100. The intent carries the fragment's targetKey as the contract id, and the
 * current from and to countries as the from_dest and to_dest extras.
 */
package app.nortario.handlers

import analytics4.AnalyticsTracker
import android.content.Intent
import android.view.View
import app.util5.ContractIds
import com.orange.care.o2.model.o2.nortario.O2Country
import com.orange.care.o2.ui.o2.nortario.NortarioFragment
import com.orange.care.o2.ui.o2.nortario.O2NortaRioChangeCountriesActivity

internal class ChangeCountriesClickAction(private val activity: NortarioFragment, private val isFromDestination: Boolean?,
    private val fromCountry: O2Country?, private val toCountry: O2Country?) : (View) -> Unit {

    override fun invoke(view: View) {
        // Only an explicit true logs destination_depuis; false and null both log destination_vers.
        AnalyticsTracker.trackEvent(
            432, "modification_recherche",
            if (isFromDestination == true) "destination_depuis" else "destination_vers", activity.resultTag, "nr",
            activity.targetKey, null, null
        )

        activity.startActivityForResult(
            Intent(activity.requireContext(), O2NortaRioChangeCountriesActivity::class.java).apply {
            ContractIds.putContractIdInIntent(activity.targetKey, this)
            putExtra("from_dest", fromCountry)
            putExtra("to_dest", toCountry)
        }, 100)
    }
}
