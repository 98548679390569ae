/*
 * Shows the appointments list in a fragment of AppointmentsSummaryActivity, switching between a
 * progress state, a list layout and a generic error layout. On each resume it hides the content,
 * takes the view model from the host activity, asks the appointment manager for the data and
 * observes it with an AppointmentResultHandler that is given this fragment. showAppointments
 * builds the RecyclerView once and afterwards only refreshes its adapter. showError swaps in the
 * error layout and drops both references, so the next list display rebuilds them.
 */
package appointments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AppointmentModule
import analytics4.AnalyticsTracker
import com.orange.care.account.business.appointment.LoadAppointmentsLambda
import com.orange.care.account.business.appointment.UpdateAppointmentListFunction
import com.orange.care.account.ui.appointment.summary.AppointmentsSummaryActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import directory.AppointmentResultHandler
import kotlinx.coroutines.launch
import app.appointment.model.ApiResult2 as Resource
import ui.AppointmentsRecyclerAdapter
import app.util5.ClickBinder
import util.StringUtils.isNotEmpty

class AppointmentsFragment : IcsProgressFragment() {
    /**
     * Last list passed to showAppointments; null makes refreshAdapter show the error layout
     * instead of the list.
     */
    var appointments: List<AppointmentGetResponse>? = null
    var recyclerView: RecyclerView? = null
    var adapter: AppointmentsRecyclerAdapter? = null
    /**
     * Set in onViewCreated, which runs before onResume, so onResume and ErrorReturnClick can read
     * it; the cast throws if the host is any other activity type.
     */
    internal lateinit var activity: AppointmentsSummaryActivity
    lateinit var viewModel: AppointmentsViewModel

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        activity = requireActivity() as AppointmentsSummaryActivity
    }

    fun showError(
        title: String?,
        description: String?
    ) {
        setContentView(R.layout.fragment_generic_error)
        // The error layout replaces the list layout, so the old RecyclerView and adapter are
        // dropped; the next showAppointments then finds recyclerView null and inflates the list
        // layout again.
        recyclerView = null
        adapter = null
        val feedbackView: Ob1FeedbackView = requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(description)

        val label: String = getString(R.string.button_return)
        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        feedbackView.btDefault.text = label
        feedbackView.btDefault.visibility = View.VISIBLE
        // The return button logs an analytics click and finishes the host activity.
        ClickBinder.bindClick(feedbackView.btDefault, ErrorReturnClick(label, this))

        setContentShown(true, true)
    }

    fun showAppointments(appointments: List<AppointmentGetResponse>?) {
        this.appointments = appointments

        val recyclerView = this.recyclerView
        // Only the first call, or the first one after showError, inflates the list layout and
        // attaches a vertical LinearLayoutManager; both branches then refresh the adapter.
        if (recyclerView == null) {
            setContentView(R.layout.appointments_view_fragment)
            this.recyclerView = requireView().findViewById(R.id.appointments_rv)
            val layoutManager = LinearLayoutManager(activity)
            this.recyclerView!!.layoutManager = layoutManager
            refreshAdapter()
        } else {
            refreshAdapter()
        }
    }

    /**
     * When no adapter exists yet, recyclerView must already be set, because it is dereferenced
     * with !!; showAppointments sets it before calling here.
     */
    fun refreshAdapter() {
        if (appointments == null) {
            // A null list shows the error layout with a null title and a null description.
            showError(null, null)
        } else {
            var adapter = this.adapter
            if (adapter == null) {
                // The manager's pending text is passed together with a flag telling whether it is
                // non-empty, the same pair that update receives below.
                adapter = AppointmentsRecyclerAdapter(
                    requireActivity(),
                    appointments!!,
                    recyclerView!!,
                    AppointmentModule.getManager().pendingText,
                    isNotEmpty(AppointmentModule.getManager().pendingText)
                )
                this.adapter = adapter
                // Stable IDs are set before the adapter is attached, because RecyclerView.Adapter
                // rejects this change once it has observers.
                adapter.setHasStableIds(true)
                recyclerView!!.adapter = adapter
            } else {
                adapter.update(
                    appointments!!,
                    AppointmentModule.getManager().pendingText,
                    isNotEmpty(AppointmentModule.getManager().pendingText)
                )
                // A full data-set change is signalled, so every visible row is rebound with the
                // new list and pending text.
                adapter.notifyDataSetChanged()
            }
            setContentShown(true, true)
        }
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        viewModel = activity.viewModel

        activity.setTitle(R.string.appointments_title)
        // Content stays hidden while loading; refreshAdapter or showError shows it again.
        setContentShown(false, false)

        AnalyticsTracker.trackPage(
            440, "nr", "rdv_boutique_validation_form", "boutique", null,
            viewModel.contractId, null, null
        )

        val model = viewModel
        // Removing this owner's observers first keeps repeated resumes from stacking handlers on
        // the same LiveData.
        model.appointmentsData.removeObservers(viewLifecycleOwner)
        model.viewModelScope.launch {
            val manager = AppointmentModule.getManager()
            // appointmentsData is replaced with the LiveData from performGetOperation, built from
            // the cached manager.appointments, a list update function and a network loader; the
            // cast requires that result to be a MutableLiveData.
            model.appointmentsData = manager.performGetOperation(
                { manager.appointments },
                UpdateAppointmentListFunction(manager)::updateAppointmentList,
                networkCall = LoadAppointmentsLambda(manager)::invoke
            ) as MutableLiveData<Resource<List<AppointmentGetResponse>>>
        }

        // Observation is tied to the view lifecycle, so the handler stops receiving results once
        // the view is destroyed.
        viewModel.appointmentsData.observe(viewLifecycleOwner, AppointmentResultHandler(this))

    }  // END of onResume()
}
