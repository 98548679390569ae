/*
 * Shows the last recap step of booking an appointment, submits the reservation, and shows a
 * feedback screen when the booking fails. onCreateView binds the layout's views and stores the
 * host activity. onViewCreated reads that lateinit state, so it must run after onCreateView. It
 * fills the recap from the activity's fields and the selected reason, then wires the confirm and
 * back buttons. Submitting builds the request, launches it in the view model's scope and observes
 * the appointment LiveData. Success goes back, and failure goes through handleSubmitError to
 * showFeedback.
 */
package appointment2

import analytics4.AnalyticsTracker
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.account.AppointmentModule
import app.appointment.model.ApiResult2
import app.billing.ErableException
import app.binding2.MainButtonConfirmBinding
import app.listener.Pair2
import app.textfield.ActionHandler
import app.util5.ClickBinder
import app.util5.DateUtils2
import app.util5.capitalize
import app.util5.AppUtils
import androidx.viewbinding.ViewBindings
import com.orange.care.account.ui.appointment.newappointment.NewAppointmentMainActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.AppointmentCategory
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentNotificationReminder
import com.orange.care.rdv.model.appointment.AppointmentParty
import com.orange.care.rdv.model.appointment.AppointmentSlot
import com.orange.care.rdv.model.appointment.AppointmentType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import java.util.Locale
import kotlinx.coroutines.launch
import ui.binding.SummaryBinding

/**
 * Uses the base class's setContentView and setContentShown to switch between the recap, the
 * feedback layout and a state with the content not shown.
 */
class NewAppointmentSummaryFragment : IcsProgressFragment() {

    /**
     * Built by hand in onCreateView from views looked up one by one; reading it before that call
     * throws because it is lateinit.
     */
    private lateinit var viewBinding: SummaryBinding

    /**
     * Set in onCreateView by casting the host, so any other host activity causes a
     * ClassCastException; nearly every value shown or sent is read from it.
     */
    lateinit var activity: NewAppointmentMainActivity

    /**
     * Its appointment LiveData is set to Loading in submitAppointment, passed to
     * submitAppointmentResponse, and observed for Success or Failure.
     */
    val viewModel: AppointmentBookingViewModel by viewModels()
    var isSubmitting: Boolean = false

    /**
     * The parent given to onCreateView, kept so showFeedback can inflate its layout against it.
     */
    internal var container: ViewGroup? = null

    /**
     * Computed once on first access and appended to the recap screen's second tracking chapter.
     */
    val screenSuffix: String? by lazy {
        ReasonCategoryDescriptionProvider().invoke() as String?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bound layout reaches the screen here, through the base class, rather than as
        // onCreateView's return value.
        setContentView(viewBinding.root)

        // With no selected reason, the motif and actor views keep their layout text; the actor is
        // lowercased with Locale.ROOT before capitalize is applied.
        AppointmentModule.getManager().selectedReason
            ?.let {
                viewBinding.tvMotif.text = it.relatedReason?.description
                it.type?.let { type ->
                    viewBinding.tvActor.text = activity.getString(
                        R.string.appointment_third_step_subtitle,
                        type.context?.actor?.lowercase(Locale.ROOT)?.capitalize()
                    )
                }
            }
        ViewCompat.setAccessibilityHeading(viewBinding.tvCheckTitle, true)
        AnalyticsTracker.track(
            chapter1 = "recapitulatif_rdv_sc",
            chapter2 = "recapitulatif_rdv_sc_$screenSuffix",
            chapter3 = "prendre_rdv_sc",
            trackingId = "t8OMDVtB",
            extras = hashMapOf("canal_rdv" to AppointmentNatureType.PHONE_TEAM.toString())
        )


        // The step bar is visible on the recap; submitAppointment and showFeedback hide it.
        activity.binding.stepBar.isVisible = true

        // A null subject is formatted as an empty string instead of failing.
        viewBinding.tvMobile.text =
            getString(R.string.appointment_third_step_mobile, AppUtils.formatPhoneNumber(activity.subject ?: ""))
        // The email line appears only when editing and the value is non-empty; the same isEditing
        // flag turns on the email reminder in the request.
        if (activity.isEditing && !TextUtils.isEmpty(activity.appointmentType)){
            viewBinding.tvEmail.isVisible = true
            viewBinding.tvEmail.text = getString(R.string.appointment_third_step_email,activity.appointmentType!!)
        } else {
            viewBinding.tvEmail.isGone = true
        }
        viewBinding.tvComment.text = activity.productCode
        // Title and comment are made visible only for a non-empty productCode; otherwise they keep
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(activity.productCode)) {
            viewBinding.tvCommentTitle.isVisible = true
            viewBinding.tvComment.isVisible = true
            viewBinding.tvComment.text = activity.productCode
        }

