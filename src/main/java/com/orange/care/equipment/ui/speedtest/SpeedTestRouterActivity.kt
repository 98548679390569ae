/*
 * Hosts SpeedTestRouterFragment under the mobile network home title. Pressing the toolbar home
 * button records an analytics close event and then finishes the activity.
 */
package com.orange.care.equipment.ui.speedtest

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.speedtest3.SpeedTestRouterFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R

/**
 * Main activity for SpeedTest feature
 */
internal class SpeedTestRouterActivity : SinglePaneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.mobile_network_home_title)
    }

    override fun onCreatePane(): Fragment {
        return SpeedTestRouterFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Option item selection
        return when (item.itemId) {
            android.R.id.home -> {
                // The close event is tracked before finish(); the same label pair is passed twice
                // and the last three arguments are null.
                AnalyticsTracker.trackEvent(
                    496,
                    "test_debit_nperf",
                    "fermer",
                    "test_debit_nperf",
                    "fermer",
                    null,
                    null,
                    null
                )
                finish()
                // This return leaves the whole function, so home never reaches the base class
                // handler.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val INDEX_DEFAULT = 0
    }
}
