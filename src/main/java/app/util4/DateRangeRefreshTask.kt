package app.util4

/**
 * It is posted 50 ms after a range is selected in a month view.
 */
class DateRangeRefreshTask(private val adapter: CalendarPagerAdapter) : Runnable {
    override fun run() {
        // refresh the pager's pages
        adapter.notifyDataSetChanged()
    }
}
