/*
 * Click handler that logs a French-number event, marks the France button pressed and the foreign
 * button unpressed, hides the third section and then opens the results.
 */
package app.nortario.handlers

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.o2.ui.o2.nortario.O2NortaRioSearchFragment

class SearchResetClick(
    private val fragment: O2NortaRioSearchFragment
) : (View) -> Unit {

    override operator fun invoke(v: View) {
        fragment.apply {
            AnalyticsTracker.trackEvent(
                432,
                "numero_francais",
                "numero_francais",
                "etranger_recherche",
                "nr",
                contractId,
                null,
                null
            )

            franceNumberButton?.setPressed(true)
            foreignNumberButton?.setPressed(false)
            // GONE, unlike INVISIBLE, also removes the section from layout.
            thirdSection?.visibility = View.GONE

            openResults()
        }
    }
}
