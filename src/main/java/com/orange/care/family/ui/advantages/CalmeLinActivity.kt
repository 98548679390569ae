/*
 * Hosts a CalmeLinFragment as the single pane of a bottom-navigation screen, with the home button
 * acting as back and tab index 4 marked selected.
 */
package com.orange.care.family.ui.advantages

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import calmelin.CalmeLinFragment

class CalmeLinActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment {
        return CalmeLinFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeAsBackAction()
        setTabItemSelected(4)
    }


}
