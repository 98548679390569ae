/*
 * Hosts ParentalAdviseFragment as the only pane; after super.onCreate it sets the advise page
 * title and sets up back navigation.
 */
package com.orange.care.equipment.ui.parentalcontrol.advise

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import parentalcontrol2.ParentalAdviseFragment

class ParentalControlAdviseActivity : SinglePaneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.parental_control_advise_page_title)
        setupBackNavigation()
    }

    override fun onCreatePane(): Fragment = ParentalAdviseFragment()
}
