/*
 * Lets the user pick an appointment reason for the draft appointment's store, then shows that
 * reason's first solution and, when the store does not offer it, a warning. onResume sets the
 * layout and observes two view-model results: the store's own reasons, kept in reasons and used
 * only for the warning, and the general store reason list, whose descriptions fill the dropdown.
 * The loaded flag splits the flow. Until the general list succeeds, Loading shows progress and
 * Failure swaps in the generic error screen; after that, both are ignored, and a later store
 * result only reselects the index and rechecks the warning. Views are looked up lazily through
 * requireView, so they are usable only after a layout is set.
 */
package app.appointment4

import android.view.View
import app.appointment.model.ApiResult2
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.account.AppointmentModule
import appointment2.AppointmentBookingViewModel
import app.util5.bind
import analytics4.AnalyticsTracker
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.Reason
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1Dropdown
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageView

class ReasonChoiceFragment : IcsProgressFragment() {

    /**
     * Scoped to this fragment, so both observers below read the same view-model instance.
     */
    private val viewModel: AppointmentBookingViewModel by viewModels()

    val reasonDropdown by lazy { requireView().findViewById<Ob1Dropdown>(R.id.appointement_dropdown_motif_choice) }
    val titleText by lazy { requireView().findViewById<TextView>(R.id.appointement_label_motif_choice) }

    /**
     * The store's own reasons from storeReasons; null until that result succeeds, and while null
     * showSolution shows no warning.
     */
    private var reasons: List<Reason>? = null
    /**
     * Dropdown labels in list order; a reason without relatedReason gets "" so positions still
     * line up with the data.
     */
    private val reasonList = ArrayList<String>()
    /** Position of the chosen reason in the dropdown, -1 while none is chosen. */
    private var selectedIndex = -1
    private val solutionsView by lazy { requireView().findViewById<LinearLayout>(R.id.fragment_appointment_reason_store_solutions) }
    /**
     * Held as a Lazy rather than delegated, so callers read it through value.
     */
    val emptyView = lazy { requireView().findViewById<LinearLayout>(R.id.fragment_appointment_reason_empty) }
    private val progressView by lazy { requireView().findViewById<LinearLayout>(R.id.fragment_appointment_reason_progress) }
    private val errorView by lazy { requireView().findViewById<LinearLayout>(R.id.fragment_appointment_reason_store_error) }
    private val contentView by lazy { requireView().findViewById<LinearLayout>(R.id.fragment_appointment_reason_content) }
    private val warningMessage: Ob1MessageView by lazy { requireView().findViewById<Ob1MessageView>(R.id.fragment_appointment_reason_warning) }
    private val solutionTitle by lazy { requireView().findViewById<TextView>(R.id.fragment_appointment_reason_solution_title) }
    private val solutionButton by lazy { requireView().findViewById<Button>(R.id.fragment_appointment_reason_solution_button) }

    /**
     * Set by showSolution: true only when the chosen reason was not found among the store's
     * reasons.
     */
    var warningShown = false
    /**
     * Becomes true once the general list has filled the dropdown; from then on progress and error
     * states are no longer shown.
     */
    private var loaded = false

    /**
     * Hides the step bar only when the host is StoreAppointmentActivity, replaces the layout with
     * the generic error feedback view, and passes t and d through as title and description.
     */
    fun showError(t: String? = null, d: String? = null) {
        if (requireActivity() is StoreAppointmentActivity)
            (requireActivity() as StoreAppointmentActivity).hideStepBar()
        setContentView(R.layout.fragment_generic_error)
        requireView()
            .findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
            .apply {
                setTitleOrGenericMessage(t)
                setDescriptionOrGenericMessage(d)
                setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
            }
        setContentShown(true, true)
    }

    /** Shows or hides this screen's progress and content layouts. */
    private fun showState(progressView: Boolean = false, content: Boolean = true) {
        // Shows the fragment's content area first; the inner progress and content layouts are then
        // toggled independently.
        setContentShown(true, false)
        this.progressView.visibility = if (progressView) View.VISIBLE else View.GONE
        contentView.visibility = if (content) View.VISIBLE else View.GONE
    }

    /** Chooses the reason at [index] in the dropdown; -1 chooses none. */
    private fun select(index: Int) {
        selectedIndex = index
        // getOrNull turns -1, or any position past the list, into null, so the dropdown is given
        // no label in that case.
        reasonDropdown.setSelected(reasonList.getOrNull(index))
    }

