/*
 * Hosts the user-activity fragment under the bottom-navigation shell and builds the intent that
 * opens it. The launcher passes its filter values as extras under literal string keys, so any code
 * that reads them must use the same strings. Both onCreate variants select the same default tab.
 */
package com.orange.care.conso.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.Fragment
import app.util5.ContractIds
import com.orange.care.conso.model.ConsumptionBundle
import com.orange.care.conso.model.Family
import com.orange.care.core.ui.BottomNavFragActivity
import consumption.UserActivityFragment

/**
 * This [Activity] is the host for UserActivity sub-view
 */
class ConsumptionUserActivityActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment = UserActivityFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(DEFAULT_TAB_INDEX)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        setTabItemSelected(DEFAULT_TAB_INDEX)
    }

    companion object {
        /**
         * Index of the bottom tab that both onCreate variants highlight.
         */
        const val DEFAULT_TAB_INDEX: Int = 0
    }

    object ConsumptionUserActivityLauncher {

        fun createIntent(
            context: Context?,
            contractId: String?,
            equipmentType: String?,
            bundle: ConsumptionBundle?,
            family: Family?,
            category: String?,
            startDate: String?,
            period: String?
        ): Intent {
            // Unlike ConsumptionLauncher, this builds a plain explicit intent and adds the
            // contract id afterwards through ContractIds.
            val intent = Intent(context, ConsumptionUserActivityActivity::class.java)
            intent.putExtra("BundleKey", bundle)
            intent.putExtra("FamilyKey", family)
            intent.putExtra("EquipmentTypeKey", equipmentType)
            intent.putExtra("CategoryKey", category)
            intent.putExtra("StartDateKey", startDate)
            // A null period adds no PeriodKey extra at all. The other extras are written even when
            // their values are null.
            if (period != null) {
                intent.putExtra("PeriodKey", period)
            }

            ContractIds.putContractIdInIntent(contractId, intent)
            return intent
        }
    }
}
