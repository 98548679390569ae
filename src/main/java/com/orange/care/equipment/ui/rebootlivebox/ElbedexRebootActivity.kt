/*
 * Hosts RebootFragment as the single pane of a screen titled with the reboot title. It holds a
 * RestartViewModel scoped to this activity, and it cancels that view model's countdown timer
 * whenever the user leaves through the home button or the back action.
 */
package com.orange.care.equipment.ui.rebootlivebox

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.restart.RestartViewModel
import app.equipment.reboot.RebootFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R

class ElbedexRebootActivity : SinglePaneActivity() {

    private val viewModel by viewModels<RestartViewModel>()

    override fun onCreatePane(): Fragment {
        return RebootFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.equipement_elbedex_reboot_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Cancels the timer before finishing so the countdown does not keep ticking once
                // the screen is gone; a null timer is skipped.
                viewModel.countdownTimer?.cancel()
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun backPressed() {
        viewModel.countdownTimer?.cancel()
        super.backPressed()
    }
}
