package com.orange.care.equipment.ui.deeplink

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R

import app.deeplink.DeeplinkRouterFragment

class ZenlaniaDeeplinkActivity : SinglePaneActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.deeplink_zenlania_title)
    }

    /**
     * Each call builds a fresh router; SinglePaneActivity hands it the launching intent's extras
     * (serialNumber, cfsid, deeplinkValue...) as its arguments.
     */
    override fun onCreatePane(): Fragment =
            DeeplinkRouterFragment()
}
