/*
 * Shows a home box's Wi-Fi on/off state and Wi-Fi schedule, and lets the user change them, with
 * items to manage the schedule, share the security key and open a repeaters link. onCreateView
 * subscribes handler objects, each built with this fragment, to the home LAN view model's
 * LiveData. The fragment exposes updateWifiState, updateScheduleState, showError and showDialog to
 * those handlers. onResume sets the contract ids, builds the layout, disables both switches and
 * asks for capabilities; the capabilities reply enables them again. A toggle detaches its switch's
 * click handler and shows loading until the matching update method restores both.
 */
package standby

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.care.mlb.model.WifiState
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.config4.CoreApplication
import app.config4.UrlResolver
import app.equipment.HomeLanEquipmentCache
import app.restart.EquipmentViewModel
import session.AppSession
import session.getContractsViewModel
import session.getDashboardLoader
import app.util5.AppUtils
import app.util5.ContractIds
import app.util5.bind
import app.standby.CapabilitiesStateObserver
import app.standby.ErrorStateObserver
import app.standby.ResultDispatcher
import app.standby.SettingsStateObserver
import app.standby.WifiKeyClickListener
import app.standby.WifiPlanningClickListener
import app.standby.WifiStateResultHandler
import app.standby.WifiStateObserver

class WifiSettingsFragment : IcsProgressFragment(), DialogInterface.OnClickListener {

    /**
     * View references are looked up again on every layout rebuild in onResume, so afterwards they
     * point at the new views. Until the first rebuild they are null, which is why each use goes
     * through ?.
     */
    var wifiSwitch: Ob1SwitchList? = null
    var planningSwitch: Ob1SwitchList? = null
    var managePlanningItem: Ob1ListItem? = null
    var wifiStateIcon: ImageView? = null
    var stateLayout: View? = null
    var planningLayout: View? = null
    var standbyMessage: Ob1MessageView? = null
    var shareKeyItem: Ob1ListItem? = null
    var repeaterLinkItem: Ob1ListItem? = null

    /**
     * Both view models are scoped to this fragment, so their ids and cached results outlive a view
     * rebuild or a configuration change.
     */
    val homelanVm by viewModels<HomelanVM>()
    val wifiSettingsVm by viewModels<EquipmentViewModel>()


    /**
     * Replaces the whole content with the generic error layout, which onResume only replaces again
     * when the home LAN data is flagged for reload. The warning view gets the given title and
     * description, and its default button is hidden, so this page offers no retry.
     */
    fun showError(title: String?, description: String?) {
        setContentView(R.layout.fragment_generic_error)
        var errorMessage =
            requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        errorMessage.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
        errorMessage.setTitleOrGenericMessage(title)
        errorMessage.setDescriptionOrGenericMessage(description)
        errorMessage.btDefault.visibility = View.GONE
    }

    /**
     * Builds a modal dialog that neither Back nor an outside touch dismisses. A title or message
     * id of 0 or less is skipped, so showDialog(0, id) shows a message with no title. The OK
     * button reports to onClick below.
     */
    fun showDialog(titleId: Int, messageId: Int) {
        var dialog = AlertDialog.Builder(requireContext(),
            CoreApplication.ThemeHelper.getDialogThemeRes())
            .setCancelable(false)
            .setNegativeButton(R.string.ob1_button_ok, this)
        if (titleId > 0) {
            dialog.setTitle(titleId)
        }
        if (messageId > 0) {
            dialog.setMessage(messageId)
        }
        dialog.show().setCanceledOnTouchOutside(false)

    }

