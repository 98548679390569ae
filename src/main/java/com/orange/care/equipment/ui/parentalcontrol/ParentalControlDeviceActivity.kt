/*
 * Shows DeviceRestrictionFragment under the parental control title in a bottom-navigation
 * activity. Its RestrictionsViewModel decides when the patience indicator shows, and tab 0 is
 * selected again on every resume.
 */
package com.orange.care.equipment.ui.parentalcontrol

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R
import parentalcontrol.DeviceRestrictionFragment
import parentalcontrol.RestrictionsViewModel

/*
 * Permet d'afficher les réglages de contrôle parental pour un device donné
 */
class ParentalControlDeviceActivity : BottomNavFragActivity() {

    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes.
     */
    val viewModel: RestrictionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.parental_control_page_title)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment = DeviceRestrictionFragment()

    public override fun onResume() {
        setTabItemSelected(0)
        super.onResume()
    }

    /**
     * The visible argument is ignored: whatever the caller asks, the indicator follows
     * viewModel.pending, so it shows only while pending is true.
     */
    override fun setPatienceVisible(visible: Boolean) {
        super.setPatienceVisible(viewModel.pending)
    }
}
