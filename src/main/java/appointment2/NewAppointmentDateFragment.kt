/*
 * Shows the date step of the new-appointment flow: it checks the host activity's booking
 * parameters, asks the view model for free slots and renders them as one card per day, each with a
 * two-column grid of times. The layout is inflated and bound in onCreateView but only installed as
 * content in onViewCreated. The activity reference is set in onActivityCreated, and onResume,
 * setupContent and showError depend on it. freeSlotResponse, reasons and daySlots are never
 * assigned here; onResume renders at once when the first two are set, and otherwise sends one
 * request and observes its result. Missing parameters or a null response lead to showError, which
 * swaps in a generic error layout.
 */
package appointment2

import app.account.AppointmentModule
import analytics4.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.gridlayout.widget.GridLayout
import app.appointment.ui.AppointmentCallbackHandler
import app.appointment.ui.AskRepeaterClickHandler
import app.appointment.ui.RemoveRepeaterClickHandler
import com.orange.care.account.business.appointment.AppointmentManager
import com.orange.care.account.ui.appointment.newappointment.NewAppointmentMainActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.DaySlot
import com.orange.care.rdv.model.appointment.FreeSlotResponse
import com.orange.care.rdv.model.appointment.Reason
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageView
import ui.binding.AppointmentBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import app.util5.ClickBinder
import app.util5.DateUtils2

class NewAppointmentDateFragment : IcsProgressFragment() {
    /**
     * Together with reasons, a non-null value lets onResume skip the request; setupContent shows
     * the error screen when this is null.
     */
    var freeSlotResponse: FreeSlotResponse? = null
    var reasons: List<Reason>? = null
    lateinit var binding: AppointmentBinding
    lateinit var activity: NewAppointmentMainActivity
    lateinit var appointmentManager: AppointmentManager
    private val viewModel: AppointmentBookingViewModel by viewModels()

    /**
     * renderSlots reads only this list, in order, and treats its first entry as the starting day
     * for the dayLimit cutoff.
     */
    val daySlots = ArrayList<DaySlot>()
    /**
     * Limits how far past the first day renderSlots goes; zero or a negative value turns the
     * cutoff off.
     */
    var dayLimit = 5

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be a NewAppointmentMainActivity or this cast throws; the lateinit field is
        // read by onResume and showError afterwards.
        activity = requireActivity() as NewAppointmentMainActivity

