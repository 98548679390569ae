package equipment.detail.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.appointment.model.ApiResult2
import app.config4.CoreApplication
import app.config4.RemoteConfig
import app.equipment.HomeLanEquipmentCache
import app.equipment.detail.EquipmentFragment
import app.equipment3.StandbyExitDialogListener
import app.util5.AppUtils
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.ServicesStatus.ServiceStatusEnum
import com.orange.care.mlb.model.ServicesStatus.StatusClass
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView
import dashboard2.LinkClickLambda
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Status block of the home gateway in the header of the equipment screen: MlbHeaderViewHolder hands
 * over its views and the box's actions, the states of internet, Wi-Fi, TV and VoIP come from the
 * box's services-status call, and one message follows the status class.
 */
class DashboardStatusPresenter(@JvmField val fragment: EquipmentFragment) {

    val screenName = "equipement_internet_logue"
    var useNewTracking = false
    var view: View? = null
    var baseMessage: String? = null
    var contractId: String = ""
    @JvmField var deviceId: String? = null
    var actions: List<Action>? = null
    var state: String? = null
    var forcedPrefix: String? = null

    /** The service the box's actions put first (INTERNET, TV or VOIP), null when the box is KO. */
    val serviceToUseTracking: String?
        get() = ServicesStatus.getDisplayTypeFromActions(actions)?.name

    var iconImageView: ImageView? = null
    var titleTextView: TextView? = null
    var equipmentTextView: TextView? = null
    var locationTextView: TextView? = null
    var statesView: View? = null
    var internetItemView: View? = null
    var wifiItemView: View? = null
    var internetImageView: ImageView? = null
    var wifiTextView: TextView? = null
    var wifiImageView: ImageView? = null
    var tvItemView: View? = null
    var voipItemView: View? = null
    var tvImageView: ImageView? = null
    var voipImageView: ImageView? = null
    var testTextView: TextView? = null
    var loadingView: View? = null
    var omvMlbKO: Ob1MessageView? = null
    var omvMlbKORetry: Ob1MessageView? = null
    var omvMlbInternet: Ob1MessageView? = null
    var omvMlbDeep: Ob1MessageView? = null
    var omvMlbWeak: Ob1MessageView? = null
    var omvMlbInternetTrouble: Ob1MessageView? = null
    var omvMlbTvTrouble: Ob1MessageView? = null
    var omvMlbWifiTrouble: Ob1MessageView? = null
    var omvMlbVoipTrouble: Ob1MessageView? = null
    var omvMlbInstallation: Ob1MessageView? = null
    var omvTvSecondBal: Ob1MessageView? = null

    /** The message shown last, and the button of the last message that got one. */
    var genericMessage: Ob1MessageView? = null
    var actionButton: TextView? = null

    private var statusJob: Job? = null
    private var standbyOwner: LifecycleOwner? = null

    fun resetViews() {
        listOf(omvMlbKO, omvMlbKORetry, omvMlbInternet, omvMlbDeep, omvMlbWeak, omvMlbInternetTrouble, omvMlbTvTrouble,
            omvMlbWifiTrouble, omvMlbVoipTrouble, omvMlbInstallation, omvTvSecondBal).forEach { it?.visibility = View.GONE }
        statesView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        testTextView?.visibility = View.GONE
        genericMessage = null
    }

    /**
     * Shows what the actions alone tell (box KO, standby), then asks the box for the states of the
     * services the actions name.
     */
    fun buildAndShow(fullUpdate: Boolean) {
        testTextView?.let { button ->
            button.visibility = View.VISIBLE
            button.setOnClickListener(TestWebviewClickListener(this, button, null, false, RemoteConfig.getString("convergence_depanner_defaut")))
        }
        if (deviceId == null || ServicesStatus.getServicesFromActions(actions) == null) {
            ServicesStatus.getServiceStatusFromActions(actions)?.let { showStatus(it) }
        } else {
            updateConvergenceState(fullUpdate)
        }
    }

