package com.orange.care.deeplink.compose

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import deeplink2.DeeplinkNotFoundFragment

/**
 * This activity is responsible to display an error message which explain
 * that the link which allowed you to open this activity, wasn't valid.
 */

class DeeplinkNotFoundActivity : SinglePaneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle("")
    }

    /**
     * The single pane is the fragment that shows the invalid-link message.
     */
    override fun onCreatePane(): Fragment {
        return DeeplinkNotFoundFragment()
    }
}
