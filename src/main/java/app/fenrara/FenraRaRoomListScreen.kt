/*
 * Runs the room-choice step of an extender install. It logs one analytics view, asks the view
 * model to load rooms, then shows a spinner, a selectable room list with an add-room entry, or
 * navigates away. Which of these happens depends on the view model's connectionStatus, the state
 * shared by every part of this screen. The screen sets that status to LOADING itself, then
 * recomposition and a keyed effect react as it changes. Choosing and adding rooms are handed to
 * RoomSelectedAction and AddRoomAction, which both receive the view model.
 */
package app.fenrara

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.link.wps.LoadState
import androidx.navigation.NavController
import fenrara.ExtenderSetupViewModel
import app.theme.LocalAppDrawable
import app.ui.modifiers.itemPadding
import app.ui.modifiers.sectionPadding
import app.ui.modifiers.subTitlePadding
import app.ui.modifiers.textPadding
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1RadioButton
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import kotlinx.coroutines.launch

@Composable
fun RoomListScreen(
    navController: NavController,
    vm: ExtenderSetupViewModel,
    tracked: Boolean = false,
) {

    // tracked picks the analytics variant: the wifi chapter when true, the ethernet chapter
    // otherwise. Each effect is keyed on Unit, so it fires once when the screen enters
    // composition, not on every recomposition.
    if (tracked) {
        LaunchedEffect(Unit) {
            // trackingId also depends on UrlResolver.useSoshTheme, so four ids cover the two flows
            // times the two themes.
            AnalyticsTracker.track(
                tagId = 376,
                chapter1 = "formulaire",
                chapter2 = "choix_piece_repeteur_repeteur_reseau_wifi",
                chapter3 = "installation_repeteur",
                chapter4 = null,
                contractId = null,
                trackingId = if (UrlResolver.useSoshTheme) "JKf09DJA" else "YwJGgYZu",
                extras = null
            )
        }
    } else {
        LaunchedEffect(Unit) {
            AnalyticsTracker.track(
                tagId = 376,
                chapter1 = "formulaire",
                chapter2 = "choix_piece_repeteur_reseau_ethernet",
                chapter3 = "installation_repeteur",
                chapter4 = null,
                contractId = null,
                trackingId = if (UrlResolver.useSoshTheme) "QNvcqb78" else "JOjDnMsI",
                extras = null
            )
        }
    }

    // An enabled handler with an empty body consumes system back presses, so back does nothing
    // while this screen is shown.
    BackHandler(enabled = true) {

    }

    // The status is moved to LOADING before the load starts, so the spinner branch below is taken
    // on the next recomposition.
    LaunchedEffect(Unit) {
        vm.setConnectionStatus(LoadState.IDLE)
        //Load rooms
        vm.setConnectionStatus(LoadState.LOADING)
        // The load runs in viewModelScope rather than this effect's scope, so leaving the screen
        // does not cancel it.
        vm.viewModelScope.launch {

            vm.loadRooms()

        }
    }

    // Keyed on the status value, this effect restarts on each status change and only acts on
    // ERROR, sending the user to the install_completed route.
    LaunchedEffect(vm.connectionStatus.value) {
        if (vm.connectionStatus.value == LoadState.ERROR) {
            Screen.HOME
            navController.navigate("install_completed")
        }
    }

    // Only LOADING and SUCCESS draw anything here; with IDLE or ERROR the screen area stays blank.
    if (vm.connectionStatus.value == LoadState.LOADING) {

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = OB1Colors.brand.primary)

        }

    }


    if (vm.connectionStatus.value == LoadState.SUCCESS) {
        Column(
            Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            OB1SubTitleBarLabel(
                modifier = Modifier.padding(subTitlePadding()),
                text = stringResource(R.string.wifi_extender_install_room_list_top_text))

            OB1OBodyBigLabel(
                modifier = Modifier.textPadding(),
                text = stringResource(R.string.wifi_extender_install_room_list_desc_text)
            )

            // The room group gets a single accessibility description from the room-list
            // content-description string.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.sectionPadding().overrideContentDescription(
                    stringResource(
                        R.string.wifi_extender_install_room_list_content_desc))
            ) {

                // The row and its radio button both run the room choice (RoomSelectedAction), so a tap
                // anywhere on the row selects the room.
                for (room in vm.rooms) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .itemPadding()
                            .clickable(onClick = RoomSelectedAction(0, vm, room)),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {

                        // A room whose roomName is null gets no label, but its row and radio
                        // button are still shown.
                        room.roomName?.let {
                            OB1OBodyBigLabel(modifier = Modifier, text = it)
                        }


                        // The weighted spacer takes all leftover width, pushing the radio button
                        // to the row's end.
                        Spacer(Modifier.weight(1f))
                        // Recomputed on each recomposition: a row's button is on only when its
                        // room is == to the view model's current selection.
                        val selected = vm.getSelectedRoom() == room
                        (OB1RadioButton(selected = selected, onClick = RoomSelectedAction(0, vm, room)))
                    }
                    HorizontalDivider()
                }
            }

            // The add-room entry sits below the list and hands its click to AddRoomAction together
            // with the view model and NavController.
            OB1ListItem(
                modifier = Modifier.overrideContentDescription(
                    stringResource(
                        R.string.wifi_extender_install_room_list_add_content_desc)),
                title = stringResource(R.string.wifi_extender_install_common_add_room_title_text),
                icon = LocalAppDrawable.current.addIcon,
                hasDivider = true,
                onClick = AddRoomAction(vm, navController)
            )

        }
    }

}
