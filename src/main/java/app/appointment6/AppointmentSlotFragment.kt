/*
 * Shows free appointment slots day by day so the user can pick one, either while building a new
 * store, visio or phone booking or while moving an existing appointment. onResume loads the
 * appointment from AppointmentModule's manager. If no slots are held yet, it asks the view model
 * for slots and observes daySlots. Each result goes through fetchAvailableSlots, which stores it
 * in freeSlots, rebuilds the layout with bindViews and fills the day grids with renderSlots, or
 * shows the error page. bindViews must run before renderSlots, because it sets the cached view
 * fields that renderSlots and the button handlers use. storeFlow and visio are set in onResume and
 * steer both the layout and the rendering.
 */
package app.appointment6

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.gridlayout.widget.GridLayout

import analytics4.AnalyticsTracker
import appointment2.AppointmentBookingViewModel
import app.config4.ProviderRegistry
import app.account.AppointmentModule
import app.DeeplinkIntentFactory
import appointment2.IntentHelper
import app.util5.DateUtils2
import app.util5.bind

import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentRelatedCategory
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.care.rdv.model.appointment.DaySlot
import com.orange.care.rdv.model.appointment.FreeSlotResponse
import app.appointment.model.ApiResult2
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Objects

/**
 * newAppointment selects the data source read in onResume: the booking being built when true, the
 * existing appointment being moved when false. It is kept in the saved state, so a fragment rebuilt
 * after a rotation or a process restore keeps it.
 */
class AppointmentSlotFragment(var newAppointment : Boolean = false): IcsProgressFragment() {
    /**
     * Scoped to this fragment; onResume observes its daySlots LiveData after each
     * submitAppointment call.
     */
    private val viewModel by viewModels<AppointmentBookingViewModel>()

    /**
     * Null means nothing is loaded yet, the last fetch failed, or a store search has just started.
     * In each of these cases the next onResume issues a new request instead of only redrawing.
     */
    var freeSlots : FreeSlotResponse? = null
    /**
     * Reassigned on every onResume from the manager, so changes made in other screens, such as the
     * store picked in StoreAppointmentActivity, are seen here.
     */
    var appointment : AppointmentGetResponse? = null

    /**
     * Set to true in onResume only for STORE-nature appointments and never set back to false. It
     * picks reduceStore over reducePhone, 4 grid columns over 2, start-only labels, and the store
     * picker branch in bindViews.
     */
    private var storeFlow = false
    /**
     * Assigned only when the appointment is STORE nature; true when its related category is VISIO.
     * Visio skips the store picker and requests slots without an advCode.
     */
    var visio = false

    private var slotsFoundLayout: LinearLayout? = null
    private var slotsLayout: LinearLayout? = null
    private var moreButton: Button? = null
    private var cancelButton: Button? = null
    private var storeItem: Ob1ListItem? = null
    private var startTimeView: TextView? = null
    private var timeView: TextView? = null


    /**
     * Lets bindViews start the store search automatically only once. Later passes that still have
     * no store send StoreAppointmentActivity back to step 0 instead of reopening the search.
     */
    var storeChoicePending = true

    private var noMoreSlotsView : Ob1MessageView? = null

    /**
     * Replaces the whole content with the generic error layout, so the cached slot views no longer
     * belong to the visible hierarchy until bindViews runs again. Both callers pass null for title
     * and description.
     */
    private fun showError(title: String?, description: String?){
        setContentView(R.layout.fragment_generic_error)
        requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
            .let {
                it.setTitleOrGenericMessage(title)
                it.setDescriptionOrGenericMessage(description)
        }
        // Makes the error layout visible, since callers hide the content before fetching or
        // redrawing.
        setContentShown(true, true)

        // stats
        AnalyticsTracker.track(
            null,
            "rdv_2_1_erreur_deplacer_le_rendez_vous",
            null,
            null,
            null,
            "zw9bvkPB",
            null
        )

    }

    /**
     * renderSlots uses this as a span of days, not a count of slots. A day whose distance from the
     * first slot day is this value or more stops rendering. The more button doubles it on each
     * tap: 5, 10, 20.
     */
    var maxSlotsPerDay : Int = 5

