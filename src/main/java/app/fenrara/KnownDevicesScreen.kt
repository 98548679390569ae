/*
 * Renders a scrollable, centred column with two cards: one reports how many already-known
 * extenders the view model holds and passes clicks to KnownSelectorAction, and the other starts
 * installing a new device. The second card updates the shared ExtenderSetupViewModel before
 * navigating, so the view model carries the state to the next destination.
 */
package app.fenrara

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.theme.LocalAppDrawable
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1CardViewState
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import commonui.withCardPadding
import fenrara.ExtenderSetupViewModel

@Composable
fun ShowKnownDevicesScreen(navController: NavController, viewModel: ExtenderSetupViewModel) {

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        OB1SubTitleBarLabel(
            text = stringResource(R.string.wifi_extender_install_known_devices_top_text),
            modifier = Modifier
                .padding(OB1Dimens.padding15)
        )

        // The description's format argument is the number of entries in viewModel.extenders whose
        // deviceType equals one of the two literal values. For example, three extenders of which
        // two match gives 2. Extenders of any other type are left out of the count.
        OB1CardViewState(
            image = LocalAppDrawable.current.knownDevicesIcon,
            title = stringResource(id = R.string.wifi_extender_install_known_devices_cardview_title_text),
            description = stringResource(id = R.string.wifi_extender_install_known_devices_cardview_desc_text, viewModel.extenders.filter { it.deviceType == "repeteurwifi6" || it.deviceType == "SAH AP" }.size),
            onClick = KnownSelectorAction(navController),
            modifier = Modifier.padding(horizontal = OB1Dimens.padding15, vertical = OB1Dimens.padding15)
        )

        // The click removes the serial number "new", sets the screen to KNOWN_WIFI_EXTENDERS and
        // marks setup as finished. All three happen before navigate is called, so those view model
        // values are already set when the "pack_content" route is requested.
        OB1CardViewState(
            onClick = {
                viewModel.removeSerialNumber("new")
                viewModel.screen.value = Screen.KNOWN_WIFI_EXTENDERS
                viewModel.isSetupFinished = true
                navController.navigate("pack_content")
            },
            image = LocalAppDrawable.current.newDeviceIcon,
            title = stringResource(id = R.string.wifi_extender_install_known_devices_new_cardview_title_text),
            description = stringResource(id = R.string.wifi_extender_install_known_devices_new_cardview_desc_text),
            modifier = Modifier.withCardPadding()
        )
    }
}