        activity.title = (getString(R.string.appointment_title_activity))
        // Marks this as step 1 of the step bar.
        activity.updateStepBar(1)
        activity.binding.stepBar.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.new_appointment_date_fragment, container, false)

        // Every bound view is required; the first missing one aborts the inflation
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val backBt = requireChild<Button>(R.id.new_appointment_date_fragment_bt_back)
        val seeMoreDateBt = requireChild<Button>(R.id.new_appointment_date_fragment_bt_see_more_date)
        val motifLl = requireChild<LinearLayout>(R.id.new_appointment_date_fragment_ll_motif)
        val slotsLl = requireChild<LinearLayout>(R.id.new_appointment_date_fragment_ll_slots)
        // The title is only checked for presence here; setupAccessibility looks it up again to
        // mark it as a heading.
        requireChild<TextView>(R.id.new_appointment_date_fragment_title)
        val motifTv = requireChild<TextView>(R.id.tvMotif)
        val motifTitleTv = requireChild<TextView>(R.id.tvMotifTitle)
        val stepDescriptionTv = requireChild<TextView>(R.id.tvStepDescription)

        // The cast needs the layout root to be a LinearLayout, otherwise it throws
        // ClassCastException.
        binding = AppointmentBinding(
            view as LinearLayout,
            backBt,
            seeMoreDateBt,
            motifLl,
            slotsLl,
            motifTv,
            motifTitleTv,
            stepDescriptionTv
            )

        appointmentManager = AppointmentModule.getManager()

        // The inflated layout is held through binding and shown in onViewCreated; the returned view
        // comes from the superclass.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The step's layout becomes the progress fragment's content, as in the contact and summary steps.
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // A null or empty booking parameter on the activity, or its shouldBeInError flag, sends
        // the user to the error screen before any request.
        if (activity.natureAppointmentType.isNullOrEmpty()
            || activity.productClassification.isNullOrEmpty()
            || activity.externalIdName.isNullOrEmpty()
            || activity.externalIdValue.isNullOrEmpty()
            || activity.shouldBeInError == true
        ) {
            showError()
        } else {
            activity.binding.stepBar.visibility = View.VISIBLE

            // Already loaded data is rendered again without a new request, for example when coming
            // back to this step.
            if (freeSlotResponse != null && reasons != null) {
                setContentShown(false, true)
                setupContent()
            } else {
                // A request already observed by this view is not sent again.
                if (viewModel.daySlots.hasObservers()) return
                setContentShown(false, true)
                val date = Calendar.getInstance().time
                // If the offset pattern XXX is rejected by the platform's SimpleDateFormat, the
                // fallback builds the same shape with seconds fixed at 00 and a fixed +01:00
                // offset.
                val dateString = try {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(date)
                } catch (e: Exception) {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(date) + ":00+01:00"
                }
                viewModel.submitAppointment(
                    dateString,
                    activity.getCategoryIdAsInt(),
                    activity.natureAppointmentType,
                    null,
                    null,
                    null,
                    activity.externalIdName,
                    activity.externalIdValue,
                    activity.productClassification
                )
                // Observing with the view lifecycle owner ties the callback to this view; the
                // hasObservers check above reads this same registration.
                viewModel.daySlots.observe(viewLifecycleOwner, AppointmentCallbackHandler(this, 2))
            }
        }
    }

    fun renderSlots(root: LinearLayout) {
        // Each call rebuilds the day cards from scratch, so repeated calls do not stack
        // duplicates.
        root.removeAllViews()
        val inflater = LayoutInflater.from(context)
        val days = dayLimit
        if (daySlots.isNotEmpty()) {
            val initialDayMs: Long = DateUtils2.parseDateWithPattern(
                daySlots[0].day, "yyyy-MM-dd"
            ).time
            for (daySlot in daySlots) {
                val currentDayMs: Long = DateUtils2.parseDateWithPattern(
                    daySlot.day, "yyyy-MM-dd"
                ).time
                // The loop stops at the first entry whose distance from the first day exceeds the
                // limit: with dayLimit 5, a daysBetween result of 6 ends rendering, while 5 is
                // still shown.
                if (DateUtils2.daysBetween(initialDayMs, currentDayMs) > days && days > 0) {
                    break
                }
                var currentSlotsCount = 0
                val dayView = inflater.inflate(R.layout.appointment_update_slot_day_item, root, false)
                val dayTv = dayView.findViewById<TextView>(R.id.appointment_update_slot_day_item_tv_day)
                dayTv.text = DateUtils2.formatDayNameCapitalized(daySlot.day)
                val timesGl = dayView.findViewById<GridLayout>(R.id.appointment_update_slot_day_item_gl_slots)
                val noDispoOmv = dayView.findViewById<Ob1MessageView>(R.id.appointment_update_slot_day_item_omv_nodispo)
                // The see-more button stays enabled only while there are more slot entries than
                // dayLimit, e.g. 7 entries with a limit of 5.
                binding.newAppointmentDateFragmentBtSeeMoreDate.isEnabled = dayLimit < daySlots.size
                timesGl.columnCount = 2
                noDispoOmv.visibility = View.GONE
                timesGl.visibility = View.VISIBLE

                // A day without times shows the no-availability message instead of the grid; when
                // dayEnd is set the entry covers a range, titled with both days and the plural
                // message.
                if (daySlot.times == null || daySlot.times!!.isEmpty()) {
                    noDispoOmv.visibility = View.VISIBLE
                    noDispoOmv.tvTitle.visibility = View.VISIBLE
                    noDispoOmv.tvTitle.text =
                        getString(R.string.appointment_update_slot_message_day)
                    val dayEnd = daySlot.dayEnd
                    if (dayEnd != null) {
                        // This local days is the day string and shadows the numeric limit for the
                        // rest of the block.
                        val days = daySlot.day
                        val daysTitle = "${DateUtils2.formatDayNameCapitalized(days)} à ${DateUtils2.formatDayName(dayEnd)}"
                        dayTv.text = daysTitle
                        noDispoOmv.tvTitle.text =
                            getString(R.string.appointment_update_slot_message_days)
                    }

                    timesGl.visibility = View.GONE
                }

                if (daySlot.times != null) {
                    for (slot in daySlot.times!!) {
                        val timeTv =
                            inflater.inflate(R.layout.appointment_update_slot_time_item, timesGl, false) as TextView
                        // Times are shown with "h" in place of ":", so 09:30 to 10:00 reads "09h30
                        // - 10h00"; the content description phrases the same range as a sentence.
                        val fromHour = "${slot.startTime?.replace(":", "h")} - ${slot.endTime?.replace(":", "h")}"
                        timeTv.text = fromHour
                        val timeTvContentDescription = "Entre ${slot.startTime?.replace(":", "h")} et ${slot.endTime?.replace(":", "h")}"
                        timeTv.contentDescription = timeTvContentDescription
                        timesGl.addView(timeTv)
                        // Inflating with timesGl as parent gives GridLayout.LayoutParams; width 0
                        // with weight 1 makes both columns share the row width equally.
                        val params = timeTv.layoutParams as GridLayout.LayoutParams
                        params.width = 0
                        params.columnSpec = GridLayout.spec(
                            GridLayout.UNDEFINED,
                            1,
                            GridLayout.FILL,
                            1f
                        )
                        params.rowSpec =
                            GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1f)
                        timeTv.layoutParams = params
                        ClickBinder.bind(
                            timeTv,
                            TimeSlotClickListener(
                                this,
                                slot,
                                daySlot
                            )
                        )
                        currentSlotsCount++
                    }
                }
                // rempli éventuellement avec des filler pour remplir l'espace:
                val missingSlotsCount = timesGl.columnCount - (currentSlotsCount % timesGl.columnCount)
                if ((missingSlotsCount < timesGl.columnCount) && (missingSlotsCount > 0)) {
                    // il y a de la place...
                    for (i in 1..missingSlotsCount) {
                        val timeTv =
                            inflater.inflate(R.layout.appointment_update_slot_time_item, timesGl, false) as TextView
                        timeTv.text = "-"
                        // Fillers are disabled and get no click listener, so only real slots can
                        // be chosen.
                        timeTv.isEnabled = false
                        timesGl.addView(timeTv)
                        val params = timeTv.layoutParams as GridLayout.LayoutParams
                        params.width = 0
                        params.columnSpec = GridLayout.spec(
                            GridLayout.UNDEFINED,
                            1,
                            GridLayout.FILL,
                            1f
                        )
                        params.rowSpec =
                            GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1f)
                        timeTv.layoutParams = params
                    }
                }

                root.addView(dayView)
            }
        }
    }

    /**
     * Order matters: listeners are bound before rendering, and the content is shown only once the
     * slots are laid out.
     */
    fun setupContent() {
        // Setup  accessibility
        setupAccessibility(binding.root)
        // Records the slot-choice page view with the analytics tracker.
        AnalyticsTracker.trackPage(
            376,
            "choix_creneaux_rdv_sc", "choix_creneaux_rdv_sc",
            "prendre_rdv_sc",
            null, null, "qKa0dPls",
            null
        )

        // Event listeners
        ClickBinder.bind(
            binding.newAppointmentDateFragmentBtBack,
            AskRepeaterClickHandler(2, this)
        )

        ClickBinder.bind(
            binding.newAppointmentDateFragmentBtSeeMoreDate,
            RemoveRepeaterClickHandler(2, this)
        )

        // The slots come from daySlots, but the error screen is chosen by freeSlotResponse alone.
        if (freeSlotResponse != null) {
            renderSlots(binding.newAppointmentDateFragmentLlSlots)
            setContentShown(true, true)
        } else {
            showError()
        }
    }

    private fun setupAccessibility(root: View) {
        ViewCompat.setAccessibilityHeading(root.findViewById(R.id.new_appointment_date_fragment_title), true)
    }

    /**
     * The step bar is hidden and the step's layout is replaced, so returning to the slots needs
     * setContentView with binding.root again; both texts are passed as given, null by default.
     */
    fun showError(title: String? = null, subtitle: String? = null) {
        activity.binding.stepBar.visibility = View.GONE
        setContentView(R.layout.fragment_generic_error)
        val ob1MessageView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)

        ob1MessageView.setTitleOrGenericMessage(title)
        ob1MessageView.setDescriptionOrGenericMessage(subtitle)

        setContentShown(true, true)
    }
}
