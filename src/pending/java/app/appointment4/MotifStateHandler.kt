/*
 * Fills the appointment reason screen from the result of a load request. It takes an untyped
 * value: a Success builds the screen from the manager's draft appointment and reason list, a
 * Failure shows an error, and any other value is ignored. On success it inflates the layout once,
 * fills the reason dropdown and preselects the draft's first related reason. It then shows the
 * draft's first note or a helper label and binds the click listeners. It reads and writes the
 * fragment's fields and views directly, so it must run after the fragment has a context.
 */
package app.appointment4

import android.content.res.ColorStateList
import android.view.View
import app.account.AppointmentModule
import app.appointment.model.ApiResult2
import app.billing.ErableException
import app.standby.ActionClickHandler
import app.standby.ClickHandler
import app.util5.AppUtils
import app.util5.ClickBinder
import analytics4.AnalyticsTracker
import com.orange.care.account.business.appointment.AppointmentManager
import com.orange.care.djingo.DjingoLambda
import com.orange.care.rdv.model.appointment.Reason
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.ob1.utils.Ob1CoreUIUtils

class MotifStateHandler(
    val fragment: AppointmentMotifFragment,
    val appointmentManager: AppointmentManager
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?): Unit {
        if (result is ApiResult2.Success<*>) {
            val appointmentGetResponse = appointmentManager.draftAppointment
            // The loaded flag limits inflation to the first Success, so later results reuse the
            // existing layout.
            if (!fragment.loaded) {
                fragment.loaded = true
                fragment.inflateLayout(R.layout.appointment_edit_motif_fragment)
            }
            // The code below needs both the draft and the reason list. If either is missing, the
            // screen shows a generic error, logs an error event and stops there, though the layout
            // may already be inflated.
            if (appointmentGetResponse == null || AppointmentModule.getManager().reasons == null) {
                fragment.showError(null, null)
                AnalyticsTracker.trackError(
                    500 + 4,
                    "nr",
                    "rdv_boutique_pbm_technique_liste_motifs",
                    "boutique",
                    null,
                    null,
                    null,
                    null
                )
                return
            }
            fragment.setContentVisibility(true, true)
            fragment.warningMessage.value.setVisibility(View.GONE)
            fragment.solutionsView.value.setVisibility(View.VISIBLE)
            fragment.emptyView.value.setVisibility(View.GONE)
            val contentView: Ob1InformationBanner? = fragment.contentView.value
            // The safe call guards against a missing banner, and its title is restyled only when
            // present.
            if (contentView?.tvTitle != null) contentView.tvTitle!!.setTextAppearance(
                AppUtils.getThemeResourceId(
                    fragment.requireContext(),
                    R.attr.ob1_textstyle_obody
                )
            )
            val contentView2: Ob1InformationBanner? = fragment.contentView.value
            if (contentView2?.btAction != null) ClickBinder.bind(
                contentView2.btAction!!,
                DjingoLambda(fragment, 2)
            )
            fragment.btValidate.value.setText(fragment.getString(R.string.ob1_button_continue))
            // Collect the reason labels and find the one already chosen for this appointment
            val listMotif = ArrayList<String>()
            // The non-null assertion depends on the reasons null check that returned early above.
            val reasons = AppointmentModule.getManager().reasons!!
            var selectedMotifIdx = -1
            var i: Int = 0
            val reasonsSize = reasons.size
            while (i < reasonsSize) {
                val reason: Reason? = reasons[i]
                // A null reason, or one without a related reason, still adds an empty label, which
                // keeps listMotif indices aligned with reasons indices. For example, reasons [A,
                // null, C] give three labels, the middle one empty.
                var description = ""
                if (reason != null && reason.relatedReason != null) {
                    description = reason.relatedReason!!.description ?: ""
                }
                listMotif.add(description)
                // Matching uses equality against the draft's first related reason. A null reason
                // never matches, and if several entries match, the last index wins because the
                // loop keeps overwriting selectedMotifIdx.
                if (appointmentGetResponse.relatedReasons?.firstOrNull() != null
                    && reason?.relatedReason == appointmentGetResponse.relatedReasons?.get(0)
                ) {
                    selectedMotifIdx = i
                }
                i++
            }
            fragment.getReasonDropdown().autoCompleteTextView.setTextColor(
                Ob1CoreUIUtils.getRessourceColor(
                    fragment.requireContext(),
                    R.attr.private_ob1_color_text
                )
            )
            fragment.getReasonDropdown().setItems(listMotif)
            // A value of -1 means nothing matched, so the dropdown stays unselected and no
            // solution is shown.
            if (selectedMotifIdx != -1) {
                fragment.getReasonDropdown().setSelected(listMotif[selectedMotifIdx])
                // Reusing the label index on reasons works because listMotif has one entry per
                // reason, in the same order.
                fragment.showSolution(AppointmentModule.getManager().reasons!![selectedMotifIdx])
            }
            fragment.getReasonDropdown().setOnItemClickListener(
                MotifItemClickListener(appointmentGetResponse, fragment, listMotif)
            )
            fragment.titleText!!.compoundDrawableTintList = ColorStateList.valueOf(
                Ob1CoreUIUtils.getRessourceColor(
                    fragment.requireContext(),
                    R.attr.ob1_color_main1
                )
            )
            fragment.solutionsView.value.setVisibility(View.VISIBLE)
            // A null notes list, an empty list or an empty first note all fall to the helper
            // label. Only a non-empty first note is shown as text and makes reasonList visible.
            if (appointmentGetResponse.customerNotes != null
                && !appointmentGetResponse.customerNotes?.firstOrNull().isNullOrEmpty()
            ) {
                fragment.titleText!!.text = appointmentGetResponse.customerNotes?.firstOrNull()
                if (fragment.titleText != null) fragment.titleText!!.setTextColor(
                    Ob1CoreUIUtils.getRessourceColor(
                        fragment.requireContext(),
                        R.attr.private_ob1_color_text
                    )
                )
                fragment.reasonList.value.visibility = View.VISIBLE
            } else {
                // INVISIBLE hides the list but keeps its space in the layout.
                fragment.reasonList.value.visibility = View.INVISIBLE
                if (fragment.titleText != null) fragment.titleText!!.setTextColor(
                    Ob1CoreUIUtils.getRessourceColor(
                        fragment.requireContext(),
                        R.attr.private_ob1_color_description_text
                    )
                )
                fragment.titleText!!.setText(R.string.appointment_edit_motif_comment_helper_label)
            }
            ClickBinder.bind(fragment.titleText!!, ActionClickHandler(fragment, 1))

            ClickBinder.bind(
                fragment.btValidate.value,
                ValidateMotifClickListener(appointmentGetResponse, fragment)
            )

            ClickBinder.bind(
                fragment.btCancel.value,
                ClickHandler(fragment, 1)
            )
        } else if (result is ApiResult2.Failure) {
            // Both messages stay null unless the cause is an ErableException, so any other failure
            // reaches showError with no text.
            var userMessage: String? = null
            var userSubMessage: String? = null
            if (result.cause is ErableException) {
                val erableException = result.cause as ErableException
                userMessage = erableException.userMessage
                userSubMessage = erableException.userSubMessage
            }
            fragment.showError(userMessage, userSubMessage)
        }
    }
}
