/*
 * Shows PridaLorKeyFragment inside the bottom-navigation activity, with the security-key page
 * title and the home button acting as back. Tab INITIAL_INDEX is selected again on every resume,
 * before the base onResume runs. The loading indicator is suppressed while the fragment has a view
 * model.
 */
package com.orange.care.equipment.ui.securitykey

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.pridalor.PridaLorKeyFragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R

class PridaLorKeyActivity : BottomNavFragActivity() {

    companion object {
        internal const val INITIAL_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.zenlania_nominal_wifi_share_security_key_page_title)
        setHomeAsBackAction()
    }

    public override fun onCreatePane(): Fragment = PridaLorKeyFragment()

    override fun onResume() {
        setTabItemSelected(INITIAL_INDEX)
        super.onResume()
    }

    /**
     * If the pane is a PridaLorKeyFragment whose viewModel is non-null, false is always passed up;
     * in every other case the requested value is passed up. For example, setPatienceVisible(true)
     * with a view model present still hides the indicator.
     */
    override fun setPatienceVisible(visible: Boolean) {
        (fragment as? PridaLorKeyFragment)?.takeIf { it.viewModel != null }?.let { super.setPatienceVisible(false) } ?: super.setPatienceVisible(visible)
    }
}
