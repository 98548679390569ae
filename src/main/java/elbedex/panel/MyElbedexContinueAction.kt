/*
 * Click action that logs a tracking click, sets the pref_display_from_my_elbedex_personal_panel
 * preference to false and then finishes the panel activity.
 */
package elbedex.panel

import android.view.View
import analytics4.AnalyticsTracker
import session.AppSession
import app.util5.putBoolean2
import com.orange.care.equipment.ui.frommylivebox.FromMyLiveboxPersoPanelActivity

class MyElbedexContinueAction(private val activity: FromMyLiveboxPersoPanelActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        AnalyticsTracker.trackClick(496, "personal_panel_accueil_Ma_Elbedex", "continuer_personal_panel_accueil_Ma_Elbedex", "personal_panel_accueil_Ma_Elbedex", "continuer_personal_panel_accueil_Ma_Elbedex", null, null, null)
        // If AppSession.context is null, the !! throws before the preference is written, so the
        // activity stays open.
        val aContext = AppSession.context!!
        aContext.putBoolean2("pref_display_from_my_elbedex_personal_panel", false)
        activity.finish()
    }
}
