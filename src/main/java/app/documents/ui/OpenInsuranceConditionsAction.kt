/*
 * When invoked, it logs an analytics event, then opens the insurance conditions detail screen for
 * the contract's cid.
 */
package app.documents.ui

import android.content.Context
import android.content.Intent
import analytics4.AnalyticsTracker
import com.orange.care.documents.model.Contract
import com.orange.care.documents.ui.InsuranceConditionsDetailActivity

class OpenInsuranceConditionsAction(
        private val context: Context,
        private val contract: Contract) : () -> Unit {

    override fun invoke() {
        AnalyticsTracker.trackEvent(
                chapter1 = "mes_documents",
                chapter2 = "assurance",
                chapter3 =  "accueil_mes_documents",
                chapter4 =  "assurance")

        // A null cid is sent as an empty string, so the extra is always present for the receiving
        // activity.
        val insuranceCid: String = contract.cid ?: ""
        val intent = Intent(context, InsuranceConditionsDetailActivity::class.java)
        intent.putExtra("SELECTED_INSURANCE_CID", insuranceCid)
        context.startActivity(intent)
    }
}
