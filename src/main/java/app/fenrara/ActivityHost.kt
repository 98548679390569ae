/*
 * Shows the extender installation progress screen and starts the discovery that drives it. On
 * first composition, one effect logs an analytics event for the Wi-Fi or Ethernet path. A second
 * effect resets the view-model's step states and launches fetchDiscover. The screen then redraws
 * from the view-model's observable states: a blocking popin when the connection step is KO,
 * otherwise status rows, an illustration and ErrorPopin.
 */
package app.fenrara

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import androidx.activity.compose.BackHandler
import app.config4.UrlResolver
import app.modifiers.illustration
import app.modifiers.screenContainer
import androidx.navigation.NavController
import app.theme.LocalAppDrawable
import app.ui2.ErrorPopin
import app.ui2.ExtenderStatus
import app.ui2.InstallStep
import app.ui2.ShowPopin
import app.ui2.WifiInstallStatus
import com.orange.care.mlb.model.DiscoverResponse
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import kotlinx.coroutines.launch
import fenrara.ExtenderSetupViewModel
import fenrara.fetchDiscover
import fenrara.SetupStep

/**
 * isWifi selects the tracking id, the connection type sent to discovery, and whether the
 * position-test row is shown.
 */
@Composable
fun InstallContent(
    navController: NavController,
    vm: ExtenderSetupViewModel,
    activity: Activity,
    isWifi: Boolean
) {
    // Keyed on Unit, so the event is logged once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        if (isWifi) {
            // The theme flag chooses between two tracking ids for the same Wi-Fi event.
            AnalyticsTracker.trackEvent(
                "formulaire",
                "test_positionnement_repeteur_reseau_wifi",
                "installation_repeteur",
                trackingId = if (UrlResolver.useSoshTheme) "XfNk5Oqu" else "PBceqTLi"
            )
        } else {
            AnalyticsTracker.trackEvent(
                "formulaire",
                "test_positionnement_repeteur_reseau_ethernet",
                "installation_repeteur",
                trackingId = if (UrlResolver.useSoshTheme) "Qei0PBbZ" else "rIPJUZ3F"
            )
        }
    }

    // An empty enabled handler consumes every system back press, so the user cannot leave
    // mid-installation this way.
    BackHandler(enabled = true) {
        // disable the back
    }

    // Also keyed on Unit, so a new discovery starts only when the screen enters composition.
    LaunchedEffect(Unit) {
        vm.setShouldPoll(true)
        val connectionType = if (isWifi) DiscoverResponse.ConnectionTypeEnum.wifi else DiscoverResponse.ConnectionTypeEnum.ethernet
        // States are set before the fetch is launched, so the first frame shows connection in
        // progress and the later steps pending.
        vm.setConnectionState(ExtenderStatus.IN_PROGRESS)
        vm.setConfigurationState(ExtenderStatus.PENDING)
        vm.setWifiState(ExtenderStatus.PENDING)
        // Incremented once for each time this effect runs.
        vm.connectionAttempt++
        vm.viewModelScope.launch { vm.fetchDiscover(connectionType) }
    }
    // Delegated read, so a change of connectionStep recomposes and can swap the whole screen for
    // the KO popin.
    val currentStep by vm.connectionStep
    val wifiStatus = vm.wifiState
    val configurationStatus = vm.configurationState
    // A KO connection step replaces all progress content with the popin, and its secondary action
    // finishes the hosting activity.
    if (currentStep == SetupStep.KO) {
        ShowPopin(
            title = stringResource(R.string.wifi_extender_install_common_popin_error_ko_title),
            description = stringResource(R.string.wifi_extender_install_common_popin_error_ko_desc),
            isWifi = true,
            primaryText = stringResource(R.string.wifi_extender_install_popin_close_text),
            onPrimaryAction = {},
            onSecondaryAction = { activity.finish() }
        )
    } else {
        Column(modifier = Modifier.screenContainer().verticalScroll(rememberScrollState())) {

            OB1SubTitleBarLabel(
                modifier = Modifier.padding(
                    top = OB1Dimens.padding7,
                    bottom = OB1Dimens.padding10
                ),
                text = stringResource(R.string.wifi_extender_install_common_top_text),
            )

            // The connection state is shown against the QR-code scan step.
            WifiInstallStatus(vm.connectionState.value, InstallStep.SCAN_QR_CODE)
            WifiInstallStatus(configurationStatus.value, InstallStep.ADDING_TO_NETWORK)
            // Ethernet installs have no position test, so they show only two status rows.
            if (isWifi)
                WifiInstallStatus(wifiStatus.value, InstallStep.TEST_POSITION)
            // When Wi-Fi status is KO, the illustration and text are hidden and only the status
            // rows stay.
            if (wifiStatus.value != ExtenderStatus.KO) {
                // Example: configuration OK shows the OK drawable and OK text, while PENDING or
                // IN_PROGRESS shows the in-progress pair.
                Image(
                    modifier = Modifier
                        .size(180.dp)
                        .illustration()
                        .align(Alignment.CenterHorizontally),
                    painter = painterResource(
                        if (configurationStatus.value == ExtenderStatus.OK) {
                            LocalAppDrawable.current.fenraRaOk
                        } else LocalAppDrawable.current.fenraRaInProgress
                    ),
                    contentDescription = null,
                )
                OB1OBodyBigLabel(
                    modifier = Modifier
                        .padding(vertical = OB1Dimens.padding10)
                        .align(Alignment.CenterHorizontally),
                    text = stringResource(
                        if (configurationStatus.value == ExtenderStatus.OK)
                            R.string.wifi_extender_install_common_wifi_status_ok_text
                        else R.string.wifi_extender_install_common_wifi_status_inprogress_text
                    )
                )
            }
        }
        // Composed with the same view-model and flags whenever the connection step is not KO.
        ErrorPopin(
            activity = activity,
            navController = navController,
            vm = vm,
            isWifi = isWifi
        )
    }

}
