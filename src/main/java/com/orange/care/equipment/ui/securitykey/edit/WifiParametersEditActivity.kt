/*
 * Edits Wi-Fi parameters in EditWifiParametersFragment, filling an activity-scoped
 * PridaLorKeyViewModel from the launching intent. loadFromIntent runs on creation and again on
 * each new intent. It first stores the contract id and any optional extras (the parameters, the
 * edited index and the tab count). It then copies the standard at currentPosition into the view
 * model's flat fields (ssid, key, frequency, security mode) for the pane to use.
 */
package com.orange.care.equipment.ui.securitykey.edit

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.pridalor.PridaLorKeyViewModel
import app.util5.ContractIds
import app.wifi3.EditWifiParametersFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.mlb.model.WifiParameters
import com.orange.mysosh.R

class WifiParametersEditActivity : SinglePaneActivity() {

    companion object {
        internal const val INITIAL_INDEX = 0
    }

    public override fun onCreatePane(): Fragment {
        return EditWifiParametersFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent is loaded before the title is set. The first access here also creates the
        // lazily built view model.
        loadFromIntent(intent)
        setTitle(R.string.zenlania_nominal_edit_wifi_parameters_page_title)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadFromIntent(intent)
    }

    /**
     * The view model is scoped to this activity and survives configuration changes, so values
     * loaded earlier stay until they are overwritten.
     */
    val viewModel by viewModels<PridaLorKeyViewModel>()

    fun loadFromIntent(intent: Intent?) {
        viewModel.selectedEquipmentId = ContractIds.getContractIdFromIntent(intent)

        // Each extra is applied only if it is present. A new intent without EDITED_INDEX therefore
        // keeps the previous currentPosition, and one without EDITED_WIFI_PARAMETERS keeps the
        // earlier parameters.
        intent?.let {
            if (it.hasExtra("EDITED_WIFI_PARAMETERS")) {
                viewModel.wifiParameters = it.getSerializableExtra("EDITED_WIFI_PARAMETERS") as WifiParameters
            }
            if (it.hasExtra("EDITED_INDEX")) {
                viewModel.currentPosition = it.getIntExtra("EDITED_INDEX", 0)
            }
            if (it.hasExtra("NB_TAB")) {
                viewModel.nbTab = it.getIntExtra("NB_TAB", 0)
            }
        }

        // currentPosition must be a valid index into standards, otherwise this throws.
        viewModel.wifiParameters?.standard?.let { standards ->
            val standard = standards[viewModel.currentPosition]

            viewModel.ssid = standard.ssid
            viewModel.securityKey = standard.securityKey
            viewModel.channelEdited = standard.frequency
            // When the standard has no securityMode, the previous securityMode and stringList are
            // left untouched rather than cleared.
            standard.securityMode?.let { securityMode ->
                viewModel.securityMode = securityMode.current
                viewModel.stringList = securityMode.available
            }
        }
    }
}
