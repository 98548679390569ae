/*
 * Shows the success screen at the end of the extender installation flow and reports its page view
 * once to AnalyticsTracker. A one-shot effect picks the page name and id from
 * viewModel.isCancelled, from whether a room with a non-empty name was selected, and from
 * UrlResolver.useSoshTheme, and it stores the name in remembered state. The layout then shows a
 * green banner with a success icon, a heading that names the room when one is set, and a close
 * button that hands the stored page name to FinishInstallAction.
 */
package app.fenrara

import kotlin.jvm.internal.Ref
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import fenrara.ExtenderSetupViewModel
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.getOB1Colors
import com.orange.ob1.compose.ui.theme.getOB1Dimens
import androidx.navigation.NavController

@Composable
internal fun ConfirmationScreen(viewModel: ExtenderSetupViewModel, activity: Activity, navController: NavController) {

    // Written by the effect below and read by the close button (its event context); it is
    // remembered, so the value set by the effect survives recomposition.
    var trackingName by remember { mutableStateOf("") }

    // Keyed on Unit, so it runs once each time the screen enters composition and not on every
    // recomposition; the page is therefore logged once per visit even though the layout below may
    // recompose many times.
    LaunchedEffect(Unit) {

        // Every one of the four branches below assigns it, so the empty default never reaches
        // trackPage.
        var trackingId = ""

        // The tracking page and id depend on the install type and on whether a room was chosen
        when {

            // A true flag selects the wifi page names and false the ethernet ones; within each, a
            // null or empty room name selects the np variant, e.g. isCancelled false with no room
            // gives ok_installation_repeteur_np_reseau_ethernet.
            viewModel.isCancelled -> {

                when (!viewModel.selectedRoom.value?.roomName.isNullOrEmpty()) {

                    true -> {

                        trackingName = "ok_installation_repeteur_reseau_wifi"
                        trackingId = "A3TI8CwO"
                        // The theme flag only swaps the id; the page name stays the same for both
                        // themes.
                        if (UrlResolver.useSoshTheme) trackingId = "n2NP8XBT"
                    }

                    false -> {

                        trackingName = "ok_installation_repeteur_np_reseau_wifi"
                        trackingId = "UeV5iGjb"
                        if (UrlResolver.useSoshTheme) trackingId = "u8cqIFTS"
                    }
                }
            }

            else -> {

                when (!viewModel.selectedRoom.value?.roomName.isNullOrEmpty()) {

                    true -> {

                        trackingName = "ok_installation_repeteur_reseau_ethernet"
                        trackingId = "supYqxKZ"
                        if (UrlResolver.useSoshTheme) trackingId = "vCywNLK1"
                    }

                    false -> {

                        trackingName = "ok_installation_repeteur_np_reseau_ethernet"
                        trackingId = "l2vrUaJG"
                        if (UrlResolver.useSoshTheme) trackingId = "mYhgPz1b"
                    }
                }
            }

        }

        // Runs after the when, so it sees the values just set; the same name is also kept in
        // trackingName for the close button.
        AnalyticsTracker.trackPage(
            376, "confirmation",
            trackingName, "installation_repeteur", null, null, trackingId, null)
    }

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {

        // Padding comes before background, so the bottom gap of padding15 stays uncoloured and
        // only the area above it is painted green.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(bottom = getOB1Dimens().padding15)
                .background(
                    color = getOB1Colors().reducedGreen,
                    shape = RectangleShape
                ),
            horizontalArrangement = Arrangement.Center
        ) {

            OB1Icon(
                Modifier.padding(vertical = getOB1Dimens().padding30),
                getOB1Dimens().size75,
                state = State.SUCCESS
            )
        }

        Row {

            Column(
                modifier = Modifier.padding(getOB1Dimens().padding15),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                val room = viewModel.selectedRoom.value
                // Only null counts as no room here, so an empty name still takes the parameterized
                // text while the effect above logs the np page.
                val formatText = if (room?.roomName != null) {
                    stringResource(id = R.string.wifi_extender_install_common_confirmation_parameterized_top_text, room.roomName!!)
                } else {
                    stringResource(id = R.string.wifi_extender_install_common_confirmation_top_text)
                }
                OB1SubTitleBarLabel(text = formatText)
                OB1OBodyBigLabel(
                    modifier = Modifier.padding(
                        top = getOB1Dimens().padding20,
                        bottom = getOB1Dimens().padding45,
                    ),
                    text = stringResource(id = R.string.wifi_extender_install_common_confirmation_text)
                )

                // The click handler reads trackingName at the moment of the tap, so it gets the
                // value the effect wrote, and it wraps that value in a new Ref.ObjectRef on each
                // tap.
                OB1OutlinedButton(
                    modifier = Modifier.fillMaxWidth(0.4f),
                    actionLabel = stringResource(id = R.string.wifi_extender_install_popin_close_text),
                    onClick = {
                        // Leaves the installation flow (FinishInstallAction: the survey first, if offered)
                        FinishInstallAction(Ref.ObjectRef<String?>().apply { element = trackingName }, activity, activity)()
                    }
                )
            }
        }
    }
}