    fun updateConvergenceState(fullUpdate: Boolean) {
        val deviceId = deviceId ?: return
        val services = ServicesStatus.getServicesFromActions(actions) ?: return
        loadingView?.visibility = View.VISIBLE
        statusJob?.cancel()
        statusJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            HomeLanEquipmentCache.getManager(deviceId).getServicesStatus(services, fullUpdate).collect { result ->
                when (result) {
                    is ApiResult2.Success -> {
                        loadingView?.visibility = View.GONE
                        showStatus(result.data)
                    }
                    is ApiResult2.Failure -> {
                        loadingView?.visibility = View.GONE
                        showMessage(omvMlbKORetry, RetryClickListener(this@DashboardStatusPresenter, true))
                    }
                    else -> {}
                }
            }
        }
    }

    /** Asks to leave the box's standby; the states are read again once the box answers. */
    fun showWeakActionDialog() {
        val homelanVM = ViewModelProvider(fragment)[HomelanVM::class.java]
        homelanVM.cid = contractId
        if (standbyOwner != fragment.viewLifecycleOwner) {
            standbyOwner = fragment.viewLifecycleOwner
            homelanVM.setStandby.observe(fragment.viewLifecycleOwner) { result ->
                if (result is ApiResult2.Success) {
                    updateConvergenceState(true)
                }
            }
        }
        val listener = StandbyExitDialogListener(homelanVM, null, fragment.requireContext(), HashMap())
        AlertDialog.Builder(fragment.requireContext(), CoreApplication.ThemeHelper.getDialogThemeRes())
            .setCancelable(false)
            .setPositiveButton("Valider", listener)
            .setNegativeButton("Annuler", listener)
            .setTitle("Sortir du mode éco")
            .setMessage("Tous les services de la Elbedex seront réactivés")
            .show()
            .setCanceledOnTouchOutside(false)
    }

    private fun showStatus(status: ServicesStatus) {
        statesView?.visibility = View.VISIBLE
        showService(internetItemView, internetImageView, status.internet)
        showService(wifiItemView, wifiImageView, status.wifi)
        showService(tvItemView, tvImageView, status.tv)
        showService(voipItemView, voipImageView, status.voip)
        wifiTextView?.contentDescription = ServicesStatus.getStatusText(status.wifi)
        val (label, statusClass) = status.labelAndClass
        view?.contentDescription = listOfNotNull(baseMessage, label.ifEmpty { null }).joinToString(" ")
        when {
            statusClass == StatusClass.EVSAZA -> showMessage(omvMlbKO,
                LinkClickListener(LinkCatalog.createLink("evsaza_test_interne", contractId), this))
            statusClass == StatusClass.ECODEEP -> showMessage(omvMlbDeep, null)
            statusClass == StatusClass.ECOWEAK -> showMessage(omvMlbWeak, ExitStandbyClickListener(this))
            statusClass == StatusClass.WIFI_KO -> showTrouble(omvMlbWifiTrouble, "convergence_internet_wifi_ko")
            statusClass == StatusClass.INTERNET_KO -> showTrouble(omvMlbInternetTrouble, "convergence_internet_ko")
            status.internet == ServiceStatusEnum.DISCONNECTED -> showMessage(omvMlbInternet, null)
            status.tv == ServiceStatusEnum.UNAVAILABLE -> showTrouble(omvMlbTvTrouble, "convergence_depanner_tv_defaut")
            status.voip == ServiceStatusEnum.UNAVAILABLE -> showTrouble(omvMlbVoipTrouble, "convergence_depanner_defaut")
            status.partial -> showMessage(omvMlbKORetry, RetryClickListener(this, false))
        }
        if (status.installBox) {
            showMessage(omvMlbInstallation, LinkClickLambda(1, this))
        }
    }

    private fun showTrouble(message: Ob1MessageView?, urlKey: String) {
        message?.let { showMessage(it, TestWebviewClickListener(this, it.btAction, null, false, RemoteConfig.getString(urlKey))) }
    }

    private fun showMessage(message: Ob1MessageView?, onClick: ((View) -> Unit)?) {
        message ?: return
        message.visibility = View.VISIBLE
        genericMessage = message
        if (onClick != null) {
            actionButton = message.btAction
            message.btAction.setOnClickListener { onClick(it) }
        }
    }

    private fun showService(itemView: View?, imageView: ImageView?, status: ServiceStatusEnum?) {
        // A service the offer lacks is not shown at all
        if (status == ServiceStatusEnum.NOTSUBSCRIBED || status == ServiceStatusEnum.NONE) {
            itemView?.visibility = View.GONE
            return
        }
        itemView?.visibility = View.VISIBLE
        val icon = when (status) {
            ServiceStatusEnum.AVAILABLE -> R.attr.ob1_icon_success
            ServiceStatusEnum.UNAVAILABLE, ServiceStatusEnum.DISCONNECTED -> R.attr.ob1_icon_error
            else -> R.attr.ob1_icon_warning
        }
        imageView?.setImageResource(AppUtils.getThemeResourceId(fragment.requireContext(), icon))
        itemView?.contentDescription = ServicesStatus.getStatusText(status)
    }
}
