/*
 * Shows a recap of a newly chosen appointment day and slot, then either a success confirmation or
 * an error screen, by swapping the content view of a progress fragment. onResume picks the screen.
 * A stored outcome in savedState is redrawn through showError or showConfirmation; otherwise the
 * appointment is read from AppointmentModule's manager and the recap is built from selectedDay and
 * selectedTimeSlot. showError and showConfirmation record their argument in savedState.
 * onSaveInstanceState and onCreateView carry that outcome, together with the day and slot, across
 * recreation, so a restored fragment returns to the screen it showed.
 */
package app.appointment6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import analytics4.AnalyticsTracker
import androidx.fragment.app.viewModels
import app.account.AppointmentModule
import app.billing.ErableException
import app.bill.home.MultiClickListener
import app.simchange.SimStateHandler
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.capitalize
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.TimeSlot
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.listener.Pair2
import workdb.CancelClickListener

/**
 * selectedDay is expected as yyyy-MM-dd text and each slot time as hh:mm text; every screen
 * reformats both for display.
 */
class AppointmentUpdateSlotFragment(var selectedDay : String, var selectedTimeSlot : TimeSlot) : IcsProgressFragment() {

    /**
     * Looked up each time the recap is built; stays null if that layout has no bt_validate view.
     */
    private var validateButton : Button? = null

    val viewModel : AppointmentViewModel by viewModels()

    /**
     * The appointment being moved, read for its cid, nature, reminder flag and contact details; it
     * comes from the manager on a fresh resume or from the restored confirmation.
     */
    var appointment : AppointmentGetResponse? = null
    /**
     * The outcome currently on screen: a Throwable for the error view, an AppointmentGetResponse
     * for the confirmation, and null while the recap is shown.
     */
    private var savedState : Serializable? = null

    /**
     * No-arg form for framework re-instantiation. It leaves selectedDay empty until onCreateView
     * restores the chosen day and slot from the saved state.
     */
    constructor() : this("", TimeSlot("", "", "", ""))

    /**
     * Replaces the content with the feedback layout and stores the throwable, so onResume and
     * onSaveInstanceState can bring the error back.
     */
    fun showError(throwable: Throwable) {

        savedState = throwable

        setContentView(R.layout.fragment_common_confirm_action_button)

        val feedback = contentView.findViewById<Ob1FeedbackView>(R.id.fragment_common_confirm_fv_feedback)
        feedback.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        val otherSlotBt = contentView.findViewById<Button>(R.id.bt_validate)
        otherSlotBt.visibility = View.GONE
        val cancelBt = contentView.findViewById<Button>(R.id.bt_cancel)

        // Only an ErableException supplies an HTTP code and a message pair; any other throwable
        // keeps code 0 and a null pair, and so reaches the generic branch with a null title and
        // description.
        var code = 0
        var pair : Pair2<String?, String?>? = null

        if (throwable is ErableException) {

            pair = throwable.error?.extractMessageFromError()

            code = throwable.error?.httpCode ?: 0
        }

        when(code) {

            // A 422 response becomes a warning with two choices, another slot or the initial slot,
            // bound to SimStateHandler with 2 and 1 respectively.
            422 -> {
                AnalyticsTracker.track(317, null, "rdv_2_1_plus_dispo_deplacer_le_rendez_vous", null, null, appointment?.cid
                , "pyAzP6lp", null)

                feedback.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
                feedback.btDefault.visibility = View.VISIBLE

                feedback.btDefault.text = getString(R.string.appointment_update_slot_error_other_slot)

                ClickBinder.bind(feedback.btDefault, SimStateHandler(this, 2))
                cancelBt.visibility = View.VISIBLE

                cancelBt.text = getString(R.string.appointment_update_slot_error_initial_slot)

                ClickBinder.bind(cancelBt, SimStateHandler(this, 1))

            } else -> {

                // Any other code, including 0, shows a single feedback button and hides the cancel
                // button.
                cancelBt.visibility = View.GONE

                val label = getString(R.string.appointment_update_comment_confirm_bt)

                feedback.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
                feedback.btDefault.text = label
                feedback.btDefault.visibility = View.VISIBLE

                ClickBinder.bind(feedback.btDefault, View.OnClickListener(MultiClickListener("nr", "nr", this)::invoke))

            }
        }

        feedback.setTitleOrGenericMessage(pair?.first)

        val description = pair?.second

        // A missing or empty description hides the description text instead of leaving it blank.
        if (!description.isNullOrEmpty())

            feedback.setDescriptionOrGenericMessage(description)

        else

            feedback.tvSimpleDescription.visibility = View.GONE

        setContentShown(true, true)

    }

