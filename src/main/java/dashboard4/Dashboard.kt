@file:JvmName("DashboardKt")

package dashboard4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.appointment.model.ApiResult2
import app.dashboard2.CaraibeScreen
import app.dashboard2.DashboardScreen
import app.dashboard2.DashboardScreenAlt
import app.dashboard2.ForbiddenScreen
import app.dashboard2.NotLoggedHomeScreen
import app.dashboard2.OrangeEtMoiScreen
import app.dashboard2.SharedServicesList
import app.dashboard2.StatusCard
import app.dashboard2.StatusItem
import app.dashboard2.SubscriptionScreen
import app.dashboard2.attachContractSection
import app.dashboard2.contractInfoSection
import app.dashboard2.loungeSection
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.dashboard.model.DashboardCategory
import com.orange.care.dashboard.model.DashboardDevice
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.StatusDisplayType
import com.orange.ob1.compose.ui.theme.getOB1Colors
import dashboard2.DashboardViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import dashboard3.buildStatusInfo
import dashboard3.renderContract
import dashboard3.showStatusBanner
import dashboard3.renderDashboard
import dashboard3.renderPushes
import session.AppSession
import session.getContractsViewModel
import dashboard2.SubscriptionViewModel

/**
 * Tracking screen of a device's category: home and entertainment have their own, every other
 * category counts as mobile (the same table as the option items).
 */
fun getCategoryScreenName(deviceItem: DashboardDevice): String = categoryScreenName(deviceItem.category)

private fun categoryScreenName(category: DashboardCategory?): String = when (category) {
    DashboardCategory.home -> "care_dashboard_maison"
    DashboardCategory.entertainment -> "care_dashboard_tv-divertissement"
    else -> "care_dashboard_mobile"
}

/**
 * Dashboard page of one carrousel position: the screens of the fixed dashboard types chosen by
 * DashboardPagerFragment.showDashboard, else the dashboard loaded for this position.
 */
@Composable
fun DashboardRoute(
    dashboard: Dashboard?,
    dashboardViewModel: DashboardViewModel,
    subscriptionViewModel: SubscriptionViewModel,
    homelanVM: HomelanVM,
    index: Int,
    activity: FragmentActivity?,
) {
    when (dashboard?.dashboardType) {
        Dashboard.Type.VISITOR -> NotLoggedHomeScreen()
        Dashboard.Type.FORBIDDEN -> ForbiddenScreen(dashboard)
        Dashboard.Type.ORANGE_ONLY -> OrangeEtMoiScreen(dashboard)
        Dashboard.Type.CARAIBES -> CaraibeScreen(dashboard, false)
        Dashboard.Type.PRO_CONTRACT -> loungeSection()
        Dashboard.Type.SUGGESTED_CONTRACT -> attachContractSection(dashboard)
        Dashboard.Type.CLOSED_TERMINATED -> contractInfoSection(dashboard)
        Dashboard.Type.MAISON_PROTEGEE -> DashboardScreen(dashboard)
        Dashboard.Type.MAISON_PROTEGEE_V2 -> DashboardScreenAlt(dashboard)
        Dashboard.Type.ADD_CONTRACT -> SubscriptionScreen(subscriptionViewModel, activity)
        else -> DashboardResourceContent(homelanVM, dashboardViewModel, index, activity)
    }
}

/**
 * Shows the dashboard result the view model holds for this position: the content once loaded,
 * the subscription offers while none is there.
 */
@Composable
fun DashboardResourceContent(
    homelanVM: HomelanVM,
    callbacks: DashboardViewModel,
    index: Int,
    activity: FragmentActivity?,
) {
    // The page may be drawn before its load starts (a neighbour page the pager prepares): it waits on
    // the flow the load then fills (loadCarrouselItem takes the same flow).
    val flow = callbacks.dashboards.getOrPut(index) { MutableStateFlow(ApiResult2.Loading) }
    val result by flow.collectAsState()
    when (val current = result) {
        is ApiResult2.Success -> DashboardContent(homelanVM, current.data, callbacks, index)
        else -> {}
    }
}

/**
 * The loaded dashboard: the alerts and pushes of the page's contract, each contract's devices with
 * the box status, its options and remaining pushes, then the shared services.
 */
@Composable
fun DashboardContent(
    homelanVM: HomelanVM,
    dashboard: Dashboard,
    callbacks: DashboardViewModel,
    index: Int,
) {
    val context = LocalContext.current
    // the box of this page's contract (its mlb service): its services status shows on the home and TV device cards
    val boxCid = dashboard.contracts?.firstOrNull { AppSession.getContractsViewModel().findMlbExternalId(it.cid) != null }?.cid
    LaunchedEffect(boxCid) {
        if (boxCid != null) {
            homelanVM.cid = boxCid
            homelanVM.getServiceStatus()
        }
    }
    val status by homelanVM.servicesStatus.collectAsState()
    val servicesStatus = (status as? ApiResult2.Success)?.data
    val callbacksState = remember(callbacks) { mutableStateOf(callbacks) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(getOB1Colors().screenBackground)
    ) {
        // alerts and pushes of this page's contract first, then each contract's offer pushes, devices,
        // options and its remaining (commercial) pushes
        // the box's failure alerts (a service down, the box to install) above the page's alerts
        if (boxCid != null && servicesStatus != null) {
            showStatusBanner(buildStatusInfo(servicesStatus, AppSession.getContractsViewModel().findMlbExternalId(boxCid), boxCid))
        }
        renderDashboard(dashboard, AppSession.getContractsViewModel().getContractIdAt(index))
        dashboard.contracts?.forEach { contract ->
            renderContract(contract)
            contract.devices?.forEach { device ->
                DeviceItem(device, dashboard.isActive, homelanVM, servicesStatus, callbacksState, device.name, callbacks.getCount(index))
            }
            contract.options?.forEach { option ->
                StatusItem(
                    Modifier.padding(horizontal = 30.dp),
                    option.name,
                    option.description,
                    enabled = dashboard.isActive,
                    onClick = ContractLinkClick(option, context, categoryScreenName(option.category)),
                )
            }
            contract.pushes?.let { renderPushes(it) }
        }
        SharedServicesList(list = dashboard.sharedServices, isNsru = false)
    }
}

/**
 * One device as a status card: the box status for home and TV devices, the device's link on click.
 */
@Composable
fun DeviceItem(
    deviceItem: DashboardDevice,
    isEnabled: Boolean,
    homelanVm: HomelanVM?,
    servicesStatus: ServicesStatus?,
    callbacks: MutableState<DashboardViewModel>,
    title: String,
    badgeCount: Int? = null,
) {
    val context = LocalContext.current
    StatusCard(
        Modifier.padding(horizontal = 30.dp),
        title,
        deviceItem.content,
        status = servicesStatus?.let { ApiResult2.Success(it) },
        type = when (deviceItem.category) {
            DashboardCategory.home -> StatusDisplayType.INTERNET
            DashboardCategory.entertainment -> StatusDisplayType.TV
            else -> null
        },
        enabled = isEnabled,
        onClick = DeviceLinkClick(deviceItem, context, deviceItem.section, title),
        label = badgeCount?.takeIf { it > 0 }?.toString(),
        viewModel = homelanVm,
    )
}
