/*
 * Drives the Wi-Fi extender set-up entry screen from two pieces of view-model state.
 * ExtenderNavigationEffect reads dataLoadState and either draws the status screen, shows a loading
 * spinner, or navigates once to a route picked from the extender list or the error state.
 * ExtenderStatusContent draws the start screen and, from getPrerequisite, lays a popin over it for
 * the current ActionType. Each popin callback calls a view-model action and then sets the
 * prerequisite to NONE or back to its own type, with the message stored in extenderStatusError.
 * When the screen leaves the composition, the prerequisite is reset to NONE, and pushMail and
 * pushWps both hand over through LaunchActivityAction.
 */
package app.fenrara

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import account.changecivility.withPadding15
import app.link.wps.ActionType
import app.link.wps.LoadState
import kotlinx.coroutines.launch
import app.ui2.ShowPopin
import app.theme.LocalAppDrawable
import fenrara.ExtenderSetupViewModel
import fenrara.ServicesStatusLoader

/**
 * The when block is evaluated again on every recomposition, so a callback that changes the
 * prerequisite picks the popin for the next pass; a type with no branch shows only the start
 * screen.
 */
@Composable
fun ExtenderStatusContent(
    vm: ExtenderSetupViewModel,
    navController: NavController
) {
    val context = LocalContext.current
    // Null when the composition's context is not an Activity; pushMail and pushWps take Activity?
    // so that case still reaches LaunchActivityAction.
    val activity = context as? Activity
    // Scope bound to this composable's time in the composition, so coroutines started through
    // StartInstallAction are cancelled when the screen is removed.
    val scope = rememberCoroutineScope()
    // Padding is applied before verticalScroll, so it sits outside the scrolled area; scrolling
    // keeps the button reachable when the text is taller than the screen.
    Column(
        Modifier
            .withPadding15()
            .verticalScroll(rememberScrollState())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Decorative illustration: a null contentDescription keeps it out of accessibility;
        // FillWidth at half the width scales the height to keep its aspect ratio.
        Image(
            painter = painterResource(LocalAppDrawable.current.homeIllustration),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(0.5f),
            contentScale = ContentScale.FillWidth
        )
        Spacer(Modifier.height(OB1Dimens.padding30))
        // The subtitle's own semantics are replaced by a single blank description, so a screen
        // reader does not read its text.
        OB1SubTitleBarLabel(
            Modifier.clearAndSetSemantics { contentDescription = " " },
            stringResource(R.string.wifi_extender_install_home_text)
        )
        Spacer(Modifier.height(OB1Dimens.padding30))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Decorative icon, skipped by accessibility, tinted with the theme's onPrimary colour
            // at a fixed 32 dp.
            Icon(
                painter = painterResource(LocalAppDrawable.current.infoIcon),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = OB1Colors.onPrimary
            )
            Spacer(Modifier.width(OB1Dimens.padding15))
            // Empty clearAndSetSemantics removes the info text from the accessibility tree.
            OB1OBodyBigLabel(
                modifier = Modifier.clearAndSetSemantics { },
                text = stringResource(R.string.wifi_extender_install_home_info_push_text)
            )
        }
        Spacer(Modifier.height(OB1Dimens.padding30))
        // The button is announced with its own description string instead of its visible label,
        // and takes 40% of the column width.
        OB1Button(
            Modifier
                .overrideContentDescription(
                    stringResource(R.string.wifi_extender_install_img_content_desc_home_button)
                )
                .fillMaxWidth(0.4f),
            actionLabel = stringResource(R.string.wifi_extender_install_home_button_text),
            // The start is tracked, then StartLoadingLambda switches to loading and checks the box.
            onClick = { StartInstallAction(scope, vm).invoke() }
        )
    }
    // Inside every branch the prerequisite is never NONE, so the first ShowPopin argument is true.
    // A popin goes away only when a callback sets NONE (the else branch) or moves to another
    // action type. The branches read the names ServicesStatusLoader and disablePowerSaving set.
    when (vm.getPrerequisite()) {
        ActionType.STANDBY_MODE_WEAK -> {
            // Closing this popin still runs fixWifiState, and the action runs powerUpAndConnect.
            // Both paths clear the error on success. On failure they keep STANDBY_MODE_WEAK and
            // store the message, so the same popin stays up.
            ShowPopin(
                vm.getPrerequisite() != ActionType.NONE,
                stringResource(R.string.wifi_extender_service_status_ko_standby_weak_title),
                stringResource(R.string.wifi_extender_service_status_ko_standby_weak_description),
                primaryText = stringResource(R.string.wifi_extender_service_status_ko_standby_weak_action_label),
                secondaryText = stringResource(R.string.wifi_extender_install_popin_close_text),
                onSecondaryAction = {
                    vm.fixWifiState(
                        onSuccess = {
                            vm.setPrerequisite(ActionType.NONE)
                            vm.extenderStatusError = ""
                        },
                        onFailure = {
                            vm.setPrerequisite(ActionType.STANDBY_MODE_WEAK)
                            vm.extenderStatusError = it
                        }
                    )
                }) {
                // Same success and failure handling as the close path, so both buttons end in the
                // same state for the same outcome.
                vm.powerUpAndConnect(
                    onSuccess = {
                        vm.setPrerequisite(ActionType.NONE)
                        vm.extenderStatusError = ""
                    },
                    onFailure = {
                        vm.setPrerequisite(ActionType.STANDBY_MODE_WEAK)
                        vm.extenderStatusError = it
                    }
                )
            }
        }

        ActionType.STANDBY_MODE_DEEP -> {
            // onDismiss changes no state, so the prerequisite stays STANDBY_MODE_DEEP until the
            // action moves it on.
            ShowPopin(
                vm.getPrerequisite() != ActionType.NONE,
                stringResource(R.string.wifi_extender_service_status_ko_standby_deep_title),
                stringResource(R.string.wifi_extender_service_status_ko_standby_deep_description),
                primaryText = stringResource(R.string.wifi_extender_service_status_ko_standby_deep_action_label),
                onSecondaryAction = { },
            ) {
                // A successful reboot request moves to REBOOT_IN_PROGRESS, whose action checks the
                // DSL. On failure nothing changes and this popin stays.
                vm.rebootRequest(
                    onSuccess = {
                        vm.setPrerequisite(ActionType.REBOOT_IN_PROGRESS)
                    },
                    onFailure = {
                    }
                )
            }
        }

        // Mirrors the standby weak case: closing runs fixEcoMode, the action runs openMap, success
        // clears the error to NONE, and failure restores ECO_MODE_WEAK with its message.
        ActionType.ECO_MODE_WEAK -> {
            ShowPopin(
                vm.getPrerequisite() != ActionType.NONE,
                stringResource(R.string.wifi_extender_service_status_ko_ecomode_weak_title),
                stringResource(R.string.wifi_extender_service_status_ko_ecomode_weak_description),
                primaryText = stringResource(R.string.wifi_extender_service_status_ko_ecomode_weak_action_label),
                secondaryText = stringResource(R.string.wifi_extender_install_popin_close_text),
                onSecondaryAction = {
                    vm.fixEcoMode(
                        onSuccess = {
                            vm.setPrerequisite(ActionType.NONE)
                            vm.extenderStatusError = ""
                        },
                        onFailure = {
                            vm.setPrerequisite(ActionType.ECO_MODE_WEAK)
                            vm.extenderStatusError = it
                        }
                    )
                }) {
                vm.openMap(
                    onSuccess = {
                        vm.setPrerequisite(ActionType.NONE)
                        vm.extenderStatusError = ""
                    },
                    onFailure = {
                        vm.setPrerequisite(ActionType.ECO_MODE_WEAK)
                        vm.extenderStatusError = it
                    }
                )
            }
        }

        // Same shape as STANDBY_MODE_DEEP and reuses its action label; only the title and
        // description strings differ.
        ActionType.ECO_MODE_DEEP -> {
            ShowPopin(
                vm.getPrerequisite() != ActionType.NONE,
                stringResource(R.string.wifi_extender_service_status_ko_ecomode_deep_title),
                stringResource(R.string.wifi_extender_service_status_ko_ecomode_deep_description),
                primaryText = stringResource(R.string.wifi_extender_service_status_ko_standby_deep_action_label),
                onSecondaryAction = { },
            ) {
                // Success moves on to REBOOT_IN_PROGRESS, so this popin is replaced by the DSL
                // check popin; the empty failure handler leaves ECO_MODE_DEEP showing.
                vm.rebootRequest(
                    onSuccess = {
                        vm.setPrerequisite(ActionType.REBOOT_IN_PROGRESS)
                    },
                    onFailure = {
                    }
                )
            }
        }

        // No secondary callback changes state, so only the DSL check can leave this popin.
        ActionType.REBOOT_IN_PROGRESS -> {
            ShowPopin(
                vm.getPrerequisite() != ActionType.NONE,
                stringResource(R.string.wifi_extender_service_status_ko_reboot_in_progress_title),
                stringResource(R.string.wifi_extender_service_status_ko_reboot_in_progress_description),
                primaryText = stringResource(R.string.wifi_extender_service_status_ko_standby_deep_action_label),
                onSecondaryAction = { },
            ) {
                // Success only sets NONE; failure stays on REBOOT_IN_PROGRESS with the message, so
                // the user can press the action again to recheck.
                vm.checkDSL(
                    onSuccess = {
                        vm.setPrerequisite(ActionType.NONE)
                    },
                    onFailure = {
                        vm.setPrerequisite(ActionType.REBOOT_IN_PROGRESS)
                        vm.extenderStatusError = it
                    }
                )
            }
        }

        // Closing clears the prerequisite and error directly without any box call.
        ActionType.INTERNET_DOWN -> {
            ShowPopin(
                vm.getPrerequisite() != ActionType.NONE,
                stringResource(R.string.wifi_extender_service_status_ko_no_internet_title),
                stringResource(R.string.wifi_extender_service_status_ko_no_internet_description),
                primaryText = stringResource(R.string.wifi_extender_service_status_ko_no_internet_action_label),
                secondaryText = stringResource(R.string.wifi_extender_install_popin_close_text),
                onSecondaryAction = {
                    vm.setPrerequisite(ActionType.NONE)
                    vm.extenderStatusError = ""
                }) {
                // A mail failure keeps INTERNET_DOWN set here, stores the message and then falls
                // back to pushMail with the same context and activity.
                vm.sendDefaultMail(
                    context = context,
                    onSuccess = {
                        vm.setPrerequisite(ActionType.NONE)
                        vm.extenderStatusError = ""
                    },
                    onFailure = {
                        vm.extenderStatusError = it
                        pushMail(context, vm, activity)
                    }
                )
            }
        }

        // Closing clears the state at once; only the action button starts the box calls.
        ActionType.WIFI_DOWN -> {
            ShowPopin(
                vm.getPrerequisite() != ActionType.NONE,
                stringResource(R.string.wifi_extender_service_status_ko_no_wifi_title),
                stringResource(R.string.wifi_extender_service_status_ko_no_wifi_description),
                primaryText = stringResource(R.string.wifi_extender_service_status_ko_no_wifi_action_label),
                secondaryText = stringResource(R.string.wifi_extender_install_popin_close_text),
                onSecondaryAction = {
                    vm.setPrerequisite(ActionType.NONE)
                    vm.extenderStatusError = ""
                }) {
                // This is a two-step chain. The state is cleared to NONE before switchWps runs. A
                // WPS failure puts WIFI_DOWN back with the error, and WPS
                // success hands off to pushWps.
                vm.wifiRssiMarker(
                    onSuccess = {
                        vm.setPrerequisite(ActionType.NONE)
                        vm.extenderStatusError = ""
                        vm.switchWps(
                            onSuccess = {
                                pushWps(context, vm, activity)
                            },
                            onFailure = {
                                vm.setPrerequisite(ActionType.WIFI_DOWN)
                                vm.extenderStatusError = it
                            }
                        )
                    },
                    onFailure = {
                        vm.setPrerequisite(ActionType.WIFI_DOWN)
                        vm.extenderStatusError = it
                    }

                )
            }
        }

        // Only a primary button is given, labelled with the close text; pressing it clears the
        // error and returns to NONE, which removes the popin.
        ActionType.DISABLE_STANDBY_MODE_FAILED -> ShowPopin(
            vm.getPrerequisite() != ActionType.NONE,
            stringResource(R.string.wifi_extender_switch_standby_ko_title),
            stringResource(R.string.wifi_extender_switch_retry_later_ko_description),
            primaryText = stringResource(R.string.wifi_extender_install_popin_close_text),
            onSecondaryAction = { }
        ) {
            vm.extenderStatusError = ""
            vm.setPrerequisite(ActionType.NONE)
        }

        // Same one-button dismissal as DISABLE_STANDBY_MODE_FAILED, with the eco-mode title and
        // the shared retry-later description.
        ActionType.DISABLE_ECOMODE_FAILED -> ShowPopin(
            vm.getPrerequisite() != ActionType.NONE,
            stringResource(R.string.wifi_extender_switch_ecomode_ko_title),
            stringResource(R.string.wifi_extender_switch_retry_later_ko_description),
            primaryText = stringResource(R.string.wifi_extender_install_popin_close_text),
            onSecondaryAction = { }
        ) {
            vm.extenderStatusError = ""
            vm.setPrerequisite(ActionType.NONE)
        }

        // Keyed on Unit, navigate runs once when this branch enters the composition, not on each
        // recomposition; the prerequisite is left as it is.
        ActionType.UNKNOWN_ERROR -> LaunchedEffect(Unit) { navController.navigate("unknown_error") }

        else -> Unit
    }
}

