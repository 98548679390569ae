package app.util4

/**
 * It is posted 50 ms after a single date is selected in a month view.
 */
class SingleDateRefreshTask(private val adapter: CalendarPagerAdapter) : Runnable {
    override fun run() {
        // refresh the pager's pages
        adapter.notifyDataSetChanged()
    }
}
