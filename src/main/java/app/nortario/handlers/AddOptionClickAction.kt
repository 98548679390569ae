package app.nortario.handlers

import analytics4.AnalyticsTracker
import android.view.View
import com.orange.care.o2.ui.o2.nortario.NortarioFragment

internal class AddOptionClickAction(private val activity: NortarioFragment, private val originRef: String) : (View) -> Unit {

    override fun invoke(view: View) {
        AnalyticsTracker.trackEvent(
            432, "bloc_ajouter_une_option",
            originRef, activity.resultTag, "nr",
            activity.targetKey, null, null
        )
        // After tracking, if the pass detail view exists, its x and a y one third down its height
        // are passed to smoothScrollTo.
        activity.passDetailView?.let {
            activity.scrollView?.smoothScrollTo(
                it.x.toInt(),
                it.y.toInt() + it.height / 3
            )
        }
    }
}
