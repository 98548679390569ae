package app.nortario.handlers

import analytics4.AnalyticsTracker
import android.view.View
import com.orange.care.o2.ui.o2.nortario.NortarioFragment

internal class AddPassClickAction(private val activity: NortarioFragment, private val originRef: String) : (View) -> Unit {

    override fun invoke(view: View) {
        // Tracks the add-pass block click with the caller's origin, then scrolls to the pass
        // cards (scrollToPassDetail).
        AnalyticsTracker.trackEvent(
            432, "bloc_ajouter_un_pass",
            originRef, activity.resultTag, "nr",
            activity.targetKey, null, null
        )
        activity.scrollToPassDetail()
    }
}
