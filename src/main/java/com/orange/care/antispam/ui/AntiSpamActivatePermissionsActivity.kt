/*
 * Hosts the anti-spam permission screen in a single-pane activity and resets the toolbar on every
 * resume. showPermissionDialog opens a themed dialog whose confirm button hands this activity to
 * AntiSpamPermissionListener.
 */
package com.orange.care.antispam.ui

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import antispam.ActivatePermissionsFragment
import antispam.AntiSpamPermissionListener

import app.config4.CoreApplication

import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R

class AntiSpamActivatePermissionsActivity : SinglePaneActivity() {
    /**
     * Sets up the toolbar.
     */
    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on creation, so the toolbar is set up again whenever
        // the screen comes back to the front.
        setupToolBar()
    }

    /**
     * Provides the fragment shown by this activity.
     * @see ActivatePermissionsFragment
     */
    override fun onCreatePane(): Fragment {
        return ActivatePermissionsFragment()
    }

    /** Shows the first-use permission dialog. */
    fun showPermissionDialog() {
        AlertDialog
            .Builder(this, CoreApplication.ThemeHelper.getDialogThemeRes())
            .setTitle(getString(R.string.firstUsePermissionDialogTitle))
            .setMessage(getString(R.string.firstUsePermissionDialogContent))
            .setPositiveButton(R.string.firstUsePermissionDialogOk, AntiSpamPermissionListener(this))
            .setNegativeButton(R.string.firstUsePermissionDialogCancel, null)
            .show()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
