/*
 * Shows the outcome of an extender position test and offers the next step to the user. On first
 * composition TestResultScreen checks that the phone is on WiFi and has a local address, then
 * starts the view model's WiFi scan. The view model's pairing state then chooses between a looping
 * loading animation, a jump to the warning route, or the result view. In the result view,
 * ResultIcon, ResultText, TestResultActions and TrackResultEvent each read the pending device's
 * position level from the same view model and branch on it to pick the image, the texts, the
 * buttons and the page event. sendPositionTracking sends click events keyed by that same level.
 */
package app.fenrara

import android.content.Context
import android.net.ConnectivityManager
import android.text.Html
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.orange.care.mlb.model.FenraRaPositionTest
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.link.wps.LoadState
import app.link.wps.PrerequisiteError
import app.theme.LocalAppDrawable
import account.changecivility.padding15
import kotlinx.coroutines.launch
import app.config4.UrlResolver
import app.util5.toAnnotatedString
import analytics4.AnalyticsTracker
import fenrara.ExtenderSetupViewModel

/**
 * Entry composable for the result step. It both starts the test and renders its outcome, so the
 * child composables must get this same vm instance, because they read the level from
 * vm.pendingDevice. A null device or level yields no status image, empty texts, only the retest
 * button and no page or click event.
 */
@Composable
fun TestResultScreen(navController: NavController, vm: ExtenderSetupViewModel) {
    val context = LocalContext.current
    // rememberSaveable keeps the flag across activity recreation. It starts false and is only
    // changed by the pairing-state effect below.
    var showLoading by rememberSaveable { mutableStateOf(false) }

    // Keyed on Unit, so the check and the scan run once each time this screen enters composition.
    // The state is set to LOADING first so the observer below shows the animation while the check
    // and scan run.
    LaunchedEffect(Unit) {
        vm.setPairingState(LoadState.LOADING)

        // A blank address is treated like having no WiFi, even when the WiFi network reports that
        // it is connected.
        val ipString: String = ExtenderSetupViewModel.getLocalWifiAddress()
        // The cast is to a nullable type, so a null service gives null here and falls into the
        // error branch instead of throwing.
        val connectivityManager: ConnectivityManager? =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!
                .isConnected && !ipString.isBlank()
        ) {
            // The scan runs in the view model's scope, not the effect's scope, so leaving this
            // screen does not cancel it. Nothing in this file sets SUCCESS, so the loading view
            // stays until pairingState changes elsewhere.
            vm.viewModelScope.launch {
                vm.getWifiScanList()
            }
        } else {
            // The reason is stored before the state flips to ERROR, so resultChannel already holds
            // it when the observer below navigates away.
            vm.resultChannel.value =
                ViewState.ErrorState(PrerequisiteError.TEST_POSITION_KO_NO_WIFI_CONNECTION)
            vm.setPairingState(LoadState.ERROR)
        }

    }

    // Restarts only when the pairingState value actually changes, so setting the same value again
    // does nothing. IDLE and any other value leave showLoading as it is.
    LaunchedEffect(vm.pairingState.value) {
        when (vm.pairingState.value) {
            LoadState.IDLE -> {}
            LoadState.LOADING -> {
                showLoading = true
            }

            LoadState.SUCCESS -> {
                showLoading = false
            }

            LoadState.ERROR -> {
                // Fires for this screen's own no-WiFi error and for any ERROR set by the scan.
                // showLoading is not reset here, so it keeps its last value.
                navController.navigate("wifi_extender_warning_test_position")
            }

            else -> {}
        }
    }

    // While loading, the animation replaces the whole result column rather than being drawn over
    // it.
    if (showLoading) {
        LoadingContent()
    } else {
        // Children are laid out top to bottom: icon, texts, then buttons. Every child derives its
        // content from the same pendingDevice level.
        Column(
            modifier = Modifier
                .padding15()
                .verticalScroll(rememberScrollState())
        ) {

            ResultIcon(vm)

            Spacer(
                modifier = Modifier.height(OB1Dimens.padding30)
            )

            ResultText(vm)

            Spacer(
                modifier = Modifier.height(OB1Dimens.padding45)
            )

            TestResultActions(navController, vm)

            // Emits no UI. Because it sits in the non-loading branch, the page event fires only
            // once results are shown, and fires again if the screen returns from loading.
            TrackResultEvent(vm)
        }
    }
}