    /**
     * Hides the warning and solution views first, so a reason with no solutions leaves nothing
     * from the previous choice visible. Only the first solution is shown, and its button is bound
     * to a ReasonInfoClickHandler for this reason.
     */
    fun showSolution(reasonInfo: Reason?) {
        warningMessage.visibility = View.GONE
        solutionTitle.visibility = View.GONE
        solutionButton.visibility = View.GONE
        reasonInfo?.solutions?.firstOrNull()?.let {
            solutionTitle.visibility = View.VISIBLE
            solutionButton.visibility = View.VISIBLE
            solutionTitle.text = it.title
            solutionButton.text = it.label
            solutionButton.bind(ReasonInfoClickHandler(this, reasonInfo))
        }
        warningShown = false
        reasons?. let {selectedReasons ->
            // Warn when the selected reason is not offered by the chosen store
            if (selectedReasons.firstOrNull { it.relatedReason?.id == reasonInfo?.relatedReason?.id } == null) {
                warningShown = true
                warningMessage.visibility = View.VISIBLE
                val choosenStore = AppointmentModule.getManager().draftAppointment.appointmentStore
                warningMessage.setLabel(getString(R.string.appointment_edit_motif_warning_label, choosenStore?.name))
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The screen's views, which nothing else sets (an error shown earlier stays).
        if (super.getContentView() == null) setContentView(R.layout.fragment_appointment_reason)
        AnalyticsTracker.trackPage(
            376,
            "choix_motif_rdv_btq",
            "choix_motif_rdv_btq",
            "prendre_rdv",
            null,
            null,
            "TmSNW7JQ",
            null
        )
        val appointmentManager = AppointmentModule.getManager()
        appointmentManager.draftAppointment.appointmentStore.toString()
        // Store reasons are requested only when the draft has a store; a missing advCode is sent
        // as "".
        appointmentManager.draftAppointment.appointmentStore?.let {
            viewModel.fetchStoreReasons(it.advCode ?: "")
            viewModel.storeReasons.observe(viewLifecycleOwner) {
                when (it) {
                    ApiResult2.Empty -> {}
                    // Before the general list loads, the spinner replaces the content.
                    ApiResult2.Loading -> {
                        if (!loaded)
                            showState(progressView = true, content = false)
                    }
                    is ApiResult2.Failure -> {
                        if (!loaded)
                            showError()
                    }
                    is ApiResult2.Success -> {
                        if (!loaded) {
                            // This path runs only if the store's reasons arrive first; these
                            // labels are cleared and replaced once the general list succeeds.
                            reasonList.addAll(it.data!!.map { reason -> reason.relatedReason?.description ?: "" })
                            reasonDropdown.setItems(reasonList)
                            showState(content = true)
                            reasons = it.data
                        }else{
                            // Keeps the store's reasons and the same reason selected after the
                            // store list reloads; the dropdown shows the general list, so the
                            // selected index stays valid.
                            reasons = it.data
                            select(selectedIndex)
                            // The chosen reason's warning is checked again against the store's
                            // reasons, which may arrive after the general list.
                            AppointmentModule.getManager().reasons?.getOrNull(selectedIndex)?.let { reason -> showSolution(reason) }
                        }
                    }
                }
            }
        }

        // Requests the general reason list with the "STORE" key.
        viewModel.loadReasons("STORE")
        // Clearing existing observers first means repeated resumes do not stack callbacks on
        // reasons.
        viewModel.reasons.removeObservers(viewLifecycleOwner)
        viewModel.reasons.observe(viewLifecycleOwner) {
            when (it) {
                ApiResult2.Empty -> {}
                ApiResult2.Loading -> {
                    if (!loaded)
                        // Unlike the store branch, content stays visible under the spinner here.
                        showState(progressView = true)
                }
                is ApiResult2.Failure -> {
                    if (!loaded)
                        showError()
                }
                is ApiResult2.Success -> {
                    if (!loaded) {
                        reasonList.clear()
                        reasonList.addAll(it.data!!.map { it.relatedReason?.description ?: "" })
                        reasonDropdown.setItems(reasonList)
                        // Set before branching, so this setup runs at most once per fragment
                        // instance.
                        loaded = true
                        // With no store chosen, only the empty view appears; no solutions area or
                        // item listener is set up.
                        if (AppointmentModule.getManager().draftAppointment.appointmentStore == null) {
                            showState()
                            emptyView.value.visibility = View.VISIBLE
                        } else {
                            // Preselects the draft's motif by id, or matches "" when there is no
                            // motif. The result is -1 when nothing matches. A reason without
                            // relatedReason never matches.
                            select(it.data!!.indexOfFirst { it.relatedReason?.id == (appointmentManager.draftAppointment.relatedReasons?.firstOrNull()?.id ?: "") })
                            // Example: if the draft's motif id is at position 2, selectedIndex
                            // becomes 2 and that reason's solution and warning are shown.
                            showState()
                            solutionsView.visibility = View.VISIBLE
                            if (selectedIndex != -1)
                                showSolution(it.data!![selectedIndex])
                            // The choice goes on the draft (ReasonItemClickListener: the manager's reasons, in the
                            // dropdown's order).
                            reasonDropdown.setOnItemClickListener { parent, view, position, id ->
                                selectedIndex = position
                                ReasonItemClickListener(appointmentManager.draftAppointment, this, reasonList).onItemClick(parent, view, position, id)
                            }
                        }
                    }
                }
            }
        }
    }
}
