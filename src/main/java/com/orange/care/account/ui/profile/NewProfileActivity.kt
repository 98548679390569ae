/*
 * Single-pane screen that sets its title from the family home string and returns a new
 * NewProfileFragment as its pane, never null despite the nullable return type.
 */
package com.orange.care.account.ui.profile

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.account.ui.NewProfileFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R

class NewProfileActivity : SinglePaneActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.family_home_title))
    }

    override fun onCreatePane(): Fragment? {
        return NewProfileFragment()
    }
}
