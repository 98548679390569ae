/*
 * Shows the pack-contents step of the extender setup as a scrolling column: an illustration, a
 * heading, then five numbered step rows with spacers between them. When this screen appears, it
 * marks the setup as finished on the view model, so reaching it is treated as completing the flow.
 */
package app.fenrara

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui2.StepItem
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.theme.LocalAppDrawable
import fenrara.ExtenderSetupViewModel

@Composable
fun PackContent(viewModel: ExtenderSetupViewModel) {
    // Keyed on Unit, the effect runs once each time PackContent enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.isSetupFinished = true
    }
    Column(
        modifier = Modifier
            .padding(horizontal = OB1Dimens.padding15)
            .verticalScroll(rememberScrollState())
    ) {

        Image(
            painterResource(LocalAppDrawable.current.packContentImage),
            stringResource(R.string.wifi_extender_install_img_pack_content_content_desc)
        )

        Spacer(Modifier.height(OB1Dimens.padding15))

        OB1SubTitleBarLabel(
            text = stringResource(R.string.wifi_extender_install_pack_content_top_text)
        )

        Spacer(Modifier.height(OB1Dimens.padding15))

        // Each step gets its visible number as a string and its text as a resource id; a new step
        // needs a spacer plus a StepItem with the next number.
        StepItem(Modifier, "1", R.string.wifi_extender_install_pack_content_1_text, true)

        Spacer(Modifier.height(OB1Dimens.padding10))

        StepItem(Modifier, "2", R.string.wifi_extender_install_pack_content_2_text, true)

        Spacer(Modifier.height(OB1Dimens.padding10))

        StepItem(Modifier, "3", R.string.wifi_extender_install_pack_content_3_text, true)

        Spacer(Modifier.height(OB1Dimens.padding10))

        StepItem(Modifier, "4", R.string.wifi_extender_install_pack_content_4_text, true)

        Spacer(Modifier.height(OB1Dimens.padding10))

        StepItem(Modifier, "5", R.string.wifi_extender_install_pack_content_5_text, true)
    }
}
