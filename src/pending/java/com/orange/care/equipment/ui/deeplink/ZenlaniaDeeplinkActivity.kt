package com.orange.care.equipment.ui.deeplink

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R

import deeplink.ZenlaniaDeeplinkFragment

class ZenlaniaDeeplinkActivity : SinglePaneActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.deeplink_zenlania_title)
    }

    /**
     * Each call builds a fresh fragment with no arguments, so nothing from the launching intent
     * reaches it.
     */
    override fun onCreatePane(): Fragment =
            ZenlaniaDeeplinkFragment()
}
