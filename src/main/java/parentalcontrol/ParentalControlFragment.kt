/*
 * Shows the parental-control device list for one contract, split by whether each device has
 * internet restrictions. onCreateView stores the contract id on the view model and forgets the
 * last list shown. onResume flags a reload, clears the cached devices, logs the page, starts
 * loadDevicesListCoroutine and observes devicesLiveData through ResultActionHandler. showDevices
 * inflates the devices layout and fills one or two lists, but only when the list differs from the
 * last one shown. Footer and empty-state buttons are bound to handlers that hold this fragment.
 */
package parentalcontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.ui.FragmentHost
import com.orange.care.mlb.model.InternetRestrictionDevices
import com.orange.mysosh.R
import app.util5.ClickBinder
import app.util5.ContractIds
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import kotlinx.coroutines.launch

class ParentalControlFragment : FragmentHost() {

    /**
     * Fragment-scoped through viewModels(), so it survives configuration changes that recreate the
     * view.
     */
    val viewModel by viewModels<RestrictionsViewModel>()
    private var emptyView: View? = null
    private var yourEquipmentsText: TextView? = null
    private var devicesFirstList: RecyclerView? = null
    private var otherEquipmentsText: TextView? = null
    private var devicesSecondList: RecyclerView? = null
    private var footerView: View? = null
    private var cartolanButton: View? = null
    /**
     * Last list rendered by showDevices, used to skip rebuilding the layout for an equal list; set
     * to null in onCreateView.
     */
    private var devices: List<InternetRestrictionDevices>? = null

    fun showDevices(newDevices: List<InternetRestrictionDevices>) {
        // List equality compares element by element, so a fresh but equal list from a reload does
        // not inflate the views again.
        if (devices != newDevices) {
            devices = newDevices
            // Replaces the content view, so every view reference below is looked up again on each
            // rebuild.
            setContentView(R.layout.fragment_parental_control_devices)
            emptyView = contentView.findViewById(R.id.fragment_parental_control_top_empty_ll)
            yourEquipmentsText = contentView.findViewById(R.id.fragment_parental_control_your_equipments)
            devicesFirstList = contentView.findViewById(R.id.fragment_parental_control_rv_devices_first)
            otherEquipmentsText = contentView.findViewById(R.id.fragment_parental_control_other_equipments)
            devicesSecondList = contentView.findViewById(R.id.fragment_parental_control_rv_devices_second)
            footerView = contentView.findViewById(R.id.fragment_parental_control_footer)
            devicesFirstList?.layoutManager = LinearLayoutManager(activity)
            devicesSecondList?.layoutManager = LinearLayoutManager(activity)
            // An empty list shows the empty block with its retry button and hides the second
            // section; the first list gets no adapter.
            if (newDevices.isEmpty()) {
                emptyView?.setVisibility(View.VISIBLE)
                otherEquipmentsText?.setVisibility(View.GONE)
                devicesSecondList?.setVisibility(View.GONE)
                cartolanButton = contentView.findViewById(R.id.fragment_parental_control_btn_cartolan)
                cartolanButton?.let { ClickBinder.setClickListener(it, RetryActionHandler(this, 0)) }
            } else {
                emptyView?.setVisibility(View.GONE)
                // Devices with restrictions go in the first list under the disconnect heading, and
                // the rest go in the second list, which is shown only if any exist. For example, 3
                // devices with 1 restricted give a first list of 1 and a second list of 2.
                if (newDevices.any { it.internetRestrictions != null }) {
                    yourEquipmentsText?.setText(resources.getText(R.string.parental_control_disconnect_equipment))
                    devicesFirstList?.adapter = DeviceListAdapter(context, viewModel.cfsId, newDevices.filter { it.internetRestrictions != null })

                    if (newDevices.any { it.internetRestrictions == null }) {
                        otherEquipmentsText?.setVisibility(View.VISIBLE)
                        devicesSecondList?.setVisibility(View.VISIBLE)
                        otherEquipmentsText?.setText(resources.getText(R.string.parental_control_other_equipment))
                        devicesSecondList?.adapter =
                            DeviceListAdapter(context, viewModel.cfsId, newDevices.filter { it.internetRestrictions == null })
                    } else {
                        otherEquipmentsText?.setVisibility(View.GONE)
                        devicesSecondList?.setVisibility(View.GONE)
                    }
                } else {
                    // No device is restricted, so all of them fill the first list under the plain
                    // equipments heading.
                    yourEquipmentsText?.setText(resources.getText(R.string.parental_control_page_your_equipments))
                    devicesFirstList?.adapter = DeviceListAdapter(context, viewModel.cfsId, newDevices)
                    otherEquipmentsText?.setVisibility(View.GONE)
                    devicesSecondList?.setVisibility(View.GONE)
                }
            }
            // Bound after every rebuild, in both the empty and the non-empty layout.
            footerView?.let { ClickBinder.setClickListener(it, ClickActionHandler(this, 0)) }
        }
        // Called even when the list is unchanged, so the content is revealed on each delivery.
        setContentShown(true, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read before any load, so adapters and page tracking see this contract's id.
        viewModel.cfsId = ContractIds.getContractIdFromBundle(this.getArguments())
        // A new view has no layout yet, so the next devices shown must rebuild it.
        devices = null
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Setting this flag here makes the reload check below true on every resume, and
        // loadDevicesListCoroutine then makes a new request.
        viewModel.homelanManager.restrictionsReload = true
        // Drops the list that the previous request stored through its callback.
        viewModel.homelanManager.restrictionDevices = null
        // Only reload when the screen has no content yet or the cached devices are stale
        if (contentView == null || ((viewModel.homelanManager.isShouldReload || (viewModel.devicesLiveData.value == null) || viewModel.homelanManager.restrictionsReload))) {
            // Logs the page with the contract id; the theme decides which of two fixed codes is
            // sent.
            AnalyticsTracker.trackPage(
                312,
                "digital_home",
                "controle_parental_elbedex_liste_equipements",
                "controle_parental",
                null,
                viewModel.cfsId,
                if (UrlResolver.useSoshTheme) "WFilK5Vc" else "GHEzaZ07",
                null
            )

            // The load may swap in a new LiveData, so the previous resume's observer is removed first.
            viewModel.devicesLiveData.removeObservers(viewLifecycleOwner)
            // Runs in viewModelScope, so the request is tied to the view model rather than the
            // view and is cancelled only when the view model is cleared.
            viewModel.let { model -> model.viewModelScope.launch { model.loadDevicesListCoroutine() } }
            // Observers on viewLifecycleOwner are removed automatically when the view is
            // destroyed; this one binds to devicesLiveData as it stands once launch returns.
            viewModel.devicesLiveData.observe(viewLifecycleOwner, ResultActionHandler(this, 0))
        }
    }

}
