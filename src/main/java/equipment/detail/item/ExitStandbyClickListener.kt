/*
 * On click, tracks a "sortir_de_veille" event for the owner's screen and contract, then has the
 * owner show its dialog.
 */
package equipment.detail.item

import android.view.View
import analytics4.AnalyticsTracker

class ExitStandbyClickListener(private val owner: DashboardStatusPresenter) : (View) -> Unit {

    override fun invoke(v: View) {
        AnalyticsTracker.track(432, "contexte", "sortir_de_veille", owner.screenName, "zone_internet", owner.contractId, null, null)
        owner.showWeakActionDialog()
    }
}
