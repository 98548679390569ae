/*
 * Builds the close action for the comment screen, which logs an analytics event and then closes
 * the hosting activity.
 */
package app.appointment6

import android.view.View
import analytics4.AnalyticsTracker

internal inline fun commentCloseClickListener(self: BrasaRixFragment,
                                              name: String,
                                              label: String): (View) -> Unit {

    return {
        AnalyticsTracker.track(432,
                "modifier_commentaire_rendez_vous",
                name,
                label,
                "nr",
                self.appointment?.cid,
                null,
                null)

        // The activity is null once the fragment is detached; in that case only the analytics
        // event is sent.
        val activity = self.activity
        activity?.finish()
    }
}
