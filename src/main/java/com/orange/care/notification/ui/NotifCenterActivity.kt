package com.orange.care.notification.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import cymeza.NotifListFragment

/**
 * The notification centre, bottom tab 3: the list of the user's notifications. The extras
 * NOTIF_CODE_KEY / NOTIF_CID_KEY (a notification to open, its contract) reach the list as its
 * arguments.
 */
class NotifCenterActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(3)
    }

    override fun onCreatePane(): Fragment = NotifListFragment()
}
