/*
 * Runs the add and edit screen for a schedule slot, hosting ZenlaniaSchedulingFragment over an
 * activity-scoped SchedulingViewModel. loadFromIntent copies intent extras into the view model:
 * the device id, the internet-restriction flag, the slot to edit and a preselected day. It runs in
 * onCreate and again in onNewIntent. onCreate then reads viewModel.title, which is set only when a
 * slot to edit was found, to choose an add or edit title and to log the matching page view through
 * trackPage.
 */
package com.orange.care.equipment.ui.schedule.addedit

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.nav.RegexUtil
import app.schedule.ZenlaniaSchedulingFragment
import app.scheduling.SchedulingViewModel
import app.util5.ContractIds
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.mlb.model.ScheduleDay
import com.orange.care.mlb.model.ScheduleSlot
import com.orange.mysosh.R
import session.AppSession
import session.getContractsViewModel
import java.util.Calendar

class ZenlaniaSchedulingAddEditActivity : SinglePaneActivity() {

    val viewModel by viewModels<SchedulingViewModel>()

    override fun onCreatePane(): Fragment = ZenlaniaSchedulingFragment()

    /**
     * Each extra is removed once read, so another pass over the same Intent object does not apply
     * it twice.
     */
    fun loadFromIntent(intent: Intent?) {
        viewModel.deviceId = ContractIds.getContractIdFromIntent(intent)

        // The flag is read before the slot lookup because it decides which slot list that lookup
        // searches.
        if (intent?.hasExtra("key_is_internet_restriction") == true) {
            val isInternetRestriction = intent.getBooleanExtra(
                "key_is_internet_restriction",
                false
            )
            intent.removeExtra("key_is_internet_restriction")
            viewModel.isInternetRestriction = isInternetRestriction
        }

        // The view model stays unchanged when no slot has this id or the list is null, so the
        // screen falls back to add mode.
        if (intent?.hasExtra("key_slot_id") == true) {
            //Edit Mode
            val slotId = intent.getStringExtra("key_slot_id")
            intent.removeExtra("key_slot_id")

            val manager = viewModel
            var slot: ScheduleSlot? = null

            // Restriction slots and ordinary schedule slots are separate lists on homelanManager,
            // and the view model's flag picks between them.
            val slotList =
                if (manager.isInternetRestriction) viewModel.homelanManager.internetRestrictions?.slots
                else viewModel.homelanManager.scheduleValue?.slots

            slot = slotList?.firstOrNull { it.id == slotId }

            slot?.let {
                viewModel.title = it.id
                // Copies the days into a new mutable list so that toggling days does not act on
                // the slot's own list, and uses an empty list when the slot has none.
                viewModel.selectedDays = it.days?.toMutableList() ?: mutableListOf()

                // Server times look like "THH:mm:ss"; keep only "HH:mm"
                val begin = it.begin
                // For "T08:30:00", substring(1, 6) gives "08:30"; a null value or one that does
                // not match the pattern becomes "00:00".
                viewModel.startTime =
                    if (begin != null && RegexUtil.matches("T[0-9]{2}:[0-9]{2}:[0-9]{2}", begin)) begin.substring(1, 6)
                    else "00:00"

                val end = it.end
                viewModel.endTime =
                    if (end != null && RegexUtil.matches("T[0-9]{2}:[0-9]{2}:[0-9]{2}", end)) end.substring(1, 6)
                    else "00:00"

                viewModel.scheduleType = it.type

            }
        }

        // The fallback day is used only when the extra is present but is not stored as an Int.
        if (intent?.hasExtra("key_selected_day") == true) {
            // Default to today, as an index starting at Monday
            val cal: Calendar = Calendar.getInstance()
            val defaultDay =
                when (cal[Calendar.DAY_OF_WEEK]) {
                    // Calendar counts Sunday as its first day, so this maps it to 6 for a week
                    // that starts on Monday; Monday falls to the else branch as 0.
                    Calendar.SUNDAY -> 6
                    Calendar.TUESDAY -> 1
                    Calendar.WEDNESDAY -> 2
                    Calendar.THURSDAY -> 3
                    Calendar.FRIDAY -> 4
                    Calendar.SATURDAY -> 5
                    else -> 0
                }

            val selectedDayEdit = intent.getIntExtra("key_selected_day", defaultDay)
            intent.removeExtra("key_selected_day")

            // Maps the 0 to 6 index to a ScheduleDay; any value outside that range selects Monday.
            viewModel.toggleDaySelection(
                when (selectedDayEdit) {
                    0 -> ScheduleDay.MONDAY
                    1 -> ScheduleDay.TUESDAY
                    2 -> ScheduleDay.WEDNESDAY
                    3 -> ScheduleDay.THURSDAY
                    4 -> ScheduleDay.FRIDAY
                    5 -> ScheduleDay.SATURDAY
                    6 -> ScheduleDay.SUNDAY
                    else -> ScheduleDay.MONDAY
                }, true
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadFromIntent(intent)
        // A null title means no slot was loaded for editing. Because the view model outlives
        // recreation of the activity, a recreated edit screen keeps its edit title.
        if (viewModel.title == null) {
            if (viewModel.isInternetRestriction) {
                setTitle(R.string.zenlania_scheduling_add_page_internet_restriction_title)
            } else {
                setTitle(R.string.zenlania_scheduling_add_page_title)
            }
            trackPage(false)
        } else {
            if (viewModel.isInternetRestriction) {
                setTitle(R.string.zenlania_scheduling_edit_page_internet_restriction_title)
            } else {
                setTitle(R.string.zenlania_scheduling_edit_page_title)
            }
            trackPage(true)
        }
    }

    /**
     * Loads the new extras into the same view model, but the page title and page-view tracking
     * from onCreate are not run again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadFromIntent(intent)
    }

    /**
     * Logs one of four page views, chosen by edit versus add and by restriction versus ordinary
     * slot. Each one carries the selected contract id and an identifier that depends on whether
     * the Sosh theme is active.
     */
    fun trackPage(isEdit: Boolean) {
        if (isEdit) {
            if (viewModel.isInternetRestriction) {
                AnalyticsTracker.trackPageView(
                    312,
                    "digital_home",
                    "modifier_plage_controle_parental_elbedex_equipement",
                    "modifier_plage_controle_parental_elbedex_equipement",
                    null,
                    AppSession.getContractsViewModel().selectedCid,
                    if (UrlResolver.useSoshTheme) "hfYz73X8" else "rYG4JC9c",
                    null
                )
            } else {
                AnalyticsTracker.trackPageView(
                    312,
                    "digital_home",
                    "modifier_plage_elbedex",
                    "modifier_plage_elbedex",
                    null,
                    AppSession.getContractsViewModel().selectedCid,
                    if (UrlResolver.useSoshTheme) "EyWbfSir" else "MCHTxzRL",
                    null
                )
            }
        } else {
            if (viewModel.isInternetRestriction) {
                AnalyticsTracker.trackPageView(
                    312,
                    "digital_home",
                    "ajouter_plage_controle_parental_elbedex_equipement",
                    "ajouter_plage_controle_parental_elbedex_equipement",
                    null,
                    AppSession.getContractsViewModel().selectedCid,
                    if (UrlResolver.useSoshTheme) "vecrRFNL" else "Hy8CReu0",
                    null
                )
            } else {
                AnalyticsTracker.trackPageView(
                    312,
                    "digital_home",
                    "ajouter_plage_elbedex",
                    "ajouter_plage_elbedex",
                    null,
                    AppSession.getContractsViewModel().selectedCid,
                    if (UrlResolver.useSoshTheme) "e5ZvD6tC" else "Ja8oAFsQ",
                    null
                )
            }
        }
    }
}