    /**
     * Sets a fresh content view and re-reads every cached view field, so any earlier view
     * references become stale. It also sends an analytics event on every call, which happens on
     * each resume and on each fetch result.
     */
    private fun bindViews() {
        setContentView(R.layout.appointment_update_slot_fragment)

        // New bookings track a visio or store event that carries the appointment cid; moves track
        // the move-appointment event.
        if (newAppointment) {
            // stats
            AnalyticsTracker.track(
                if (visio) "choix_creneau_rdv_visio" else "choix_creneau_rdv_btq",
                if (visio) "choix_creneau_rdv_visio" else "choix_creneau_rdv_btq",
                "prendre_rdv",
                null,
                appointment?.cid,
                "I9lkFvYz",
                null)
        } else {
            // stats
            AnalyticsTracker.track(
                null,
                "rdv_2_1_deplacer_le_rendez_vous",
                null,
                null,
                null,
                "x2JCHZ30",
                null)
        }


        contentView.let { root ->
            val main = root.findViewById<LinearLayout>(R.id.appointment_update_slot_fragment_ll_main)
            slotsFoundLayout = root.findViewById(R.id.appointment_update_slot_fragment_ll_slotFounds)
            storeItem = root.findViewById(R.id.appointment_update_slot_fragment_oli_store)
            startTimeView = root.findViewById(R.id.appointment_update_slot_fragment_tv_time_st)
            timeView = root.findViewById(R.id.appointment_update_slot_fragment_tv_time)
            noMoreSlotsView = root.findViewById(R.id.appointment_update_slot_fragment_omv_nomoreslots)
            slotsLayout = root.findViewById(R.id.appointment_update_slot_fragment_ll_slots)
            moreButton = root.findViewById(R.id.appointment_update_slot_fragment_bt_more)
            cancelButton = root.findViewById(R.id.appointment_update_slot_fragment_bt_cancel)

            // Hidden by default; the branches below show the slot area only when a store is known
            // or the flow needs no store.
            slotsFoundLayout?.visibility = View.GONE

            cancelButton?.let{
                it.bind {
                    requireActivity().finish()
                }
            }
            moreButton?.let{
                it.bind {
                    // Doubling widens the day window, for example from 5 to 10 days. renderSlots
                    // first empties the layout, so days already shown are not added twice.
                    maxSlotsPerDay += maxSlotsPerDay
                    // slotsLayout was set in the same bindViews pass that installed this listener.
                    renderSlots(slotsLayout!!)
                }
            }

            storeItem.toString()

            timeView?.visibility = View.GONE
            startTimeView?.visibility = View.GONE

            // Créneau pour la journée  dans le cas d'un reduceStore
            if (storeFlow){
                // In the store flow only, the first reason's duration is shown next to the
                // start-time header when it exists.
                if(appointment?.relatedReasons?.firstOrNull()?.duration != null)
                {
                    startTimeView?.visibility = View.VISIBLE
                    timeView?.visibility = View.VISIBLE
                    timeView?.setText(getString(R.string.appointment_time_en,appointment?.relatedReasons?.firstOrNull()?.duration))
                }
            }

            storeItem?.let {
                it.tvTitle.setTypeface(it.tvTitle.typeface, Typeface.BOLD)
                // Store picker branch: only for physical store bookings. Visio and phone take the
                // else branch.
                if (storeFlow && !visio) {
                    Objects.toString(appointment?.appointmentStore)
                    it.visibility = View.VISIBLE
                    it.tvTitle.setText(R.string.appointment_update_slot_choose_store)
                    it.tvDescription.text = ""

                    slotsFoundLayout?.visibility = View.GONE

                    // First pass with no store chosen: clear the flag and launch the store search
                    // right away.
                    if ((appointment?.appointmentStore == null) && storeChoicePending) {
                        // toujours pas de magasin choisi : on choisit
                        storeChoicePending = false
                        startStoreSearch()
                    }
                    else {
                        // No store yet and the automatic search was already used: step the host
                        // activity back to its first step.
                        if (appointment?.appointmentStore == null && requireActivity() is StoreAppointmentActivity) {
                            (requireActivity() as StoreAppointmentActivity).goToStep(0)
                        }
                        // With a store chosen, its name and address fill the item and the slot
                        // area appears.
                        appointment?.appointmentStore?.let {
                            storeItem?.setTitle(it.name)
                            storeItem?.setDescription(it.address)
                            storeItem?.showChevron(true)
                            slotsFoundLayout?.visibility = View.VISIBLE
                        }
                    }
                    // Tapping the store item reopens the store search at any time, which clears
                    // freeSlots so the slots are fetched again for the new store.
                    it.bind {
                        startStoreSearch()
                    }
                }
                else {
                    // Phone or visio needs no store choice, so slots show at once. Visio reuses
                    // the item to show the first reason's description without a chevron.
                    slotsFoundLayout?.visibility = View.VISIBLE
                    if (!visio) {
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                        it.setTitle(getString(R.string.appointment_visio_reason))
                        it.setDescription(appointment?.relatedReasons?.firstOrNull()?.description)
                        it.showChevron(false)
                    }
                }
            }

            val title = root.findViewById<TextView>(R.id.appointment_update_slot_fragment_tv_title)
            val label = root.findViewById<TextView>(R.id.appointment_update_slot_fragment_tv_label)
            val imminent = root.findViewById<Ob1MessageView>(R.id.appointment_update_slot_fragment_omv_imminent)

            imminent.visibility = View.GONE

            // STORE nature takes the visio, store or change title depending on the mode. Any other
            // nature is treated as phone, and only that path can show the imminent warning.
            if (appointment?.appointmentType?.nature == AppointmentNatureType.STORE) {
                // rdv store
                if (newAppointment) {
                    if (visio) title.text = getString(R.string.appointment_update_slot_visio_page_title)
                    else title.text = getString(R.string.appointment_update_slot_store_page_title)
                } else {
                    title.text = getString(R.string.appointment_update_slot_change_title)
                }
            } else {
                // rdv phone
                title.text = getString(R.string.appointment_update_slot_phone_page_title)

                if (appointment?.state == AppointmentState.imminent) {
                    imminent.visibility = View.VISIBLE
                }
            }

            // Overrides the visibility chosen above: the store or visio item is shown for new
            // bookings only and is hidden when moving an appointment.
            storeItem?.let {
                it.visibility = if (newAppointment) View.VISIBLE else View.GONE
            }

            // The label is the reverse of the item: it appears only when moving an existing
            // appointment.
            label.visibility = if (newAppointment) View.GONE else View.VISIBLE

        }
        setContentShown(true, true)
    }