    /**
     * Switches to the success layout, updates the manager and analytics on the first display only,
     * and fills in the title and reminder text from appointment and the chosen slot.
     */
    fun showConfirmation(appointmentGetResponse: AppointmentGetResponse) {

        // True when this confirmation is only being redrawn, so the manager and analytics are
        // updated the first time only.
        val redraw = savedState === appointmentGetResponse

        // This is set after the identity check, so when onResume passes back the same stored
        // instance, the call counts as a redraw.
        savedState = appointmentGetResponse

        if (!redraw) {
            AppointmentModule.getManager().isShouldReload = false
            AppointmentModule.getManager().selectedAppointment = appointmentGetResponse
        }

        setContentView(R.layout.fragment_common_confirm)

        if (!redraw)
            AnalyticsTracker.track(296, "deplacement_rdv", "rdv_2_1_confirmation_deplacer_le_rendez_vous", "nr", "anm", appointment?.cid
            , "vZHQDrfe", null)

        val feedback = contentView.findViewById<Ob1FeedbackView>(R.id.fragment_common_confirm_fv_feedback)

        val labelGo = getString(R.string.appointment_update_comment_confirm_bt)

        feedback.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
        feedback.btDefault.text = labelGo

        feedback.btDefault.visibility = View.VISIBLE

        ClickBinder.bind(feedback.btDefault, View.OnClickListener(MultiClickListener("fin_parcours__deplacer_rendez_vous_rdv", "rdv_2_1_confirmation_deplacer_le_rendez_vous", this)::invoke))

        // Store appointments show one start time; for example, a startTime of 14:30 is displayed
        // as 14h30.
        if (appointment?.appointmentType?.nature == AppointmentNatureType.STORE) {

            val sdfFrench = SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH)

            // A selectedDay that does not parse as yyyy-MM-dd falls back to the current date
            // instead of failing.
            val date = try {
                val sdfGMT = SimpleDateFormat("yyyy-MM-dd")
                sdfGMT.parse(selectedDay)
            } catch (e: ParseException) {
                Date()
            }

            val day = sdfFrench.format(date)

            val time = selectedTimeSlot.startTime?.replace(":", "h")

            val title = getString(R.string.appointment_update_slot_store_confirm_title, day, time)

            feedback.setTitleOrGenericMessage(title)
        }

        // Phone-team appointments show the actor lowercased and then capitalized, followed by a
        // start-to-end range in the same h format; any other nature leaves the title untouched.
        if (appointment?.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {

            val actor = appointment?.appointmentType?.context?.actor?.lowercase(Locale.ROOT)?.capitalize()

            val sdfFrench = SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH)

            val date = try {
                val sdfGMT = SimpleDateFormat("yyyy-MM-dd")
                sdfGMT.parse(selectedDay)
            } catch (e: ParseException) {
                Date()
            }

            val day = sdfFrench.format(date)

            val startTime = selectedTimeSlot.startTime?.replace(":", "h")
            val endTime = selectedTimeSlot.endTime?.replace(":", "h")

            val title = getString(R.string.appointment_update_slot_phone_confirm_title, actor, day, startTime, endTime)

            feedback.setTitleOrGenericMessage(title)

        }

        // Email text is chosen only when notificationReminder exists with email set; otherwise the
        // formatted phone contact is used, and a missing address or number becomes an empty
        // string.
        var target = ""

        val flag = appointment?.notificationReminder

        if (flag != null && flag.email) {

            target = appointment?.appointmentParty?.email ?: ""

            val text = getString(R.string.appointment_update_comment_confirm_mail, target)

            feedback.setDescriptionOrGenericMessage(text)

        } else {

            target = appointment?.appointmentParty?.phoneContact ?: ""

            feedback.setDescriptionOrGenericMessage(getString(R.string.appointment_update_comment_confirm_sms, AppUtils.formatPhoneNumber(target)))
        }

