/*
 * Base activity that hosts the single fragment from onCreatePane in the toolbar layout's root
 * container, then sets up the bottom navigation. On a fresh start the fragment is created and
 * added under a fixed tag. After recreation the fragment manager has already restored it, so it is
 * looked up by that tag instead of being added a second time.
 */
package com.orange.care.core.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.mysosh.R
import app.util5.AppUtils

abstract class BottomNavFragActivity : BottomNavigationActivity() {

    var fragment: Fragment? = null
        private set

    fun getFragmentTag(): String {
        return "BottomNavFragmentTag"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        setupToolBar()

        if (savedInstanceState == null) {
            if (fragment == null) {
                fragment = onCreatePane()
            }
            // onCreatePane may return null, in which case this assertion throws.
            val fragmentAdded = fragment!!

            // Intent args are automatically set inside the fragment args if nothing was already set
            if (fragmentAdded.arguments == null || fragmentAdded.requireArguments()
                    .isEmpty
            ) {
                fragmentAdded.arguments = AppUtils.intentToBundle(intent)
            }

            supportFragmentManager.beginTransaction()
                .add(R.id.root_container, fragmentAdded, getFragmentTag())
                .commit()

        } else {
            fragment =
                supportFragmentManager.findFragmentByTag(getFragmentTag())
        }

        setupBottomNav()
    }

    abstract fun onCreatePane(): Fragment?

    companion object {

        private const val TAG = "BottomNavFragActivity"
    }
}
