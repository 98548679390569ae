/*
 * Click handler that records an analytics click, then pops the host activity's fragment back
 * stack. Its labels embed slotId, so a null slotId appears in them as the text "null".
 */
package appointment2

import android.view.View
import analytics4.AnalyticsTracker

internal class ChoiceConfirmClickHandler(val slotId: String?, val screen: ContactDetailsFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        AnalyticsTracker.trackClick(
            496,
            "prendre_rdv_sc_$slotId",
            "retour_formulaire_rdv_sc",
            "formulaire_rdv_sc_$slotId",
            "/rdv/creation/choix_creneau",
            null,
            null,
            null
        )
        screen.requireActivity().supportFragmentManager.popBackStack()
    }
}
