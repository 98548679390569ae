/*
 * Shows a blocking error dialog during the extender set-up flow. The dialog is chosen by the
 * position of the view model's current step and by whether the set-up runs over Wi-Fi or Ethernet.
 * ErrorPopin picks the title, text, button labels and button actions, then hands them to
 * ShowPopin, which draws the dialog only while the flag from vm.getHasError() is true. Button
 * actions call into the view model, move the NavController to another screen, end the activity
 * through finishBLE, or start the help intent through openSupport.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import com.orange.mysosh.R
import app.config4.ProviderRegistry
import app.fenrara.Screen
import app.fenrara.navigateTo
import com.orange.ob1.compose.ui.theme.getOB1Colors
import fenrara.ExtenderSetupViewModel

/**
 * Composes at most one dialog per call: step ordinals 2 through 7 each map to one dialog, and
 * every other ordinal composes nothing. isWifi picks between paired texts and actions in ordinals
 * 2, 3 and 5. Ordinals 6 and 7 ignore it, and ordinal 4 only forwards it to vm.close3.
 */
@Composable
fun ErrorPopin(activity: Activity, navController: NavController, vm: ExtenderSetupViewModel, isWifi: Boolean) {
    // Read here because LocalContext can only be read during composition; the button lambdas
    // capture it later for openSupport, vm.close4 and vm.close6.
    val context = LocalContext.current
    // Branches on the ordinal of the current setup step
    when (vm.connectionStep.value.ordinal) {
        // Matching on the raw ordinal ties these dialogs to the declaration order of the step
        // type, so reordering its constants would move every dialog to a different step.
        2 -> {
            // connection error, first attempt
            if (isWifi) {
                // No secondaryText is passed, so only the primary button is drawn and the empty
                // secondary lambda can never be clicked; dismissError runs before the navigation
                // call.
                ShowPopin(vm.getHasError(),
                    stringResource(R.string.wifi_extender_install_common_popin_connection_error_wifi_first_attempt_title),
                    stringResource(R.string.wifi_extender_install_common_popin_connection_error_wifi_first_attempt_desc),
                    primaryText = stringResource(R.string.wifi_extender_install_popin_follow_text),
                    onSecondaryAction = {},
                    onPrimaryAction = {
                        vm.dismissError()
                        navController.navigateTo(Screen.ExtenderSetupFailNoEth)
                    })
            } else {
                ShowPopin(vm.getHasError(),
                    stringResource(R.string.wifi_extender_install_common_popin_connection_error_eth_first_attempt_title),
                    stringResource(R.string.wifi_extender_install_common_popin_connection_error_eth_first_attempt_desc),
                    primaryText = stringResource(R.string.wifi_extender_install_popin_follow_text),
                    onSecondaryAction = {},
                    onPrimaryAction = {
                        vm.dismissError()
                        navController.navigateTo(Screen.ExtenderSetupErrorEthPWRCheckboxOff)
                    })
            }
        }
        3 -> {
            // connection error, second attempt
            if (isWifi) {
                // Here the secondary slot carries the help label and opens support, while the
                // primary button carries the close label and calls vm.close(activity).
                ShowPopin(vm.getHasError(),
                    stringResource(R.string.wifi_extender_install_common_popin_connection_error_wifi_second_attempt_title),
                    stringResource(R.string.wifi_extender_install_common_popin_connection_error_wifi_second_attempt_desc),
                    secondaryText = stringResource(R.string.wifi_extender_install_popin_help_text),
                    primaryText = stringResource(R.string.wifi_extender_install_popin_close_text),
                    onSecondaryAction = {
                        openSupport(activity, context)
                    },
                    onPrimaryAction = {
                        vm.close(activity)
                    })
            } else {
                // Unlike the Wi-Fi branch, the close label sits on the secondary button and ends
                // the activity directly through finishBLE instead of going through the view model.
                ShowPopin(vm.getHasError(),
                    stringResource(R.string.wifi_extender_install_common_popin_connection_error_eth_second_attempt_title),
                    stringResource(R.string.wifi_extender_install_common_popin_connection_error_eth_second_attempt_desc),
                    primaryText = stringResource(R.string.wifi_extender_install_popin_follow_text),
                    secondaryText = stringResource(R.string.wifi_extender_install_popin_close_text),
                    onSecondaryAction = {
                        finishBLE(activity)
                    },
                    onPrimaryAction = {
                        vm.close2(navController)
                    })
            }
        }
        4 -> {
            // configuration error, first attempt
            ShowPopin(vm.getHasError(),
                stringResource(R.string.wifi_extender_install_common_popin_configuration_error_first_attempt_title),
                stringResource(R.string.wifi_extender_install_common_popin_configuration_error_first_attempt_desc),
                primaryText = stringResource(R.string.wifi_extender_install_popin_follow_text),
                onSecondaryAction = {},
                onPrimaryAction = {
                    vm.close3(isWifi, navController)
                })
        }
        5 -> {
            // configuration error, second attempt
            if (isWifi) {
                // The help label is on the primary button and calls vm.close4 with the composition
                // context rather than openSupport, while close on the secondary button ends the
                // activity.
                ShowPopin(vm.getHasError(),
                    stringResource(R.string.wifi_extender_install_common_popin_configuration_error_wifi_second_attempt_title),
                    stringResource(R.string.wifi_extender_install_common_popin_configuration_error_wifi_second_attempt_desc),
                    secondaryText = stringResource(R.string.wifi_extender_install_popin_close_text),
                    primaryText = stringResource(R.string.wifi_extender_install_popin_help_text),
                    onSecondaryAction = {
                        finishBLE(activity)
                    },
                    onPrimaryAction = {
                        vm.close4(context)
                    })
            } else {
                // Both buttons call the view model here, one with the NavController and one with
                // the context, so no path in this branch ends the activity directly.
                ShowPopin(vm.getHasError(),
                    stringResource(R.string.wifi_extender_install_common_popin_configuration_error_eth_second_attempt_title),
                    stringResource(R.string.wifi_extender_install_common_popin_configuration_error_eth_second_attempt_desc),
                    secondaryText = stringResource(R.string.wifi_extender_install_popin_connect_wifi_extender_text),
                    primaryText = stringResource(R.string.wifi_extender_install_popin_reinit_extender_text),
                    onSecondaryAction = {
                        vm.close5(navController)
                    },
                    onPrimaryAction = {
                        vm.close6(context)
                    })
            }
        }
        // The arguments are named, so listing onSecondaryAction before primaryText changes
        // nothing: close stays in the secondary slot and relocate in the primary one.
        6 -> {
            // position error, extender too close
            ShowPopin(vm.getHasError(),
                stringResource(R.string.wifi_extender_install_common_popin_position_error_too_close_title),
                stringResource(R.string.wifi_extender_install_common_popin_position_error_too_close_desc),
                onSecondaryAction = {
                    vm.close7()
                },
                primaryText = stringResource(R.string.wifi_extender_install_popin_relocate_text),
                secondaryText = stringResource(R.string.wifi_extender_install_popin_close_text),
                onPrimaryAction = {
                    vm.close8(navController)
                })
        }
        // Same layout as ordinal 6, but with the too-far texts and its own pair of view model
        // calls.
        7 -> {
            // position error, extender too far
            ShowPopin(vm.getHasError(),
                stringResource(R.string.wifi_extender_install_common_popin_position_error_too_far_title),
                stringResource(R.string.wifi_extender_install_common_popin_position_error_too_far_desc),
                onSecondaryAction = {
                    vm.close9()
                },
                primaryText = stringResource(R.string.wifi_extender_install_popin_relocate_text),
                secondaryText = stringResource(R.string.wifi_extender_install_popin_close_text),
                onPrimaryAction = {
                    vm.close10(navController)
                })
        }
        else -> {}
    }
}

