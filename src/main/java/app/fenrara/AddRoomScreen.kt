/*
 * Composable screen where the user types a room name during extender setup, with all of its state
 * read from and written to ExtenderSetupViewModel. On first composition it sends one analytics
 * page event, chosen by vm.isCancelled, and resets vm.isDiscovering, the text held in
 * vm.errorMessage and the page state. Each keystroke in the text field is stored in
 * vm.errorMessage, and the confirm button is enabled only while isValidName accepts that text.
 * Once vm.pageState turns SUCCESS, the screen navigates to the "install_completed" route.
 */
package app.fenrara

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import fenrara.ExtenderSetupViewModel
import app.config4.UrlResolver
import app.link.wps.LoadState
import app.validation.isValidName
import analytics4.AnalyticsTracker
import com.orange.mysosh.R
import com.orange.ob1.compose.components.ChevronDirection
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.OB1TextInput
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.ui.theme.OB1Dimens

@Composable
fun AddRoomScreen(navController: NavController, vm: ExtenderSetupViewModel) {
    // Read on each composition, this flag decides which of the two tracking effects below is
    // launched.
    val isExtender = vm.isCancelled
    val errorMessage = vm.errorMessage

    // Page tracking differs between a Wi-Fi and an Ethernet connected extender
    if (isExtender) {
        // With a Unit key, this effect runs once when the screen enters composition, not on
        // recomposition; the tracking id depends on UrlResolver.useSoshTheme.
        LaunchedEffect(Unit) {
            AnalyticsTracker.track(
                chapter1 = "formulaire",
                chapter2 = "nommage_piece_repeteur_reseau_wifi",
                chapter3 = "installation_repeteur",
                trackingId = if (UrlResolver.useSoshTheme) "NcXLktxm" else "rLJ0aFuG"
            )
        }
    } else {
        LaunchedEffect(Unit) {
            AnalyticsTracker.track(
                chapter1 = "formulaire",
                chapter2 = "nommage_piece_repeteur_reseau_ethernet",
                chapter3 = "installation_repeteur",
                trackingId = if (UrlResolver.useSoshTheme) "OQIPx62S" else "ODla19Nr"
            )
        }
    }

    // Runs once on entry so the field starts empty, the error label is hidden and the page state
    // is back to IDLE.
    LaunchedEffect(Unit) {
        vm.isDiscovering.value = false
        vm.setErrorMessage("")
        vm.setPageState(LoadState.IDLE)
    }

    val pageState = vm.pageState.value
    // Keyed on pageState, so it restarts whenever that value changes and checks the current value
    // before navigating.
    LaunchedEffect(pageState) {
        if (vm.pageState.value == LoadState.SUCCESS) {
            val destination = Screen.HOME
            navController.navigate("install_completed")
        }
    }

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(OB1Dimens.padding15),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OB1SubTitleBarLabel(
            text = stringResource(R.string.wifi_extender_install_common_add_room_text)
        )

        Spacer(modifier = Modifier.height(OB1Dimens.padding15))

        // The field shows and edits vm.errorMessage, and the error label appears only while
        // vm.isDiscovering is true, which the entry reset sets to false.
        OB1TextInput(
            placeholder = stringResource(R.string.wifi_extender_install_common_add_room_placeholder),
            error = if (vm.isDiscovering.value) stringResource(R.string.wifi_extender_install_common_add_room_error_label) else null,
            helper = stringResource(R.string.wifi_extender_install_common_add_room_helper),
            text = errorMessage.value,
            onValueChange = { vm.setErrorMessage(it) }
        )

        // The confirm button gets its click handler from RoomNameConfirmAction(vm, navController),
        // rebuilt on each recomposition, and stays disabled while isValidName rejects the typed
        // text.
        Spacer(modifier = Modifier.height(OB1Dimens.padding15))

        // Action bouton
        OB1Button(
            modifier = Modifier.fillMaxWidth(0.4f),
            enabled = isValidName(errorMessage.value),
            actionLabel = stringResource(R.string.wifi_extender_install_common_add_room_button_validate_text),
            onClick = RoomNameConfirmAction(vm, navController)
        )

        Spacer(modifier = Modifier.height(OB1Dimens.padding15))

        // The cancel link gets its handler from CancelRoomNameAction, built with the same view
        // model and NavController as the confirm button.
        OB1TextLink(
            text = stringResource(R.string.wifi_extender_install_common_add_room_button_cancel_text),
            chevronDirection = ChevronDirection.LEFT,
            onClick = CancelRoomNameAction(vm, navController)
        )
    }
}
