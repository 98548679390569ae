/*
 * Hosts the communication preferences screen in the bottom-navigation frame. onCreatePane supplies
 * the fragment shown in the pane, and onCreate marks tab 4 as selected and makes the home button
 * act as back. backPressed sends a click event before handing over to the usual back handling.
 */
package com.orange.care.compref.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.compref.CommunicationPreferencesFragment
import com.orange.care.core.ui.BottomNavFragActivity

class CommunicationPreferencesActivity : BottomNavFragActivity() {

    override fun backPressed() {
        AnalyticsTracker.sendClickEvent(
            496,
            "preferences_de_communication",
            "retour",
            "preferences_de_communication",
            "retour",
            null,
            null,
            null
        )
        super.backPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTabItemSelected(4)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment {
        return CommunicationPreferencesFragment()
    }
}