/**
 * Draws a material3 AlertDialog whose buttons share one Row in the confirm slot, so the
 * dismissButton slot stays unused. A null label drops its button: with secondaryText null and
 * primaryText set, only one button appears.
 */
@Composable
fun ShowPopin(
    isWifi: Boolean,
    title: String,
    description: String,
    secondaryText: String? = null,
    primaryText: String?,
    onSecondaryAction: () -> Unit,
    onPrimaryAction: () -> Unit
) {
    // The first parameter acts only as a visibility flag; ErrorPopin always passes
    // vm.getHasError() into it, and when it is false nothing is composed.
    if (isWifi) {
        // Back press and outside taps are disabled and onDismissRequest does nothing. The dialog
        // therefore stays up while this composable is composed and the flag is true, whatever the
        // buttons do.
        AlertDialog(
            title = { Text(title) },
            text = { Text(description) },
            containerColor = getOB1Colors().material.surface,
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
            confirmButton = {
                Row {
                    // The secondary button is always placed before the primary one, whatever order
                    // the named arguments take at the call site.
                    secondaryText?.let { TextButton(onClick = onSecondaryAction) { Text(it) } }
                    primaryText?.let { TextButton(onClick = onPrimaryAction) { Text(it) } }
                }
            },
            onDismissRequest = {})
    }
}

/** "Close" on the set-up error popins: the set-up activity ends. */
fun finishBLE(activity: Activity) {
    activity.finish()
}

/** "Help" on the set-up error popins: the app's help screen opens (as the "help" deeplink route, no contract). */
fun openSupport(activity: Activity, context: Context) {
    // The intent comes from the registered navigation provider, built with the composition context
    // and an empty second argument, and it is started from the activity rather than from that
    // context.
    activity.startActivity(ProviderRegistry.getNavigationProvider().help(context, ""))
}
