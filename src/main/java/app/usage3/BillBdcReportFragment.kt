/*
 * Shows a consumption report for one contract as a list. On each resume it starts a load through
 * the view model and observes its LiveData, and a successful result is stored in report and drawn
 * by showReport. The report is saved to and restored from the instance-state bundle under a single
 * key. skipReload lets the resume after an offer link reuse the stored report instead of fetching
 * it again.
 */
package app.usage3

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.consumptionreport.model.ConsumptionReport
import com.orange.care.consumptionreport.model.Equipment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.util5.ContractIds
import app.consumption.EquipmentListener
import kotlinx.coroutines.launch

class BillBdcReportFragment : IcsProgressFragment(), EquipmentListener {
    private val viewModel by viewModels<ConsumptionReportViewModel>()
    var report: ConsumptionReport? = null
    var recyclerView: RecyclerView? = null
    var adapter: ConsumptionReportAdapter? = null
    var bdcId = ""
    /**
     * Set to true by OfferLinkClick before it opens a link; onResume reads it once and then clears
     * it, so only the first resume afterwards skips the fetch.
     */
    var skipReload = false

    /**
     * Refreshes every row of the current adapter and does nothing until showReport has created
     * one.
     */
    override fun onEquipmentUpdated(e: Equipment?) {
        adapter?.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        setContentView(R.layout.fragment_bill_bdc_report)
        requireActivity().setTitle(R.string.bill_bdc_title)
        // Falls back to an empty id when the arguments carry none, so bdcId is never null for the
        // tracking and loader calls below.
        bdcId = ContractIds.getContractIdFromBundle(arguments) ?: ""
        recyclerView = contentView.findViewById(R.id.my_recycler_view)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Uses the same key that onSaveInstanceState writes; the cast gives null when no
            // report was stored.
            report = savedInstanceState.getSerializable("BillBDCHomeFragment") as ConsumptionReport?
        }
    }

    override fun onResume() {
        super.onResume()

        val cid = if (UrlResolver.useSoshTheme) "mYAjNxtU" else "CBMKsqhP"
        AnalyticsTracker.trackPage(312, null, "bilan_communications", "factures", null, bdcId, cid, null)

        if (!skipReload) {
            // The loader swaps in a new LiveData, so the previous resume's observer is removed
            // from the old instance first.
            viewModel.reportLiveData.removeObservers(viewLifecycleOwner)
            viewModel.contractId = bdcId
            // The let unwraps the nullable property, and the loader runs in the view model's scope
            // rather than the view's.
            viewModel.contractId?.let {
                viewModel.viewModelScope.launch {
                    ConsumptionReportLoader(viewModel, it)(this)
                }
            }
            // Observer kind 0 sends each ApiResult2 state back to this fragment.
            viewModel.reportLiveData.observe(viewLifecycleOwner, ReportStateObserver(this, 0))
        } else {
            // Without a stored report nothing is drawn here, and the content stays hidden.
            if (report != null) {
                showReport()
                setContentShown(true, true)
            }
        }
        // Cleared on every resume, so a skip applies to one resume only.
        skipReload = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        String.format("onSaveInstanceState %s", outState)
        val report = report
        if (report != null) {
            outState.putSerializable("BillBDCHomeFragment", report)
        }
    }

    fun showReport() {
        // Returns without building a list when no report has been loaded.
        val r: ConsumptionReport = report ?: return
        r.page?.let {
            val title = it.title
            requireActivity().title = title!!.first
            (activity as BottomNavigationActivity?)!!.setSubtitle(title.second)
        }
        val anyList = ArrayList<Any>()
        var i = 0
        val size: Int = r.equipments.size
        // Each equipment is followed by the int 6, except the last, which gets one only when an
        // offer comes after it. With three equipments and an offer the list is e0, 6, e1, 6, e2,
        // 6, offer; without the offer it ends at e2.
        while (i < size ) {
            anyList.add(r.equipments[i])
            if (i != r.equipments.size - 1) {
                anyList.add(6)
            } else if (r.offer != null) {
                anyList.add(6)
            }
            ++i
        }
        // The offer is added only after at least one equipment, so a report with an offer but no
        // equipments ends up with the empty-title string below.
        if (r.offer != null && !anyList.isEmpty()) {
            anyList.add(r.offer!!)
        }
        if (anyList.size == 0) {
            anyList.add(getString(R.string.bill_bdc_empty_title))
        }
        // A new adapter is built on each call and replaces the one that onEquipmentUpdated
        // refreshes.
        adapter = ConsumptionReportAdapter(r, anyList, requireActivity(), this)
        recyclerView?.adapter = adapter
    }
}
