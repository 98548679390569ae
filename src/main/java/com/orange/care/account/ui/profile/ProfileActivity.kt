/*
 * Hosts the account profile under bottom navigation, adding ProfileFragment itself instead of
 * through a pane callback. On first creation it builds the fragment, fills missing arguments from
 * the launching intent and adds it under a fixed tag; after recreation it looks the restored
 * fragment up by that tag. scrollUp then uses the kept reference to scroll the profile back to the
 * top when tab 4 is tapped again.
 */
package com.orange.care.account.ui.profile

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.account.ui.ProfileFragment
import app.util5.AppUtils
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.TabItemSelectionListener
import com.orange.mysosh.R

class ProfileActivity : BottomNavigationActivity(),
        TabItemSelectionListener {
    private var fragment: Fragment? = null
    private val fragmentTag = "ProfileFragment"
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity)
        setupToolBar()
        setupBottomNav()
        val tag = fragmentTag
        // On recreation the fragment manager re-adds the saved fragment by itself, so adding here
        // too would stack a second copy.
        if (savedInstanceState == null) {
            if (fragment == null) {
                fragment = ProfileFragment()
            }
            fragment!!.let {
                // Intent data fills the arguments only when none are set or the bundle is empty,
                // so arguments already present are kept.
                if (it.arguments == null || it.requireArguments().isEmpty) {
                    it.setArguments(AppUtils.intentToBundle(intent))
                }
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.root_container, it, tag)
                transaction.commit()
            }
        } else {
            fragment = supportFragmentManager.findFragmentByTag(tag)
        }
        setTitle(getString(R.string.account_label))
    }

    override fun onResume() {
        setTabItemSelected(4)
        super.onResume()
    }

    override fun scrollUp(tabPosition: Int): Boolean {
        return if (tabPosition == 4) {
            // Copying the mutable property into a local lets the is-check smart-cast it to
            // ProfileFragment.
            val fragment = fragment
            if (fragment is ProfileFragment) {
                fragment.viewBinding.scrollView.smoothScrollTo(0, 0)
            }
            // Tab 4 always reports handled, even when the fragment is missing or of another type.
            true
        } else {
            false
        }
    }
}
