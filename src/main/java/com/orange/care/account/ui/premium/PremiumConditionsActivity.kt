/*
 * Shows the premium access conditions screen as a single-pane activity: onCreate sets the title
 * from a string resource and onCreatePane returns a new PremiumConditionsFragment each time it is
 * called.
 */
package com.orange.care.account.ui.premium

import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import premium.PremiumConditionsFragment

class PremiumConditionsActivity : SinglePaneActivity() {
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        setTitle(getString(R.string.premium_services_conditions_access_premium_title))
    }

    override fun onCreatePane(): Fragment {
        return PremiumConditionsFragment()
    }
}
