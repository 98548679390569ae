/*
 * Shows a full-screen card for the current prerequisite warning or error of an extender setup
 * flow, driven by the view model's resultFlow. FenraRaInstallScreen collects that flow and hands
 * each error or warning case to buildWarningState. That function resolves localized texts and
 * remembered callbacks into a WarningData, which PrerequisiteCard then renders. A single
 * in-progress flag, owned by the screen, is passed both to the card's button wrapper and to the
 * action built for the Wi-Fi-disabled case, and it decides whether the card shows the button or a
 * spinner. openHelpLink opens a help link taken from a map keyed by the link text.
 */
package app.fenrara

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.link.wps.PrerequisiteError
import androidx.navigation.NavController
import fenrara.ExtenderSetupViewModel
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R
import com.orange.ob1.compose.components.ChevronDirection
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import kotlin.Unit

/**
 * Screen entry point. It must run inside composition, since everything it calls remembers state or
 * reads composition locals.
 */
@Composable
fun FenraRaInstallScreen(
    navController: NavController,
    fenraRaInstallViewModel: ExtenderSetupViewModel,
    activity: Activity
) {
    // The flag lives in local composition state rather than in the view model, so it resets
    // whenever this composable leaves the composition.
    val actionInProgressState = remember { mutableStateOf(false) }
    val actionInProgress = actionInProgressState.value
    // The setter is remembered once so it keeps the same identity across recompositions.
    // buildWarningState and PrerequisiteCard use it as a remember key, so a fresh lambda each time
    // would rebuild their actions on every recomposition.
    val setActionInProgress: (Boolean) -> Unit = remember { { inProgress: Boolean -> actionInProgressState.value = inProgress } }
    // Subscribes to resultFlow; each new emission recomposes this screen and re-runs the when
    // below.
    val state = fenraRaInstallViewModel.resultFlow.collectAsState()
    // Holds the last card built. It starts null, so nothing is drawn until the first error or
    // warning arrives.
    val warningData = remember { mutableStateOf<WarningData?>(null) }
    // Error and warning states are handled identically here. Whether the card is red or yellow
    // comes from the isError of the WarningData returned for the case, not from which state
    // carried it.
    when (val currentState = state.value) {
        is ViewState.ErrorState -> {
            // buildWarningState is composable and remembers its actions, so it has to be called
            // during composition. The error and warning branches are separate call sites and keep
            // separate remembered slots.
            warningData.value = buildWarningState(fenraRaInstallViewModel, currentState.data, navController, activity, setActionInProgress)
        }

        is ViewState.WarningState -> {
            warningData.value = buildWarningState(fenraRaInstallViewModel, currentState.data, navController, activity, setActionInProgress)
        }

        // Leaves warningData untouched, so during loading the previously shown card stays on
        // screen, or nothing if no card was shown yet.
        ViewState.LoadingState -> {
            // nothing
        }
    }
    warningData.value?.let {
        // Color and icon are derived from isError. For every case built in buildWarningState they
        // match the backgroundColor and iconState it also sets; for example, KO_CLOSE has isError
        // true, giving reducedRed and State.ERROR.
        PrerequisiteCard(
            if (it.isError) OB1Colors.reducedRed else OB1Colors.reducedYellow,
            if (it.isError) State.ERROR else State.WARNING,
            it.title,
            it.description,
            it.linkText,
            it.linkAction,
            it.buttonTitle,
            it.buttonAction,
            actionInProgress,
            setActionInProgress
        )
    }
}

/**
 * Card layout: a colored banner with a status icon, then the title, the description, an optional
 * link and one action button.
 */
