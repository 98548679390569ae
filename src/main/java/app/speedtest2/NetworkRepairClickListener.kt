/*
 * Handles the repair button on the test-result screen. It records an analytics event labelled with
 * the button's text, then opens MobileNetworkRepairActivity carrying the active contract's id.
 */
package app.speedtest2

import android.content.Intent
import android.view.View
import android.widget.Button
import analytics4.AnalyticsTracker
import app.config4.ProviderRegistry
import app.util5.ContractIds
import com.orange.care.equipment.ui.mobilenetwork.MobileNetworkRepairActivity
import com.orange.labs.speedtestui.ui.TestResultFragment
import session.AppSession
import session.getContractsViewModel

class NetworkRepairClickListener(val owner: TestResultFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val tracker = AnalyticsTracker.Companion
        // Casts the clicked view to Button, so attaching this listener to any other view type
        // throws ClassCastException.
        val labelText = (view as Button).text.toString()
        val session = AppSession
        tracker.trackEvent(
            432,
            "depanner_reseau_mobile",
            labelText,
            "resultat_test_debit",
            "test_debit",
            session.getContractsViewModel().getActiveContractItem()?.cid,
            null,
            null
        )
        val factory = ProviderRegistry.getNavigationProvider()!!
        val fragment = owner
        val context = fragment.requireContext()
        // Null when there is no active contract; that null is passed on unchanged to ContractIds.
        val contractId = session.getContractsViewModel().getActiveContractItem()?.cid
        val intent = Intent(context, MobileNetworkRepairActivity::class.java)
        ContractIds.putContractIdInIntent(contractId, intent)
        fragment.startActivity(intent)
    }
}
