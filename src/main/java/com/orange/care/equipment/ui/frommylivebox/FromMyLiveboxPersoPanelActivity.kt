package com.orange.care.equipment.ui.frommylivebox

import android.os.Bundle
import android.view.View
import com.orange.care.core.ui.FloatingWindowActivity
import com.orange.mysosh.R
import elbedex.panel.MyElbedexContinueAction

/**
 * The personal panel for a user sent here from the box's own "Ma Elbedex" page (the box link with
 * referer=maElbedex sets pref_display_from_my_elbedex_personal_panel, see app.deeplink3.ElbedexRoute).
 * Written from its one caller, MyElbedexContinueAction: the continue button records the click, clears
 * that preference and closes the panel. The first commit names no screen that opens it.
 */
class FromMyLiveboxPersoPanelActivity : FloatingWindowActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_from_my_elbedex_perso_panel)
        findViewById<View>(R.id.from_my_elbedex_perso_panel_continue).setOnClickListener { MyElbedexContinueAction(this)(it) }
    }
}