/**
 * Plain function, so it can be called from click handlers and from effects. It sends one click
 * event whose chapter3 names the position level, with label used as both chapter2 and chapter4.
 * Example: level OKTOOFAR with label "tester_nouvelle_position" gives chapter3
 * "position_possible_loin". Every branch uses the same tagId and chapter1.
 */
fun sendPositionTracking(viewModel: ExtenderSetupViewModel, label: String){
    val device = viewModel.pendingDevice.value
    // The safe call folds a missing device and a missing level into the same null case, and that
    // case sends nothing.
    when (device?.positionLevel) {
        FenraRaPositionTest.PositionLevelEnum.KOTOOCLOSE -> {
            AnalyticsTracker.trackClick(
                tagId = 496,
                chapter1 = "instal_rep_formulaire",
                chapter2 = label,
                chapter3 = "position_impossible_trop_proche",
                chapter4 = label
            )
        }

        FenraRaPositionTest.PositionLevelEnum.KOTOOFAR -> {
            AnalyticsTracker.trackClick(
                tagId = 496,
                chapter1 = "instal_rep_formulaire",
                chapter2 = label,
                chapter3 = "position_impossible_trop_loin",
                chapter4 = label
            )
        }

        FenraRaPositionTest.PositionLevelEnum.OKIDEAL -> {
            AnalyticsTracker.trackClick(
                tagId = 496,
                chapter1 = "instal_rep_formulaire",
                chapter2 = label,
                chapter3 = "position_optimale",
                chapter4 = label
            )
        }

        FenraRaPositionTest.PositionLevelEnum.OKTOOFAR -> {
            AnalyticsTracker.trackClick(
                tagId = 496,
                chapter1 = "instal_rep_formulaire",
                chapter2 = label,
                chapter3 = "position_possible_loin",
                chapter4 = label
            )
        }

        FenraRaPositionTest.PositionLevelEnum.OKTOOCLOSE -> {
            AnalyticsTracker.trackClick(
                tagId = 496,
                chapter1 = "instal_rep_formulaire",
                chapter2 = label,
                chapter3 = "position_possible_proche",
                chapter4 = label
            )
        }
        null ->{
        }

    }
}

/**
 * Each branch owns its own LaunchedEffect(Unit), so the page event fires once per entry of that
 * branch into composition. If the level changes to another branch, that branch's effect is a new
 * call site and fires as well. The tracking id in each branch is picked from a pair by
 * UrlResolver.useSoshTheme. All five page events share tagId, chapter1 and chapter3 and differ
 * only in chapter2 and the id pair.
 */
