/*
 * Single-pane screen that hosts a WifiZenFragment as its only pane and sets its title from a
 * string resource.
 */
package com.orange.care.equipment.ui.wifizen

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import app.appointment.ui.WifiZenFragment

class WifiZenActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment {
        return WifiZenFragment ()
    }

    companion object {
        const val placeholderId = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base setup finishes before the title is applied.
        setTitle(R.string.wifizen_title)
    }
}
