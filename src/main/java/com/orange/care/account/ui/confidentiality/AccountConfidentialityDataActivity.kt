/*
 * Shows the confidentiality data fragment under the bottom navigation. The data title and back
 * action are set once in onCreate. Tab 4 is selected again on each resume.
 */
package com.orange.care.account.ui.confidentiality

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R
import app.account.confidentiality.ConfidentialityDataFragment

/**
 * To display Account confidentiality data screen
 */
class AccountConfidentialityDataActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment = ConfidentialityDataFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.confidentiality_data_title)
        setHomeAsBackAction()
    }

    override fun onResume() {
        // Selected before super.onResume, the same order the other bottom-navigation screens here
        // use.
        setTabItemSelected(4)
        super.onResume()
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
