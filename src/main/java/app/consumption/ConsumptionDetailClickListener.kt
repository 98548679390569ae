/*
 * Click handler that logs an analytics event and then opens ConsumptionHFActivity. It passes the
 * consumption bundle, family, optional equipment type and start date, and the contract id in the
 * intent.
 */
package app.consumption

import analytics4.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.view.View
import app.util5.ContractIds
import com.orange.care.conso.model.ConsumptionBundle
import com.orange.care.conso.model.Family
import com.orange.care.conso.ui.ConsumptionHFActivity

internal class ConsumptionDetailClickListener(private val contractId: String?, private val context: Context, private val equipmentType: String?, private val bundle: ConsumptionBundle?, private val family: Family?, private val startDate: String?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Tracking Consommation - Click "Voir le detail" pour hors forfait
        AnalyticsTracker.trackEvent(
            432,
            "hors_forfait",
            "voir le detail",
            "suivi_conso",
            "suivi_conso",
            contractId,
            null,
            null)

        // contractId must be set: a null value throws NullPointerException here, after the event
        // has already been logged.
        val contractId = this.contractId!!
        val intent = Intent(context, ConsumptionHFActivity::class.java)
        intent.putExtra("BundleKey", bundle)
        intent.putExtra("FamilyKey", family)
        // Optional extras are added only when set, so the activity finds them absent rather than
        // null.
        if (equipmentType != null) {
            intent.putExtra("EquipmentTypeKey", equipmentType)
        }
        if (startDate != null) {
            intent.putExtra("StartDateKey", startDate)
        }
        // The id is stored through the ContractIds helper rather than under a plain extra key.
        ContractIds.putContractIdInIntent(contractId, intent)
        this.context.startActivity(intent)
    }
}
