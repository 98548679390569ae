/*
 * Shows one day of a device's schedule. It copies the device id, day index and
 * internet-restriction flag from its arguments into the view model. It then picks either the
 * internet-restriction slots or the schedule slots, draws them on a timeline bar, and lists that
 * day's slots sorted by start time. The delete button starts the confirm-and-delete path through
 * DeleteClickListener and DeleteDayAction, and DeleteResultHandler completes it by observing
 * valueResult. updateLoadingState is the shared point where isDirty drives the adapter's loading
 * field and the button/progress swap; both listeners call it, before and after the request.
 */
package scheduling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.scheduling.DayBarRenderer
import app.scheduling.ScheduleUtils
import app.scheduling.SchedulingViewModel
import com.orange.care.mlb.model.ScheduleDay
import com.orange.care.mlb.model.ScheduleSlot
import com.orange.mysosh.R

class SchedulingDayFragment : Fragment() {

    /**
     * viewModels() scopes the view model to this fragment, so the values copied from the arguments
     * outlive a rebuilt view.
     */
    val viewModel: SchedulingViewModel by viewModels()

    /**
     * These stay null until onCreateView looks them up; updateLoadingState uses safe calls, so it
     * is harmless before then.
     */
    var deleteButton: LinearLayout? = null
    var deleteProgress: ProgressBar? = null
    var adapter: ScheduleDayAdapter? = null

    // Swaps the delete button for its progress bar while a deletion is pending
    fun updateLoadingState() {
        adapter?.loading = viewModel.isDirty
        if (viewModel.isDirty) {
            deleteButton?.visibility = View.INVISIBLE
            deleteProgress?.visibility = View.VISIBLE
        } else {
            deleteButton?.visibility = View.VISIBLE
            deleteProgress?.visibility = View.INVISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each argument is removed once it is copied. A later onCreateView then keeps the view
        // model's value instead of reading the argument again.
        arguments?.getString("KEY_CID")?.let {
            viewModel.deviceId = it
            arguments?.remove("KEY_CID")
        }
        // getInt and getBoolean return 0 and false for a missing key, never null, so the key is
        // checked first and these blocks run only when it is present.
        arguments?.takeIf { it.containsKey("KEY_CURRENT_DAY") }?.getInt("KEY_CURRENT_DAY")?.let {
            viewModel.dayOfWeek = it
            arguments?.remove("KEY_CURRENT_DAY")
        }
        arguments?.takeIf { it.containsKey("KEY_IS_INTERNET_RESTRICTION") }
            ?.getBoolean("KEY_IS_INTERNET_RESTRICTION")?.let {
            viewModel.isInternetRestriction = it
            arguments?.remove("KEY_IS_INTERNET_RESTRICTION")
        }

        // The slots are rebuilt from the homelan manager on every view creation, and a missing
        // list becomes an empty one.
        viewModel.slots =
            if (viewModel.isInternetRestriction) {
                viewModel.homelanManager
                    .internetRestrictions?.slots ?: ArrayList()
            } else {
                viewModel.homelanManager
                    .scheduleValue?.slots ?: ArrayList()
            }

        val view = inflater.inflate(R.layout.fragment_zenlania_scheduling_day_content, container, false)
        val rlTimeline = view.findViewById<RelativeLayout>(
            R.id.fragment_zenlania_scheduling_day_content_bar_rl
        )
        // DayBarRenderer is posted rather than run at once, so it executes later on the UI thread,
        // after the inflated view is attached.
        rlTimeline.post(
            DayBarRenderer(
                rlTimeline,
                viewModel.isInternetRestriction,
                viewModel.slots,
                viewModel.dayOfWeek
            )
        )

        val recycler = view.findViewById<RecyclerView>(
            R.id.fragment_zenlania_scheduling_day_content_rv
        )
        // Only the slots of the displayed day, ordered by start time
        adapter = ScheduleDayAdapter(
            viewModel.dayOfWeek,
            viewModel.slots
                .filter { slot ->
                    slot.days?.contains(
                        when (viewModel.dayOfWeek) {
                            // This is the same index-to-day mapping as in DeleteDayAction. A slot
                            // whose days list is null is dropped through the ?: false below.
                            0 -> ScheduleDay.MONDAY
                            1 -> ScheduleDay.TUESDAY
                            2 -> ScheduleDay.WEDNESDAY
                            3 -> ScheduleDay.THURSDAY
                            4 -> ScheduleDay.FRIDAY
                            5 -> ScheduleDay.SATURDAY
                            6 -> ScheduleDay.SUNDAY
                            else -> ScheduleDay.MONDAY
                        }
                    ) ?: false
                }
                .sortedWith(SlotStartComparator()),
            viewModel.isInternetRestriction
        )
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(activity)

        val addButton = view.findViewById<Button>(R.id.fragment_zenlania_scheduling_planning_btn_add_schedule)
        addButton?.setOnClickListener(AddScheduleButtonListener(this))

        deleteButton = view.findViewById<LinearLayout>(R.id.zenlania_scheduling_delete_btn)
        deleteProgress = view.findViewById<ProgressBar>(R.id.zenlania_scheduling_delete_btn_pb)
        deleteButton?.findViewById<TextView>(R.id.zenlania_scheduling_delete_btn_tv)?.text =
            resources.getString(R.string.zenlania_scheduling_day_page_btn_delete)
        deleteButton?.setOnClickListener(DeleteClickListener(this))
        // The button starts hidden; in this file only updateLoadingState makes it visible again,
        // when isDirty is false.
        deleteButton?.visibility = View.INVISIBLE

        // Using viewLifecycleOwner ties the observer to the view's lifecycle, so the handler is
        // removed together with the view it touches.
        viewModel.valueResult.observe(viewLifecycleOwner, DeleteResultHandler(this))

        return view
    }

    /**
     * The comparator uses compareValues on the parsed seconds, so a begin parsed to 30600 sorts
     * before one parsed to 75600. Equal values return 0, and because sortedWith is stable, such
     * slots keep their input order.
     */
    class SlotStartComparator : Comparator<ScheduleSlot> {
        override fun compare(o1: ScheduleSlot, o2: ScheduleSlot): Int =
            compareValues(
                ScheduleUtils.parseTimeToSeconds(o1.begin),
                ScheduleUtils.parseTimeToSeconds(o2.begin)
            )
    }
}
