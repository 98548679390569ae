/*
 * Turns a loaded result into what the user sees, chosen by kind. Kind 0 opens an in-app link and
 * closes the owner's activity. Any other kind reads the argument as an ApiResult2 of
 * AppointmentGetResponse and rebuilds an AppointmentSummaryFragment's screen. Loading or empty
 * results hide the content. A 422 failure shows a slot-unavailable warning with choose and cancel
 * buttons, other failures show a generic error with a retry button, and success shows a
 * confirmation screen and asks the appointment manager to reload. Each content branch calls
 * setContentView, then looks up its views in requireView(), fills and binds them, and only then
 * shows the content.
 */
package app.appointment.booking

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.account.AppointmentModule
import app.appointment.model.ApiResult2
import app.family.contracts.FamilyStateHandler
import app.family.contracts.LinkActionClickListener
import app.util5.bind
import analytics4.AnalyticsTracker
import appointment2.AppointmentSummaryFragment
import appointment2.ConfirmAppointmentClickListener
import appointment2.FinishFragmentListener
import appointment2.OpenRecycleLinkClickListener
import appointment2.ViewAppointmentClickListener
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import app.billing.ErableException
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.ExitClickListener
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.orange.ob1.utils.Ob1UIUtils
import java.util.Locale

/**
 * A function object taking one nullable argument. For kind 0 the owner must be a VimFragment; for
 * any other kind it must be an AppointmentSummaryFragment. Otherwise the cast in invoke throws
 * ClassCastException.
 */