    /**
     * Does nothing: the OK button of showDialog is its only source, and AlertDialog dismisses
     * itself after a button click, so closing needs no code here.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {

    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop with the view and each new view
     * registers fresh ones. The returned view is whatever the base progress fragment builds; the
     * real layout is set later in onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A failed read resets the switch and shows the error page.
        homelanVm.getWifi.observe(viewLifecycleOwner) { WifiStateObserver(this).invoke(it) }
        // Toggle results pass reload = true so the cached home LAN data is marked stale; plain
        // reads pass false. A failed toggle puts the switch back and says so.
        homelanVm.toggleWifi.observe(viewLifecycleOwner) { WifiStateResultHandler(this)(it) }
        // A failed schedule toggle puts the switch back and says so; a failed read shows the error page.
        homelanVm.toggleSchedule.observe(viewLifecycleOwner) { SettingsStateObserver(this, 0)(it) }
        // Whatever its outcome, the capabilities reply is what undoes the disabling done in
        // onResume.
        homelanVm.getCapabilities.observe(viewLifecycleOwner) {
            wifiSwitch?.setEnabled(true)
            planningSwitch?.setEnabled(true)
            // then the box's modes: the Wi-Fi state and schedule are asked for, or the switches stay off
            CapabilitiesStateObserver(this)(it)
        }
        homelanVm.getSchedule.observe(viewLifecycleOwner) { ErrorStateObserver(this).invoke(it) }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The contract id is read from the arguments only while unset, so a value the view model
        // already holds is kept across resumes.
        if (homelanVm.cid == null) {
            this@WifiSettingsFragment.homelanVm.cid = ContractIds.getContractIdFromBundle(
                this@WifiSettingsFragment.requireArguments())
        }
        // customerId acts as the first-time marker, and contractId is fixed to "11001" only
        // alongside it.
        if (wifiSettingsVm.customerId == null) {
            wifiSettingsVm.customerId = ContractIds.getContractIdFromBundle(requireArguments())
            wifiSettingsVm.contractId = "11001"
        }
        // The layout is only rebuilt on first display or when the home LAN data must be reloaded
        if (contentView != null && !homelanVm.homelanManager.isShouldReload) {
            return
        }
        // Hides the content with an animation while the layout is swapped and wired; the last step
        // of this method shows it again.
        setContentShown(false, true)
        setContentView(R.layout.fragment_zenlania_nominal_wifi)
        // The page is tracked only on a rebuild, not on every resume. The second code string is
        // chosen by the theme flag on UrlResolver.
        AnalyticsTracker.trackPage(312, "digital_home", "parametres_wifi_elbedex", "parametres_wifi",
            null, homelanVm.cid,  if(UrlResolver.useSoshTheme) "WCx7B3rm" else "Rct89jJ0", null)
        wifiSwitch = contentView.findViewById(R.id.fragment_zenlania_nominal_wifi_osl_wifi_activate)
        planningSwitch = contentView.findViewById(R.id.fragment_zenlania_nominal_wifi_osl_planning)
        wifiStateIcon = contentView.findViewById(R.id.fragment_zenlania_nominal_wifi_iv_wifi_state)
        stateLayout = contentView.findViewById(R.id.fragment_zenlania_nominal_wifi_ll_state)
        planningLayout =
            contentView.findViewById(R.id.fragment_zenlania_nominal_wifi_ll_planning)
        standbyMessage =
            contentView.findViewById(R.id.fragment_zenlania_nominal_wifi_omw_standby)

        // In eco mode only the standby message title changes; otherwise the layout's own title
        // stays.
        if(homelanVm.homelanManager.isEcoMode){
            standbyMessage?.setTitle(R.string.zenlania_nominal_wifi_eco_mode_message_title)
        }
        managePlanningItem =
            contentView.findViewById(R.id.fragment_zenlania_nominal_wifi_oli_manage_planning)
        shareKeyItem =
            contentView.findViewById(R.id.fragment_zenlania_nominal_wifi_oli_share_security_key)
        repeaterLinkItem =
            contentView.findViewById(R.id.fragment_zenlania_nominal_wifi_oli_wifi_repeater_link)
        // refresh swaps in a new LiveData, so the previous resume's observer is removed first.
        this.wifiSettingsVm.equipmentLiveData.removeObservers(viewLifecycleOwner)
        this.wifiSettingsVm.refresh(false)
        // The repeaters link shows for a box that has a repeater (or Wi-Fi serenity) action, and opens it.
        this.wifiSettingsVm.equipmentLiveData.observe(viewLifecycleOwner) { ResultDispatcher(0, this)(it) }
        // Both switches load and stay disabled until the capabilities observer in onCreateView
        // enables them, so no toggle can be sent before the box's modes are known.
        wifiSwitch?.showLoading(true)
        planningSwitch?.showLoading(true)
        wifiSwitch?.setEnabled(false)
        planningSwitch?.setEnabled(false)
        planningLayout?.visibility = View.VISIBLE
        homelanVm.getCapabilities()
        // Only the Wi-Fi switch is bound here; the schedule switch gets its click handler from
        // updateScheduleState once a schedule result arrives.
        wifiSwitch?.bind { onWifiToggled() }
        managePlanningItem?.bind { WifiPlanningClickListener(this)(it) }
        shareKeyItem?.bind { WifiKeyClickListener(this)(it) }
        this.setContentShown(true, true)
    }

    /**
     * Restores the click handler removed by onWifiToggled and ends loading. A null state leaves
     * the switch as it is, and styling is skipped if the fragment has no context. An enable of
     * true checks the switch with success colours and the on icon; false or null unchecks it with
     * the neutral background and the off icon.
     */
    fun updateWifiState(state: WifiState?, reload: Boolean?) {
        this.wifiSwitch?.bind { onWifiToggled() }
        this.wifiSwitch?.showLoading(false)
        if (state != null) {
            val context = this.context
            if (context != null) {
                if (state.enable == true) {
                    wifiSwitch?.checked = true
                    stateLayout?.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context,
                        R.attr.ob1_color_functional_success_10))
                    wifiStateIcon?.setImageResource(AppUtils.getThemeResourceId(requireContext(),
                        R.attr.icon_wifi_status_4l4))
                    wifiStateIcon?.setColorFilter(Ob1CoreUIUtils.getRessourceColor(context,
                        R.attr.ob1_color_functional_success))
                } else {
                    wifiSwitch?.checked = false
                    stateLayout?.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context,
                        R.attr.private_ob1_upload_item_background_color))
                    wifiStateIcon?.setImageResource(AppUtils.getThemeResourceId(requireContext(),
                        R.attr.icon_wifi_off))
                    wifiStateIcon?.setColorFilter(Ob1CoreUIUtils.getRessourceColor(
                        context,
                        R.attr.private_ob1_color_text))
                }
            }
        }

        wifiSwitch?.checked
        // Only reload == true, not null, marks the selected contract's dashboard loader and the
        // home LAN manager for reload. The home LAN flag is what lets the next onResume skip its
        // early return and rebuild this screen.
        if (reload == true) {
            AppSession.getDashboardLoader(AppSession.getContractsViewModel().findCarrouselItem(AppSession.getContractsViewModel().selectedCid))?.mustReload()
            homelanVm.homelanManager.mustReload()
            HomeLanEquipmentCache
        }
    }

    /**
     * Detaches the switch's click handler and shows loading so further taps cannot send a second
     * toggle while one is pending; updateWifiState binds this method again. The tracked label
     * follows the switch's checked state at the moment of the click.
     */
    fun onWifiToggled() {
        wifiSwitch?.setOnClickListener(null)
        wifiSwitch?.checked
        wifiSwitch?.showLoading(true)
        AnalyticsTracker.trackEvent(432, "parametres_wifi_elbedex", "activer_parametres_wifi_elbedex",
            "parametres_wifi_elbedex", if (wifiSwitch?.checked == true) "wifi_active_elbedex" else "wifi_desactive_elbedex", homelanVm.cid,null, null)
        homelanVm.toggleWifi()
    }

    fun onScheduleToggled() {
        // The checked state is read from the switch's checkable view to pick the tracked label.
        // After that, loading starts and the click handler is detached until updateScheduleState
        // reattaches it.
        val onSchedule = this.planningSwitch?.checkable as Ob1Switch?
        AnalyticsTracker.trackEvent(432, "parametres_wifi_elbedex", "activer_planning_wifi_elbedex",
            "parametres_wifi_elbedex", if (onSchedule?.isChecked == true) "planning_active_wifi_elbedex" else "planning_desactive_wifi_elbedex",  homelanVm.cid,null, null)
        this.planningSwitch?.showLoading(true)
        this.planningSwitch?.setOnClickListener(null)
        homelanVm.toggleSchedule()
    }

    /**
     * Ends loading and reattaches the schedule click handler. The checked state comes from the
     * view model's last schedule value and is left unchanged when there is none; an enable of null
     * counts as off.
     */
    fun updateScheduleState() {
        this.planningSwitch?.showLoading(false)
        this.planningSwitch?.setOnClickListener { onScheduleToggled() }
        this.homelanVm.scheduleValue?.let {
            this.planningSwitch?.checked = it.enable == true
        }

    }
}
