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
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import account.changecivility.withPadding15
import fenrara.ExtenderSetupViewModel

/**
 * The WPS tutorial step (ETH_TUTO_WPS, WIFI_TUTO_WPS): WPS has to be on at the box before the
 * push-button pairing, so this explains it; the next link then leads to the push-button step.
 * The callers hand over the setup view model; this text does not read it.
 */
@Composable
fun WpsTutorialScreen(viewModel: ExtenderSetupViewModel) {
    Column(
        modifier = Modifier
            .withPadding15()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OB1SubTitleBarLabel(
            text = stringResource(R.string.wifi_extender_install_prerequisite_wps_disable_title),
            modifier = Modifier.padding(top = OB1Dimens.padding7, bottom = OB1Dimens.padding10)
        )
        OB1OBodyBigLabel(
            text = stringResource(R.string.wifi_extender_install_prerequisite_wps_disable_desc),
            modifier = Modifier.padding(bottom = OB1Dimens.padding15)
        )
    }
}
