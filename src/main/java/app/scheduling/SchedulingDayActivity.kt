/*
 * Base activity for a day-scheduling screen that shares a SchedulingViewModel with its fragments
 * and manages a toolbar add action. onResume copies the device id and the internet-restriction
 * flag from the intent into the view model before calling super. The add item is rebuilt on every
 * options-menu creation and patience change. It appears only when the device's equipment manager
 * has a schedule or internet restrictions. Subclasses supply ensureData, which the add listener
 * calls before navigating.
 */
package app.scheduling

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import app.equipment.HomeLanEquipmentCache
import app.util5.ContractIds
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.care.equipment.manager.HomeLanManager
import com.orange.mysosh.R
import session.AppSession
import session.getContractsViewModel

abstract class SchedulingDayActivity: BottomNavFragActivity() {

    val viewModel: SchedulingViewModel by viewModels()
    /**
     * setPatienceVisible uses this flag in place of its argument; fragments set it to true before
     * asking for the indicator.
     */
    var patience = false

    companion object {
        const val DEFAULT_TAB = 0
    }

    fun getEquipment() : HomeLanManager {
        // Falls back to an empty key when no external id maps to the view model's device id.
        return HomeLanEquipmentCache.getManager(AppSession.getContractsViewModel().findMlbExternalId(viewModel.deviceId) ?: "")
    }

    fun addToolbarMenuItem() {
        // Removing item 1234 first stops repeated calls from stacking duplicate items.
        toolbar?.menu?.removeItem(1234)
        if (getEquipment().scheduleValue == null && getEquipment().internetRestrictions == null) {
            return
        }
        val item = toolbar?.menu?.add(Menu.NONE, 1234, 10, R.string.zenlania_scheduling_page_no_planning_btn)
        item?.let { it.setIcon(R.drawable.zenlania_menu_item_add) }
        item?.icon?.setTint(getColor(android.R.color.white))
        item?.let { it.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM) }
        item?.let { it.setOnMenuItemClickListener(ToolbarAddItemListener(this)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.zenlania_scheduling_day_page_title)

        setHomeAsBackAction()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        addToolbarMenuItem()

        setPatienceVisible(patience)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        setTabItemSelected(DEFAULT_TAB)
        viewModel.deviceId = ContractIds.getContractIdFromIntent(intent)

        // The flag changes only when the extra is present; otherwise the view model keeps its
        // earlier value.
        if (intent.hasExtra("key_is_internet_restriction")) {
            viewModel.isInternetRestriction =
                intent.getBooleanExtra("key_is_internet_restriction", false)
        }

        super.onResume()
    }

    // Patience
    override fun setPatienceVisible(visible: Boolean) {
        addToolbarMenuItem()
        // The stored patience flag, not the visible argument, decides what the base class shows.
        super.setPatienceVisible(patience)
    }

    abstract fun ensureData()

}
