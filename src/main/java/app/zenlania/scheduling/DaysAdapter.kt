/*
 * Shows one row per weekday in a RecyclerView. Each row gets a short day label, a bar drawn by
 * DayBarRenderer from the shared slot list and the restriction flag, and a tap handler that opens
 * ZenlaniaSchedulingDayActivity. onCreateViewHolder inflates the row and DayViewHolder finds its
 * views once. onBindViewHolder fills them for a position, and that position is the index used for
 * the day name, the bar and the day extra.
 */
package app.zenlania.scheduling

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.equipment.ui.schedule.day.ZenlaniaSchedulingDayActivity
import com.orange.care.mlb.model.ScheduleSlot
import com.orange.mysosh.R
import app.scheduling.DayBarRenderer
import util.StringUtils
import app.util5.ClickBinder
import app.util5.ContractIds

// Class: DaysAdapter
class DaysAdapter(
    // Property: scheduleId
    val scheduleId: String?,
    // Property: slots
    val slots: ArrayList<ScheduleSlot>,
    // Property: context
    val context: Context?,
    // Property: internetRestriction
    val internetRestriction: Boolean
) : RecyclerView.Adapter<DaysAdapter.DayViewHolder>() {
    // Method: getItemCount
    override fun getItemCount(): Int {
        // A null context or missing array gives 0 rows; the same array, indexed by position,
        // supplies each row's label.
        return context?.getResources()?.getStringArray(R.array.zenlania_scheduling_days_of_week)?.size ?: 0
    }

    // Method: onBindViewHolder
    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        // Set top rule visibility only on first day
        holder.ruleTop.setVisibility(if (position == 0) View.VISIBLE else View.GONE)
        // Set bottom rule visibility only on last day
        holder.ruleBottom.setVisibility(if (position == itemCount - 1) View.VISIBLE else View.GONE)

        // Set day text
        holder.dayTv.setText(
            StringUtils.concat(
                context?.getResources()
                    ?.getStringArray(R.array.zenlania_scheduling_days_of_week)?.get(position)
                    ?.substring(
                        0,
                        3
                    ), "."
            )
        )

        // Posted to the bar layout's queue, so rendering runs later on the UI thread, after this
        // bind has returned.
        holder.barLayout.post(
            DayBarRenderer(
                holder.barLayout,
                internetRestriction,
                slots,
                position
            )
        )

        // Open the scheduling screen of the clicked day
        ClickBinder.bind(
            holder.dayView,
            {
                // Copies the adapter's nullable context so the null check smart-casts it; with a
                // null context the tap does nothing.
                val context = this.context
                if (context != null) {
                    val intent = Intent(context, ZenlaniaSchedulingDayActivity::class.java)
                    // The contract id goes in through ContractIds, then the row position as the
                    // day index and the restriction flag as extras.
                    ContractIds.putContractIdInIntent(scheduleId, intent)
                    intent.putExtra("key_day_of_week", position)
                    intent.putExtra("key_is_internet_restriction", internetRestriction)
                    context.startActivity(intent)
                }
            })
    }

    // Method: onCreateViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself, while parent
        // still supplies layout params.
        return DayViewHolder(
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zenlania_scheduling_item_day, parent, false)
        )
    }

    // Class: DayViewHolder
    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Property: ruleTop
        val ruleTop: View
        // Property: ruleBottom
        val ruleBottom: View
        // Property: dayTv
        val dayTv: TextView
        // Property: dayView
        val dayView: View
        // Property: barLayout
        val barLayout: RelativeLayout

        // Constructor: DayViewHolder
        init {
            // Views are looked up once per holder and reused by every bind; an id missing from the
            // layout fails here on assignment to the non-null property.
            this.ruleTop =
                itemView.findViewById<View>(R.id.zenlania_scheduling_item_day_hour_rule_top)
            this.ruleBottom =
                itemView.findViewById<View>(R.id.zenlania_scheduling_item_day_hour_rule_bottom)
            this.dayTv = itemView.findViewById<TextView>(R.id.zenlania_scheduling_item_day_tv)
            this.dayView = itemView.findViewById<View>(R.id.zenlania_scheduling_item_day_selector)
            this.barLayout =
                itemView.findViewById<RelativeLayout>(R.id.zenlania_scheduling_item_day_bar_rl)
        }
    }
}
