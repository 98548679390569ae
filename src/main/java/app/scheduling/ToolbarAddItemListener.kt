/*
 * Handles the toolbar add item: the activity ensures its data, then the add/edit scheduling screen
 * starts for the view model's device id and restriction mode, with two null arguments. The click
 * is always reported as consumed.
 */
package app.scheduling

import android.view.MenuItem
import app.config4.ProviderRegistry
import app.DeeplinkIntentFactory

class ToolbarAddItemListener(private val activity: SchedulingDayActivity) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val selectedDay = SchedulingDayActivity.DEFAULT_TAB

        activity.ensureData()

        activity.startActivity((ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).zenlaniaSchedulingAddEdit(activity, activity.viewModel.deviceId, null, null, activity.viewModel.isInternetRestriction))

        return true
    }

}