        // capitalize only the first letter of the formatted day
        var date = AppUtils.reformatFrenchDate("EEEE dd LLLL", activity.appointmentSlot?.day) ?: ""
        // For example "LUNDI 05 MAI" becomes "Lundi 05 mai"; a result of length 0 or 1 is left
        // unchanged, and a null result becomes "".
        if (date.length > 1) {
            date = date.substring(0, 1).uppercase() + date.substring(1).lowercase()
        }
        // Times swap the colon for "h", so "09:30" is shown as "09h30".
        viewBinding.tvDate.text = getString(
            R.string.appoint_third_step_confirmation_date,
            date,
            activity.appointmentSlot?.startDate?.replace(":", "h"),
            activity.appointmentSlot?.endDate?.replace(":", "h")
        )

        // Confirm runs through ValidateClickHandler; back hands off to the activity's own back
        // handling.
        ClickBinder.bind(viewBinding.newAppointmentSummaryFragmentBtConfirm, ValidateClickHandler(this))
        ClickBinder.bind(viewBinding.newAppointmentSummaryFragmentBtBack, { activity.onBackPressed() })
        setContentShown(true, true)
    }

    @SuppressLint("CheckResult")
    fun submitAppointment() {
        // isSubmitting is only set to true in this fragment.
        activity.binding.stepBar.visibility = View.GONE
        isSubmitting = true

        // Day and time are joined as "day T time" and parsed with yyyy-MM-dd'T'HH:mm, so day must
        // be yyyy-MM-dd and the times HH:mm; the parsed values are then written as ISO dates.
        val slot = AppointmentSlot(
            idFreeSlot = activity.appointmentSlot?.idFreeSlot,
            startDate = DateUtils2.formatIsoDate(
                DateUtils2.parseDateWithPattern(
                    "${activity.appointmentSlot?.day}T${activity.appointmentSlot?.startDate}",
                    "yyyy-MM-dd'T'HH:mm"
                )
            ),
            endDate = DateUtils2.formatIsoDate(
                DateUtils2.parseDateWithPattern(
                    "${activity.appointmentSlot?.day}T${activity.appointmentSlot?.endDate}",
                    "yyyy-MM-dd'T'HH:mm"
                )
            )
        )

        // Contrat : List<String> pour les notes
        var customerNotes: MutableList<String>? = null
        var customerNotesUnique: String? = null
        val product = activity.productCode
        val source = activity.source

        // Source "web" with product "X1" gives "[web] X1", source alone gives "[web]", product
        // alone gives "X1"; each note is cut to 255 characters.
        if(!source.isNullOrEmpty() && !product.isNullOrEmpty()){
            customerNotesUnique =  "[$source] $product".take(255)
        } else if(!source.isNullOrEmpty()){
            customerNotesUnique = "[$source]".take(255)
        } else if(!product.isNullOrEmpty()){
            customerNotesUnique = product.take(255)
        }

        // With neither source nor product, customerNotes stays null rather than becoming an empty
        // list.
        if(!customerNotesUnique.isNullOrEmpty()) {
            customerNotes = mutableListOf(customerNotesUnique)
        }

        // The SMS reminder is always on and the email reminder only when editing;
        // activity.appointmentType is sent as the party email, and subject!! throws if no phone
        // number is set.
        val appointmentReservationRequest = AppointmentGetResponse(
            slot = slot,
            customerNotes = customerNotes,
            notificationReminder = AppointmentNotificationReminder(
                sms = true,
                email = activity.isEditing
            ),
            appointmentType =
            AppointmentType(
                nature = AppointmentNatureType.fromString(activity.natureAppointmentType),
                category = AppointmentCategory(
                    activity.getCategoryIdAsInt()
                )
            ),
            appointmentParty = AppointmentParty(
                firstName = activity.currentTitle,
                lastName = activity.currentSubtitle,
                phoneContact = activity.subject!!,
                email = activity.appointmentType
            ),
            relatedExternalIds = mutableListOf(
                AppointmentGetResponse.RelatedExternalIds(
                    keyName = activity.externalIdName,
                    keyValue = activity.externalIdValue
                )
            )
        )

        // Setting Loading before observing means the observer first receives Loading, which it
        // ignores, instead of an earlier Success or Failure.
        viewModel.appointment.value = ApiResult2.Loading
        viewModel.viewModelScope.launch {
            submitAppointmentResponse(viewModel, appointmentReservationRequest)
        }
        // The observer is bound to the view lifecycle; Success leaves the screen through back
        // handling, Failure builds the feedback screen.
        viewModel.appointment.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ApiResult2.Success -> activity.onBackPressed()
                is ApiResult2.Failure -> handleSubmitError(response.cause)
                else -> Unit
            }
        }
        // Passing false is the opposite of the calls that show the recap or the feedback, so the
        // content stays out of view while the request runs.
        setContentShown(false, false)
    }

    /**
     * message.first is passed to setTitleOrGenericMessage and message.second becomes the
     * description; slotUnavailable picks the warning or error variant.
     */
    fun showFeedback(message: Pair2<String?, String?>?, slotUnavailable: Boolean) {
        activity.binding.stepBar.visibility = View.GONE

        // Inflated against the saved container but put on screen through setContentView, which
        // replaces the recap.
        val binding = MainButtonConfirmBinding.inflate(layoutInflater, container)

        val btCancel = binding.buttons.cancelButton
        val btValidate = binding.buttons.validateButton
        val feedbackView = binding.feedbackView

        setContentView(binding.root)

        feedbackView.setTitleOrGenericMessage(message?.first)
        feedbackView.tvSimpleDescription2.isVisible = false

        // A null or empty second value hides the description, so the !! below runs only when
        // message is non-null.
        if (TextUtils.isEmpty(message?.second)) {
            feedbackView.tvSimpleDescription.isVisible = false
        } else {
            feedbackView.tvSimpleDescription.isVisible = true
            feedbackView.tvSimpleDescription.text = message!!.second
        }

        // Slot unavailable gives a warning with "pick another time" and cancel buttons; any other
        // failure gives an error with a single retry button.
        if (slotUnavailable) {
            AnalyticsTracker.track(
                chapter1 = "horaire_indispo_rdv_sc",
                chapter2 = "horaire_indispo_rdv_sc",
                chapter3 = "prendre_rdv_sc"
            )
            btCancel.isVisible = true
            btValidate.text = getString(R.string.appointment_failed_pick_another_time)
            btCancel.text = getString(R.string.appointment_cancel_button)
            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
            ClickBinder.bind(btCancel, ActionHandler(this, 2)::invoke)
        } else {
            AnalyticsTracker.track(
                chapter1 = "erreur_technique_rdv_sc",
                chapter2 = "erreur_technique_rdv_sc",
                chapter3 = "prendre_rdv_sc",
                trackingId = "JBf6lxTw",
                extras = hashMapOf("canal_rdv" to AppointmentNatureType.PHONE_TEAM.toString())
            )
            btCancel.isVisible = false
            btValidate.text = getString(R.string.appointment_button_retry)
            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        }

        // The handler receives slotUnavailable so the validate button can act differently in the
        // two cases.
        ClickBinder.bind(btValidate, SlotUnavailableClickHandler(slotUnavailable, this))
        setContentShown(true, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // activity and container must be set here, before onViewCreated and showFeedback read
        // them.
        activity = requireActivity() as NewAppointmentMainActivity
        activity.updateStepBar(3)
        this.container = container
        val view = inflater.inflate(R.layout.new_appointment_summary_fragment, container, false)
        // id of the view being looked up, reported when it is missing
        var id = R.id.new_appointment_summary_fragment_bt_back
        val btBack = ViewBindings.findChildViewById(view, id) as Button?
        if (btBack != null) {
            id = R.id.new_appointment_summary_fragment_bt_confirm
            val btConfirm = ViewBindings.findChildViewById(view, id) as Button?
            if (btConfirm != null) {
                id = R.id.new_appointment_summary_fragment_tv_comment
                val tvComment = ViewBindings.findChildViewById(view, id) as TextView?
                if (tvComment != null) {
                    id = R.id.new_appointment_summary_fragment_tv_comment_title
                    val tvCommentTitle = ViewBindings.findChildViewById(view, id) as TextView?
                    if (tvCommentTitle != null) {
                        id = R.id.new_appointment_summary_fragment_tv_date
                        val tvDate = ViewBindings.findChildViewById(view, id) as TextView?
                        if (tvDate != null) {
                            id = R.id.new_appointment_summary_fragment_tv_email
                            val tvEmail = ViewBindings.findChildViewById(view, id) as TextView?
                            if (tvEmail != null) {
                                id = R.id.new_appointment_summary_fragment_tv_mobile
                                val tvMobile = ViewBindings.findChildViewById(view, id) as TextView?
                                if (tvMobile != null) {
                                    id = R.id.tvActor
                                    val tvActor = ViewBindings.findChildViewById(view, id) as TextView?
                                    if (tvActor != null) {
                                        id = R.id.tvCheckTitle
                                        val tvCheckTitle = ViewBindings.findChildViewById(view, id) as TextView?
                                        if (tvCheckTitle != null) {
                                            id = R.id.tvMotif
                                            val tvMotif = ViewBindings.findChildViewById(view, id) as TextView?
                                            if (tvMotif != null) {
                                                // The root is cast to LinearLayout, which throws
                                                // ClassCastException if the layout root is another
                                                // type.
                                                viewBinding = SummaryBinding(
                                                    view as LinearLayout, btBack, btConfirm, tvComment,
                                                    tvCommentTitle, tvDate, tvEmail, tvMobile, tvActor,
                                                    tvCheckTitle, tvMotif
                                                )
                                                // The base class's result is returned instead of the
                                                // inflated view, which is displayed later by
                                                // setContentView in onViewCreated.
                                                return super.onCreateView(inflater, container, savedInstanceState)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * An ErableException with HTTP 422 and one specific error code counts as an unavailable slot;
     * a null error gives httpCode 0 and a null message, which ends in the technical-error
     * feedback; any other exception uses two string resources as title and description.
     */
    fun handleSubmitError(e: Exception) {
        if(e is ErableException){
            val error = e.error
            val message = error?.extractMessageFromError()
            val httpCode =  error?.httpCode ?: 0
            val code = error?.code

            if (httpCode == 422 && code == "ecdrdvrs-4137") {
                showFeedback(message, true)
            } else showFeedback(message, false)

        } else showFeedback(Pair2(getString(R.string.appointment_error_description_first), getString(R.string.appointment_error_description_second)), false)
    }
}
