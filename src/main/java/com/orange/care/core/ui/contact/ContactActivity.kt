/*
 * Bottom-navigation activity whose single pane is a VisitorHelpFragment; after the base onCreate
 * it makes the home button act as back.
 */
package com.orange.care.core.ui.contact

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.care.core.ui.VisitorHelpFragment

/**
 * Contact
 */
class ContactActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment? {
        return VisitorHelpFragment()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
