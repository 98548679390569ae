package app.util4

/**
 * It does the same as the date and range refresh tasks; only the class differs.
 */
class PagerRefreshTask(private val adapter: CalendarPagerAdapter) : Runnable {
    override fun run() {
        // refresh the pager's pages
        adapter.notifyDataSetChanged()
    }
}
