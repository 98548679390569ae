/*
 * Click handler for one synonym row in the country picker. It logs the selection, builds an
 * O2Country from the synonym and binds it to either the origin or the destination field. The
 * holder's isFrom flag decides which side receives the country.
 */
package app.nortario.handlers

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.o2.model.o2.nortario.O2Country
import com.orange.care.o2.model.o2.nortario.O2Synonym

class CountrySelectClick(
    private val holder: ChangeCountriesFragment.SynonymAdapter,
    private val synonym: O2Synonym,
    private val fragment: ChangeCountriesFragment
) : (View) -> Unit {

    override operator fun invoke(v: View) {
        // isFrom must be non-null, or the !! throws. True sends the pick to fromCountry/fromInput,
        // false to toCountry/toInput.
        if (holder.isFrom!!) {
            fragment.apply {
                // Both branches log the same event, labelled with the synonym's destination code.
                AnalyticsTracker.trackEvent(
                    432,
                    "destination_depuis",
                    synonym.destinationCode,
                    "etranger_modif_recherche",
                    "nr",
                    contractId,
                    null,
                    null
                )

                // The country is built from the synonym's country code, alias description and
                // destination code, in that order.
                val country = O2Country(
                    synonym.countryCode,
                    synonym.aliasDescription,
                    synonym.destinationCode
                )

                // The flag is raised before the field is bound, so it is already true while
                // bindCountry runs.
                settingCountries = true

                fromCountry = country
                bindCountry(country, fromInput, true)
            }
        } else {
            fragment.apply {
                AnalyticsTracker.trackEvent(
                    432,
                    "destination_depuis",
                    synonym.destinationCode,
                    "etranger_modif_recherche",
                    "nr",
                    contractId,
                    null,
                    null
                )

                val country = O2Country(
                    synonym.countryCode,
                    synonym.aliasDescription,
                    synonym.destinationCode
                )
                // This branch raises restoringCountries, not settingCountries, before binding the
                // destination field.
                restoringCountries = true

                toCountry = country
                bindCountry(country, toInput, true)
            }
        }
    }
}
