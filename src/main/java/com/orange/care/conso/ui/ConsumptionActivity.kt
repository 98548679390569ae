/*
 * Hosts a consumption fragment inside the bottom-navigation shell and builds the intent that opens
 * it. The launcher tags each intent with either an equipment key or a bypass flag, never both.
 */
package com.orange.care.conso.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.IntentFactory
import com.orange.care.core.ui.BottomNavFragActivity
import consumption.ConsumptionFragment

/**
 * This [Activity] is the host for Consumption sub-view
 */
class ConsumptionActivity : BottomNavFragActivity() {
	override fun onCreatePane(): Fragment = ConsumptionFragment()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHomeAsBackAction()
		// Highlights the first bottom tab so the navigation bar matches this screen.
		setTabItemSelected(0)
	}

	object ConsumptionLauncher {
		const val BYPASS_ID_KEY = "BypassId"

		const val EQUIPMENT_KEY = "EquipmentKey"

		fun createIntent(context: Context?, contractId: String?, equipmentKey: String?): Intent {
			val intent = IntentFactory.createIntent(
				context,
				ConsumptionActivity::class.java,
				contractId
			)

			// A null key and an empty key are both treated as missing: for example, "" stores
			// BypassId = true and no equipment key.
			if (!TextUtils.isEmpty(equipmentKey)) {
				intent.putExtra(EQUIPMENT_KEY, equipmentKey)
			} else {
				intent.putExtra(BYPASS_ID_KEY, true)
			}
			return intent
		}
	}
}