@Composable
fun PrerequisiteCard(
    backgroundColor: Color,
    iconState: State,
    title: String,
    description: String,
    linkText: String?,
    linkAction: (() -> Unit)?,
    buttonTitle: String,
    buttonAction: () -> Unit,
    actionInProgress: Boolean,
    onActionInProgress: ((Boolean) -> Unit)?
) {
    // Scrolling keeps long descriptions and the button reachable when the content is taller than
    // the screen.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        // Padding comes before background in the modifier chain, so the OB1Dimens.padding15 bottom
        // gap sits outside the colored band rather than inside it.
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = OB1Dimens.padding15).background(color = backgroundColor),
            horizontalArrangement = Arrangement.Center
        ) {
            // The vertical padding around the icon is what sets the height of the colored band.
            OB1Icon(
                modifier = Modifier.padding(vertical = OB1Dimens.padding30),
                size = OB1Dimens.size75,
                state = iconState
            )
        }
        Row(
            modifier = Modifier.padding(OB1Dimens.padding15)
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                OB1SubTitleBarLabel(modifier = Modifier.fillMaxWidth(), text = title)
                OB1OBodyBigLabel(
                    modifier = Modifier.padding(
                        top = OB1Dimens.padding20,
                        bottom = OB1Dimens.padding24
                    ),
                    text = description,
                )
                // The link row and its spacer appear only when linkText is non-null. linkAction
                // may still be null here and is passed as-is to OptionalCallbackAction.
                linkText?.let {
                    // Keyed on linkAction, the wrapper is rebuilt only when a different callback
                    // instance arrives. The callers remember theirs, so across recompositions it
                    // normally stays the same object.
                    OB1TextLink(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = remember(linkAction) { OptionalCallbackAction(linkAction, 0) },
                        text = it,
                        chevronDirection = ChevronDirection.RIGHT
                    )
                    Spacer(modifier = Modifier.height(OB1Dimens.padding15))
                }
                // While an action runs, a spinner takes the button's place
                if (actionInProgress) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = OB1Colors.brand.primary
                    )
                } else {
                    // Keyed on both the action and the progress setter, so the wrapper is
                    // recreated only when either instance changes. onActionInProgress is handed to
                    // ConfirmThenCallbackAction together with the action.
                    OB1OutlinedButton(
                        actionLabel = buttonTitle,
                        onClick = remember(buttonAction, onActionInProgress) {
                            ConfirmThenCallbackAction(
                                buttonAction,
                                onActionInProgress
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * Looks the link up by the displayed link text itself, so the map's keys must equal the localized
 * link strings. A null text opens nothing.
 */
fun openHelpLink(context: Context, linkText: String?, helpLinkMapper: Map<String, BasicLink>) {
    if (linkText != null) {
        LinkOpener(helpLinkMapper[linkText]).open(context)
    }
}

@Composable
fun buildWarningState(vm: ExtenderSetupViewModel,
                      warningCase: PrerequisiteError,
                      navController: NavController,
                      activity: Activity,
                      setActionInProgress: (Boolean) -> Unit
) : WarningData {
    // Read up front because the remember calls below use it as a key. Only the WPS and 5G cases
    // use it, for their link actions.
    val context = LocalContext.current
    // Each branch returns a WarningData whose texts come from string resources. Each remember
    // lists exactly the values its action is built from, so an action is rebuilt only when one of
    // those changes.
    when (warningCase) {
        // PREREQUISITE_WIFI_WIFI_DISABLED is the only case whose button action receives setActionInProgress.
        PrerequisiteError.PREREQUISITE_WIFI_WIFI_DISABLED -> {
            return WarningData(
                isError = false,
                backgroundColor = OB1Colors.reducedYellow,
                iconState = State.WARNING,
                title = stringResource(R.string.wifi_extender_install_prerequisite_wifi_disable_title),
                description = stringResource(R.string.wifi_extender_install_prerequisite_wifi_disable_desc),
                linkText = null,
                linkAction = null,
                buttonTitle = stringResource(R.string.wifi_extender_install_prerequisite_wifi_disable_button),
                buttonAction = remember(vm, navController, setActionInProgress) {
                    // setActionInProgress is part of the key as well, which is why the screen
                    // keeps that setter's identity stable.
                    ActionFunction(vm, 0, navController, setActionInProgress)
                }
            )
        }

        // A yellow warning with no link; its button action depends only on navController.
        PrerequisiteError.PREREQUISITE_WIFI_DISCONNECT_ELBEDEX -> {
            return WarningData(
                isError = false,
                backgroundColor = OB1Colors.reducedYellow,
                iconState = State.WARNING,
                title = stringResource(R.string.wifi_extender_install_prerequisite_device_disconnect_title),
                description = stringResource(R.string.wifi_extender_install_prerequisite_device_disconnect_desc),
                linkText = null,
                linkAction = null,
                buttonTitle = stringResource(R.string.wifi_extender_install_prerequisite_device_disconnect_button),
                buttonAction = remember(navController) { WifiPrerequisiteNavAction2(navController) }
            )
        }

        // One of the two cases with a help link. Its link action takes vm and context, while its
        // button only navigates.
        PrerequisiteError.PREREQUISITE_WIFI_WPS_DISABLED -> {
            return WarningData(
                isError = false,
                backgroundColor = OB1Colors.reducedYellow,
                iconState = State.WARNING,
                title = stringResource(R.string.wifi_extender_install_prerequisite_wps_disable_title),
                description = stringResource(R.string.wifi_extender_install_prerequisite_wps_disable_desc),
                linkText = stringResource(R.string.wifi_extender_install_prerequisite_wps_disable_link),
                linkAction = remember(vm, context) { ExternalLinkOpenAction(vm, context) },
                buttonTitle = stringResource(R.string.wifi_extender_install_prerequisite_wps_disable_button),
                buttonAction = remember(navController) { WifiPrerequisiteNavAction(navController) }
            )
        }

        // The only red case whose action is built from the Activity rather than from the view
        // model or navController.
        PrerequisiteError.KO_CLOSE -> {
            return WarningData(
                isError = true,
                backgroundColor = OB1Colors.reducedRed,
                iconState = State.ERROR,
                title = stringResource(R.string.wifi_extender_install_prerequisite_ko_backend_title),
                description = stringResource(R.string.wifi_extender_install_prerequisite_ko_backend_desc),
                linkText = null,
                linkAction = null,
                buttonTitle = stringResource(R.string.wifi_extender_install_prerequisite_ko_backend_button),
                buttonAction = remember(activity) { FinishActivityAction(activity) }
            )
        }

        // Like the WPS case, a warning with both a link and a button, but it uses LinkOpenAction
        // and WifiPrerequisiteAction instead.
        PrerequisiteError.PREREQUISITE_WIFI_WIFI_5G_DISABLED -> {
            return WarningData(
                isError = false,
                backgroundColor = OB1Colors.reducedYellow,
                iconState = State.WARNING,
                title = stringResource(R.string.wifi_extender_install_prerequisite_wifi_5g_disable_title),
                description = stringResource(R.string.wifi_extender_install_prerequisite_wifi_5g_disable_desc),
                linkText = stringResource(R.string.wifi_extender_install_prerequisite_wifi_5g_disable_link),
                linkAction = remember(vm, context) { LinkOpenAction(vm, context) },
                buttonTitle = stringResource(R.string.wifi_extender_install_prerequisite_wifi_5g_disable_button),
                buttonAction = remember(navController) { WifiPrerequisiteAction(navController) }
            )
        }

        // A red error without a link; its action is rebuilt only when vm or navController changes.
        PrerequisiteError.TEST_POSITION_KO_NO_WIFI_CONNECTION -> {
            return WarningData(
                isError = true,
                backgroundColor = OB1Colors.reducedRed,
                iconState = State.ERROR,
                title = stringResource(R.string.wifi_extender_install_test_position_ko_no_wifi_backend_title),
                description = stringResource(R.string.wifi_extender_install_test_position_ko_no_wifi_backend_desc),
                linkText = null,
                linkAction = null,
                buttonTitle = stringResource(R.string.wifi_extender_install_test_position_ko_no_wifi_backend_button),
                buttonAction = remember(vm, navController) { TutorialTestPositionAction(vm, navController) }
            )
        }

        // A red error; its action is keyed like TEST_POSITION_KO_NO_WIFI_CONNECTION but uses a tracking action instead.
        PrerequisiteError.TEST_POSITION_KO_RETRY -> {
            return WarningData(
                isError = true,
                backgroundColor = OB1Colors.reducedRed,
                iconState = State.ERROR,
                title = stringResource(R.string.wifi_extender_install_test_position_ko_retry_backend_title),
                description = stringResource(R.string.wifi_extender_install_test_position_ko_retry_backend_desc),
                linkText = null,
                linkAction = null,
                buttonTitle = stringResource(R.string.wifi_extender_install_test_position_ko_retry_backend_button),
                buttonAction = remember(vm, navController) { TutorialTrackingAction(vm, navController) }
            )
        }
    }
}