    @SuppressLint("SetTextI18n")
    private fun renderSlots(targetLayout: LinearLayout) {
        targetLayout.removeAllViews()

        val inflater = LayoutInflater.from(context)
        var slotCount = 0
        // Snapshot of the day window for this pass. With 5 and a first slot day D, days D through
        // D+4 are drawn, and D+5 shows the more button.
        val maxDays = maxSlotsPerDay

        val slotCount2 = freeSlots?.slots?.size ?: 0

        noMoreSlotsView?.visibility = View.VISIBLE
        moreButton?.visibility = View.GONE

        // With no slots, or none of the three reductions available, leave the let and show the
        // single "no availability" block below.
        freeSlots?.let { free ->
            if (free.slots.isNullOrEmpty() ||
                free.reducePhone() == null &&
                free.reduceStore() == null &&
                free.noReduce() == null
                ) return@let
            // first day
            val refDay =  free.slots?.firstOrNull()?.day ?: ""
            var daysBlockCount = 0
            // The store flow prefers reduceStore and the phone flow prefers reducePhone; both fall
            // back to noReduce. If noReduce is also null, the empty block is shown. The reference
            // day still comes from the unreduced slots list.
            val dateSlots =
            when {
                storeFlow && free.reduceStore() != null -> free.reduceStore()!!
                !storeFlow && free.reducePhone() != null -> free.reducePhone()!!
                else -> free.noReduce() ?: return@let
            }
            // Both days are parsed as yyyy-MM-dd, and each day's distance is measured from the
            // first day in the raw slots list.
            dateSlots.forEach { daySlot ->

                val refDate = DateUtils2.parseDateWithPattern(refDay, "yyyy-MM-dd")
                val currentDate = DateUtils2.parseDateWithPattern(daySlot.day, "yyyy-MM-dd")

                val daysBetween = DateUtils2.daysBetween(refDate.time, currentDate.time)
                // forEach is inline, so this return leaves renderSlots entirely. Days already
                // added stay, the rest are skipped, and the empty block below is not added. A zero
                // or negative window never cuts the list.
                if (daysBetween >= maxDays && maxDays > 0) {
                    moreButton?.visibility = View.VISIBLE
                    noMoreSlotsView?.visibility = View.GONE

                    return
                }
                val dayLayoutView = inflater.inflate(R.layout.appointment_update_slot_day_item, targetLayout, false)


                val dayTitleView = dayLayoutView.findViewById<TextView>(R.id.appointment_update_slot_day_item_tv_day)
                dayTitleView.text = DateUtils2.formatDayNameCapitalized(daySlot.day)

                val dayLayout = dayLayoutView.findViewById<GridLayout>(R.id.appointment_update_slot_day_item_gl_slots)
                val nodispoView = dayLayoutView.findViewById<Ob1MessageView>(R.id.appointment_update_slot_day_item_omv_nodispo)
                // Store labels carry only the start time, so four fit per row; phone labels carry
                // a start–end range and use two.
                val maxColumnCount = if (storeFlow) 4 else 2

                dayLayout.columnCount = maxColumnCount

                nodispoView.visibility = View.GONE
                dayLayout.visibility = View.VISIBLE

                // A day without times gets a message instead of a grid. When dayEnd is set, the
                // block covers a range of empty days, so the title becomes "day à dayEnd" and the
                // plural message is used.
                if (daySlot.times.isNullOrEmpty()) {
                    nodispoView.visibility = View.VISIBLE
                    // No available slots for today
                    nodispoView.tvTitle.text = getString(R.string.appointment_update_slot_message_day)
                    if (daySlot.dayEnd != null) {
                        dayTitleView.text = DateUtils2.formatDayNameCapitalized(daySlot.day) + " à " + DateUtils2.formatDayName(daySlot.dayEnd!!)
                        nodispoView.tvTitle.text = getString(R.string.appointment_update_slot_message_days)
                    }
                    dayLayout.visibility = View.GONE
                }

                daySlot.times?.forEach { timerSlot ->
                    val slotItemView = inflater.inflate(R.layout.appointment_update_slot_time_item, dayLayout, false) as TextView

                    // Times such as "09:30" become "09h30". The phone flow appends the end time,
                    // giving "09h30 - 10h15".
                    var slotStart = timerSlot.startTime?.replace(":", "h")
                    // add end time
                    var slotEnd = ""
                    if (!storeFlow) {
                        slotEnd = " - " + timerSlot.endTime?.replace(":", "h")
                    }
                    slotItemView.text =  slotStart + slotEnd
                    dayLayout.addView(slotItemView)

                    // align grid item

                    val pview = slotItemView.layoutParams as GridLayout.LayoutParams
                    // because we use weight instead of width
                    pview.width = 0
                    // Width 0 with weight 1 on both specs makes every column share the row width
                    // equally.
                    pview.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
                    pview.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
                    slotItemView.layoutParams = pview


                    // A tap hands this fragment, the day and the chosen time to
                    // TimeSlotClickListener with the clicked view.
                    slotItemView.bind {
                        val bundle = Bundle()
                        bundle.putString("day", daySlot.day)
                        bundle.putString("time", timerSlot.startTime)
                        TimeSlotClickListener(this, daySlot, timerSlot)(it)
                    }
                    slotCount++
                }

                // we need full line
                val mod = daySlot.times?.size?.rem(dayLayout.columnCount)
                // Pads the last row with disabled "-" cells. Five times in 4 columns give a
                // remainder of 1, so 3 fillers are added. A remainder of 0 makes rest equal to the
                // column count, which the range check excludes. A null times list adds nothing.
                var rest = if (mod != null) dayLayout.columnCount?.minus(mod) else null
                if(rest != null && rest > 0 && rest < dayLayout.columnCount)
                for (i in 1..rest) {
                    val slotItemView2 = inflater.inflate(R.layout.appointment_update_slot_time_item, dayLayout, false) as TextView
                    slotItemView2.text = "-"
                    slotItemView2.isEnabled = false
                    dayLayout.addView(slotItemView2)

                    // align grid item

                    val pview = slotItemView2.layoutParams as GridLayout.LayoutParams
                    // because we use weight instead of width
                    pview.width = 0
                    pview.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
                    pview.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
                    slotItemView2.layoutParams = pview
                }

                daysBlockCount ++
                targetLayout.addView(dayLayoutView)
                val toDisplay = daySlot.day
            }
            // Leaves renderSlots after drawing all days so the empty block below is not appended.
            return
        }

        // Reached only when there were no usable slots. It draws one block with the shop message
        // and hides the "no more slots" text.
        run {
            val dayLayoutView = inflater.inflate(R.layout.appointment_update_slot_day_item, targetLayout, false)

            val dayTitleView = dayLayoutView.findViewById<TextView>(R.id.appointment_update_slot_day_item_tv_day)
            dayTitleView.visibility = View.GONE

            val dayLayout = dayLayoutView.findViewById<GridLayout>(R.id.appointment_update_slot_day_item_gl_slots)
            dayLayout.visibility = View.GONE

            val nodispoView = dayLayoutView.findViewById<Ob1MessageView>(R.id.appointment_update_slot_day_item_omv_nodispo)
            nodispoView.visibility = View.VISIBLE
            nodispoView.setTitle(R.string.appointment_update_slot_message_shop)

            noMoreSlotsView?.visibility = View.GONE
            targetLayout.addView(dayLayoutView)

            // For new store bookings the more button becomes a change-store button. Its handler
            // replaces the widen-window handler until bindViews rebuilds the button.
            if (newAppointment && !visio) {
                // store can be retried
                moreButton?.setEnabled(true)
                moreButton?.visibility = View.VISIBLE
                moreButton?.setText(R.string.appointment_update_slot_change_store)
                moreButton?.bind {
                    startStoreSearch()
                }
            }
        }
    }