class AppointmentBookingCallback(val owner: IcsProgressFragment, val kind: Int) : (Any?) -> Unit {
    /**
     * The when is used as an expression. Each branch ends in an explicit Unit, so invoke matches
     * the (Any?) -> Unit type it implements.
     */
    override fun invoke(it: Any?) = when (kind) {
        0 -> {
            (owner as VimFragment).run {
                // Kind 0 ignores the argument. It builds a Link with only inApp set and opens it
                // with requireContext(), which throws if the fragment is not attached.
                LinkOpener(
                    Link(
                        inApp = "compte"
                    )
                ).open(requireContext())
                // Closes the hosting activity after the link has been opened. The safe call skips
                // this when the fragment has no activity.
                activity?.finish()
            }
            // Gives this branch the type Unit rather than the nullable result of
            // activity?.finish().
            Unit
        }
        else -> {
            (owner as AppointmentSummaryFragment).run fragment@{
                // The generic argument is erased, so this cast only checks for ApiResult2. A wrong
                // payload type fails later, where result.data is read. Empty and Loading call
                // setContentShown(false, true), while every other branch calls setContentShown(true, true)
                // after its content is set up.
                when (val result = it as ApiResult2<AppointmentGetResponse>) {
                    is ApiResult2.Empty, ApiResult2.Loading -> setContentShown(false, true)
                    is ApiResult2.Failure -> run {
                        // 422: the chosen slot is no longer available
                        if (result.code == 422)
                            // Slot-unavailable path. The activity cast throws if the fragment is
                            // hosted anywhere other than StoreAppointmentActivity.
                            run {
                                (requireActivity() as StoreAppointmentActivity).run {
                                    // Hides the step bar, since this screen is shown outside the
                                    // step sequence.
                                    hideStepBar()
                                    // Inside this run, this is the activity, while this@fragment
                                    // still points to the summary fragment used for strings and
                                    // views.
                                    val activity = this
                                    // Unlike the generic error path, this passes a
                                    // FinishFragmentListener and showConfirm = true, and tracks
                                    // under a fixed slot-unavailable page name.
                                    activity.setupExitConfirmation(
                                        this@fragment.getString(com.orange.mysosh.R.string.appointment_warning_title),
                                        this@fragment.getString(com.orange.mysosh.R.string.appointment_warning_label),
                                        FinishFragmentListener(this@fragment),
                                        if (this@fragment.visio) "prendre_rdv_visio_erreur" else "prendre_rdv_btq_erreur",
                                        "horaire_indispo_rdv_btq",
                                        showConfirm = true
                                    )
                                }
                                // Replaces the fragment content with the two-button confirm
                                // layout. Every findViewById below depends on this layout already
                                // being in place.
                                this@fragment.setContentView(R.layout.fragment_common_confirm_action_button_main_button)
                                this@fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_common_confirm_fv_feedback)
                                    .apply {
                                        // Warning status, unlike the ERROR status the generic
                                        // failure path uses.
                                        setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
                                        setTitleOrGenericMessage(
                                            this@fragment.getString(
                                                com.orange.mysosh.R.string.appointment_store_slot_unavailable_title
                                            )
                                        )
                                        setDescriptionOrGenericMessage(
                                            this@fragment.getString(
                                                com.orange.mysosh.R.string.appointment_store_slot_unavailable_title
                                            )
                                        )
                                    }
                                val confirmBtn =
                                    this@fragment.requireView().findViewById<Button>(R.id.bt_validate)
                                val cancelBtn =
                                    this@fragment.requireView().findViewById<Button>(R.id.bt_cancel)
                                // Here getString resolves on the fragment, the receiver of the
                                // enclosing run.
                                confirmBtn.text =
                                    getString(com.orange.mysosh.R.string.appointment_store_slot_unavailable_bt_choose)
                                cancelBtn.text =
                                    getString(com.orange.mysosh.R.string.appointment_store_slot_unavailable_bt_cancel)
                                // Puts the close icon on the start side only. The zeros mean no
                                // drawable on the top, end or bottom.
                                cancelBtn.setCompoundDrawablesWithIntrinsicBounds(
                                    com.orange.mysosh.R.drawable.common_icon_close,
                                    0,
                                    0,
                                    0
                                )
                                // Tints that icon with a colour resolved from a theme attribute,
                                // so it follows the themed text colour.
                                cancelBtn.compoundDrawableTintList = ColorStateList.valueOf(
                                    Ob1CoreUIUtils.getRessourceColor(
                                        requireContext(),
                                        com.orange.mysosh.R.attr.private_ob1_color_text
                                    )
                                )
                                // Tracks this view under the same slot-unavailable page name
                                // passed to setupExitConfirmation above, so both are reported
                                // under one name.
                                AnalyticsTracker.track(
                                    376,
                                    "horaire_indispo_rdv_btq",
                                    "horaire_indispo_rdv_btq",
                                    "prendre_rdv",
                                    null,
                                    null,
                                    "P16XHfjl",
                                    null
                                )
                                // Picking another slot and cancelling go through the summary's own handlers.
                                confirmBtn.bind(ActionLambda(this@fragment, 3)::invoke)
                                cancelBtn.bind(ErrorActionLambda(this@fragment, 3)::invoke)
                                setContentShown(true, true)
                            }
                        else
                            run {
                                // These stay null unless the failure cause is an ErableException.
                                // In that case the feedback view receives null for its title and
                                // description.
                                var errorTitle: String? = null
                                var errorDescription: String? = null
                                // Only an ErableException carries userMessage and userSubMessage,
                                // so the cause is cast explicitly before each read.
                                if (result.cause is ErableException)
                                    run {
                                        errorTitle =
                                            (result.cause as ErableException).userMessage
                                        errorDescription =
                                            (result.cause as ErableException).userSubMessage
                                    }
                                (requireActivity() as StoreAppointmentActivity).hideStepBar()
                                // Looks up the same activity again after hiding the step bar. The
                                // cast throws if the host is a different activity.
                                val activity = requireActivity() as StoreAppointmentActivity
                                // Passes no title, message or listener, and showConfirm = false.
                                // Only the tracking names are set, and visio chooses the
                                // visio-specific names.
                                activity.setupExitConfirmation(
                                    null,
                                    null,
                                    null,
                                    if (visio) "prendre_rdv_visio_erreur" else "prendre_rdv_btq_erreur",
                                    if (visio) "erreur_technique_rdv_visio" else "erreur_technique_rdv_btq",
                                    showConfirm = false
                                )
                                // Swaps in the generic error layout. The feedback view is looked
                                // up by the id from this layout.
                                this@fragment.setContentView(R.layout.fragment_generic_error)
                                val fvFeedback =
                                    this@fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                                fvFeedback.run {
                                    setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
                                    setTitleOrGenericMessage(
                                        errorTitle
                                    )
                                    setDescriptionOrGenericMessage(
                                        errorDescription
                                    )
                                }
                                // Page tracking uses the same technical-error name for both name
                                // arguments. The value depends only on visio.
                                AnalyticsTracker.track(
                                    376,
                                    if (visio) "erreur_technique_rdv_visio" else "erreur_technique_rdv_btq",
                                    if (visio) "erreur_technique_rdv_visio" else "erreur_technique_rdv_btq",
                                    "prendre_rdv",
                                    null,
                                    null,
                                    "fK3sJGMm",
                                    null
                                )
                                // Shows the default button with a fixed text rather than a string
                                // resource.
                                fvFeedback.btDefault.run {
                                    visibility = View.VISIBLE
                                    text = "Retour"
                                }
                                // The retry click is tracked under the error page name and then
                                // handed to ConfirmAppointmentClickListener, together with the
                                // click argument.
                                fvFeedback.btDefault.bind {
                                    AnalyticsTracker.trackClick(
                                        if (this@fragment.visio) "erreur_technique_rdv_visio" else "erreur_technique_rdv_btq",
                                        "tenter_a_nouveau_rdv_btq"
                                    )
                                    ConfirmAppointmentClickListener(this@fragment).invoke(it)
                                }
                                setContentShown(true, true)
                            }
                    }
                    is ApiResult2.Success -> run {
                        val appointmentResponse = result.data
                        (requireActivity() as StoreAppointmentActivity).hideStepBar()
                        // Only the first related reason is used. It is null when relatedReasons is
                        // null or empty, and every use below falls back to "" in that case.
                        val appointmentReason = appointmentResponse.relatedReasons?.firstOrNull()
                        // Example: visio with reason description "abc" gives
                        // "prendre_rdv_visio_abc". A store booking with no reason gives
                        // "prendre_rdv_btq_", which keeps the trailing underscore.
                        val pageName: String =
                            (if (visio) "prendre_rdv_visio" else "prendre_rdv_btq") + "_" + (appointmentReason?.description
                                ?: "")

                        val pageFeatureName = if (visio) "confirmation_rdv_visio" else "confirmation_rdv_btq"

                        val storeActivity = requireActivity() as StoreAppointmentActivity
                        // The lookup may return null. The result is stored on the activity either
                        // way, and the navigation listener below is only set when a toolbar was
                        // found.
                        val toolbar = storeActivity.findViewById<Toolbar>(R.id.toolbar_actionbar)
                        storeActivity.toolbar = toolbar
                        // With this listener, toolbar navigation leaves the flow through
                        // ExitClickListener. It is tracked with the page name built above and the
                        // "quitter_rdv" labels.
                        toolbar?.setNavigationOnClickListener(
                            ExitClickListener(
                                pageName,
                                "quitter_rdv",
                                pageFeatureName,
                                "quitter_rdv",
                                false,
                                storeActivity,
                                null,
                                null,
                                null,
                                null
                            )
                        )
                        (requireActivity() as StoreAppointmentActivity).existing = true
                        // Sets the reload flag before calling mustReload on the same manager
                        // instance.
                        AppointmentModule.getManager().isShouldReload = true
                        AppointmentModule.getManager().mustReload()
                        // Switches to the result layout. All lookups that follow use ids from this
                        // layout.
                        this@fragment.setContentView(R.layout.appointment_create_result_fragment)
                        val ob1InformationBanner =
                            this@fragment.requireView()
                                .findViewById<Ob1InformationBanner>(R.id.appointment_create_result_fragment_oib_recycle)
                        val fvFeedback =
                            this@fragment.requireView().findViewById<Ob1FeedbackView>(R.id.appointment_create_result_fragment_fv_feedback)
                        val tvInfo =
                            this@fragment.requireView().findViewById<TextView>(R.id.appointment_create_result_fragment_tv_info)
                        val tvDescription =
                            this@fragment.requireView().findViewById<TextView>(R.id.appointment_create_result_fragment_tv_description)
                        val listItemAccepted =
                            this@fragment.requireView()
                                .findViewById<Ob1ListItem>(R.id.appointment_create_result_fragment_oli_accepted)
                        // The banner, the info text and the accepted item start hidden. Only the
                        // accepted item is made visible again, and only for STORE appointments.
                        ob1InformationBanner.visibility = View.GONE
                        tvInfo.visibility = View.GONE
                        listItemAccepted.visibility = View.GONE
                        fvFeedback.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
                        // The category is lowercased with Locale.ROOT so the result does not
                        // depend on the device locale. If appointment is null, toString() on the
                        // null category gives the text "null".
                        fvFeedback.setTitleOrGenericMessage(
                            this@fragment.getString(
                                com.orange.mysosh.R.string.appointment_store_success_title,
                                this@fragment.appointment?.relatedCategory.toString().lowercase(Locale.ROOT)
                            )
                        )
                        // Only btDefault ("see appointment") is visible. btMain is hidden but
                        // still gets a text and a handler.
                        fvFeedback.btDefault.visibility = View.VISIBLE
                        fvFeedback.btMain.visibility = View.GONE
                        fvFeedback.btMain.text =
                            this@fragment.getString(com.orange.mysosh.R.string.ob1_button_back)
                        fvFeedback.btDefault.text =
                            this@fragment.getString(com.orange.mysosh.R.string.appointment_see_appointment)
                        // The listener receives the first reason's description, or "" when there
                        // is none, together with the full response.
                        fvFeedback.btDefault.bind(
                            ViewAppointmentClickListener(
                                this@fragment,
                                appointmentReason?.description ?: "",
                                appointmentResponse
                            )
                        )
                        fvFeedback.btMain.bind(
                            FamilyStateHandler(
                                this@fragment,
                                1
                            )::invoke
                        )
                        // The banner stays hidden (set above), yet its background is tinted from a
                        // theme attribute and its action button is bound.
                        ob1InformationBanner.run {
                            findViewById<RelativeLayout>(R.id.ob1_information_banner_ll_main).setBackgroundColor(
                                Ob1UIUtils.getRessourceColor(
                                    this@fragment.requireContext(),
                                    com.orange.mysosh.R.attr.ob1_color_functional_custom_warning_10
                                )
                            )
                            btAction.bind(OpenRecycleLinkClickListener(this@fragment))
                        }

                        // Picks the visio or store description string. It is set on the feedback
                        // view after the document list below has been built.
                        val description: String = this@fragment.getString(
                            if (visio) com.orange.mysosh.R.string.appointment_store_success_description_visio else com.orange.mysosh.R.string.appointment_store_success_description_store
                        )
                        // A null appointmentType or a nature other than STORE keeps the accepted
                        // item hidden and unbound.
                        if (appointmentResponse.appointmentType?.nature == AppointmentNatureType.STORE) {
                            listItemAccepted.visibility = View.VISIBLE
                            listItemAccepted.bind(
                                LinkActionClickListener(
                                    1,
                                    appointmentResponse,
                                    this@fragment,
                                    appointmentReason?.description ?: ""
                                )::invoke
                            )
                        } else {
                            listItemAccepted.visibility = View.GONE
                        }
                        // res stays "" when appointmentDocuments is null. Documents with null text
                        // add no line. Example: texts "ID" and null give the heading plus one line
                        // made of the point string, a space and "ID".
                        var res = ""
                        appointmentResponse.appointmentDocuments?.let { appointmentDocuments ->
                            res = "Vous devrez apporter :"
                            appointmentDocuments.forEach { appointmentDocument ->
                                appointmentDocument.text?.run {
                                    res += "\n" + this@fragment.getString(com.orange.mysosh.R.string.ob1_point) + " " + this
                                }
                            }
                        }
                        tvDescription.text = res
                        fvFeedback.setDescriptionOrGenericMessage(
                            description
                        )
                        // Sets a second title line from a fixed string, in addition to the
                        // formatted title set earlier.
                        fvFeedback.setTitleOrGenericMessage2(
                            this@fragment.getString(
                                com.orange.mysosh.R.string.appointment_store_success_info
                            )
                        )
                        // Content is shown once all views are filled; the confirmation page is
                        // tracked right after.
                        setContentShown(true, true)
                        // For visio, the first name is just "confirmation". For a store booking
                        // with reason "x", both names become "confirmation_rdv_btq_x".
                        AnalyticsTracker.track(
                            376,
                            if (visio) "confirmation" else "confirmation_rdv_btq_" + (appointmentReason?.description ?: ""),
                            (if (visio) "confirmation_rdv_visio" else "confirmation_rdv_btq") + "_" + (appointmentReason?.description ?: ""),
                            "prendre_rdv",
                            null,
                            null,
                            "goR7VUYj",
                            null
                        )
                    }
                }
            }
            // Makes the non-zero branch evaluate to Unit, whichever result case ran inside the
            // fragment's run.
            Unit
        }
    }
}