@Composable
fun TrackResultEvent(viewModel: ExtenderSetupViewModel) {
    val device = viewModel.pendingDevice.value
    when (device?.positionLevel) {
        FenraRaPositionTest.PositionLevelEnum.KOTOOCLOSE -> {
            LaunchedEffect(Unit) {
                AnalyticsTracker.trackPage(
                    tagId = 376,
                    chapter1 = "formulaire",
                    chapter2 = "position_impossible_trop_proche",
                    chapter3 = "installation_repeteur",
                    trackingId = if (UrlResolver.useSoshTheme) "gEd28iLI" else "LKg7LDpE"
                )
            }
        }
        FenraRaPositionTest.PositionLevelEnum.KOTOOFAR -> {
            LaunchedEffect(Unit) {
                AnalyticsTracker.trackPage(
                    tagId = 376,
                    chapter1 = "formulaire",
                    chapter2 = "position_impossible_trop_loin",
                    chapter3 = "installation_repeteur",
                    trackingId = if (UrlResolver.useSoshTheme) "hwKdB8m2" else "D7wjxuhn"
                )
            }
        }
        FenraRaPositionTest.PositionLevelEnum.OKIDEAL -> {
            LaunchedEffect(Unit) {
                AnalyticsTracker.trackPage(
                    tagId = 376,
                    chapter1 = "formulaire",
                    chapter2 = "position_optimale",
                    chapter3 = "installation_repeteur",
                    trackingId = if (UrlResolver.useSoshTheme) "D3DTvKCn" else "XeRLcKfq"
                )
            }
        }
        FenraRaPositionTest.PositionLevelEnum.OKTOOFAR -> {
            LaunchedEffect(Unit) {
                AnalyticsTracker.trackPage(
                    tagId = 376,
                    chapter1 = "formulaire",
                    chapter2 = "position_possible_loin",
                    chapter3 = "installation_repeteur",
                    trackingId = if (UrlResolver.useSoshTheme) "YHRKIxgU" else "n5JKL1ax"
                )
            }
        }
        FenraRaPositionTest.PositionLevelEnum.OKTOOCLOSE -> {
            LaunchedEffect(Unit) {
                AnalyticsTracker.trackPage(
                    tagId = 376,
                    chapter1 = "formulaire",
                    chapter2 = "position_possible_proche",
                    chapter3 = "installation_repeteur",
                    trackingId = if (UrlResolver.useSoshTheme) "c1NkhT32" else "IN8SzWLB"
                )
            }
        }
        // No page event is sent when the level is unknown.
        null -> {
        }
    }
}


/**
 * Loading view shown while the test runs. The animation loops with no end, and the extender image
 * is placed in the same centered Box. It is drawn after the animation, so it sits on top of it.
 * The caption below comes from a string resource.
 */
@Composable
fun LoadingContent() {
    val compositionLoading by rememberLottieComposition(
        LottieCompositionSpec.RawRes(LocalAppDrawable.current.testInProgressAnimation)
    )
    // IterateForever makes progress wrap back to the start, so the animation keeps playing for as
    // long as this composable is shown.
    val progressLoading by animateLottieCompositionAsState(
        compositionLoading,
        iterations = LottieConstants.IterateForever
    )

    Column(
        modifier = Modifier
            .padding15()
            .verticalScroll(rememberScrollState())
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            LottieAnimation(
                modifier = Modifier.padding(bottom = 10.dp),
                composition = compositionLoading,
                progress = { progressLoading },
                contentScale = ContentScale.FillWidth
            )
            Image(
                modifier = Modifier
                    .size(100.dp, 120.dp)
                    .padding(bottom = 10.dp),
                painter = painterResource(id = LocalAppDrawable.current.extenderImage),
                contentDescription = null
            )
        }
        OB1SubTitleBarLabel(
            modifier = Modifier
                .padding(vertical = OB1Dimens.padding10)
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.wifi_extender_install_wifi_test_in_progress_text),
        )
    }
}

/**
 * Centered status image, picked by level. Both KO levels share the impossible-position image,
 * OKTOOFAR and OKTOOCLOSE share the possible-position image, and OKIDEAL uses the optimal one. The
 * extender image is always drawn last in the same Box, so it sits on top of the status image.
 */
