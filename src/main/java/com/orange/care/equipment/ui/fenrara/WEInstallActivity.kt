/*
 * Hosts FenraRaInstallFragment as its only pane and puts a confirmation dialog in front of the
 * toolbar home action. Leaving through home needs the positive button, which hands off to
 * FenraRaInstallClickListener.
 */
package com.orange.care.equipment.ui.fenrara

import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.config4.CoreApplication
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import fenrara.ExtenderSetupViewModel
import fenrara.FenraRaInstallClickListener
import fenrara.FenraRaInstallFragment

class WEInstallActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment {
        return FenraRaInstallFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Option item selection
        return when (item.itemId) {
            // Home asks for confirmation instead of leaving at once. Only the positive button
            // hands off to FenraRaInstallClickListener. Cancel, back or an outside tap just
            // dismisses the dialog.
            android.R.id.home -> {
                // The dialog takes its theme from CoreApplication.ThemeHelper rather than the
                // activity default.
                val dialogTheme = CoreApplication.ThemeHelper.getDialogThemeRes()
                val dialogBuilder = AlertDialog.Builder(this, dialogTheme)
                val onClick = FenraRaInstallClickListener(this)
                dialogBuilder
                    .setMessage(R.string.wifi_extender_popup_close_label)
                    .setCancelable(true)
                    .setPositiveButton(R.string.wifi_extender_popup_close_confirm, onClick)
                    .setNegativeButton(R.string.wifi_extender_popup_close_cancel, null)
                dialogBuilder.show()
                // Returning true marks home as handled, so the base class handler is not called
                // for it.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * ExtenderSetupViewModel scoped to this activity, created lazily on first access and kept
     * across configuration changes.
     */
    val viewModel: ExtenderSetupViewModel by viewModels()

    companion object {
        const val INDEX_DEFAULT = 0
    }
}
