/*
 * Drives the store appointment screen, where a user picks a reason and then a video or in-store
 * delivery mode. onResume reads the draft appointment's store from AppointmentModule. It asks the
 * view model for store-specific and general "STORE" reasons, sets outsideFrance from the store
 * code prefix and the device time zone, and sends an analytics action. updateSteps uses the shared
 * response to enable the second and third sections, schedule a scroll and refresh the delivery
 * modes via updateDeliveryModes. setGroupState enables or greys out each section recursively.
 */
package app.appointment4

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import analytics4.AnalyticsTracker
import app.account.AppointmentModule
import app.appointment.model.ApiResult2
import app.util5.AppUtils
import appointment2.AppointmentBookingViewModel
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentRelatedCategory
import com.orange.care.rdv.model.appointment.AppointmentSolution
import com.orange.care.rdv.model.appointment.Reason
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ExpandableAccordion
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView
import java.util.Objects
import java.util.TimeZone

class StoreAppointmentFragment : IcsProgressFragment() {

    /**
     * Both updateSteps and updateDeliveryModes read this and may set its appointmentStore to null.
     */
    var response: AppointmentGetResponse? = null
    var selectedReason: Reason? = null
    private val viewModel by viewModels<AppointmentBookingViewModel>()
    /**
     * Each lazy lookup calls requireView() on first access, so reading one before the fragment has
     * a view throws IllegalStateException; after that the found view is cached for this fragment
     * instance.
     */
    val motifsLayout: LinearLayout by lazy { requireView().findViewById(R.id.store_appointment_reason_depot) }
    private val layoutSecondPart: LinearLayout by lazy { requireView().findViewById(R.id.store_appointment_layout_second_part) }
    private val layoutSecondPartContent: LinearLayout by lazy { requireView().findViewById(R.id.store_appointment_layout_second_part_content) }
    private val layoutThirdPart: LinearLayout by lazy { requireView().findViewById(R.id.store_appointment_layout_third_part) }
    private val layoutThirdPartContent: LinearLayout by lazy { requireView().findViewById(R.id.store_appointment_layout_third_part_content) }
    val titleView: TextView by lazy { requireView().findViewById(R.id.store_appointment_title) }
    val commentInfoView: TextView by lazy { requireView().findViewById(R.id.store_appointment_comment_notstore) }
    private val commentErrorView: TextView by lazy { requireView().findViewById(R.id.store_appointment_layout_third_part_comment_error) }
    val reasonCommentView: TextView by lazy { requireView().findViewById(R.id.store_appointment_reason_comment) }
    val messageView: Ob1MessageView by lazy { requireView().findViewById(R.id.store_appointment_reason_message) }
    val llVisio: LinearLayout by lazy { requireView().findViewById(R.id.store_appointment_visio_layout) }
    val visioItem: Ob1ListItem by lazy { requireView().findViewById(R.id.store_appointment_visio_item) }
    val llStore: LinearLayout by lazy { requireView().findViewById(R.id.store_appointment_store_layout) }
    val storeItem: Ob1ListItem by lazy { requireView().findViewById(R.id.store_appointment_visio_store) }
    val firstAccordion: Ob1ExpandableAccordion by lazy { requireView().findViewById(R.id.store_appointment_layout_first_accordion) }
    val secondAccordion: Ob1ExpandableAccordion by lazy { requireView().findViewById(R.id.store_appointment_layout_second_accordion) }
    val thirdAccordion: Ob1ExpandableAccordion by lazy { requireView().findViewById(R.id.store_appointment_layout_third_accordion) }
    val fourthAccordion: Ob1ExpandableAccordion by lazy { requireView().findViewById(R.id.store_appointment_layout_fourth_accordion) }
    val hintText: TextView by lazy { requireView().findViewById(R.id.store_appointment_helper) }
    private val validateButton: View by lazy { requireView().findViewById(R.id.store_appointment_validate) }
    /**
     * Set in onResume and read at the end of updateDeliveryModes, where a true value hides the
     * video option.
     */
    var outsideFrance = false
    @JvmField
    var scrollView: ScrollView? = null
    /**
     * Reset to false whenever updateDeliveryModes gets a non-null reason, then set true if the
     * store's own reason list has no matching related reason.
     */
    var storeUnavailable: Boolean = false

    /**
     * Filled only by a successful store reason fetch; while null, updateDeliveryModes skips the
     * store match check.
     */
    var reasons : List<Reason>? = null

    var initialized = false

    /**
     * Replaces the fragment content with the generic error layout. The step bar is hidden first
     * when the host activity offers one.
     */
    fun showError(title: String?, description: String?) {
        if (requireActivity() is StoreAppointmentActivity) {
            (requireActivity() as StoreAppointmentActivity).hideStepBar()
        }
        setContentView(R.layout.fragment_generic_error)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(description)
        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        setContentShown(true, true)
    }