    /**
     * Clearing freeSlots makes the next onResume fetch again with whatever store the search
     * produces. The first reason's id is passed to StoreAppointmentActivity under "arg_motif".
     */
    private fun startStoreSearch() {
        freeSlots = null

        val provider = ProviderRegistry.getNavigationProvider()!!
        val context = requireContext()
        // The store choice restarts the booking with the current reason as its motif.
        (provider as DeeplinkIntentFactory).run {
            startActivity(IntentHelper.createIntentWithExtra(context, StoreAppointmentActivity::class.java, "arg_motif", appointment?.relatedReasons?.firstOrNull()?.id))
        }
    }

    private fun exitRdv() {
        activity?.finish()
    }

    /**
     * Any button of the confirmation dialog that reaches this listener finishes the host activity.
     */
    inner class ExitActivityClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, buttonId: Int) {
            exitRdv()
        }

    }

    /**
     * Inside StoreAppointmentActivity, closing first asks for confirmation. The saved
     * newAppointment flag is restored before the base view is created, so onResume reads from the
     * right source.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inside StoreAppointmentActivity, closing asks for confirmation first.
        if (requireActivity() is StoreAppointmentActivity)
            (requireActivity() as StoreAppointmentActivity).setupExitConfirmation(
                    getString(R.string.appointment_warning_title), getString(R.string.appointment_warning_label),
                    ExitActivityClickListener(), trackingCategory = "item_liste", trackingPage = "rdv_boutique_saisie_date", showConfirm = true)

        if (savedInstanceState != null) newAppointment = savedInstanceState.getBoolean("newAppointment")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onCreateView reads back.
        outState.putBoolean("newAppointment", newAppointment)
    }

    /**
     * Two paths: with no slots held it requests them and draws only the layout; with slots held it
     * redraws both the layout and the slots without a new request.
     */
    override fun onResume() {
        super.onResume()

        if (!newAppointment)
            activity?.setTitle(R.string.appointment_update_slot_title)

        appointment = if (newAppointment)
                AppointmentModule.getManager().draftAppointment
        else
            AppointmentModule.getManager().selectedAppointment

        // The branch for no slots held. It sets storeFlow and visio, fires the request when
        // possible, and draws the base layout. With no appointment, it finishes the activity.
        if (freeSlots == null) {
            appointment?.let {app ->
                // default
                val calendar = Calendar.getInstance()

                // check for store
                if(app.appointmentType?.nature == AppointmentNatureType.STORE) {
                    storeFlow = true
                    visio = app.relatedCategory == AppointmentRelatedCategory.VISIO
                }

                val oneOfDays = calendar.time

                // Without a reason, the duration defaults to "45" and the reason id to an empty
                // string.
                val duration = app.relatedReasons?.firstOrNull()?.duration ?: "45"
                val reasonId = app.relatedReasons?.firstOrNull()?.id ?: ""

                // shortcut if we already ask to store or are in visio
                if (app.appointmentStore != null || visio) {
                    // The request runs only when a store is already set or the booking is visio.
                    // Otherwise only the layout is drawn, and in the store flow bindViews may
                    // start the store search.
                    Objects.toString(app.appointmentStore)

                    // submitAppointment swaps in a new daySlots LiveData, so the previous
                    // observer is removed from the current one first.
                    viewModel.daySlots.removeObservers(viewLifecycleOwner)
                    // The start date is the current time. advCode is sent only for non-visio
                    // bookings, and the subcategory only in the store flow.
                    viewModel.submitAppointment(
                        getStartDate(oneOfDays),
                        category = app.appointmentType?.category?.id,
                        nature = app.appointmentType?.nature?.name,
                        advCode = if (visio) null else app.appointmentStore?.advCode,
                        appointmentDuration = duration,
                        reasonId = reasonId,
                        phone = null,
                        descriptif = null,
                        addressId = null,
                        eventId = app.id,
                        subcategory = if (storeFlow) app.relatedCategory?.name else null
                    )
                    // live data observe
                    viewModel.daySlots.observe(viewLifecycleOwner) { response ->
                        when (response) {
                            is ApiResult2.Success -> fetchAvailableSlots(FreeSlotResponse(response.data))
                            is ApiResult2.Failure -> fetchAvailableSlots(null)
                            else -> Unit
                        }
                    }
                }
                // refresh step bar label
                if (requireActivity() is StoreAppointmentActivity && storeFlow) {
                    // Updates the host step bar with the visio or store label for this step.
                    val step = if (visio)
                        R.string.appointment_store_second_step_stepline_title
                    else
                        R.string.appointment_store_second_step_store_stepline_title
                    (requireActivity() as StoreAppointmentActivity).stepBar
                        .tvLabel
                        .setText(getString(step))
                }
                // initial layout update
                bindViews()

            } ?: run {
                // or finish activity
                requireActivity().finish()
            }
            // The layout is drawn; the slots arrive later through the daySlots observer.
            return
        }

        // initial layout update
        setContentShown(false, true)
        // Redraw path: the layout is rebuilt first so slotsLayout points at the new views before
        // the slots are rendered.
        bindViews()

        freeSlots?.let {
            renderSlots(slotsLayout!!)
            setContentShown(true, true)
        } ?: run {
            showError(null, null)
        }


    }

    /**
     * A failure arrives as null and shows the error page. A success is kept in freeSlots, so later
     * resumes redraw it without another request.
     */
    private fun fetchAvailableSlots(response: FreeSlotResponse?) {
        freeSlots = response
        setContentShown(false, true)
        bindViews()
        freeSlots?.let {
            renderSlots(slotsLayout!!)
            setContentShown(true, true)
        } ?: run {
            showError(null, null)
        }
    }

    /**
     * Formats with an ISO 8601 offset such as "+02:00". If that pattern throws, it falls back to
     * minutes with ":00+01:00" appended.
     */
    private fun getStartDate(date: Date): String {
        // fall back to a fixed offset when the zoned pattern can't be formatted
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(date)
        } catch (e: Exception) {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(date) + ":00+01:00"
        }
    }
}