/**
 * Full-size spinner and loading text shown while dataLoadState is LOADING; the text is hidden from
 * accessibility by empty semantics.
 */
@Composable
fun PrerequisiteLoadingContent() {
    Column(
        Modifier
            .fillMaxSize()
            .padding(vertical = OB1Dimens.padding45, horizontal = OB1Dimens.padding15),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = OB1Colors.brand.primary)
        Spacer(Modifier.height(OB1Dimens.padding45))
        OB1OBodyBigLabel(
            modifier = Modifier
                .clearAndSetSemantics { }
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth(),
            text = stringResource(R.string.wifi_extender_install_prerequisite_loading_text),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Maps dataLoadState to a screen: IDLE and LOADING draw content here, the other states navigate
 * away once.
 */
@Composable
fun ExtenderNavigationEffect(navController: NavController, vm: ExtenderSetupViewModel) {
    // rememberUpdatedState keeps the newest lambda, so the onDispose set up once with key Unit
    // calls the current one and not the one from the first composition.
    val state = rememberUpdatedState {
        vm.setPrerequisite(ActionType.NONE)
    }
    // Runs the latest callback when this screen leaves the composition
    DisposableEffect(Unit) {
        // The prerequisite returns to NONE on leaving, so the next time ExtenderStatusContent is
        // composed it shows no popin unless something sets one again.
        onDispose { state.value() }
    }
    when (vm.dataLoadState.value) {
        LoadState.IDLE -> {
            ExtenderStatusContent(vm, navController)
        }

        LoadState.LOADING -> {
            PrerequisiteLoadingContent()
        }

        // No extender is set up, so the next screen depends on whether any listed device has a
        // matching type. The device list's loader (fetchDevices) sets SUCCESS once it is read.
        LoadState.NO_EXTENDER, LoadState.SUCCESS -> LaunchedEffect(Unit) {
            // Only these device types count as an already known extender
            vm.extenders
                .filter { (it.deviceType == "repeteurwifi6") || (it.deviceType == "SAH AP") }
                .let {
                    // Example: devices typed "SAH AP" and "router" leave one match, so the route
                    // is extender_known; no match, or an empty list, goes to pack_content.
                    // Matching is exact and case-sensitive.
                    if (it.isNotEmpty()) {
                        navController.navigate("extender_known")
                    } else {
                        // Called with null before the route change, so it runs ahead of the
                        // pack_content screen.
                        vm.removeSerialNumber(null)
                        navController.navigate("pack_content")
                    }
                }
        }

        // The loaders set ERROR with the error card (KO_CLOSE) the warning screen shows.
        LoadState.EXTENDER_IN_ERROR, LoadState.ERROR -> LaunchedEffect(Unit) {
            // Both error states lead to the same warning route, navigated once while this branch
            // stays composed.
            navController.navigate("wifi_extender_warning")
        }
    }
}

/**
 * Fallback of the "no internet" popin: as LaunchActivityAction, the box diagnostic of the contract
 * opens, the prerequisite is cleared and the set-up activity (if any) closes.
 */
fun pushMail(context: Context, vm: ExtenderSetupViewModel, activity: Activity?) {
    LaunchActivityAction(context, vm, activity).invoke()
}

/** End of the "no Wi-Fi" popin chain: the same hand-over as [pushMail]. */
fun pushWps(context: Context, vm: ExtenderSetupViewModel, activity: Activity?) {
    LaunchActivityAction(context, vm, activity).invoke()
}