    /**
     * Shows or hides the video and store options from the reason's relatedCategories: for example,
     * [BOUTIQUE] hides the video layout and enables the store layout. If relatedCategories is
     * null, neither layout's visibility changes here.
     */
    fun updateDeliveryModes(reason: Reason?) {
        messageView.visibility = View.GONE
        if (reason != null) {
            val relatedCategories = reason.relatedCategories
            if (relatedCategories != null) {
                if (!relatedCategories.contains(AppointmentRelatedCategory.VISIO)) {
                    llVisio.visibility = View.GONE
                } else {
                    setGroupState(llVisio, true, true)
                    visioItem.setDescription(null)
                }
                if (!relatedCategories.contains(AppointmentRelatedCategory.BOUTIQUE)) {
                    llStore.visibility = View.GONE
                    storeItem.setDescription(getString(R.string.appointment_store_motif_unavailable))
                } else {
                    setGroupState(llStore, true, true)
                }
            }
            val solutions = reason.solutions
            if (!solutions.isNullOrEmpty()) {
                // Only the first solution is shown, and a null title is shown as an empty string.
                val solution: AppointmentSolution = solutions[0]
                messageView.visibility = View.VISIBLE
                messageView.setTitle(solution.title ?: "")
            }
            storeUnavailable = false
        }
        // This is false when response or isVisio is null, so those cases take the else branch,
        // which clears the store (a no-op when response is null).
        if (response?.isVisio == false) {
            response?.appointmentStore?.let { appointmentStore ->
                appointmentStore.toString()
                // The store name and address are shown only for a store with at least one of the
                // two codes.
                if (appointmentStore.advCode != null || appointmentStore.erdCode != null) {
                    storeItem.setDescription(appointmentStore.name + "\n" + appointmentStore.address)
                    visioItem.setDescription(getString(R.string.appointment_visio_vendor))
                }
            }
            val list = reasons
            if (list != null) {
                // The selected reason must also be offered by the store
                val match = list.firstOrNull { it.relatedReason?.id == reason?.relatedReason?.id }
                if (match == null) {
                    storeUnavailable = true
                    storeItem.setDescription(getString(R.string.appointment_store_motif_unavailable))
                }
            }
        } else {
            response?.appointmentStore = null
        }
        // Runs last so that being outside France overrides any earlier decision to show the video
        // option.
        if (llVisio.visibility == View.VISIBLE && outsideFrance) {
            llVisio.visibility = View.GONE
        }
    }

    /**
     * Recomputes the enabled state of sections two and three from response, then scrolls toward
     * the furthest enabled section and sets up the exit confirmation.
     */
    fun updateSteps() {
        // A store with neither code is dropped from the response before the sections are
        // evaluated.
        if (response?.appointmentStore?.advCode == null && response?.appointmentStore?.erdCode == null) {
            response?.appointmentStore = null
        }
        // Enabled only when the first related reason is non-null; an empty list or a list starting
        // with null leaves section two disabled.
        val secondPartEnabled = response?.relatedReasons?.firstOrNull() != null
        setGroupState(layoutSecondPart, secondPartEnabled, true)
        // When disabled, the header stays visible but greyed, while the content is hidden
        // completely.
        setGroupState(layoutSecondPartContent, secondPartEnabled, secondPartEnabled)
        // Needs a non-empty first note: customerNotes = [""] keeps section three disabled, while
        // ["x"] enables it.
        val thirdPartEnabled = response?.customerNotes != null && !response?.customerNotes?.firstOrNull().isNullOrEmpty()
        setGroupState(layoutThirdPart, thirdPartEnabled, true)
        setGroupState(layoutThirdPartContent, thirdPartEnabled, thirdPartEnabled)
        if (thirdPartEnabled) {
            updateDeliveryModes(selectedReason)
            layoutThirdPart.y
            layoutThirdPart.height
            val target = layoutThirdPart
            // The scroll is posted on scrollView with a 400 ms delay instead of running at once.
            scrollView?.postDelayed(ScrollToViewRunnable(this, target), 400L)
        } else {
            if (secondPartEnabled) {
                layoutSecondPart.y
                layoutSecondPart.height
                val target = layoutSecondPart
                scrollView?.postDelayed(ScrollToViewRunnable(this, target), 400L)
            } else {
                scrollView?.postDelayed(ScrollToViewRunnable(this, null), 400L)
            }
            // With a null reason, the categories and solution message are left alone; only the
            // store checks at the end of updateDeliveryModes run.
            updateDeliveryModes(null)
        }
        if (requireActivity() is StoreAppointmentActivity) {
            val activity = requireActivity() as StoreAppointmentActivity
            // The exit confirmation is shown only once at least one related reason exists, which
            // is the same test as for section two.
            activity.setupExitConfirmation(
                getString(R.string.appointment_warning_title),
                getString(R.string.appointment_warning_label),
                SecondaryExitClickListener(this),
                "prendre_rdv_btq_visio_choix_motif",
                "onboarding_rdv_btq_visio",
                showConfirm = response?.relatedReasons?.firstOrNull() != null
            )
        }
    }

