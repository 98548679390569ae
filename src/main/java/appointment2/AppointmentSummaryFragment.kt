/*
 * Shows a read-only recap of the draft appointment held by the AppointmentModule manager and lets
 * the user confirm it, go back, or edit the date. onCreateView registers an exit confirmation with
 * the host activity, picking its labels from the draft's visio flag, and returns the parent's
 * view. Each onResume re-reads the draft. The first resume also inflates the layout, binds the
 * buttons and tracks the page. Every resume then refills the reason, store or visio, date and
 * contact banners before revealing the content.
 */
package appointment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.account.AppointmentModule
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentPartyCivility
import com.orange.care.rdv.model.appointment.AppointmentRelatedCategory
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.appointment.booking.ActionClickHandler
import app.util5.bind
import app.util5.DateUtils2.formatLongDateCapitalized
import app.util5.AppUtils
import app.util5.AppUtils.getThemeResourceId
import analytics4.AnalyticsTracker

class AppointmentSummaryFragment : IcsProgressFragment() {
    /**
     * mainLayout also marks whether the layout was already inflated and bound, since onResume
     * checks it for null.
     */
    var mainLayout: LinearLayout? = null
    var reasonBanner: Ob1InformationBanner? = null
    var storeBanner: Ob1InformationBanner? = null
    var dateBanner: Ob1InformationBanner? = null
    var contactBanner: Ob1InformationBanner? = null
    var validateButton: Button? = null

    /**
     * Latest draft shown on screen, reassigned on every resume.
     */
    var appointment: AppointmentGetResponse? = null
    /**
     * Visio flag copied from the draft; it picks the visio or store tracking labels.
     */
    var visio = false

    val viewModel by viewModels<AppointmentBookingViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read here as well as in onResume because the exit confirmation labels are fixed now. The
        // cast below fails with ClassCastException unless the host is a StoreAppointmentActivity.
        visio = AppointmentModule.getManager().draftAppointment.isVisio
        (requireActivity() as StoreAppointmentActivity).setupExitConfirmation(
            getString(R.string.appointment_warning_title),
            getString(R.string.appointment_warning_label),
            FinishFragmentListener(this),
            if (visio) "prendre_rdv_visio_recapitulatif" else "prendre_rdv_btq_recapitulatif",
            if (visio) "recapitulatif_rdv_visio" else "recapitulatif_rdv_btq",
            showConfirm = true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Fetched again on every resume, so any change to the draft since the last display shows
        // up in the banners.
        val appointment: AppointmentGetResponse = AppointmentModule.getManager().draftAppointment
        visio = appointment.isVisio

        // Initialize view
        if (mainLayout == null) {
            setContentView(R.layout.appointment_add_summary_fragment)
            // Inside run the receiver is the content view, so the click handlers below need the
            // labelled this@AppointmentSummaryFragment to receive the fragment.
            contentView.run {
                mainLayout = findViewById(R.id.appointment_add_fragment_ll_main)
                reasonBanner = findViewById(R.id.appointment_add_summary_fragment_omv_reason)
                storeBanner = findViewById(R.id.appointment_add_summary_fragment_omv_store)
                dateBanner = findViewById(R.id.appointment_add_summary_fragment_omv_date)
                contactBanner = findViewById(R.id.appointment_add_summary_fragment_omv_contact)
                validateButton = findViewById(R.id.bt_validate)
                val cancelButton = findViewById<Button>(R.id.bt_cancel)
                validateButton?.setText(R.string.appointment_recap_bt_valid)
                validateButton?.let {
                    it.bind(ConfirmAppointmentClickListener(this@AppointmentSummaryFragment))
                }
                cancelButton.setText(R.string.appointment_bt_back)
                cancelButton.bind(ActionClickHandler(this@AppointmentSummaryFragment, 1))
            }

            AnalyticsTracker.trackPage(312,
                chapter1 = if (visio) "recapitulatif_rdv_visio" else "recapitulatif_rdv_btq",
                chapter2 = "prendre_rdv",
                chapter3 = if (visio) "recapitulatif_rdv_visio" else "recapitulatif_rdv_btq",
                trackingId = "CYidNBzf"
            )
        }
        this.appointment = appointment
        visio = appointment.isVisio

        // Reason
        reasonBanner?.tvLabel?.run {
            val reason = appointment.relatedReasons?.firstOrNull()
            val reasonLabel = reason?.description
            val reasonNote = appointment.customerNotes?.firstOrNull()
            // A null label or note is shown as empty text. For example, a missing
            // note gives `label\n\n""`.
            val reasonText = (reasonLabel ?: "") + "\n\n\"" + (reasonNote ?: "") + "\""
            text = reasonText
        }
        reasonBanner?.tvLabel?.setTextColor(Ob1CoreUIUtils.getRessourceColor(requireContext(), R.attr.private_ob1_color_description_text))

        // Store or Visio
        val isVisio = appointment.relatedCategory == AppointmentRelatedCategory.VISIO
        storeBanner?.setIcon(
            getThemeResourceId(
                requireContext(),
                if (isVisio) R.attr.icon_video_record else R.attr.icon_shop
            )
        )
        // For a store appointment, the title and label come straight from appointmentStore and are
        // null when it is absent.
        storeBanner?.tvTitle?.text = if (isVisio) getString(R.string.appointment_recap_visio_title) else appointment.appointmentStore?.name
        storeBanner?.tvLabel?.text = if (isVisio) getString(R.string.appointment_recap_visio_description) else appointment.appointmentStore?.address
        storeBanner?.tvLabel?.setTextColor(Ob1CoreUIUtils.getRessourceColor(requireContext(), R.attr.private_ob1_color_description_text))

        // Date
        dateBanner?.tvTitle?.text = formatLongDateCapitalized(appointment.slot?.startDate)
        dateBanner?.tvLabel?.run {
            // The duration is read from the same first related reason used by the reason banner.
            val reason = appointment.relatedReasons?.firstOrNull()
            val duration = reason?.duration
            text = "Durée de $duration minutes"
        }
        dateBanner?.tvLabel?.setTextColor(Ob1CoreUIUtils.getRessourceColor(requireContext(), R.attr.private_ob1_color_description_text))
        dateBanner?.btAction?.let {
            // The edit handler gets the category-based isVisio, not the visio field.
            it.bind(RecapEditClickHandler(isVisio, this@AppointmentSummaryFragment))
        }

        // Client
        contactBanner?.tvLabel?.run {
            val civility: AppointmentPartyCivility? = appointment.appointmentParty?.civility
            val firstName: String? = appointment.appointmentParty?.firstName
            val lastName: String? = appointment.appointmentParty?.lastName
            // A null phone contact is formatted as an empty string, and a null result from
            // formatPhoneNumber also becomes "".
            val formattedPhoneNumber: String = AppUtils.formatPhoneNumber(appointment.appointmentParty?.phoneContact ?: "") ?: ""
            val email: String? = appointment.appointmentParty?.email

            // Civility is interpolated through its toString, and any null part is shown as empty text.
            val mergedText = "${civility ?: ""} ${firstName ?: ""} ${lastName ?: ""}" + "\n" +
                    formattedPhoneNumber + "\n" +
                    (email ?: "")

            text = mergedText
        }
        contactBanner?.tvLabel?.setTextColor(Ob1CoreUIUtils.getRessourceColor(requireContext(), R.attr.private_ob1_color_description_text))
        // Content is revealed only after every banner has been filled.
        setContentShown(true, true)
    }
}
