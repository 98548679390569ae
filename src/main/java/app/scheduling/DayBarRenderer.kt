/*
 * Draws one day's row of schedule bars. When run, it clears the container, tints it if the row is
 * today, keeps the slots whose days include this row's weekday, and adds one inflated bar for each
 * kept slot. Each bar's layout is picked from the slot type, with the eco-mode flag also deciding
 * for standby slots. Its width and start margin scale the slot's begin and end seconds against the
 * container's measured width over an 86400-second day, so bars come out zero-wide if it runs
 * before the container has been measured.
 */
package app.scheduling

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.equipment.HomeLanEquipmentCache
import com.orange.care.mlb.model.ScheduleDay
import com.orange.care.mlb.model.ScheduleSlot
import com.orange.care.mlb.model.ScheduleType
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.orange.essentials.otb.ui.utils.ViewAnimationUpdateListener

class DayBarRenderer(
    private val container: RelativeLayout,
    private val isToday: Boolean,
    private val schedules: ArrayList<ScheduleSlot>,
    private val dayIndex: Int
) : Runnable {
    override fun run() {
        // Clearing first means that running again replaces the previous bars instead of stacking
        // new ones on top of them.
        container.removeAllViews()
        if (isToday) {
            this.container.setBackgroundColor(
                Ob1CoreUIUtils.getRessourceColor(
                    this.container.context,
                    R.attr.ob1_color_functional_success_10
                )
            )
        }
        val daySchedules = ArrayList<ScheduleSlot>()
        val iterator = schedules.iterator()
        while (iterator.hasNext()) {
            val s = iterator.next()
            // Slots with null days are skipped, and the weekday is recomputed for each slot.
            if (s.days?.contains(getScheduleDayForIndex()) == true) {
                daySchedules.add(s)
            }
        }
        val inflater = LayoutInflater.from(this.container.context)
        for (item in daySchedules) {
            // Types are compared by identity, and any type other than WIFI, STANDBY or INTERNET
            // falls back to the standby layout. STANDBY switches to the eco-mode layout when the
            // default manager reports eco mode at render time.
            val layout: RelativeLayout = if (item.type === ScheduleType.WIFI) {
                val program = inflater.inflate(
                    R.layout.zenlania_scheduling_item_day_bar_wifi, null
                ) as RelativeLayout
                program
            } else if (item.type === ScheduleType.STANDBY && HomeLanEquipmentCache.getDefaultManager().isEcoMode) {
                val program = inflater.inflate(
                    R.layout.zenlania_scheduling_item_day_bar_eco_mode, null
                ) as RelativeLayout
                program
            } else if (item.type === ScheduleType.STANDBY) {
                val program = inflater.inflate(
                    R.layout.zenlania_scheduling_item_day_bar_standby, null
                ) as RelativeLayout
                program
            } else if (item.type === ScheduleType.INTERNET) {
                val program = inflater.inflate(
                    R.layout.zenlania_scheduling_item_day_bar_internet, null
                ) as RelativeLayout
                program
            } else {
                val program = inflater.inflate(
                    R.layout.zenlania_scheduling_item_day_bar_standby, null
                ) as RelativeLayout
                program
            }

            // Width and start margin are proportional to the slot's seconds within the day (86400 s)
            val beginSeconds = ScheduleUtils.parseTimeToSeconds(item.begin)
            val endSeconds = ScheduleUtils.parseTimeToSeconds(item.end)
            val firstDelaySeconds = beginSeconds.toLong()
            val barWidth = container.measuredWidth
            val slotParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            slotParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Integer math multiplies before dividing: T08:00:00 to T12:00:00 on a 1080 px bar
            // gives 14400 * 1080 / 86400 = 180 px, and an unparseable time counts as 0 seconds.
            val slotWidth = (endSeconds - beginSeconds) * barWidth / 86400
            slotParams.width = slotWidth
            // Bars narrower than the icon dimension hide the icon, and INVISIBLE keeps it taking
            // part in layout.
            if (slotWidth < layout.context.resources.getDimensionPixelSize(R.dimen.zenlania_scheduling_bar_day_icon_size)) {
                layout.findViewById<ImageView>(R.id.zenlania_scheduling_item_day_bar_img)
                    .visibility = View.INVISIBLE
            }
            // With the example above, a begin of 28800 s gives a start margin of 28800 * 1080 /
            // 86400 = 360 px.
            slotParams.marginStart = firstDelaySeconds.toInt() * barWidth / 86400
            layout.layoutParams = slotParams
            val viewTitle = layout
            // Runs for 1 ms from 0 to slotWidth, so the listener gets its final value almost at
            // once.
            val knob = ValueAnimator.ofInt(0, slotWidth)
            knob.addUpdateListener(ViewAnimationUpdateListener(viewTitle))
            knob.duration = 1
            knob.start()
            container.addView(layout)
        }
    }

    /**
     * Maps 0 to 6 onto Monday to Sunday, and any other index is treated as Monday.
     */
    private fun getScheduleDayForIndex(): ScheduleDay? {
        return when (dayIndex) {
            0 -> ScheduleDay.MONDAY
            1 -> ScheduleDay.TUESDAY
            2 -> ScheduleDay.WEDNESDAY
            3 -> ScheduleDay.THURSDAY
            4 -> ScheduleDay.FRIDAY
            5 -> ScheduleDay.SATURDAY
            6 -> ScheduleDay.SUNDAY
            else -> ScheduleDay.MONDAY
        }
    }
}
