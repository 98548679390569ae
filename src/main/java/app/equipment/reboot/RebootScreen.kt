/*
 * Renders a device reboot flow in Compose. RebootContent reads the view model's current step and
 * shows one of five sub-screens below an image. The welcome screen shows an estimated duration and
 * starts the restart through a callback. The in-progress screen collects a progress flow and
 * animates a bar, and the retry screen calls back to reload network info. The finished and error
 * screens offer a close button that finishes the hosting Activity, and the welcome, finished and
 * error screens each send one analytics page event when they enter composition.
 */
package app.equipment.reboot

import analytics4.AnalyticsTracker
import android.app.Activity
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1SubTitleBarBigLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.config4.UrlResolver
import kotlinx.coroutines.delay
import coil.compose.AsyncImage
import app.restart.RestartViewModel
import app.restart.RestartStep

/**
 * Picks the sub-screen from viewModel.step and wires each one's callbacks to the view model. The
 * column scrolls vertically so a tall sub-screen stays reachable, and its content is centred on
 * both axes. connectedDeviceName is handed to AsyncImage as its model exactly as received, null
 * included.
 */
@Composable
fun RebootContent(
    connectedDeviceName: String?,
    viewModel: RestartViewModel,
    isCurrentDeviceOn: Boolean
) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .padding(start = OB1Dimens.padding15, end = OB1Dimens.padding15, bottom = OB1Dimens.padding30)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        AsyncImage(
            model = connectedDeviceName,
            contentDescription = null,
            modifier = Modifier.padding(vertical = OB1Dimens.padding30)
        )
        // Every branch that takes a flag is given isCurrentDeviceOn, which each sub-screen uses to
        // choose between the default text colour and gray3.
        when (viewModel.step) {
            RestartStep.WELCOME -> RebootWelcome(
                isCurrentDeviceOn,
                viewModel.remainingSeconds
            ) { viewModel.restartRouter() }

            // The message is read from viewModel.message at composition time. The view model
            // itself is passed so the sub-screen can collect the progress flow.
            RestartStep.IN_PROGRESS -> RebootInProgress(
                viewModel.message.value, viewModel, isCurrentDeviceOn
            )

            // The retry button reloads network info rather than calling restartRouter again.
            RestartStep.RETRY -> RebootRetry(isCurrentDeviceOn) { viewModel.loadNetworkInfo() }

            RestartStep.FINISH_OK -> RebootFinished()

            RestartStep.FINISH_KO -> RebootError(isCurrentDeviceOn)
        }
    }
}

/**
 * Success end screen with a centred title and a close button.
 */
@Composable
fun RebootFinished() {
    val context = LocalContext.current
    // Title
    OB1SubTitleBarBigLabel(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = R.string.equipement_elbedex_reboot_finish_ok_title),
        textAlign = TextAlign.Center
    )

    Spacer(modifier = Modifier.height(OB1Dimens.padding30))

    // The as? cast makes the click do nothing when the composition's context is not an Activity.
    // Otherwise the whole screen is closed.
    OB1OutlinedButton(
        modifier = Modifier
            .fillMaxWidth(0.4f),
        actionLabel = stringResource(R.string.button_close),
        onClick = { (context as? Activity)?.finish() }
    )

    // This runs once when RebootFinished enters composition. The second-to-last
    // argument switches with the theme flag.
    LaunchedEffect(Unit) { AnalyticsTracker.trackPage(
        376,
        "confirmation",
        "confirmation_redemarrer",
        "redemarrage_elbedex",
        null,
        null,
        if (UrlResolver.useSoshTheme) "PewRaukI" else "VbQCWkpz",
        null
    ) }
}

/**
 * Shows the current message and a progress bar that animates towards the latest value emitted by
 * viewModel.progress. Collection is lifecycle-aware, so values are only gathered while the
 * lifecycle is active.
 */
@Composable
fun RebootInProgress(
    message: String,
    viewModel: RestartViewModel,
    isCurrentDeviceOn: Boolean
) {
    val progressValue by viewModel.progress.collectAsStateWithLifecycle()
    // The tween length is recomputed from the new target, so the closer progress is to the end,
    // the shorter the glide. For example, a target of 0.25 gives (1 - 0.25) * 2000 = 1500 ms, 0.9
    // gives about 200 ms, and 1.0 gives 0 ms, which is an instant jump. LinearOutSlowInEasing
    // makes each glide decelerate as it settles.
    val animatedValue by animateFloatAsState(
        targetValue = progressValue,
        animationSpec = tween(
            ((1 - progressValue) * 2000).toInt(),
            easing = LinearOutSlowInEasing
        ),
        label = "rebootProgressBar"
    )
    LaunchedEffect(progressValue) {
        if (progressValue >= 1f) {
            // Short pause once the progress has reached its end
            delay(500)
        }
    }

    // Title
    OB1SubTitleBarBigLabel(
        text = stringResource(R.string.equipement_elbedex_reboot_inprogress_title)
    )

    Spacer(modifier = Modifier.height(OB1Dimens.padding10))

    // Explicative text
    OB1OBodyBigLabel(
        text = message,
        color = if (isCurrentDeviceOn) OB1Colors.textColors.default else OB1Colors.gray3
    )

    Spacer(modifier = Modifier.height(OB1Dimens.padding30))

    // The progress lambda reads animatedValue, so the bar follows the animation rather than the
    // raw flow value. clearAndSetSemantics with an empty block removes the bar from the
    // accessibility tree, which leaves only the text to be announced. A zero gap and an empty stop
    // indicator draw one plain, continuous track.
    LinearProgressIndicator(
        progress = { animatedValue },
        modifier = Modifier
            .padding(horizontal = OB1Dimens.padding15)
            .fillMaxWidth()
            .clearAndSetSemantics { },
        color = OB1Colors.brand.primary,
        trackColor = OB1Colors.gray4,
        strokeCap = StrokeCap.Butt,
        gapSize = 0.dp,
        drawStopIndicator = {}
    )
}