    override fun onResume() {
        super.onResume()
        scrollView = (requireActivity() as StoreAppointmentActivity).svMain
        val manager = AppointmentModule.getManager()
        Objects.toString(manager.draftAppointment.appointmentStore)
        val appointmentStore = manager.draftAppointment.appointmentStore
        var storeCode: String? = null
        if (appointmentStore != null) {
            storeCode = appointmentStore.advCode
            // An empty code is sent when advCode is null; only Success results update reasons, and
            // other results leave it unchanged.
            viewModel.fetchStoreReasons(appointmentStore.advCode ?: "")
            viewModel.storeReasons.observe(viewLifecycleOwner) { if (it is ApiResult2.Success) reasons = it.data }
        }
        // Takes the first three characters of the store code, or "000" when the code is null or
        // shorter than three characters: "9741234" gives "974", and "12" gives "000".
        val storePrefix = storeCode?.takeIf { it.length >= 3 }?.substring(0, 3) ?: "000"

        // Store codes above 960 belong to overseas stores
        val isOverseas = storeCode != null && TextUtils.isDigitsOnly(storePrefix) && storePrefix.toInt() > 960
        // Compares the default time zone id with Europe/Paris, ignoring case.
        val isParisTimeZone = "Europe/Paris".equals(TimeZone.getDefault().id, ignoreCase = true)
        // Example: store "9741234" in a Europe/Paris zone gives isOverseas true, so outsideFrance
        // is true; a null store code with a non-Paris zone also gives true.
        outsideFrance = isOverseas || !isParisTimeZone

        // The same branch order is used for the tracking code and the screen name, and overseas
        // takes precedence. A non-Paris zone with a store code falls to else, giving the same
        // values as the overseas case.
        val rdvCode = when {
            isOverseas -> "VtZ9jAlh"
            isParisTimeZone -> if (storeCode != null) "ft0wU2Cj" else "TmSNW7JQ"
            storeCode == null -> "amNZwUI2"
            else -> "VtZ9jAlh"
        }
        val screenName = when {
            isOverseas -> "onboarding_rdv_btq_store_locator_drom"
            isParisTimeZone -> if (storeCode != null) "onboarding_rdv_btq_store_locator" else "onboarding_rdv_btq"
            storeCode == null -> "onboarding_rdv_btq_drom"
            else -> "onboarding_rdv_btq_store_locator_drom"
        }

        AnalyticsTracker.trackAction("accueil", screenName, "prendre_rdv", null, null, rdvCode, null)
        viewModel.loadReasons("STORE")
        // Removing earlier observers before observing keeps a single reasons observer across
        // repeated resumes.
        viewModel.reasons.removeObservers(viewLifecycleOwner)
        viewModel.reasons.observe(viewLifecycleOwner) { MotifStateHandler2(this, 0)(it) }
    }

    /**
     * With isVisible false, the group is only hidden and its enabled state is left untouched.
     * Otherwise, the enabled value is applied to the group and recursively to nested groups, and
     * text and image colours switch between the theme's disabled and normal text colours.
     */
    private fun setGroupState(group: ViewGroup, enabled: Boolean, isVisible: Boolean) {
        if (!isVisible) {
            group.visibility = View.GONE
            return
        }

        group.visibility = View.VISIBLE
        group.isEnabled = enabled
        group.isActivated = enabled
        for (index in 0 until group.childCount) {
            // A null child inside the range 0 until childCount is treated as an index error.
            val child = group.getChildAt(index) ?: throw IndexOutOfBoundsException()
            when {
                // Message views keep their own colours
                child is Ob1MessageView -> {}
                child is ViewGroup -> setGroupState(child, enabled, true)
                child is TextView -> child.setTextColor(AppUtils.getThemeColor(requireContext(), if (!enabled) R.attr.private_ob1_disabled_text_color else R.attr.private_ob1_color_text))
            }
            // This check sits outside the when, so image views are tinted whatever branch ran
            // above.
            if (child is ImageView) {
                child.setColorFilter(AppUtils.getThemeColor(requireContext(), if (!enabled) R.attr.private_ob1_disabled_text_color else R.attr.private_ob1_color_text))
            }

            child.isEnabled = enabled
            child.isActivated = enabled
        }
    }
}
