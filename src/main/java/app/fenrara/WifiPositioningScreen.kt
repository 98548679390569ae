/*
 * Shows the step that asks the user to position the Wi-Fi extender: a looping animation, a title,
 * an icon beside instruction text, and an info message, all in one vertically scrolling column.
 * When the screen first composes it reports a single screen view to AnalyticsTracker, and back
 * presses are swallowed while it is shown. The animation and icon resources are looked up through
 * LocalAppResources rather than fixed resource ids.
 */
package app.fenrara

import analytics4.AnalyticsTracker
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.config4.UrlResolver
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1MessageView
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.getOB1Dimens
import commonui.withPaddingCompat
import commonui.withPaddingCompatWithParent
import compositionlocals.LocalAppResources

@Composable
fun WifiPositioning()
{
    // composition is null until the raw resource has been parsed. Because it is read through the
    // delegate, this function recomposes when loading finishes.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(LocalAppResources.current.wifiPositioningAnimation)
    )
    // With Int.MAX_VALUE iterations the animation keeps looping for as long as the screen stays
    // composed. progress is a fraction from 0 to 1.
    val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)

    // Keyed on Unit, the effect runs once when this composable enters the composition and does not
    // run again on recomposition.
    LaunchedEffect(key1 = Unit) {
        // Every argument is fixed except the second-to-last one, which is chosen by
        // UrlResolver.useSoshTheme.
        AnalyticsTracker.trackScreen(
            376,
            "formulaire",
            "positionner_installation_repeteur",
            "installation_repeteur",
            null,
            null,
            if(!UrlResolver.useSoshTheme) "P750STC9" else "dMd3GY1t",
            null
        )
    }

    //Disables back key for the current composition
    BackHandler(true) {}

    val dimens = getOB1Dimens()

    Column(
        modifier = Modifier
            .withPaddingCompatWithParent()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {

        //Picture
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(180.dp),
            contentAlignment = Alignment.Center
        ) {
            // Until the composition has loaded and progress has moved off 0, a blank 180 dp square
            // is shown instead, so the box is never empty.
            if (composition != null && progress != 0f) {
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    contentScale = ContentScale.FillWidth
                )
            } else {
                Spacer(
                    modifier = Modifier.size(180.dp)
                )
            }
        }

        // Spacers of dimens.padding30 separate the picture from the title and the instruction row
        // from the info message.
        Spacer(modifier = Modifier.height(dimens.padding30))

        //Text views
        OB1SubTitleBarLabel(
            text = stringResource(R.string.wifi_extender_install_wifi_positionning_top_text)
        )
        Spacer(modifier = Modifier.withPaddingCompatWithParent())
        Row(verticalAlignment = Alignment.CenterVertically)
        {
            // A null contentDescription marks the icon as decorative for accessibility; the label
            // next to it carries the meaning.
            Image(
                painter = painterResource(id = LocalAppResources.current.wifiPositioningIcon),
                contentDescription = null
            )

            OB1OBodyBigLabel(
                modifier = Modifier
                    .withPaddingCompat(),
                text = stringResource(R.string.wifi_extender_install_wifi_positionning_text_1)
            )
        }

        Spacer(modifier = Modifier.height(dimens.padding30))

        // The INFO state with a null headline shows only the content text.
        OB1MessageView(
            state = State.INFO,
            headline = null,
            content = stringResource(R.string.wifi_extender_install_wifi_positionning_info_push_text)
        )
    }
}
