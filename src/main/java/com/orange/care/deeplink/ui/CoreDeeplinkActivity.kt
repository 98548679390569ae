/*
 * Deep link host with a single pane: it sets the app name as the title, and SinglePaneActivity
 * fills its one pane with a new DynamicLinkFragment.
 */
package com.orange.care.deeplink.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import app.deeplink2.DynamicLinkFragment

class CoreDeeplinkActivity : SinglePaneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.app_name)
    }

    override fun onCreatePane(): Fragment = DynamicLinkFragment()
}