@Composable
fun ResultIcon(viewModel: ExtenderSetupViewModel) {
    val device = viewModel.pendingDevice.value
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {

        when (device?.positionLevel) {
            FenraRaPositionTest.PositionLevelEnum.KOTOOCLOSE ->
                Image(
                    painter = painterResource(LocalAppDrawable.current.impossiblePositionImage),
                    modifier = Modifier.padding(top = 30.dp),
                    contentDescription = null
                )


            FenraRaPositionTest.PositionLevelEnum.KOTOOFAR ->
                Image(
                    painter = painterResource(LocalAppDrawable.current.impossiblePositionImage),
                    modifier = Modifier.padding(top = 30.dp),
                    contentDescription = null
                )

            FenraRaPositionTest.PositionLevelEnum.OKIDEAL ->
                Image(
                    painter = painterResource(LocalAppDrawable.current.optimalPositionImage),
                    modifier = Modifier.padding(top = 30.dp),
                    contentDescription = null
                )

            FenraRaPositionTest.PositionLevelEnum.OKTOOFAR ->
                Image(
                    painter = painterResource(LocalAppDrawable.current.possiblePositionImage),
                    modifier = Modifier.padding(top = 30.dp),
                    contentDescription = null
                )

            FenraRaPositionTest.PositionLevelEnum.OKTOOCLOSE ->
                Image(
                    painter = painterResource(LocalAppDrawable.current.possiblePositionImage),
                    modifier = Modifier.padding(top = 30.dp),
                    contentDescription = null
                )

            // An unknown level draws no status image, leaving only the extender image.
            null -> {
                // nothing
            }
        }

        // This image has a fixed 100 by 120 dp size and less top padding than the status image,
        // and it is centered over it.
        Image(
            painter = painterResource(id = LocalAppDrawable.current.extenderImage),
            modifier = Modifier
                .size(100.dp, 120.dp)
                .padding(top = 15.dp),
            contentDescription = null,
        )
    }
}

/**
 * Resolves a title and a description string resource for each level. The null case falls back to
 * empty strings, but still lays out both labels and the spacer. Each branch assigns both
 * variables, which Kotlin requires before the labels read them.
 */
