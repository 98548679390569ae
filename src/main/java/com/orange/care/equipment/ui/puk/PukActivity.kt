/*
 * Hosts the PUK screen inside the bottom-navigation activity shell with PukFragment as its single
 * pane; onCreate shows the home button as a back action and sets the PUK title.
 */
package com.orange.care.equipment.ui.puk

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.puk.PukFragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R

class PukActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment = PukFragment()

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeAsBack(true)
        setHomeAsBackAction()
        setTitle(getString(R.string.puk_title))
    }
}
