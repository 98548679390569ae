/*
 * Runs the Wi-Fi prerequisite check when the screen is entered and navigates according to the
 * result. A one-shot effect sets the view model to LOADING, fetches controls for the local Wi-Fi
 * address, calls checkPrerequisites, and then sets SUCCESS or ERROR. A second effect, keyed on
 * loadState, shows the spinner while loading and navigates once the state settles. Leaving the
 * screen resets the state to LOADING.
 */
package app.fenrara

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.orange.care.mlb.model.Controls
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import commonui.progressIndicatorColor
import account.changecivility.withPadding15
import kotlinx.coroutines.launch
import app.link.wps.LoadState
import fenrara.ExtenderSetupViewModel

@Composable
fun ShowPrerequisiteScreen(navController: NavController, vm: ExtenderSetupViewModel) {
    // rememberSaveable keeps the spinner flag across configuration changes instead of resetting it
    // to false.
    val showSpinner = rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        vm.setLoadState(LoadState.LOADING)

        val localWifiPublicAddress = ExtenderSetupViewModel.getLocalWifiAddress()
        // A blank address, either empty or whitespace only, skips the fetch and takes the else
        // branch with default Controls.
        if (localWifiPublicAddress.isNotBlank()) {
            // This is launched in viewModelScope rather than the effect's own scope, so the fetch
            // keeps running if this composable leaves composition. SUCCESS is set only after
            // getControlsList and checkPrerequisites have both returned.
            vm.viewModelScope.launch {
                vm.controls = vm.getControlsList(localWifiPublicAddress)
                vm.checkPrerequisites()
                vm.setLoadState(LoadState.SUCCESS)
            }
        } else {
            // No address available: fall back to default controls and report an error
            vm.controls = Controls()
            vm.checkPrerequisites()
            vm.setLoadState(LoadState.ERROR)
        }
    }

    // Keyed on the current load state, this effect restarts on every change. LOADING shows the
    // spinner. SUCCESS hides it and opens "wifi_onboarding". ERROR opens "wifi_extender_warning"
    // without changing the spinner flag.
    LaunchedEffect(vm.loadState.value) {
        when (vm.loadState.value) {
            LoadState.LOADING -> {
                showSpinner.value = true
            }
            LoadState.SUCCESS -> {
                showSpinner.value = false
                navController.navigate("wifi_onboarding")
            }
            LoadState.ERROR -> {
                navController.navigate("wifi_extender_warning")
            }
            else -> {}
        }
    }

    // On disposal the state goes back to LOADING. This way a later visit does not begin with the
    // SUCCESS or ERROR value that caused the last navigation and trigger it again through the
    // keyed effect.
    DisposableEffect(Unit) {
        onDispose { vm.setLoadState(LoadState.LOADING) }
    }

    Column(
        modifier = Modifier
            .withPadding15()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        OB1SubTitleBarLabel(
            text = stringResource(R.string.wifi_extender_install_wifi_prerequisite_top_text),
            modifier = Modifier.padding(top = OB1Dimens.padding7, bottom = OB1Dimens.padding10)
        )

        // The spinner row appears only while the flag is true, which lasts from the LOADING state
        // until SUCCESS.
        if (showSpinner.value) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = progressIndicatorColor()
                )
            }
        }
    }
}