/**
 * Failure end screen. It mirrors RebootFinished but adds a description capped at three lines and
 * sends the error page event.
 */
@Composable
fun RebootError(isCurrentDeviceOn: Boolean) {
    val context = LocalContext.current
    // Title
    OB1SubTitleBarBigLabel(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.equipement_elbedex_reboot_ko_title),
        textAlign = TextAlign.Center
    )

    Spacer(modifier = Modifier.height(OB1Dimens.padding30))

    // Explicative text
    OB1OBodyBigLabel(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = R.string.equipement_elbedex_reboot_ko_description),
        color = if (isCurrentDeviceOn) OB1Colors.textColors.default else OB1Colors.gray3,
        maxLines = 3
    )

    Spacer(modifier = Modifier.height(OB1Dimens.padding30))

    // Like the finished screen, this finishes the Activity only when the context can be cast to
    // one.
    OB1OutlinedButton(
        modifier = Modifier.fillMaxWidth(0.4f),
        actionLabel = stringResource(R.string.button_close),
        onClick = { (context as? Activity)?.finish() }
    )

    // Sent once when this error page enters composition.
    LaunchedEffect(Unit) { AnalyticsTracker.trackPage(
        376,
        "erreur",
        "confirmation_ko_redemarrer",
        "redemarrage_elbedex",
        null,
        null,
        if (UrlResolver.useSoshTheme) "yOveVlj9" else "lTQYSmR7",
        null
    ) }
}

/**
 * Offers a second attempt after a failed check. highlightedText receives isCurrentDeviceOn from
 * RebootContent and picks the description colour the same way the other screens do. The retry
 * button is half the width, while the close buttons are 40 percent.
 */
@Composable
fun RebootRetry(
    highlightedText: Boolean,
    onClickListener: () -> Unit
) {
    // Title
    OB1SubTitleBarBigLabel(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.equipement_elbedex_reboot_retry_title),
        textAlign = TextAlign.Center
    )

    Spacer(modifier = Modifier.height(OB1Dimens.padding30))

    // Explicative text
    OB1OBodyBigLabel(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = R.string.equipement_elbedex_reboot_retry_description),
        color = if (highlightedText) OB1Colors.textColors.default else OB1Colors.gray3,
        maxLines = 3
    )

    Spacer(modifier = Modifier.height(OB1Dimens.padding30))

    OB1OutlinedButton(
        modifier = Modifier.fillMaxWidth(0.5f),
        actionLabel = stringResource(R.string.button_retry),
        onClick = { onClickListener() }
    )
}

/**
 * Converts remainingSeconds to minutes with ceiling division and appends "s" to the formatted
 * string only when the result exceeds one. For example, 61 s gives (59 + 61) / 60 = 2, so the text
 * is pluralised. 60 s gives 1 and 0 s gives 0, and neither gets a suffix. The button hands control
 * to onButtonClickListener, which RebootContent binds to restartRouter.
 */
@Composable
fun RebootWelcome(
    isCurrentDeviceOn: Boolean,
    remainingSeconds: Long,
    onButtonClickListener: () -> Unit
) {
    // Remaining seconds rounded up to whole minutes
    val estimatedTime = (59 + remainingSeconds) / 60

    // Title
    OB1SubTitleBarBigLabel(
        text = stringResource(R.string.equipement_elbedex_reboot_welcome_title)
    )

    // The smaller gap keeps the estimated time close to the title, while larger gaps separate the
    // later blocks.
    Spacer(modifier = Modifier.height(OB1Dimens.padding10))

    // Estimated
    OB1OBodyBigLabel(
        text = stringResource(R.string.equipement_elbedex_reboot_estimated_time, estimatedTime) +
            if (estimatedTime > 1L) "s" else "",
        color = if (isCurrentDeviceOn) OB1Colors.textColors.default else OB1Colors.gray3
    )

    Spacer(modifier = Modifier.height(OB1Dimens.padding30))

    // Explicative text
    OB1OBodyBigLabel(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = R.string.equipement_elbedex_reboot_welcome_description),
        color = if (isCurrentDeviceOn) OB1Colors.textColors.default else OB1Colors.gray3,
        maxLines = 3
    )

    Spacer(modifier = Modifier.height(OB1Dimens.padding30))

    // Button
    OB1Button(
        modifier = Modifier.fillMaxWidth(0.5f),
        actionLabel = stringResource(id = R.string.equipement_elbedex_reboot_title),
        onClick = { onButtonClickListener() }
    )

    // Sent once when the welcome screen enters composition.
    LaunchedEffect(Unit) { AnalyticsTracker.trackPage(
        376,
        "accueil",
        "accueil_redemarrer",
        "redemarrage_elbedex",
        null,
        null,
        if (UrlResolver.useSoshTheme) "Cl8UAI1h" else "QGgh2cfI",
        null
    ) }
}
