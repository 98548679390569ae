package app.fenrara

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.theme.LocalAppDrawable
import com.orange.care.mlb.model.FenraRa
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1CardViewState
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import commonui.withCardPadding
import fenrara.ExtenderSetupViewModel

/**
 * Lets the user pick which of the known extenders (the Wi-Fi 6 and "SAH AP" ones, as counted on
 * the known devices screen) to set up again, or a new one. Either choice goes on to the pack
 * content.
 */
@Composable
fun ExtenderSelectorScreen(navController: NavController, viewModel: ExtenderSetupViewModel) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OB1SubTitleBarLabel(
            text = stringResource(R.string.wifi_extender_install_known_devices_top_text),
            modifier = Modifier.padding(OB1Dimens.padding15)
        )
        viewModel.extenders
            .filter { it.deviceType == FenraRa.FenraRaConstant.EXTENDER_WIFI6_TYPE || it.deviceType == FenraRa.FenraRaConstant.EXTENDER_WIFI_DEV }
            .forEach { extender ->
                OB1CardViewState(
                    image = LocalAppDrawable.current.knownDevicesIcon,
                    title = extender.name,
                    description = extender.serialNumber,
                    onClick = remember(extender) { SelectFenraRaAction(viewModel, extender, navController) },
                    modifier = Modifier.withCardPadding()
                )
            }
        OB1CardViewState(
            image = LocalAppDrawable.current.newDeviceIcon,
            title = stringResource(id = R.string.wifi_extender_install_known_devices_new_cardview_title_text),
            description = stringResource(id = R.string.wifi_extender_install_known_devices_new_cardview_desc_text),
            onClick = remember(viewModel) { SelectNewExtenderAction(viewModel, navController) },
            modifier = Modifier.withCardPadding()
        )
    }
}
