/*
 * Announces the new state for accessibility. It then clicks every service switch in the groups
 * whose checked state differs from toggled. It sets fragment.isUpdating before each click, so
 * AsterGlobalSwitchListener treats that click as programmatic and skips analytics.
 */
package aster.ui

import android.view.ViewGroup
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList

class AsterServiceSwitchListener(
    private val fragment: AsterModificationFragment,
    private val groups: List<ViewGroup>,
) : Ob1Switch.OnToggledListener {
    override fun onSwitched(ob1Switch: Ob1Switch, toggled: Boolean) {
        if (toggled) {
            val activeSwitchMessage =
                fragment.getString(R.string.aster_purshases_checkbox_enabled_description)
            ob1Switch.announceForAccessibility(activeSwitchMessage)
        } else {

            val disableWitchMessage =
                fragment.getString(R.string.aster_purshases_checkbox_disabled_description)
            ob1Switch.announceForAccessibility(disableWitchMessage)
        }
        for (group in groups) {
            for (groupChildIndex in 0 until group.childCount) {
                val viewge = group.getChildAt(groupChildIndex)
                val serviceSwitch =
                    viewge?.findViewById<Ob1SwitchList>(R.id.fragment_aster_modify_usage_item_service_osl_switchitem)
                val switch =
                    serviceSwitch?.findViewById<Ob1Switch>(R.id.ob1_switch_list_sw)
                // Switches that already match are left alone, so no extra clicks occur.
                if (toggled == switch?.isChecked) continue
                fragment.isUpdating = true
                switch?.performClick()
            }
        }
    }
}
