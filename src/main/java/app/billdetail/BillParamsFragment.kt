/*
 * Shows a contract's bill parameters. It reads the contract id from its arguments and asks the
 * view model to fetch the data on each resume. Each emitted value goes to a binder while a
 * progress text is shown. The click listeners in this package call back into its contractId,
 * showDialog and showInSubscriptionDialog, and inflateHeader fills the three title views it holds.
 */
package app.billdetail

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import analytics4.AnalyticsTracker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.orange.care.evvalor.model.EvvaLor
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.BillParametersBinder
import app.config4.CoreApplication.ThemeHelper
import app.config4.UrlResolver
import kotlinx.coroutines.launch
import app.util5.ContractIds

class BillParamsFragment : IcsProgressFragment() {

    /**
     * Stays null until inflateHeader has run.
     */
    var titleDetailView: TextView? = null
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    /**
     * Set in onActivityCreated and read by the click listeners when tracking and launching edit
     * screens, so it is null if the arguments carry no id.
     */
    var contractId: String? = null
    var evvaLor: EvvaLor? = null

    private val viewModel: EvvaLorViewModel by viewModels()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        requireActivity().setTitle(R.string.bill_parameters_title)
        setContentView(R.layout.fragment_bill_parameters)
        setContentShown(false, true)
        contractId = ContractIds.getContractIdFromBundle(arguments)
        // Keeping the id in the view model lets onResume fetch without rereading the arguments.
        viewModel.selectedId = contractId
    }

    override fun onResume() {
        super.onResume()

        // picks the MySosh or the OEM tracking id
        AnalyticsTracker.trackEvent(
                312,
                null,
                "parametres_facture",
                "factures",
                null,
                contractId,
                if (UrlResolver.useSoshTheme) "kzFKatJc" else "Vxwgs8hc",
                null
        )
        setContentShown(false, true)
        view?.let {
            val textView = requireView().findViewById<TextView>(R.id.progress_text)
            textView.setText(R.string.bill_get_parameters_in_progress)
            textView.visibility = View.VISIBLE
           }
        setContentShown(false, true)
        requireActivity().supportInvalidateOptionsMenu()
        // With no contract id nothing is fetched, and the screen stays on its progress text.
        val selectedId = viewModel.selectedId
        if (selectedId != null) {
            viewModel.viewModelScope.launch {
                viewModel.fetchEvvaLor(selectedId)
            }
        }

        // Removing earlier observers first keeps repeated resumes from stacking observers that
        // would each run the binder for every value.
        viewModel.evvaLor.removeObservers(viewLifecycleOwner)
        viewModel.evvaLor.observe(viewLifecycleOwner) { BillParametersBinder(this, 1)(it) }
    }

    fun inflateHeader(titleStub: ViewStub) {
        val titleLayout = titleStub.inflate()
        titleDetailView = titleLayout.findViewById(R.id.tv_titleDetail)
        titleView = titleLayout.findViewById(R.id.tv_title)
        subtitleView = titleLayout.findViewById(R.id.tv_subtitle)
    }

    /**
     * Either argument may be null. The OK button has no listener, so it only dismisses the dialog.
     */
    fun showDialog(title: String?, message: String?) {
        AlertDialog.Builder(requireActivity(), ThemeHelper.getDialogThemeRes())
                .setCancelable(true)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.bill_ok, null)
                .show()
    }

    fun showInSubscriptionDialog() {
        showDialog(resources.getString(R.string.bill_in_subscription_title), resources.getString(R.string.bill_in_subscription_label))
    }

}
