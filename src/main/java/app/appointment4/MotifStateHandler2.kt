/*
 * Handles two unrelated callbacks picked by an integer kind: a reason-list result for a store
 * appointment fragment, or a factory for a DrawerState. For kind 0 an ApiResult2 arrives. On
 * success the handler caches the reason list in the AppointmentModule manager, either redirects to
 * step 1 when the draft is a video request or rebuilds the reason list and the store, video and
 * FAQ sections, and on failure it shows an error. Selection state is an IntRef shared between the
 * list-building loop and each item's touch listener. For any other kind the input is a DrawerValue
 * wrapped with the target as its change predicate.
 */
package app.appointment4

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import analytics4.AnalyticsTracker
import app.account.AppointmentModule
import app.antispam.calllog.ActionFunction
import app.antispam.calllog.ContactOrBoutiqueAction
import app.antispam.calllog.OpenAssistanceLinkAction
import app.antispam.calllog.ValidateReasonAction
import app.appointment.model.ApiResult2
import app.billing.ErableException
import app.util5.AppUtils
import app.util5.ClickBinder
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.rdv.model.appointment.Reason
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import kotlin.jvm.internal.Ref

/**
 * Dispatches on kind. Kind 0 renders a reason-list result into the StoreAppointmentFragment held
 * in target (StoreAppointmentFragment's reasons observer). Every other kind treats target as the
 * confirmStateChange of a DrawerState built over a DrawerValue.
 */
