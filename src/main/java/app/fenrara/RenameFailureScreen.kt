/*
 * Compose screen shown while the repeater's room rename is resolved. It launches
 * ResolveRoomCoroutine in the view model's scope once, then reacts to each change of vm.pageState.
 * Ordinals 0 and 1 reveal a centred progress spinner. Ordinal 2 navigates to install_completed.
 * Ordinal 3 raises a popin about the failed rename, which carries an InstallCompletedAction. Both
 * visibility flags are rememberSaveable, so the spinner and the popin survive configuration
 * changes.
 */
package app.fenrara

import account.changecivility.PrimaryColorProvider
import account.changecivility.withPadding15Scope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import androidx.compose.material3.CircularProgressIndicator
import app.ui2.ShowPopin
import androidx.navigation.NavController
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.mysosh.R
import kotlinx.coroutines.launch
import fenrara.ExtenderSetupViewModel
import fenrara.ResolveRoomCoroutine

@Composable
fun ShowRenameFailure(
    navController: NavController,
    vm: ExtenderSetupViewModel
) {
    // Both flags start false, so nothing shows until pageState reaches a handled ordinal.
    val showRenameFailed = rememberSaveable { mutableStateOf(false) }
    val showContent = rememberSaveable { mutableStateOf(false) }
    // Keyed on Unit: launched once per entry into composition. It runs in viewModelScope, so it
    // outlives this composable.
    LaunchedEffect(Unit) {
        vm.viewModelScope.launch(block = ResolveRoomCoroutine(vm))
    }
    val pageState by vm.pageState
    // Restarts whenever pageState changes. Matching on ordinal ties the branches to the enum's
    // declaration order, so reordering its constants changes which branch runs; ordinals above 3
    // match no branch and do nothing.
    LaunchedEffect(pageState) {
        // states 0 and 1 show the progress content, 2 opens the completion screen, 3 shows the rename failure
        when (pageState.ordinal) {
            0, 1 -> showContent.value = true
            2 -> navController.navigate("install_completed")
            // showContent is not cleared here, so if an earlier state showed the spinner, it stays
            // composed under the popin.
            3 -> showRenameFailed.value = true
        }
    }
    if (showContent.value) {
        Column(
            Modifier
                .withPadding15Scope()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            if (showContent.value) {
                Row(
                    Modifier.fillMaxWidth(fraction = 1f),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    CircularProgressIndicator(
                        Modifier.size(
                            OB1Dimens.size75
                        ),
                        PrimaryColorProvider.primaryColor()
                    )
                }
            }
        }
    }

    // Composed on every pass, with showRenameFailed.value as its first argument. Its two action
    // slots are an empty lambda and an InstallCompletedAction that receives the same flag state.
    ShowPopin(
        showRenameFailed.value,
        stringResource(R.string.wifi_extender_install_popin_rename_failed_title),
        stringResource(R.string.wifi_extender_install_popin_rename_failed_desc),
        null,
        stringResource(R.string.wifi_extender_install_popin_ok_text),
        { },
        InstallCompletedAction(navController, showRenameFailed)
    )
}
