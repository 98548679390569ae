/*
 * Shows one list row for each schedule slot of a single day. Each row gets a description built
 * from the day's label and the slot's begin and end hours, a title and icon chosen by slot type,
 * and a ScheduleItemClickListener for its position. The fragment supplies the day index, the
 * already filtered and sorted slots, and the internet-restriction flag. The fragment's
 * updateLoadingState sets loading from outside. Neither loading nor internetRestriction is read
 * inside this class; the click listener receives the adapter itself.
 */
package scheduling

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.equipment.HomeLanEquipmentCache
import app.scheduling.ScheduleUtils
import app.util5.AppUtils
import com.orange.care.mlb.model.ScheduleSlot
import com.orange.care.mlb.model.ScheduleType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem

class ScheduleDayAdapter(
    val dayIndex: Int,
    val slots: List<ScheduleSlot>,
    val internetRestriction: Boolean
) : RecyclerView.Adapter<ScheduleDayAdapter.SlotViewHolder>() {

    /**
     * This mirrors the view model's isDirty flag and is written by
     * SchedulingDayFragment.updateLoadingState.
     */
    var loading: Boolean = false

    class SlotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val item: Ob1ListItem = view.findViewById(R.id.zenlania_scheduling_item_list_root)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.zenlania_scheduling_item_list, parent, false)
        return SlotViewHolder(v)
    }

    override fun getItemCount(): Int = slots.size

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val item = holder.item
        // The left icon is made visible on every bind because rows are recycled; its image is set
        // again further down.
        item.ivDrawableLeft.visibility = View.VISIBLE
        val context = item.context
        val slot = slots[position]
        // dayIndex selects an entry of the days-of-week string array, so it must be within that
        // array's bounds; 0 gives the first entry.
        val dayLabel = context.resources
            ?.getStringArray(R.array.zenlania_scheduling_days_of_week)?.get(dayIndex)

        item.setDescription(
            context.getString(
                R.string.zenlania_scheduling_day_item_list_description,
                dayLabel,
                ScheduleUtils.formatHourLabel(slot.begin),
                ScheduleUtils.formatHourLabel(slot.end)
            )
        )

        // Standby slots are shown as eco mode when the equipment has it enabled
        val iconAttr = when {
            // The eco-mode case has to come before the plain STANDBY case, because both match
            // standby slots. With eco mode off, a standby slot falls through to the sleep title
            // and icon.
            slots[position].type == ScheduleType.STANDBY &&
                    HomeLanEquipmentCache.getDefaultManager().isEcoMode -> {
                item.setTitle(item.resources?.getString(R.string.zenlania_scheduling_page_planning_eco_mode))
                R.attr.icon_ecomode
            }
            slots[position].type == ScheduleType.STANDBY -> {
                item.setTitle(item.resources?.getString(R.string.zenlania_scheduling_page_planning_sleep))
                R.attr.ico_sleep
            }
            slots[position].type == ScheduleType.WIFI -> {
                item.setTitle(item.context?.resources?.getString(R.string.zenlania_scheduling_page_planning_wifi))
                R.attr.icon_wifi_off
            }
            slots[position].type == ScheduleType.INTERNET -> {
                item.setTitle(item.context?.resources?.getString(R.string.zenlania_scheduling_page_planning_internet))
                R.attr.icon_coupure_internet
            }
            else -> 0
        }
        // The chosen theme attribute is resolved against the row's context to a drawable resource
        // id.
        item.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(item.context, iconAttr))

        // A new listener is made on every bind, so it carries this row's current position and item
        // view.
        item.setOnClickListener(ScheduleItemClickListener(this, item, position))
    }
}
