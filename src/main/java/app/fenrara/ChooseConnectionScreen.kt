/*
 * Compose step of the repeater setup that asks the user to choose a connection. On first
 * composition it clears the view model's isSetupFinished flag and logs a screen view. It then
 * shows a scrolling column with a subtitle, two SettingsRow choices and an info message. The "Oui"
 * row gets a ConfirmRepeaterAction, which navigates to eth_positionning. The "Non" row gets a
 * RepeaterConfirmAction, built from the same view model and controller.
 */
package app.fenrara

import account.changecivility.withPadding15Scope
import analytics4.AnalyticsTracker
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.config4.UrlResolver
import androidx.navigation.NavController
import app.theme.LocalAppDrawable
import app.ui2.SettingsRow
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1MessageView
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Dimens
import fenrara.ExtenderSetupViewModel

@Composable
fun ShowChooseConnection(
    navController: NavController,
    viewModel: ExtenderSetupViewModel
) {
    // Keyed on Unit, so this runs once each time the screen enters composition, not on
    // recomposition; leaving and coming back repeats the reset and the screen-view event.
    LaunchedEffect(Unit) {
        // Cleared on every entry, so a true value left by an earlier pass through the flow does
        // not carry over into this one.
        viewModel.isSetupFinished = false
        AnalyticsTracker.trackScreenName(
            eventData = "formulaire",
            eventName = "choix_reseau_installation_repeteur",
            eventContext = "installation_repeteur",
            // MySosh builds report their own tracking id
            trackingId = if (UrlResolver.useSoshTheme) "MtyCnErT" else "wm2DTnQK"
        )
    }

    Column(
        Modifier
            .withPadding15Scope()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OB1SubTitleBarLabel(
            Modifier.padding(
                top = OB1Dimens.padding7,
                bottom = OB1Dimens.padding10,
            ),
            text = stringResource(R.string.wifi_extender_install_choose_connection_top_text)
        )

        // The row labels are fixed strings rather than resources. The last argument is a Function0
        // action object, built anew on each recomposition with the current view model and
        // controller.
        SettingsRow(
            null,
            "Oui",
            LocalAppDrawable.current.yesIcon,
            false,
            stringResource(id = R.string.wifi_extender_install_choose_connection_list_item_yes_description),
            ConfirmRepeaterAction(viewModel, navController)
        )

        SettingsRow(
            null,
            "Non",
            LocalAppDrawable.current.noIcon,
            false,
            stringResource(id = R.string.wifi_extender_install_choose_connection_list_item_no_description),
            RepeaterConfirmAction(viewModel, navController)
        )

        // Separates the two choices from the informational message below them.
        Spacer(Modifier.height(OB1Dimens.padding15))

        OB1MessageView(
            state = State.INFO,
            headline = null,
            content = stringResource(id = R.string.wifi_extender_install_choose_connection_info_push_text),
        )
    }
}
