/*
 * Handles a toggle on one service switch. It recomputes whether any service switch in the groups
 * is checked and mirrors that onto the global switch. It writes the new authorized or blocked
 * status into the service and enables the validate button only while the fragment's edited aster
 * differs from its original. It sends an analytics event unless fragment.isUpdating marks the
 * toggle as one driven by AsterServiceSwitchListener, and it clears that flag. Last, it refreshes
 * the message view for the other service.
 */
package aster.ui

import analytics4.AnalyticsTracker
import com.orange.care.aster.model.AsterService
import com.orange.care.aster.model.AsterStatus
import com.orange.care.aster.model.AsterUsage
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList
import android.view.View
import android.view.ViewGroup

class AsterGlobalSwitchListener(
    private val fragment: AsterModificationFragment,
    private val groups: List<ViewGroup>,
    private val service: AsterService,
    private val usage: AsterUsage,
    private val otherService: AsterService,
    private val messageView: Ob1MessageView?,
) : Ob1Switch.OnToggledListener {
    override fun onSwitched(ob1Switch: Ob1Switch, toggled: Boolean) {
        run {
            // Rows without the switch item, or without its inner switch, count as unchecked.
            var anyToggled = false
            for (group in groups) {
                for (groupChildIndex in 0 until group.childCount) {
                    val view = group.getChildAt(groupChildIndex)
                    val switchContainer =
                        view.findViewById<Ob1SwitchList>(R.id.fragment_aster_modify_usage_item_service_osl_switchitem)
                    val toggle = switchContainer?.findViewById<Ob1Switch>(R.id.ob1_switch_list_sw)
                    if (toggle?.isChecked == true) {
                        anyToggled = true
                    }
                }
            }
            val innerGlobalSwitch =
                fragment.requireView().findViewById<View>(R.id.fragment_aster_modification_muis_switch_global)
                    .findViewById<Ob1SwitchList>(R.id.fragment_aster_modify_usage_item_service_osl_switchitem)
                    .findViewById<Ob1Switch>(R.id.ob1_switch_list_sw)
            // Example: when the last checked service is turned off, anyToggled is false and the
            // global switch is unchecked.
            if (innerGlobalSwitch.isChecked != anyToggled)
                innerGlobalSwitch.isChecked = anyToggled
        }

        val toggledValue = if (toggled) AsterStatus.authorized else AsterStatus.blocked
        service.status = toggledValue
        val toggledString =
            if (toggled) "active" else "desactive"
        // A null edited aster gives false here, so the validate button is enabled.
        val isAsterEqualsEdited = fragment.editedAster?.equals(fragment.aster) ?: false
        fragment.validateButton?.isEnabled = !isAsterEqualsEdited
        val usageName = usage.label ?: ""
        // Example: label "Internet", service "Video", toggled on gives "Internet_Video_active". A
        // null label gives "Video_active".
        val usageNameSep = if (usage.label == null) "" else usageName + "_"
        val localisationTag =
            usageNameSep + service.name + "_" + toggledString
        // The flag is consumed here, so the next toggle made by the user is tracked again.
        if (!fragment.isUpdating) {
            AnalyticsTracker.track(432,
                "bloc_usages_" + fragment.category?.name + "_" + AnalyticsTracker.normalize(fragment.equipment?.id),
                localisationTag,
                "modifier_vos_autorisations_" + fragment.category?.name + "_" + AnalyticsTracker.normalize(fragment.equipment?.id),
                localisationTag, fragment.contractId, null, null)
        } else {
            fragment.isUpdating = false
        }
        AsterModificationFragment.applyServiceMessage(otherService, messageView!!)
    }
}
