/*
 * Hosts the equipment detail screen inside a bottom-navigation activity, choosing its pane from a
 * usage code and a screen value. IntentFactory packs the contract id, usage code, equipment and
 * screen into the launching intent, and createIntentWithTitle also adds a toolbar title. onCreate
 * reads these extras on a first launch, or reads the saved bundle on a recreation, and
 * onSaveInstanceState writes the same keys back. When the intent carries the SIM activation
 * action, a first launch also opens the SIM activation activity on top.
 */
package com.orange.care.equipment.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.model.EquipmentActions
import com.orange.care.equipment.ui.simactivate.SimActivateControlActivity
import com.orange.mysosh.R

import app.util5.ContractIds
import app.equipment.detail.EquipmentFragment
import app.equipment2.EquipmentInternetFragment
import equipment.tag.EquipmentScreen

/**
 * The same key strings are used for intent extras and for the saved-state bundle, so renaming one
 * changes both the launch contract and state restoration.
 */
private const val EXTRA_USAGE_CODE = "extraUsageCode"
private const val EXTRA_EQUIPMENT = "extraEqquipment"
private const val EXTRA_SCREEN = "extraScreen"
private const val KEY_ACTION = "key_action"
private const val EXTRA_ACTIVITY_TITLE = "extraActivityTitle"

class EquipmentActivity : BottomNavFragActivity() {

    private var usageCode: String? = null
    private var equipment: Equipment? = null
    private var screen: EquipmentScreen? = null
    private var action: String? = null
    private var activityTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            usageCode = savedInstanceState.getString(EXTRA_USAGE_CODE)
            // These fields are filled before super.onCreate runs because onCreatePane reads
            // usageCode and screen.
            equipment = savedInstanceState.getSerializable(EXTRA_EQUIPMENT) as Equipment?
            screen = savedInstanceState.getSerializable(EXTRA_SCREEN) as EquipmentScreen?
            action = savedInstanceState.getString(KEY_ACTION)
            activityTitle = savedInstanceState.getString(EXTRA_ACTIVITY_TITLE)
        } else {
            usageCode = intent.getStringExtra(EXTRA_USAGE_CODE)
            equipment = intent.getSerializableExtra(EXTRA_EQUIPMENT) as Equipment?
            screen = intent.getSerializableExtra(EXTRA_SCREEN) as EquipmentScreen?
            action = intent.getStringExtra(KEY_ACTION)
            activityTitle = intent.getStringExtra(EXTRA_ACTIVITY_TITLE)
        }
        super.onCreate(savedInstanceState)

        ContractIds.getContractIdFromIntent(intent)

        setTabItemSelected(0)
        setupToolBar()
        setHomeAsBackAction()
        // Only createIntentWithTitle, or a restored bundle, supplies a title; otherwise the
        // activity keeps its default title.
        activityTitle?.let { title = it }
        // The SIM activation link (route .../activer-sim) opens the line check over the equipment page.
        if (savedInstanceState == null && action == EquipmentActions.KEY_ACTION_ACTIVATE_SIM) startActivity(Intent(intent).setClass(this, SimActivateControlActivity::class.java))
    }

    override fun onCreatePane(): Fragment {
        // A null usageCode fails both checks and falls through to EquipmentFragment. Calling d0
        // with "11" takes precedence over "31", and screen set to MLB_CREDENTIALS sends the "11"
        // case on to the later branches.
        return if (usageCode?.d0("11") == true && screen != EquipmentScreen.MLB_CREDENTIALS) {
            EquipmentInternetFragment()
        } else if (usageCode?.d0("31") == true) {
            app.equipment.ui.EquipmentFragment()
        } else {
            EquipmentFragment()
        }
    }

    /**
     * All five fields are saved so that onCreate's restore branch rebuilds the same pane, title
     * and action. The saved action lets a recreation tell itself apart from a first launch, so the
     * SIM activation screen does not open again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_USAGE_CODE, usageCode)
        outState.putSerializable(EXTRA_EQUIPMENT, equipment)
        outState.putSerializable(EXTRA_SCREEN, screen)
        outState.putString(KEY_ACTION, action)
        outState.putString(EXTRA_ACTIVITY_TITLE, activityTitle)
        super.onSaveInstanceState(outState)
    }

    object IntentFactory {

        @JvmStatic
        fun createIntent(context: Context, contractId: String?, usageCode: String?, equipment: Equipment?, screen: EquipmentScreen): Intent {
            val intent = Intent(context, EquipmentActivity::class.java)
            ContractIds.putContractIdInIntent(contractId, intent)
            intent.putExtra(EXTRA_USAGE_CODE, usageCode)
            intent.putExtra(EXTRA_EQUIPMENT, equipment)
            intent.putExtra(EXTRA_SCREEN, screen)
            return intent
        }

        @JvmStatic
        fun createIntentWithTitle(context: Context, contractId: String?, usageCode: String?, equipment: Equipment, screen: EquipmentScreen): Intent {
            val intent = Intent(context, EquipmentActivity::class.java)
            ContractIds.putContractIdInIntent(contractId, intent)
            intent.putExtra(EXTRA_USAGE_CODE, usageCode)
            intent.putExtra(EXTRA_EQUIPMENT, equipment)
            intent.putExtra(EXTRA_SCREEN, screen)
            intent.putExtra(
                    EXTRA_ACTIVITY_TITLE,
                    context.getString(R.string.equipments_tv_channels_andd_packages_title)
            )
            return intent
        }
    }
}
