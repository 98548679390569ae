/*
 * Builds an edit screen for the appointment currently selected in AppointmentModule's manager,
 * with up to four rows: date, comment, contact and other actions. onCreateView reads the
 * appointment id and store flag from the arguments, and onResume relies on both. onResume closes
 * the activity unless the selected appointment matches the requested id. Otherwise it either hands
 * off to the slot picker or builds the rows once. Each row is shown only when the appointment's
 * controls permit that change, and each visible row gets a ClickBinder listener that shares one
 * extras map and this fragment.
 */
package app.appointment6

import android.text.TextUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.AppointmentModule
import analytics4.AnalyticsTracker
import app.util5.ClickBinder
import app.util5.DateUtils2
import com.orange.care.account.ui.appointment.update.AppointmentUpdateActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem

/**
 * Allow to update appointment's slot/comments/contact
 */
class AppointmentUpdateFragment : IcsProgressFragment() {

    /**
     * Set from the "rdvId" argument; left null when the key is absent, which makes onResume finish
     * the activity.
     */
    var appointmentId: String? = null
    /**
     * Read from the "isStore" argument and falls back to false when there are no arguments or the
     * key is missing.
     */
    var isStore: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (arguments != null && arguments!!.containsKey("rdvId")) {
            appointmentId = arguments?.getString("rdvId")
        }
        isStore = arguments?.getBoolean("isStore", false) ?: false

        // No layout is inflated here; the content view is set later, in onResume.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        activity?.setTitle(R.string.appointment_update_title)

        // Finishes when nothing is selected, no id was passed, or the ids differ; for example,
        // passing "A" while the manager holds "B" closes the screen.
        if (AppointmentModule.getManager().selectedAppointment == null || appointmentId == null || AppointmentModule.getManager().selectedAppointment?.id != appointmentId) {
            activity?.finish()
            return
        }

        // In store mode this screen is swapped for the slot picker (AppointmentSlotFragment), and none of the rows
        // below are built.
        if (isStore) {
            (activity as AppointmentUpdateActivity).replaceFragment(AppointmentSlotFragment(false), false)
            // Returning here skips the page tracking and all row building below.
            return
        }

