/*
 * Shows ParentalControlFragment under the parental control title in a bottom-navigation activity.
 * Its RestrictionsViewModel decides when the patience indicator shows, and tab 0 is selected again
 * on every resume.
 */
package com.orange.care.equipment.ui.parentalcontrol

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R
import parentalcontrol.ParentalControlFragment
import parentalcontrol.RestrictionsViewModel

class ParentalControlDevicesActivity : BottomNavFragActivity() {

    /**
     * Created lazily on first access and scoped to this activity, so it lives as long as the
     * activity does.
     */
    val viewModel: RestrictionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.parental_control_page_title)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment = ParentalControlFragment()

    public override fun onResume() {
        setTabItemSelected(0)
        super.onResume()
    }

    /**
     * The visible argument is discarded; the indicator shows only while viewModel.pending is true.
     */
    override fun setPatienceVisible(visible: Boolean) {
        super.setPatienceVisible(viewModel.pending)
    }
}