class MotifStateHandler2(private val target: Any, private val kind: Int) : Function1<Any?, Any> {
    /**
     * Returns Unit for kind 0, where all the work is side effects on the fragment. It returns a
     * new DrawerState for any other kind. Casting v or target to the wrong type for the kind
     * throws ClassCastException.
     */
    override fun invoke(v: Any?): Any {
        return when (kind) {
            0 -> {
                val fragment = target as StoreAppointmentFragment
                // These lazy delegates read the fragment's views only on first use, so notesLabel
                // is never read on paths that don't touch it.
                val notesLabel by lazy { fragment.commentInfoView }
                val reasonsTitle by lazy { fragment.titleView }
                val container by lazy { fragment.motifsLayout }

                    val apiResult = v as ApiResult2<List<Reason>?>
                    if (apiResult is ApiResult2.Success) {
                        val reasons = (apiResult as ApiResult2.Success).data as List<Reason>
                        // The flag makes the layout inflate and first display happen once, so a
                        // second success result reuses the views already in place.
                        if (!fragment.initialized) {
                            fragment.setContentView(R.layout.store_appointment_edit_motif_fragment)
                            fragment.initialized = true
                            fragment.setContentShown(
                                true,
                                true
                            )
                        }
                        // The response is reloaded from the manager's draft on every result, so
                        // edits made to the draft elsewhere show up here.
                        fragment.response = AppointmentModule.getManager().draftAppointment
                        // The reasons are cached only when the manager has none. A later success
                        // carrying a different list is ignored, and the labels below still come
                        // from the first cached list.
                        if (AppointmentModule.getManager().reasons == null) {
                            AppointmentModule.getManager().reasons = (reasons)
                        }
                        // A video request clears its own flag and sends the activity to step 1
                        // without building the list. The next result then falls through to the
                        // normal rendering.
                        if (AppointmentModule.getManager().draftAppointment.visioChecked == true &&
                            fragment.requireActivity() is StoreAppointmentActivity
                        ) {
                            AppointmentModule.getManager().draftAppointment.visioChecked = false
                            (fragment.requireActivity() as StoreAppointmentActivity).goToStep(1)
                        } else if (fragment.response != null && AppointmentModule.getManager().reasons != null) {
                            fragment.setContentShown(
                                true,
                                true
                            )
                            // Clearing the related category and the store description resets state
                            // left over from an earlier pass before the list is redrawn.
                            fragment.response?.relatedCategory = null
                            fragment.storeItem.setDescription(null)
                            fragment.messageView.visibility = View.GONE
                            reasonsTitle.visibility = View.VISIBLE
                            fragment.hintText.visibility = View.GONE

                            // Labels line up by index with the manager's reasons list. That lets a
                            // selected index found here be used directly with reasons.get below.
                            val labels: MutableList<String> = mutableListOf()
                            // Shared with the touch listeners, which update the selection
                            val selectedIndex = Ref.IntRef()
                            // -1 means no reason matches the draft. It is kept if the list is
                            // empty or nothing matches.
                            selectedIndex.element = -1
                            // Every reason is compared, so when several match, the last one wins.
                            // For example, if reasons 1 and 3 both equal the draft's first related
                            // reason, selectedIndex ends at 3. A reason with no related reason
                            // gets an empty label.
                            AppointmentModule.getManager().reasons!!.forEachIndexed { index, reason ->
                                labels.add(reason.relatedReason?.description ?: "")
                                val related = fragment.response
                                val first = related?.relatedReasons?.firstOrNull()
                                if (first != null &&
                                    reason.relatedReason == fragment.response?.relatedReasons?.get(0)
                                ) {
                                    selectedIndex.element = index
                                }
                            }

                            // The old rows are removed so that a repeated result doesn't append a
                            // second copy of the list.
                            container.removeAllViews()

                            val itemTextViews = ArrayList<TextView>()

                            labels.forEachIndexed { index, label ->
                                val item = fragment.layoutInflater.inflate(
                                    R.layout.store_appointment_edit_motif_item,
                                    container,
                                    false
                                ) as TextView
                                // The item is added to the shared list before its listener is
                                // created, so every listener sees the full list once the loop
                                // ends.
                                itemTextViews.add(item)
                                item.text = label
                                // The pressed state marks the row that matches the draft's current
                                // reason.
                                item.isPressed = (index == selectedIndex.element)
                                item.setOnClickListener(TouchSimulatingClickListener())
                                // Each listener gets the same view list and IntRef plus its own
                                // position, so a touch on one row can change the shared selection
                                // and the state of the other rows.
                                item.setOnTouchListener(ReasonTouchListener(itemTextViews, selectedIndex, index, fragment))

                                container.addView(item)
                            }
                            // When a match exists, the fragment's selected reason and delivery
                            // modes are set from it. With -1 both are left unchanged.
                            if (selectedIndex.element != -1) {
                                fragment.selectedReason = AppointmentModule.getManager().reasons!!.get(selectedIndex.element)
                                fragment.updateDeliveryModes(fragment.selectedReason!!)
                            }
                            fragment.reasonCommentView.compoundDrawableTintList =
                                ColorStateList.valueOf(
                                    Ob1CoreUIUtils.getRessourceColor(
                                        fragment.requireContext(),
                                        R.attr.ob1_color_main1
                                    )
                                )
                            reasonsTitle.visibility = View.VISIBLE
                            // The stored note is shown only when the first customer note is
                            // present and non-empty. A list holding only "" falls through to the
                            // helper text.
                            if (fragment.response?.customerNotes != null && !fragment.response
                                    ?.customerNotes?.firstOrNull()
                                    .isNullOrEmpty()
                            ) {
                                fragment.reasonCommentView.text =
                                    fragment.response?.customerNotes?.firstOrNull()
                                if (fragment.reasonCommentView != null) {
                                    fragment.reasonCommentView.setTextColor(
                                        Ob1CoreUIUtils.getRessourceColor(
                                            fragment.requireContext(),
                                            R.attr.private_ob1_color_text
                                        )
                                    )
                                }

                                notesLabel.visibility = View.VISIBLE
                            } else {
                                // INVISIBLE hides the notes label but keeps its layout space,
                                // unlike the GONE used for the message and hint views above.
                                notesLabel.visibility = View.INVISIBLE
                                if (fragment.reasonCommentView != null) {
                                    fragment.reasonCommentView.setTextColor(
                                        Ob1CoreUIUtils.getRessourceColor(
                                            fragment.requireContext(),
                                            R.attr.private_ob1_color_description_text
                                        )
                                    )
                                }
                                fragment.reasonCommentView
                                    .setText(R.string.appointment_edit_motif_comment_helper_label)
                            }
                            val titleView = fragment.reasonCommentView
                            // Tapping the comment view runs ActionFunction with kind 1 on the
                            // fragment.
                            ClickBinder.bind(titleView) { ActionFunction(fragment, 1)(it) }
                            // The store and video rows get the same bold title style and the same
                            // left padding, so the two choices look alike.
                            fragment.storeItem.tvTitle.setTextAppearance(
                                AppUtils.getThemeResourceId(
                                    fragment.requireContext(),
                                    R.attr.ob1_textstyle_obodybig_bold
                                )
                            )
                            fragment.visioItem.tvTitle.setTextAppearance(
                                AppUtils.getThemeResourceId(
                                    fragment.requireContext(),
                                    R.attr.ob1_textstyle_obodybig_bold
                                )
                            )



                            // Only the left padding changes. The other three sides are read back
                            // from the view so they keep their current values.
                            fragment.storeItem.tvTitle.setPadding(
                                fragment.requireContext().resources!!.getDimensionPixelSize(R.dimen.ob1_dimen_30),
                                fragment.storeItem.tvTitle.paddingTop,
                                fragment.storeItem.tvTitle.paddingRight,
                                fragment.storeItem.tvTitle.paddingBottom
                            )
                            fragment.visioItem.tvTitle.setPadding(
                                fragment.requireContext().resources!!.getDimensionPixelSize(R.dimen.ob1_dimen_30),
                                fragment.visioItem.tvTitle.paddingTop,
                                fragment.visioItem.tvTitle.paddingRight,
                                fragment.visioItem.tvTitle.paddingBottom
                            )
                            // The descriptions also get a top padding of ob1_dimen_10 under the
                            // title and are capped at 10 lines.
                            fragment.storeItem.tvDescription.setPadding(
                                fragment.requireContext().resources!!.getDimensionPixelSize(R.dimen.ob1_dimen_30),
                                fragment.requireContext().resources!!.getDimensionPixelSize(R.dimen.ob1_dimen_10),
                                fragment.storeItem.tvDescription.paddingRight,
                                fragment.storeItem.tvDescription.paddingBottom
                            )
                            fragment.storeItem.tvDescription.maxLines = 10
                            fragment.visioItem.tvDescription.setPadding(
                                fragment.requireContext().resources!!.getDimensionPixelSize(R.dimen.ob1_dimen_30),
                                fragment.requireContext().resources!!.getDimensionPixelSize(R.dimen.ob1_dimen_10),
                                fragment.visioItem.tvDescription.paddingRight,
                                fragment.visioItem.tvDescription.paddingBottom
                            )
                            fragment.visioItem.tvDescription.maxLines = 10
                            fragment.llStore.let {
                                // Tapping the store row runs ValidateReasonAction with kind 1, and
                                // tapping the video row goes to VisioClickHandler.
                                ClickBinder.bind(it) { ValidateReasonAction(fragment, 1)(it) }
                            }
                            ClickBinder.bind(
                                fragment.llVisio,
                                VisioClickHandler(
                                    fragment
                                )
                            )
                            // setExpandedLayout returns a view in which the "know more" link is
                            // looked up. The click is bound only when the link is found.
                            val olbMoreLink: View? =
                                fragment.firstAccordion
                                    .setExpandedLayout(R.layout.store_appointment_edit_motif_faq1)
                                    .findViewById<View>(R.id.store_apointment_edit_motif_faq1_olb_knowmore)
                            if (olbMoreLink != null) {
                                ClickBinder.bind(olbMoreLink) { OpenAssistanceLinkAction(fragment, 1)(it) }
                            }
                            val mailCta: TextView =
                                fragment.secondAccordion.setExpandedLayout(R.layout.store_appointment_edit_motif_faq2)
                                    .findViewById<View>(R.id.store_apointment_edit_motif_faq2_tv_link2) as TextView
                            // LinkMovementMethod lets links inside the text respond to taps. The
                            // click binding below also routes the tap to OpenAppActivityHandler.
                            mailCta.movementMethod = LinkMovementMethod.getInstance()

                            ClickBinder.bind(
                                mailCta,
                                OpenAppActivityHandler(fragment)
                            )
                            val view: View =
                                fragment.thirdAccordion.setExpandedLayout(R.layout.store_appointment_edit_motif_faq3)
                                    .findViewById(R.id.store_apointment_edit_motif_faq3_tv_store)
                            // The store view in the third section runs ContactOrBoutiqueAction
                            // with kind 1 when tapped.
                            ClickBinder.bind(view) { ContactOrBoutiqueAction(fragment, 1)(it) }
                            (fragment.fourthAccordion.setExpandedLayout(R.layout.store_appointment_edit_motif_faq4)
                                .findViewById<View>(R.id.store_apointment_edit_motif_faq4_link) as TextView).movementMethod =
                                TrackingLinkMovementMethod()
                            // The step indicator is refreshed only after every section has been
                            // built.
                            fragment.updateSteps()
                        } else {
                            // This branch runs when the draft or the cached reasons are null. It
                            // shows a generic error with no messages and records a tracking event.
                            fragment.showError(null, null)
                            AnalyticsTracker.trackEvent(
                                504,
                                "nr",
                                "rdv_boutique_pbm_technique_liste_motifs",
                                "boutique",
                                null,
                                null,
                                null,
                                null
                            )
                        }
                    } else if (apiResult is ApiResult2.Failure) {
                        // Only an ErableException cause supplies user-facing texts. Any other
                        // cause leaves both null, so showError gets the same arguments as the
                        // generic error above.
                        var userMessage: String? = null
                        var userSubMessage: String? = null
                        if (apiResult.cause is ErableException) {
                            userMessage = (apiResult.cause as ErableException).userMessage
                            userSubMessage = (apiResult.cause as ErableException).userSubMessage
                        }
                        fragment.showError(userMessage, userSubMessage)
                    }

                Unit
            }

            else -> {
                // The target is used without checks as the drawer's confirmStateChange, and the
                // new state starts from the given value.
                val transform = target as Function1<DrawerValue, Boolean>
                val value = v as DrawerValue
                return DrawerState(value, transform)

            }
        }
    }
}