        // Only the first resume with no content tracks the page and builds the rows; later resumes
        // keep the existing views and descriptions unchanged.
        if (contentView == null) {
            AnalyticsTracker.trackPageView(317, null, "rdv_2_modifier_le_rendez_vous", null, null,
                    AppointmentModule.getManager().selectedAppointment?.cid, "M3hl6s7i", null)

            AppointmentModule.getManager().selectedAppointment?.let { appointment ->
                val extras = HashMap<String, String>()
                // The appointment type must be non-null at this point, because the !! throws
                // otherwise.
                appointment.appointmentType!!.nature?.let {
                    extras["canal_rdv"] = it.name
                }

                setContentView(R.layout.appointment_update_fragment)

                val oliDate = contentView!!.findViewById<Ob1ListItem>(R.id.appointment_update_fragment_oli_date)
                val oliComment = contentView!!.findViewById<Ob1ListItem>(R.id.appointment_update_fragment_oli_comment)
                val oliContact = contentView!!.findViewById<Ob1ListItem>(R.id.appointment_update_fragment_oli_contact)
                val oliStore = contentView!!.findViewById<Ob1ListItem>(R.id.appointment_update_fragment_oli_store)

                // Hidden by default and shown only when the controls allow the slot to change.
                oliDate.setVisibility(View.GONE)

                appointment.appointmentGetMasonControls?.let { masonControls ->
                    if (masonControls.canModifySlots()) {

                        // STORE shows the formatted start date, and PHONE_TEAM shows a time range
                        // only when an end date exists. The description is cleared first, so a
                        // missing date leaves it blank, while other natures keep the layout's own
                        // description.
                        if (appointment.appointmentType?.nature == AppointmentNatureType.STORE) {
                            oliDate.setDescription("")
                            appointment.slot?.startDate?.let {
                                oliDate.setDescription(DateUtils2.formatLongDateCapitalized(it))
                            }
                        }
                        if (appointment.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
                            oliDate.setDescription("")
                            appointment.slot?.let { slot ->
                                if (slot.endDate != null) {
                                    oliDate.setDescription(DateUtils2.formatTimeRange(slot.startDate, slot.endDate))
                                }
                            }
                        }

                        oliDate.setVisibility(View.VISIBLE)



                        ClickBinder.bind(oliDate, MoveAppointmentListener(extras, this));
                    }
                }



                // Shown only for STORE appointments whose controls have a non-null modifyComment;
                // the description is the first customer note, or a prompt when there are no notes.
                oliComment!!.visibility = View.GONE
                // display comment item only for store appointments
                if (appointment.appointmentType?.nature === AppointmentNatureType.STORE) {
                    appointment.appointmentGetMasonControls?.let { masonControls ->
                        if (masonControls.modifyComment != null ) {
                            if (appointment.customerNotes?.isNotEmpty() == true) {
                                oliComment.setDescription(appointment.customerNotes?.firstOrNull())
                            } else {
                                oliComment.setDescription("Ajouter un commentaire")
                            }
                            // Long notes are cut to two lines with a trailing ellipsis.
                            oliComment.tvDescription.maxLines = 2
                            oliComment.tvDescription.ellipsize = TextUtils.TruncateAt.END

                            ClickBinder.bind(oliComment, app.appointment6.CommentListener(extras, this));
                            oliComment.visibility = View.VISIBLE
                        }

                    }

                }

                oliContact!!.visibility = View.GONE
                appointment.appointmentGetMasonControls?.let { masonControls ->
                    if (masonControls.canModifyContact()) {

                        // The first line of the description is the contact phone worded by nature;
                        // for any other nature it stays empty, so the description starts with the
                        // newline.
                        var description : String? = ""
                        if (appointment.appointmentType?.nature == AppointmentNatureType.STORE) {
                            description = context?.getString(R.string.appointment_update_contact_desc_store_phone, appointment.appointmentParty?.phoneContact ?: "")
                        } else if (appointment.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
                            description = context?.getString(R.string.appointment_update_contact_desc_phone_phone, appointment.appointmentParty?.phoneContact ?: "")
                        }

                        var descriptionSms : String? = ""
                        // The second line names the reminder channels. For example, sms true with
                        // email false selects the sms-only string, and neither selects the
                        // no-notification string.
                        if (appointment.notificationReminder?.sms == true && appointment.notificationReminder?.email == true) {
                            descriptionSms = context?.getString(R.string.appointment_update_contact_desc_notif_sms_mail)
                        } else if (appointment.notificationReminder?.email == true) {
                            descriptionSms = context?.getString(R.string.appointment_update_contact_desc_notif_mail)
                        } else if (appointment.notificationReminder?.sms == true) {
                            descriptionSms = context?.getString(R.string.appointment_update_contact_desc_notif_sms)
                        } else {
                            descriptionSms = context?.getString(R.string.appointment_update_contact_desc_no_notif)
                        }

                        oliContact!!.setDescription(description + "\n" + descriptionSms)
                        ClickBinder.bind(oliContact, ModifyContactListener(extras, this));
                        oliContact.visibility = View.VISIBLE
                    }
                }


                // Unlike the other rows, this one has no nature check; it shows whenever
                // modifyOthers is non-null.
                oliStore.visibility = View.GONE
                appointment.appointmentGetMasonControls?.let { masonControls ->
                    if (masonControls.modifyOthers != null ) {
                        ClickBinder.bind(oliStore, AppointmentActionFunction(extras, this))
                        oliStore.visibility = View.VISIBLE
                    }
                }



                // Switches the progress fragment from its loading state to the rows built above.
                setContentShown(true, true)
            }
        }
    }
}
