@file:JvmName("SpeedTestKt")

package app.speedtest3

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import account.changecivility.ContentDescriptionSemantics
import analytics4.AnalyticsTracker
import app.DeeplinkIntentFactory
import app.appointment.model.ApiResult2
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.config4.UrlResolver
import analytics4.AnalyticsTracker as TrackerEvents
import session.AppSession
import app.stat.buildParams
import app.theme.LocalAppDrawable
import app.ui.status.showLoadingPlaceholder
import app.util5.CommonUi
import app.util5.isNotEmpty
import com.orange.care.mlb.model.MlbCommResponse
import com.orange.care.stat.model.Param
import com.orange.mysosh.R
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1MessageView
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.getOB1Colors
import com.orange.ob1.compose.ui.theme.getOB1Dimens
import ui.screenModifier

/**
 * Display the current screen depending on the router capabilities
 * If the router supports the nPerf speedtest, then a section for nPerf is displayed, otherwise the router speed test screen is opened.
 */
@Composable
fun SpeedTestScreen(viewModel: SpeedTestRouterViewModel) {
    val context = LocalContext.current

    // ApiResult2.Empty is the starting value until the view model emits, so the first frame
    // shows the placeholder. The manager's flow emits Loading before its result: it shows the
    // placeholder too.
    val uiState = viewModel.uiState.collectAsState(ApiResult2.Empty)
    val value = uiState.value

    if (value is ApiResult2.Empty || value is ApiResult2.Loading) {
        Column(
            modifier = Modifier.screenModifier().fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
        ) {
            showLoadingPlaceholder()
        }
    } else if (value is ApiResult2.Success<*>) {
        // Save router MAC if known
        viewModel.routerName = (uiState.value as ApiResult2.Success<MlbCommResponse>).data.status?.baseMac
        val productClass = (uiState.value as ApiResult2.Success<MlbCommResponse>).data.status?.productClass
        // A null or empty product class counts as unknown and goes to the router speed test
        // screen.
        if (productClass.isNotEmpty()) {
            // The config value is a comma-separated list matched by whole entries, with no
            // trimming. "A,B" matches "B", but "A, B" yields " B" and matches neither "B" nor
            // "A, B".
            if (RemoteConfig.getString("lb_model_native_speedtest").split(",")
                    .contains(productClass)
            ) {
                // Open screen
                LaunchedEffect(Unit) { openScreen(context, viewModel.routerId) }
            } else {

                // Display nPerf section
                NperfSection(context, viewModel)

                // Track the nPerf display
                LaunchedEffect(Unit) {
                    AnalyticsTracker.trackDisplay(
                        376,
                        "accueil", "test_debit_nperf", "test_debit", null, null, if (UrlResolver.useSoshTheme) "J83r6LaR" else "k1NoFxuD", null
                    )
                }
            }
        } else {
            // Unknown product class: open the router speed test screen
            LaunchedEffect(Unit) { openScreen(context, viewModel.routerId) }
        }
    } else {
        // Empty, Loading, Success and Error are the only handled states; anything else throws.
        // Error falls back to the router speed test screen.
        if (value !is ApiResult2.Error) {
            throw NoWhenBranchMatchedException()
        }
        // Open the router speed test screen
        LaunchedEffect(Unit) { openScreen(context, viewModel.routerId) }
    }
}

/**
 * Opens the speed test screen of the router and closes the current activity.
 */
private fun openScreen(context: Context, routerId: String?) {
    // The provider must be a DeeplinkIntentFactory or the cast throws. The current screen is
    // finished only when the context is an Activity.
    context.startActivity((ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).mobileNetworkHome(context, routerId))
    if (context is Activity) {
        context.finish()
    }
}

/**
 * Speedtest section with nPerf
 */
@Composable
fun NperfSection(context: Context, viewModel: SpeedTestRouterViewModel) {
    val isDarkTheme = CommonUi.isDarkThemeEnabled(LocalContext.current)
    // This is sent whenever the body is not skipped, not only on the first display.
    trackEvent(viewModel, "TSTNPERF")
    val modifier = Modifier
    Column(
        modifier = Modifier.screenModifier().verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painterResource(LocalAppDrawable.current.testDebitImage),
            null,
            modifier.padding(getOB1Dimens().padding30)
        )

        val largeSpacing = 40.dp
        Spacer(modifier.height(largeSpacing))

        // Main Title
        // The title semantics block has no inputs, so it is built once.
        val titleSemantics = remember { SemanticsInitializer() }
        OB1SubTitleBarLabel(
            modifier.semantics(false, titleSemantics),
            stringResource(R.string.mobile_network_nperf_main_text)
        )

        val spacing = 30.dp
        Spacer(modifier.height(spacing))

        // Description
        val description = stringResource(R.string.mobile_network_nperf_desc)
        // isDarkTheme is read once at the top and also picks the button type below: DEFAULT in
        // dark, PRIMARY in light.
        val descriptionColor = if (isDarkTheme) {
            getOB1Colors().textColors.default
        } else {
            getOB1Colors().gray3
        }
        OB1OBodyBigLabel(text = description, color = descriptionColor)

        Spacer(modifier.height(spacing))

        val messageSemantics = remember { EmptySemanticsBlock() }
        val messageModifier = modifier.semantics(true, messageSemantics)
        val message = stringResource(R.string.mobile_network_nperf_info_message)
        OB1MessageView(modifier = messageModifier, state = State.INFO, headline = message)

        Spacer(modifier.height(largeSpacing))

        // Button
        val buttonDescription = stringResource(R.string.mobile_network_nperf_button_content_desc)
        // The URL is read from RemoteConfig on each run. Because it is part of the click key
        // below, a new value rebuilds the handler.
        val nperfUrl = RemoteConfig.getString("nperf_url")
        val buttonWidthModifier = modifier.fillMaxWidth(0.6f)
        // The block is rebuilt when the content description string changes, so the button never
        // keeps an outdated description.
        val buttonSemantics = remember(buttonDescription) { ContentDescriptionSemantics(buttonDescription) }
        val buttonModifier = buttonWidthModifier.clearAndSetSemantics(buttonSemantics)
        val buttonLabel = stringResource(R.string.mobile_network_nperf_button_label)
        val buttonType = if (isDarkTheme) ButtonType.DEFAULT else ButtonType.PRIMARY
        // The handler is rebuilt when the view model, context or URL differs, so it does not keep
        // an outdated value.
        val onClick = remember(viewModel, context, nperfUrl) { DebitTestLauncher(viewModel, context, nperfUrl) }
        OB1Button(
            modifier = buttonModifier, type = buttonType, actionLabel = buttonLabel, onClick = onClick
        )
    }
}

/**
 * Sends a generic tracking event commented with the router MAC.
 */
internal fun trackEvent(viewModel: SpeedTestRouterViewModel, eventId: String) {
    val params = buildParams(eventId, "M")
    // routerName is assigned in the Success branch before NperfSection runs. It is null only when
    // the response has no status or MAC, and null is sent as an empty comment.
    params.add(Param("commentaire", viewModel.routerName ?: ""))

    // add param to the event then tag this event with it
    val tracker = AppSession.analyticsTracker
    val category = TrackerEvents.EventCategory.GENERIC
    val status = TrackerEvents.EventStatus.OK
    tracker.sendEvent(category, viewModel.routerId, status, params, null)
}
