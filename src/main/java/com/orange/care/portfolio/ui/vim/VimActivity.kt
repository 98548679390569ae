/*
 * Shows a VimFragment in a single pane and keeps a contract id and four error flags across
 * recreation. onSaveInstanceState writes them to the bundle, and onRestoreInstanceState reads them
 * back under matching keys.
 */
package com.orange.care.portfolio.ui.vim

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.appointment.booking.VimFragment
import com.orange.care.core.ui.SinglePaneActivity

class VimActivity : SinglePaneActivity() {
    /**
     * These defaults hold on a fresh start; with saved state, onRestoreInstanceState overwrites
     * them after onCreate has run.
     */
    var errorContract: Boolean = false
    var errorNumber: Boolean = false
    var functionalErrorView: Boolean = false
    var errorView: Boolean = false
    var contractId: String? = null

    override fun onCreatePane(): Fragment? {
        return VimFragment()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The saved values are read back here, under the same keys they are saved with.
        contractId = savedInstanceState.getString("CID")
        errorContract = savedInstanceState.getBoolean("errorContract")
        errorNumber = savedInstanceState.getBoolean("errorNumber")
        // This key must be spelled exactly as in onSaveInstanceState, or getBoolean finds no entry
        // and returns false.
        functionalErrorView = savedInstanceState.getBoolean("functionnalErrorView")
        errorView = savedInstanceState.getBoolean("errorView")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null contractId is stored as null, and getString returns null for it on restore.
        outState.putString("CID", contractId)
        outState.putBoolean("errorContract", errorContract)
        outState.putBoolean("errorNumber", errorNumber)
        outState.putBoolean("functionnalErrorView", functionalErrorView)
        outState.putBoolean("errorView", errorView)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val stableFlag = 0
    }
}