        feedback.setDescriptionOrGenericMessage2(getString(R.string.appointment_cancel_confirm_calendar))

        setContentShown(true, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Restores the values before super returns, so the day, slot and outcome are in place when
        // onResume reads them; missing keys keep the constructor values.
        if (savedInstanceState != null) {

            @Suppress("DEPRECATION")

            savedState = savedInstanceState.getSerializable("SaveState")
            selectedDay = savedInstanceState.getString("SelectedDay") ?: selectedDay
            @Suppress("DEPRECATION")
            selectedTimeSlot = savedInstanceState.getSerializable("SelectedTimeSlot") as? TimeSlot ?: selectedTimeSlot
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        activity?.setTitle(R.string.appointment_update_slot_title)

        // A stored outcome takes precedence over the recap, and the early return keeps the recap
        // from being drawn over it.
        if (savedState != null) {

            if (savedState is Throwable)

                showError(savedState as Throwable)

            if (savedState is AppointmentGetResponse) {

                // After recreation appointment is null, so the confirmed response also serves as
                // the appointment for its cid, nature and contact fields.
                if (appointment == null)
                    appointment = savedState as AppointmentGetResponse

                showConfirmation(savedState as AppointmentGetResponse)
            }

            return
        }

        // On the fresh path, if the manager has no selected appointment there is nothing to
        // reschedule, so the activity is closed.
        appointment = AppointmentModule.getManager().selectedAppointment

        if (appointment == null) {

            activity?.finish()

            return
        }

        setContentView(R.layout.appointment_update_slot_recap_fragment)

        val card = contentView.findViewById<TextView>(R.id.appointment_update_slot_recap_fragment_tv_title)
        val subCard = contentView.findViewById<TextView>(R.id.appointment_update_slot_recap_fragment_tv_label)

        // Uses the same date and time formatting as showConfirmation; for a nature other than
        // STORE or PHONE_TEAM, both TextViews keep their layout text.
        if (appointment?.appointmentType?.nature == AppointmentNatureType.STORE) {

            val sdfFrench = SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH)

            val date = try {
                val sdfGMT = SimpleDateFormat("yyyy-MM-dd")
                sdfGMT.parse(selectedDay)
            } catch (e: ParseException) {
                Date()
            }

            val day = sdfFrench.format(date)

            val time = selectedTimeSlot.startTime?.replace(":", "h")

            card.text = getString(R.string.appointment_update_slot_recap_store, day, time)
            subCard.text = getString(R.string.appointment_update_slot_recap_store_label)
        }

        if (appointment?.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {

            val sdfFrench = SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH)

            val date = try {
                val sdfGMT = SimpleDateFormat("yyyy-MM-dd")
                sdfGMT.parse(selectedDay)
            } catch (e: ParseException) {
                Date()
            }

            val day = sdfFrench.format(date)

            val startTime = selectedTimeSlot.startTime?.replace(":", "h")
            val endTime = selectedTimeSlot.endTime?.replace(":", "h")

            card.text = getString(R.string.appointment_update_slot_recap_phone, day, startTime, endTime)
            subCard.text = getString(R.string.appointment_update_slot_recap_phone_label)

        }

        validateButton = contentView.findViewById(R.id.bt_validate)

        val otherCreneauBt = contentView.findViewById<Button>(R.id.bt_cancel)

        // Both buttons are looked up as nullable and are bound only when the layout contains them.
        if (otherCreneauBt != null) {

            ClickBinder.bind(otherCreneauBt,  CancelClickListener(this, 1))
        }

        if (validateButton != null) {

            ClickBinder.bind(validateButton!!, View.OnClickListener(RescheduleClickListener(this)::invoke))
        }

        setContentShown(true, true)

    }

    override fun onSaveInstanceState(outState: Bundle) {

        // The chosen day and slot are always persisted, and an outcome once shown. The recap is
        // rebuilt from the manager's selected appointment on resume.
        outState.putString("SelectedDay", selectedDay)
        outState.putSerializable("SelectedTimeSlot", selectedTimeSlot)
        if (savedState != null ) {

            @Suppress("DEPRECATION")

            outState.putSerializable("SaveState", savedState)
        }

        super.onSaveInstanceState(outState)
    }

}
