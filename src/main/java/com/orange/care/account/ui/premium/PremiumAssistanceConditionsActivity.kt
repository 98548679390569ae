/*
 * Shows the premium assistance conditions screen as a single-pane activity: onCreate sets the
 * title from a string resource and onCreatePane returns a new AssistanceConditionsFragment each
 * time it is called.
 */
package com.orange.care.account.ui.premium

import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import premium.AssistanceConditionsFragment

class PremiumAssistanceConditionsActivity : SinglePaneActivity() {
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        setTitle(getString(R.string.premium_assistance_conditions_title))
    }

    override fun onCreatePane(): Fragment {
        return AssistanceConditionsFragment()
    }
}