@Composable
fun ResultText(viewModel: ExtenderSetupViewModel) {
    var title: String
    var subTitle: String

    val device = viewModel.pendingDevice.value
    when (device?.positionLevel) {
        FenraRaPositionTest.PositionLevelEnum.KOTOOCLOSE -> {
            title = stringResource(R.string.wifi_extender_install_wifi_test_result_ko_too_close_title)
            subTitle = stringResource(R.string.wifi_extender_install_wifi_test_result_ko_too_close_desc)
        }

        FenraRaPositionTest.PositionLevelEnum.KOTOOFAR -> {
            title = stringResource(R.string.wifi_extender_install_wifi_test_result_ko_too_far_title)
            subTitle = stringResource(R.string.wifi_extender_install_wifi_test_result_ko_too_far_desc)
        }

        FenraRaPositionTest.PositionLevelEnum.OKIDEAL -> {
            title = stringResource(R.string.wifi_extender_install_wifi_test_result_ok_title)
            subTitle = stringResource(R.string.wifi_extender_install_wifi_test_result_ok_desc)
        }

        FenraRaPositionTest.PositionLevelEnum.OKTOOFAR -> {
            title = stringResource(R.string.wifi_extender_install_wifi_test_result_ok_too_far_title)
            subTitle = stringResource(R.string.wifi_extender_install_wifi_test_result_ok_too_far_desc)
        }

        FenraRaPositionTest.PositionLevelEnum.OKTOOCLOSE -> {
            title = stringResource(R.string.wifi_extender_install_wifi_test_result_ok_too_close_title)
            subTitle = stringResource(R.string.wifi_extender_install_wifi_test_result_ok_too_close_desc)
        }

        null -> {
            title = ""
            subTitle = ""
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        OB1SubTitleBarLabel(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = title,
            textAlign = TextAlign.Center
        )
        Spacer(
            modifier = Modifier.height(OB1Dimens.padding20)
        )
        // The description is parsed as HTML, so markup in the string resource becomes styled
        // spans. Compact mode separates block elements with single line breaks. This two-argument
        // overload needs API level 24. toAnnotatedString then turns the spans into Compose text.
        val htmlSpanned = Html.fromHtml(subTitle, Html.FROM_HTML_MODE_COMPACT)

        OB1OBodyBigLabel(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = htmlSpanned.toAnnotatedString(),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Action buttons. Both KO levels show only the retest button. The three OK levels add the
 * choose-this-place button and a spacer above it. Each OK branch also sends a click event once,
 * when it appears, with a label that differs from the one sent on click.
 */
@Composable
fun TestResultActions(navController: NavController, viewModel: ExtenderSetupViewModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = OB1Dimens.padding30),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        val device = viewModel.pendingDevice.value
        when (device?.positionLevel) {
            FenraRaPositionTest.PositionLevelEnum.KOTOOCLOSE -> {
                // No button
            }

            FenraRaPositionTest.PositionLevelEnum.KOTOOFAR -> {
                // No button
            }

            FenraRaPositionTest.PositionLevelEnum.OKIDEAL -> {
                // On click, the order is: send the click event, mark the position validated, then
                // navigate. The route depends on viewModel.isPollingActive.
                OB1Button(
                    modifier = Modifier.fillMaxWidth(),
                    actionLabel = stringResource(R.string.wifi_extender_install_wifi_test_result_choose_place_button),
                    onClick = {
                        sendPositionTracking(viewModel, "choisir_cette_position")
                        viewModel.setPositionValidated(true)
                        // The chosen position leads on to the wiring step of the flow under way (a guess from the step order).
                        navController.navigate(if (viewModel.isPollingActive) "wifi_repositioning_wiring" else "wifi_wiring")
                    }
                )

                Spacer(modifier = Modifier.height(OB1Dimens.padding20))

                // Sent once when the choice button enters composition, not on click
                LaunchedEffect(Unit) {
                    sendPositionTracking(viewModel, "Choisir cet emplacement")
                }
            }

            FenraRaPositionTest.PositionLevelEnum.OKTOOFAR -> {
                // Same button and click sequence as the OKIDEAL branch. Only the level reported by
                // sendPositionTracking differs.
                OB1Button(
                    modifier = Modifier.fillMaxWidth(),
                    actionLabel = stringResource(R.string.wifi_extender_install_wifi_test_result_choose_place_button),
                    onClick = {
                        sendPositionTracking(viewModel, "choisir_cette_position")
                        viewModel.setPositionValidated(true)
                        // The chosen position leads on to the wiring step of the flow under way (a guess from the step order).
                        navController.navigate(if (viewModel.isPollingActive) "wifi_repositioning_wiring" else "wifi_wiring")
                    }
                )

                Spacer(modifier = Modifier.height(OB1Dimens.padding20))

                // Sent once when the choice button enters composition, not on click
                LaunchedEffect(Unit) {
                    sendPositionTracking(viewModel, "Choisir cet emplacement")
                }
            }

            FenraRaPositionTest.PositionLevelEnum.OKTOOCLOSE -> {
                // Same button and click sequence as the OKIDEAL branch. Only the level reported by
                // sendPositionTracking differs.
                OB1Button(
                    modifier = Modifier.fillMaxWidth(),
                    actionLabel = stringResource(R.string.wifi_extender_install_wifi_test_result_choose_place_button),
                    onClick = {
                        sendPositionTracking(viewModel, "choisir_cette_position")
                        viewModel.setPositionValidated(true)
                        // The chosen position leads on to the wiring step of the flow under way (a guess from the step order).
                        navController.navigate(if (viewModel.isPollingActive) "wifi_repositioning_wiring" else "wifi_wiring")
                    }
                )

                Spacer(modifier = Modifier.height(OB1Dimens.padding20))

                // Sent once when the choice button enters composition, not on click
                LaunchedEffect(Unit) {
                    sendPositionTracking(viewModel, "Choisir cet emplacement")
                }
            }

            null -> {
            }
        }


        // Shown for every level, including null. On click it sends the retest event, then builds
        // an action from TutorialTrackingAction and invokes it at once through the trailing
        // parentheses. For a null level the click event sends nothing, but the action still runs.
        OB1OutlinedButton(
            modifier = Modifier.fillMaxWidth(),
            actionLabel = stringResource(R.string.wifi_extender_install_wifi_test_result_test_again_place_button),
            onClick = {
                sendPositionTracking(viewModel, "tester_nouvelle_position")
                TutorialTrackingAction(viewModel, navController)()
            }
        )
    }
}
