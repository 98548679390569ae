/*
 * Supplies one page per entry of the manager's monthList to a ViewPager, each an inflated month
 * layout whose LPDateRangeMonthView shares the manager and style attributes. Month views report
 * selections to rangeListener. It forwards each selection to the public selectionListener and
 * posts a refresh task 50 ms later. That task calls notifyDataSetChanged. Because getItemPosition
 * answers POSITION_NONE, every page is then destroyed and re-instantiated, so all months redraw
 * the new selection.
 */
package app.util4

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeMonthView
import com.orange.mysosh.R
import datepicker.DatePickerAttributes
import java.util.Calendar

class CalendarPagerAdapter(
    private val context: Context,
    private val dateRangeManager: DateRangeCalendarManager,
    private val calendarStyleAttr: DatePickerAttributes
) : PagerAdapter() {

    /**
     * Handler() with no arguments binds to the Looper of the thread that builds the adapter, so
     * construction must happen on a Looper thread, and the refresh tasks run there.
     */
    private val handler: Handler
    var selectionListener: CalendarListener? = null
    private val rangeListener: CalendarListener = object : CalendarListener {
        override fun onDateSelected(date: Calendar) {
            // postDelayed returns at once, so the forward below completes first and the pages are
            // rebuilt 50 ms later.
            handler.postDelayed(SingleDateRefreshTask(this@CalendarPagerAdapter), 50)
            selectionListener?.onDateSelected(date)
        }

        override fun onRangeSelected(from: Calendar, to: Calendar) {
            handler.postDelayed(DateRangeRefreshTask(this@CalendarPagerAdapter), 50)
            selectionListener?.onRangeSelected(from, to)
        }
    }

    init {
        handler = Handler()
    }
    override fun getCount(): Int {
        return dateRangeManager.monthList.size
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE: pages are always recreated when the data changes
        return -2
    }

    /**
     * position must be below monthList.size, as reported by getCount(), or get throws.
     */
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val dateForMonth = dateRangeManager.monthList.get(position)
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(
            R.layout.lp_layout_pager_month,
            collection,
            false
        ) as ViewGroup
        val monthView = layout.findViewById<LPDateRangeMonthView>(R.id.cvEventCalendarView)
        // Cloned so that forcing day 1 leaves the manager's month entry untouched; for example, 17
        // March becomes 1 March only in startDate.
        val startDate = dateForMonth.clone() as Calendar
        startDate[Calendar.DAY_OF_MONTH] = 1
        monthView.calendarStyleAttr = calendarStyleAttr
        monthView.currentCalendarMonth = startDate.clone() as Calendar
        monthView.dateRangeCalendarManager = dateRangeManager
        monthView.showMonth(monthView.currentCalendarMonth)
        monthView.setCalendarListener(rangeListener)
        collection.addView(layout)
        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    /**
     * instantiateItem() returns the inflated layout as the page key, so a page matches only its own view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
