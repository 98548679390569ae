/*
 * Shows the screen for a deep link that matches no destination: a Lottie animation played once on
 * a coloured band, a title and subtitle, and a button that opens a store URL in another activity.
 * The UrlResolver.useSoshTheme flag is read three separate times, to pick the animation resource,
 * the store URL string and the background colour, so all three change together with it.
 * DeeplinkNotFoundScreen only forwards its NavHostController to DeeplinkNotFoundContent, which
 * uses it just for the Context that launches the button's intent. Directional focus runs downward
 * through FocusRequesters created once with remember, so they survive recomposition.
 */
package deeplink2

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.orange.mysosh.R
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1SubTitleBarSmallLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.config4.UrlResolver

@Composable
fun DeeplinkNotFoundScreen(navController: NavHostController) {
    DeeplinkNotFoundContent(navController)
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DeeplinkNotFoundContent(navController: NavHostController) {

    // The raw resource loads asynchronously, and until it has loaded the delegated composition
    // below is null, so the animation area shows nothing.
    val compositionLoader = rememberLottieComposition(
        LottieCompositionSpec.RawRes(
                if(UrlResolver.useSoshTheme) R.raw.sosh_anim_canard else R.raw.orange_anim_barque
        )
    )

    val composition by compositionLoader


    // With iterations = 1 the progress runs once from start to end and then stays on the last
    // frame instead of looping.
    val progress = animateLottieCompositionAsState(
        composition = composition,
        iterations = 1
    )

    // stringResource can only be called during composition, so the URL is resolved here and
    // captured by the button's onClick lambda.
    val storeUrl = if (UrlResolver.useSoshTheme)
        stringResource(R.string.deeplink_not_found_sosh_url)
    else
        stringResource(R.string.deeplink_not_found_oem_url)

    // Focus chain: title -> subtitle -> store button
    val (titleFocusRequester, subtitleFocusRequester, buttonFocusRequester, lastFocusRequester) =
        remember { FocusRequester.createRefs() }

    val backgroundColor = if (UrlResolver.useSoshTheme)
        colorResource(R.color.sosh_blue)
    else
        colorResource(R.color.black_background)



    // The outer column scrolls so the button stays reachable when the animation and large text are
    // taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(
                bottom = OB1Dimens.padding15,
            ),
    ) {

        // The themed colour is applied only to this inner column, so it shows only behind the
        // animation and not behind the text or button.
        Column(
            Modifier
                .background(backgroundColor)
                .fillMaxWidth(),
        )
        {
            // Progress is passed as a lambda, so the changing frame value is read when the
            // animation is drawn rather than during this composable's recomposition.
            LottieAnimation(
                composition = composition,
                progress = { progress.progress },
                contentScale = ContentScale.Crop,
            )
        }

        // mergeDescendants makes the title and subtitle a single accessibility node, so a screen
        // reader announces them together.
        Column(
            Modifier.semantics(mergeDescendants = true) {}
        ) {
            OB1SubTitleBarSmallLabel(
                modifier = Modifier
                    .focusRequester(titleFocusRequester)
                    .focusProperties {
                        // Cancelling left, right and up means directional focus can only leave the
                        // title by moving down to the subtitle.
                        left = FocusRequester.Cancel
                        right = FocusRequester.Cancel
                        up = FocusRequester.Cancel

                        down = subtitleFocusRequester
                    }
                    .padding(
                        OB1Dimens.padding15,
                        OB1Dimens.padding30,
                        OB1Dimens.padding15,
                        OB1Dimens.padding5
                    )
                    .contentDescription("Mince, on ne trouve pas cette page"),
                text = stringResource(R.string.deeplink_not_found_title),
            )

            OB1OBodyBigLabel(
                modifier = Modifier
                    .focusRequester(subtitleFocusRequester)
                    .focusProperties {
                        // Only down is overridden here, so the other directions from the subtitle
                        // fall back to Compose's default focus search.
                        down = buttonFocusRequester
                    }
                    .padding(
                        OB1Dimens.padding15,
                        OB1Dimens.padding5,
                        OB1Dimens.padding15,
                        OB1Dimens.padding5
                    ),
                text = stringResource(R.string.deeplink_not_found_subtitle)
            )
        }
        Column(
            Modifier
                .fillMaxWidth()
                .padding(OB1Dimens.padding15),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            // Down is cancelled to end the focus chain at this button; its click starts an
            // ACTION_VIEW intent for storeUrl through navController.context.
            OB1OutlinedButton(
                modifier = Modifier
                    .focusRequester(buttonFocusRequester)
                    .focusProperties {
                        down = FocusRequester.Cancel
                    }
                    .widthIn(min = 300.dp)
                    .padding(
                        OB1Dimens.padding5,
                        OB1Dimens.padding5,
                        OB1Dimens.padding5,
                        OB1Dimens.padding5
                    ),
                ButtonType.PRIMARY,
                actionLabel = stringResource(R.string.deeplink_not_found_store_btn),
                contentDescription = "Aller sur Google Play pour réaliser la mise à jour",

                onClick = {
                    navController.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)))
                }
            )

        }
    }
}
