/*
 * Click handler that, once both countries carry a calling code, logs an analytics event and clears
 * the contract's cached destination info. It then hands both codes back to the hosting activity
 * under "from_dest" and "to_dest" with result code 1000 and finishes that activity.
 */
package app.nortario.handlers

import android.content.Intent
import android.view.View
import analytics4.AnalyticsTracker
import app.cache.ContractManagerHub

class ConfirmCountriesClick(
    private val fragment: ChangeCountriesFragment
) : (View) -> Unit {

    override operator fun invoke(v: View) {
        fragment.apply {
            // The nested lets make the whole tap a no-op unless both fromCountry and toCountry
            // have a non-null calling code.
            fromCountry?.internationalCallingCode?.let { fromDest ->
                toCountry?.internationalCallingCode?.let { toDest ->
                    AnalyticsTracker.trackEvent(
                        432,
                        "etranger_resultat",
                        "rechercher",
                        "etranger_modif_recherche",
                        "nr",
                        this.contractId,
                        null,
                        null
                    )

                    // contractId must be non-null here, or the !! throws.
                    ContractManagerHub.getManager(contractId!!)?.destinationInfos = null

                    val data = Intent()
                    data.putExtra(
                        "from_dest",
                        fromDest
                    )
                    data.putExtra("to_dest", toDest)

                    // The result is set before finish so the caller receives it.
                    activity?.setResult(1000, data)
                    activity?.finish()

                }
            }


        }
    }
}
