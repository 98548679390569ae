/*
 * Works as a single (Any) -> Unit callback whose branch is picked by the integer mode fixed at
 * construction, each branch casting the stored fragment to the type it expects. Mode 0 ignores its
 * argument, while mode 1 and the default branch read an ApiResult and update the fragment's views
 * from its state. The caller must pair each mode with the matching fragment type, because a
 * mismatch throws ClassCastException at the cast.
 */
package app.ui.form

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.account.AppointmentModule
import app.appointment.model.ApiResult2 as ApiResult
import app.billing.AuthException
import app.billing.ErableException
import app.config4.CoreApplication
import app.config4.RemoteConfig
import app.contract.otp.AddContractFragment
import app.net2.ApiUtils
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.capitalize
import app.binding2.MainButtonConfirmBinding
import analytics4.AnalyticsTracker
import appointment2.ConfirmationClickHandler
import appointment2.NewAppointmentSummaryFragment
import appointment2.SummaryClickListener
import com.orange.care.account.ui.appointment.newappointment.NewAppointmentMainActivity
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.ui.member.FamilyMemberFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import util.StringUtils

// Shared callback: mode 0 opens the client number FAQ link, mode 1 handles a family member result,
// any other mode handles the result of an appointment creation.
class ScreenActionHandler(@JvmField val target: IcsProgressFragment, @JvmField val mode: Int) : (Any) -> Unit {
    /**
     * Runs once per delivered value; only mode 0 accepts an argument that is not an ApiResult,
     * since the other branches cast it unconditionally.
     */
    override fun invoke(any: Any) {
        when (mode) {
            0 -> (target as AddContractFragment).let {
                // The remote config string under vim_faq_link is parsed as a JSON Link with the
                // shared serializer, and decodeFromString throws if it does not parse, so nothing
                // opens; the remaining arguments are fixed tracking labels for this entry point.
                LinkOpener(ApiUtils.json.decodeFromString(Link.serializer(), RemoteConfig.getString("vim_faq_link"))).open(
                    it.requireContext(),
                    "numero_client",
                    "retrouver votre numéro client",
                    "contrat_ajout",
                    "ajouter_contrat_numero_client"
                )
            }
            1 -> (target as FamilyMemberFragment).let {
                // Unlike mode 0, this branch requires the argument to be an ApiResult, and any
                // other type throws ClassCastException here.
                val result = any as ApiResult<*>
                when(result) {
                    is ApiResult.Empty, ApiResult.Loading -> {
                        // Passes false for content shown while no data has arrived yet.
                        it.setContentShown(false, true)
                    }
                    is ApiResult.Success<*> -> {
                        // The payload is cast to a nullable FamilyMember, so a Success carrying
                        // null still reaches showMember with null.
                        it.showMember(result.data as FamilyMember?)
                    }
                    is ApiResult.Failure -> {
                        val throwable = result.cause
                        // Content is marked shown before either the dialog or the fallback, so a
                        // failure does not leave the screen in its loading state.
                        it.setContentShown(true, true)
                        // An authentication failure opens no dialog and renders the member view
                        // with null instead, the same path as a Success with no data.
                        if (throwable is AuthException) {
                            it.showMember(null)
                        } else {
                            // Title and message stay null unless the cause is an ErableException
                            // whose error yields a pair; for any other exception the dialog is
                            // built with both null.
                            var title: String? = null
                            var message: String? = null
                            if (throwable is ErableException) {
                                val error = (throwable as ErableException).error
                                // Each half of the extracted pair is cast to String?, so a missing
                                // error or a null half leaves that text null.
                                val pair = error?.extractMessageFromError()
                                title = pair?.let { it.first as String? } ?: run { null }
                                message = pair?.let { it.second as String? } ?: run { null }
                            }
                            it.requireContext().let { context ->
                                var dialogThemeRes = CoreApplication.ThemeHelper.getDialogThemeRes()
                                // Uses the app-wide dialog theme; the dialog can be dismissed with
                                // back but not by touching outside, and the fragment itself is
                                // passed as the OK button listener.
                                AlertDialog.Builder(context, dialogThemeRes).setCancelable(true).setTitle(title).setMessage(message)
                                    .setPositiveButton(R.string.button_ok, it).show().also { alertDialog ->
                                        alertDialog.setCanceledOnTouchOutside(false)
                                    }
                            }
                        }
                    }
                }
            }
            else -> (target as NewAppointmentSummaryFragment).let {
                // Same cast requirement as mode 1; Empty, Loading and any other state fall to the
                // empty else branch and change nothing.
                val result = any as ApiResult<*>
                when(result) {
                    is ApiResult.Success<*> -> {
                        // Data may be null, and the confirmation screen is still built: the title
                        // then stays unset and the default footer text is used.
                        val appointmentResponse = result.data as AppointmentGetResponse?
                        AppointmentModule.getManager().isShouldReload = true
                        // Page and event labels are built from the fragment's screenSuffix, for
                        // example suffix x gives confirmation_prise_rdv_sc_x as the event label.
                        AnalyticsTracker.Companion.trackPage(
                            "confirmation_prise_rdv_sc",
                            StringUtils.concat("confirmation_rdv_sc_", it.screenSuffix),
                            "prendre_rdv_sc",
                            null,
                            null,
                            "TxmZbq67",
                            hashMapOf("canal_rdv" to AppointmentNatureType.PHONE_TEAM.toString())
                        )
                        AnalyticsTracker.Companion.trackEvent(
                            "anm",
                            StringUtils.concat("confirmation_prise_rdv_sc_", it.screenSuffix),
                            null,
                            StringUtils.concat("confirmation_prise_rdv_sc_", it.screenSuffix),
                            null,
                            null,
                            hashMapOf("type_acte" to "confirmation_prise_rdv_sc_" + it.screenSuffix)
                        )
                        // The confirmation layout is inflated against the fragment's container and
                        // later set as its content view, replacing the summary.
                        val binding = MainButtonConfirmBinding.inflate(it.layoutInflater, it.container)
                        val feedbackView = binding.feedbackView
                        val buttons = binding.buttons
                        // The as? cast yields null under any other activity, and then the toolbar
                        // navigation listener is left unchanged.
                        val singlePaneActivity = it.requireActivity() as? NewAppointmentMainActivity
                        singlePaneActivity?.toolbar?.setNavigationOnClickListener(
                            SummaryClickListener(
                                it
                            )
                        )
                        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
                        it.setContentView(binding.root)
                        val secondaryButton = buttons.cancelButton
                        val primaryButton = buttons.validateButton
                        // Only one action is offered: the cancel button is hidden and the validate
                        // button opens the created appointment through ConfirmationClickHandler,
                        // which receives the possibly null response.
                        secondaryButton.visibility = View.GONE
                        primaryButton.text = it.getString(R.string.appointment_see_created_appointment)
                        primaryButton.contentDescription =
                            it.getString(R.string.appointment_see_created_appointment_description)
                        ClickBinder.bindClick(
                            primaryButton,
                            ConfirmationClickHandler(
                                fragment = it,
                                appointment = appointmentResponse
                            )::invoke
                        )
                        val rendezVousActivity = it.activity
                        // Both appointmentSlot and subject are forced with !!, so a success
                        // reached without a chosen slot or subject throws NullPointerException.
                        val rendezVousTimeSlot = rendezVousActivity.appointmentSlot!!
                        // The slot day is rewritten with pattern EEEE dd LLLL, giving weekday
                        // name, two-digit day and standalone month name.
                        var reformatFrenchDate =
                            AppUtils.reformatFrenchDate("EEEE dd LLLL", rendezVousTimeSlot.day)
                        var formatPhoneNumber =
                            AppUtils.formatPhoneNumber(rendezVousActivity.subject!!)
                        // Both description lines are always made visible, and each receives either
                        // specific text or a default below.
                        feedbackView.tvSimpleDescription.visibility = View.VISIBLE
                        feedbackView.tvSimpleDescription2.visibility = View.VISIBLE
                        var comment = ""
                        if (appointmentResponse != null) {
                            val appointmentType = appointmentResponse.appointmentType
                            if (appointmentType != null) {
                                val context = appointmentType.context
                                if (context != null) {
                                    // Colons in the slot times become h, so 09:30 turns into
                                    // 09h30; a null actor, start or end is passed to the format
                                    // string as null.
                                    feedbackView.tvTitle.text = it.getString(
                                        R.string.appointment_succeed_subtitle,
                                        context.actor?.capitalize(),
                                        reformatFrenchDate,
                                        rendezVousTimeSlot.startDate?.replace(":", "h"),
                                        rendezVousTimeSlot.endDate?.replace(":", "h")
                                    )
                                    feedbackView.tvTitle.visibility = View.VISIBLE
                                    val list = context.instructions
                                    // Instructions are joined with a blank line between entries
                                    // and none after the last, so [A, B, C] gives A\n\nB\n\nC.
                                    if (list != null && list.isNotEmpty()) {
                                        var index = 0
                                        for (str in context.instructions!!) {
                                            comment += str
                                            if (index != context.instructions!!.size - 1) {
                                                comment += "\n\n"
                                            }
                                            index++
                                        }
                                        feedbackView.tvSimpleDescription2.text = comment
                                    }
                                }
                            }
                        }
                        // The comment stays empty when the response, its type, context or
                        // instructions are missing, or when every instruction is an empty string,
                        // and the default footer message is then used.
                        if (comment.isEmpty()) {
                            feedbackView.tvSimpleDescription2.text =
                                it.getString(R.string.appointment_succeed_footer_message)
                        }
                        // When editing, the notification text includes both the formatted phone
                        // number and the activity's appointmentType; otherwise it carries only the
                        // phone number.
                        if (rendezVousActivity.isEditing) {
                            feedbackView.tvSimpleDescription.text = it.getString(
                                R.string.appointment_succeed_notif_mobile_and_email,
                                formatPhoneNumber,
                                rendezVousActivity.appointmentType
                            )
                        } else {
                            feedbackView.tvSimpleDescription.text =
                                it.getString(R.string.appointment_succeed_notif_mobile, formatPhoneNumber)
                        }
                        // Content is shown only after every view above has been filled in.
                        it.setContentShown(true, true)
                    }
                    is ApiResult.Failure -> {
                        // A failure is handed to the fragment's handleSubmitError with its cause,
                        // and this branch changes no view itself.
                        it.handleSubmitError(result.cause)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
