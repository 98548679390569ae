/*
 * Listens for vendor broadcasts about carrier aggregation and keeps the latest reading in
 * carrierAggregationActive. createIntentFilter lists the actions to register for. onReceive checks
 * the vendor-specific extras in a fixed order before falling back to a generic one. A broadcast
 * without a matching extra leaves the stored value as it was.
 */
package app.cell

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

class CarrierAggregationReceiver(val context: Context) : BroadcastReceiver() {

    var receiverRegistered: Boolean = false
    /**
     * Null means no broadcast has set it yet, as distinct from an explicit false.
     */
    var carrierAggregationActive: Boolean? = null

    fun createIntentFilter(): IntentFilter {
        val filter = IntentFilter()

        filter.addAction("com.sec.android.LTE_CA_PARAMETER")
        filter.addAction("com.sec.android.LTE_WIDEBAND_INFO")

        filter.addAction("com.lge.systemui.ACTION_Italy_CAT_6_CA_INDICATOR")

        // SERVICE_STATE is only added when the manufacturer string contains "Sony", which is the
        // same test onReceive applies before reading its extra.
        if (Build.MANUFACTURER.contains("Sony")) {
            filter.addAction("android.intent.action.SERVICE_STATE")
        }

        return filter
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        val action = intent.action ?: return

        // An LGE broadcast without the "4G+" extra does not return here; it falls through to the
        // "caindicator" check below.
        if (action == "com.lge.systemui.ACTION_Italy_CAT_6_CA_INDICATOR") {
            val hasExtra = intent.hasExtra("4G+")
            if (hasExtra) {
                this.carrierAggregationActive = intent.getBooleanExtra("4G+", false)
                return
            }
        }

        if (action == "android.intent.action.SERVICE_STATE" && Build.MANUFACTURER.contains("Sony") &&
            intent.hasExtra("dataRadioTechnology")
        ) {
            this.carrierAggregationActive = intent.getBooleanExtra("dataRadioTechnology", false)
            return
        }

        // Catch-all for every other action, including the Samsung ones: the value only changes
        // when "caindicator" is present.
        val hasExtra = intent.hasExtra("caindicator")
        if (hasExtra) {
            this.carrierAggregationActive = intent.getBooleanExtra("caindicator", false)
        }
    }

    companion object {
        @JvmField
        val INITIAL_STATE = 0
    }
}
