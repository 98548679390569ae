/*
 * Handles the manage-contracts action: it logs an analytics event, then opens the screen for
 * attaching contract credentials, and it picks an OTP flow for some contract types.
 */
package app.dashboard2

import analytics4.AnalyticsTracker
import android.content.Context
import android.content.Intent
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.portfolio.ui.add.ContractCredentialsActivity
import com.orange.care.portfolio.ui.add.OTPChoiceActivity
import kotlin.jvm.internal.Ref

class ContractCredentialsNavigator(val cidRef: Ref.ObjectRef<String>, val dashboard: Dashboard?,
                                   val contract: ContractItem?, val context: Context) : () -> Unit {

    override fun invoke() {
        // cidRef is read here, at invocation, so a value set into the ref after construction is
        // the one logged.
        AnalyticsTracker.track(432, "care_dashboard_contrat_rapproche", cidRef.element, "accueil_dashboard",
            "gerer_des_contrats", dashboard?.cid, null, null)

        // start activity to add contract if no contract is available
        if (contract != null) {
            // OPEN and MOBILE contracts go to the OTP choice screen and any other subtype goes to
            // the credentials form; both receive the contract under the contract_item extra.
            if (contract.telcoSubType == PortfolioItemType.OPEN || contract.telcoSubType == PortfolioItemType.MOBILE) {
                val intent = Intent(context, OTPChoiceActivity::class.java)
                intent.putExtra("contract_item", contract)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, ContractCredentialsActivity::class.java).apply {
                    putExtra("contract_item", contract)
                }
                context.startActivity(intent)
            }
        } else {
            // With no contract, the credentials form opens without an extra.
            val intent = Intent(context, ContractCredentialsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
