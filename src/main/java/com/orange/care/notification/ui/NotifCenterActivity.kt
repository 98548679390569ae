package com.orange.care.notification.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R
import cymeza.NotifListFragment

/**
 * The notification centre, bottom tab 3: the list of the user's notifications. The extras
 * NOTIF_CODE_KEY / NOTIF_CID_KEY (a notification to open, its contract) reach the list as its
 * arguments. The filters (all, unread, important) sit under the toolbar, where the list looks them up.
 */
class NotifCenterActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.zz_notif_center_chips, findViewById<ViewGroup>(R.id.appbar_layout), true)
        setTabItemSelected(3)
    }

    override fun onCreatePane(): Fragment = NotifListFragment()
}
