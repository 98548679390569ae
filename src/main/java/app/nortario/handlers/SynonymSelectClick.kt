/*
 * Click handler for a picked synonym. It fills originCountry and destinationCountry on the search
 * fragment, using "FRA" for one side and the synonym's destination code for the other, logs the
 * matching analytics event and opens the results. Which side gets "FRA" depends on the fragment's
 * isFrance flag.
 */
package app.nortario.handlers

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.o2.model.o2.nortario.O2Synonym
import com.orange.care.o2.ui.o2.nortario.O2NortaRioSearchFragment

class SynonymSelectClick(
    private val fragment: O2NortaRioSearchFragment,
    private val synonym: O2Synonym

) : (View) -> Unit {

    override operator fun invoke(v: View) {
        fragment.apply {
            // Example: destination code ESP with isFrance true gives origin ESP, destination FRA
            // and the label roaming_ESP. With isFrance false it gives origin FRA, destination ESP
            // and the label international_ESP.
            if (isFrance) {
                AnalyticsTracker.trackEvent(
                    432,
                    "roaming",
                    "roaming_" + synonym.destinationCode,
                    "etranger_recherche",
                    "nr",
                    contractId,
                    null,
                    null
                )

                originCountry = synonym.destinationCode
                destinationCountry = "FRA"
            } else {
                AnalyticsTracker.trackEvent(
                    432,
                    "international",
                    "international_" + synonym.destinationCode,
                    "etranger_recherche",
                    "nr",
                    contractId,
                    null,
                    null
                )

                originCountry = "FRA"
                destinationCountry = synonym.destinationCode
            }

            // Both countries are already set in either branch before the results open.
            openResults()
        }
    }

}
