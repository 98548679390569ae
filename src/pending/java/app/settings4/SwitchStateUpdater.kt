/*
 * Sets the owner's notification switch to whether notifications are currently enabled.
 */
package app.settings4

import com.orange.ob1.ui.Ob1Switch

class SwitchStateUpdater(private val owner: NotificationSettingsFragment) : Runnable {
    override fun run() {
        (owner.swNotifState.checkable as Ob1Switch?)?.checked = owner.areNotificationsEnabled()
    }
}
