package app.speedtest3

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.f5_2
import androidx.compose.runtime.p4_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import analytics4.AnalyticsTracker
import app.DeeplinkIntentFactory
import app.appointment.model.ApiResult2
import app.compose.ComposeHelpers
import app.compose.ScreenModifiers
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.config4.UrlResolver
import analytics4.AnalyticsTracker as TrackerEvents
import app.images.AppImages
import app.placeholder.ApiResult2Placeholder
import app.semantics.DescriptionSemanticsBlock
import session.AppSession
import app.stat.buildParams
import app.theme.LocalAppImages
import app.util5.CommonUi
import app.util5.isNotEmpty
import app.layout.insets.n2_2
import com.orange.care.mlb.model.MlbCommResponse
import com.orange.care.stat.model.Param
import com.orange.mysosh.R
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.ButtonsKt
import com.orange.ob1.compose.components.MessageViewKt
import com.orange.ob1.compose.components.TextsKt
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.ThemeKt
import v.c1_2
import v.f2_2
import x2.k0_2
import x2.t_2

/**
 * Display the current screen depending on the router capabilities
 * If the router supports the nPerf speedtest, then a section for nPerf is displayed, otherwise the router speed test screen is opened.
 */
fun SpeedTestScreen(viewModel: SpeedTestRouterViewModel, composer: Composer?, changed: Int) {
    val composer2 = composer!!.g(6652905)
    // The view model slot is 4 when it differs, else 2, ORed with changed. With changed 0 and the
    // same view model, dirty is 2, so (dirty and 3) != 2 is false and the else branch at the end
    // runs.
    val dirty = (if (composer2.z(viewModel)) 4 else 2) or changed
    if (composer2.p(dirty and 1, (dirty and 3) != 2)) {
        val context = composer2.N(AndroidCompositionLocals_androidKt.b_5) as Context

        // ApiResult2.Empty is the starting value until the view model emits, so the first frame
        // shows the placeholder.
        val uiState = p4_2.a(viewModel.uiState, ApiResult2.Empty, null, composer2, 0, 2)
        val value = uiState.value

        if (value is ApiResult2.Empty) {
            composer2.M(628481356)
            val columnModifier = f2_2.c(
                ScreenModifiers.screenModifier(composer2, 0, p1.j_2.a_2.b).j(androidx.compose.foundation.layout.f_2.b),
                f2_2.b(0, composer2, 1),
                true
            )
            // Column layout: measure policy, node creation and modifier
            val measurePolicy = b0.n_2.a(b0.c_2.e, p1.d_2.a_2.m, composer2, 6)
            val hashCode = composer2.T.hashCode()
            val localMap = com.orange.mysosh.R()
            val materialized = p1.i_2.c(composer2, columnModifier)
            val factory = p2.g_2.a_2.b_5
            composer2.C()
            if (composer2.S) {
                composer2.D(factory)
            } else {
                composer2.o()
            }
            f5_2.a(composer2, measurePolicy, p2.g_2.a_2.f)
            f5_2.a(composer2, localMap, p2.g_2.a_2.e_4)
            val setHash = p2.g_2.a_2.g
            if (composer2.S || composer2.x() != hashCode) {
                s.c_2.a(hashCode, composer2, hashCode, setHash)
            }
            f5_2.a(composer2, materialized, p2.g_2.a_2.d_4)
            ApiResult2Placeholder(composer2, 0)
            composer2.W(true)
            composer2.W(false)
        } else if (value is ApiResult2.Success<*>) {
            composer2.M(628853449)
            // Save router MAC if known
            viewModel.routerName = (uiState.value as ApiResult2.Success<MlbCommResponse>).data.status?.baseMac
            val productClass = (uiState.value as ApiResult2.Success<MlbCommResponse>).data.status?.productClass
            // A null or empty product class counts as unknown and goes to the router speed test
            // screen.
            if (isNotEmpty(productClass)) {
                composer2.M(629055259)
                // The config value is a comma-separated list matched by whole entries, with no
                // trimming. "A,B" matches "B", but "A, B" yields " B" and matches neither "B" nor
                // "A, B".
                if (RemoteConfig.getString("lb_model_native_speedtest").split(",")
                        .contains(productClass)
                ) {
                    composer2.M(629144260)
                    composer2.W(false)
                    // Open screen
                    openScreen(context, viewModel.routerId)
                } else {
                    composer2.M(629235493)

                    // Display nPerf section
                    NperfSection(context, viewModel, composer2, (dirty shl 3) and 0x70)

                    // Track the nPerf display
                    AnalyticsTracker.trackDisplay(
                        376,
                        "accueil", "test_debit_nperf", "test_debit", null, null, if (UrlResolver.useSoshTheme) "J83r6LaR" else "k1NoFxuD", null
                    )
                    composer2.W(false)
                }
                composer2.W(false)
            } else {
                composer2.M(629369196)
                composer2.W(false)
                // Unknown product class: open the router speed test screen
                openScreen(context, viewModel.routerId)
            }
            composer2.W(false)
        } else {
            // Empty, Success and Error are the only handled states; anything else throws. Error
            // falls back to the router speed test screen.
            if (value !is ApiResult2.Error) {
                throw ComposeHelpers.noWhenBranchMatched(composer2, 2098482880, false)
            }
            composer2.M(629486004)
            composer2.W(false)
            // Open the router speed test screen
            openScreen(context, viewModel.routerId)
        }
    } else {
        composer2.E()
    }
    val scope = composer2.Y()
    if (scope != null) {
        // The restart keeps the caller's changed, not dirty, so the next run compares the view
        // model again.
        scope.d = SpeedTestScreenRestart(viewModel, changed)
    }
}

/**
 * Opens the speed test screen of the router and closes the current activity.
 */
private fun openScreen(context: Context, routerId: String?) {
    // The provider must be a DeeplinkIntentFactory or the cast throws. The current screen is
    // finished only when the context is an Activity.
    context.startActivity((ProviderRegistry.getProvider() as DeeplinkIntentFactory).createSpeedTestIntent(context, routerId))
    if (context is Activity) {
        context.finish()
    }
}

/**
 * Speedtest section with nPerf
 */
fun NperfSection(context: Context, viewModel: SpeedTestRouterViewModel, composer: Composer?, changed: Int) {
    val composer2 = composer!!.g(1946957442)
    var dirty: Int
    // Each parameter slot is computed only when the caller left it 0: context in 0x6 (4 differs, 2
    // same) and viewModel in 0x30 (32 differs, 16 same).
    if ((changed and 6) == 0) {
        dirty = changed or (if (composer2.z(context)) 4 else 2)
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer2.z(viewModel)) 32 else 16)
    }
    // The body may be skipped only for 18 (0x12): context same and view model same. A changed
    // context gives 0x14, which masks to 0x10, so the body runs.
    if (composer2.p(dirty and 1, (dirty and 0x13) != 18)) {
        val isDarkTheme = CommonUi.isDarkThemeEnabled(composer2.N(AndroidCompositionLocals_androidKt.b_5) as Context)
        // This is sent whenever the body is not skipped, not only on the first display.
        trackEvent(viewModel, "TSTNPERF")
        val modifier = p1.j_2.a_2.b
        val columnModifier = f2_2.c(ScreenModifiers.screenModifier(composer2, 0, modifier), f2_2.b(0, composer2, 1), true)
        // Column layout: measure policy, node creation and modifier
        val centerHorizontally = p1.d_2.a_2.n
        val measurePolicy = b0.n_2.a(b0.c_2.c, centerHorizontally, composer2, 48)
        val hashCode = composer2.T.hashCode()
        val localMap = com.orange.mysosh.R()
        val materialized = p1.i_2.c(composer2, columnModifier)
        val factory = p2.g_2.a_2.b_5
        composer2.C()
        if (composer2.S) {
            composer2.D(factory)
        } else {
            composer2.o()
        }
        f5_2.a(composer2, measurePolicy, p2.g_2.a_2.f)
        f5_2.a(composer2, localMap, p2.g_2.a_2.e_4)
        val setHash = p2.g_2.a_2.g
        if (composer2.S || composer2.x() != hashCode) {
            s.c_2.a(hashCode, composer2, hashCode, setHash)
        }
        f5_2.a(composer2, materialized, p2.g_2.a_2.d_4)

        val imageModifier = androidx.compose.foundation.layout.e_2.f(
            modifier,
            ThemeKt.getOB1Dimens(composer2, 0).getPadding30_D9Ej5fM()
        )
        c1_2.a(
            v2.c_2.a((composer2.N(LocalAppImages) as AppImages).nperfIllustration, composer2, 0),
            null, imageModifier, null, null, 0.0f, null, composer2, 48, 120
        )

        val largeSpacing = 40f
        n2_2.a(composer2, androidx.compose.foundation.layout.f_2.g(modifier, largeSpacing))

        // Main Title
        var titleSemantics = composer2.x()
        val empty = Composer.Companion.Empty
        // The title semantics block is built only when the slot holds Composer.Companion.Empty. It
        // has no inputs, so no change check is needed.
        if (titleSemantics === empty) {
            titleSemantics = SemanticsInitializer()
            composer2.q(titleSemantics)
        }
        TextsKt.OB1SubTitleBarLabel_uiiPCGo(
            t_2.b(modifier, false, titleSemantics as Function1<k0_2, Unit>),
            v2.f_2.b(composer2, R.string.mobile_network_nperf_main_text), null, 0L, 0, null, composer2, 0, 60
        )

        val spacing = 30f
        n2_2.a(composer2, androidx.compose.foundation.layout.f_2.g(modifier, spacing))

        // Description
        val description = v2.f_2.b(composer2, R.string.mobile_network_nperf_desc)
        val descriptionColor: Long
        // isDarkTheme is read once at the top and also picks the button type below: DEFAULT in
        // dark, PRIMARY in light.
        if (isDarkTheme) {
            composer2.M(-1841305421)
            descriptionColor = ThemeKt.getOB1Colors(composer2, 0).getTextColors().getDefault_0d7_KjU()
        } else {
            composer2.M(-1841304687)
            descriptionColor = ThemeKt.getOB1Colors(composer2, 0).getGray3_0d7_KjU()
        }
        composer2.W(false)
        TextsKt.OB1OBodyBigLabel_PNXd_yg(null, description, descriptionColor, 0, 0, null, composer2, 0, 57)

        n2_2.a(composer2, androidx.compose.foundation.layout.f_2.g(modifier, spacing))

        var messageSemantics = composer2.x()
        if (messageSemantics === empty) {
            messageSemantics = EmptySemanticsBlock()
            composer2.q(messageSemantics)
        }
        val messageModifier = t_2.b(modifier, true, messageSemantics as Function1<k0_2, Unit>)
        val message = v2.f_2.b(composer2, R.string.mobile_network_nperf_info_message)
        MessageViewKt.OB1MessageView_qMXB_Qw(
            messageModifier, false, State.INFO, message, null, null, null, null, null, null, null,
            false, null, null, composer2, 384, 0, 16370
        )

        n2_2.a(composer2, androidx.compose.foundation.layout.f_2.g(modifier, largeSpacing))

        // Button
        val buttonDescription = v2.f_2.b(composer2, R.string.mobile_network_nperf_button_content_desc)
        // The URL is read from RemoteConfig on each run. Because it is part of the click key
        // below, a new value rebuilds the handler.
        val nperfUrl = RemoteConfig.getString("nperf_url")
        val buttonWidthModifier = androidx.compose.foundation.layout.f_2.e(modifier, 0.6f)
        val descriptionChanged = composer2.L(buttonDescription)
        var buttonSemantics = composer2.x()
        // The block is rebuilt when the content description string changes, so the button never
        // keeps an outdated description.
        if (descriptionChanged || buttonSemantics === empty) {
            buttonSemantics = DescriptionSemanticsBlock(buttonDescription, 1)
            composer2.q(buttonSemantics)
        }
        val buttonModifier = t_2.a(buttonWidthModifier, buttonSemantics as Function1<k0_2, Unit>)
        val buttonLabel = v2.f_2.b(composer2, R.string.mobile_network_nperf_button_label)
        val buttonType = if (isDarkTheme) ButtonType.DEFAULT else ButtonType.PRIMARY
        // The handler is rebuilt when the view model, context or URL differs, so it does not keep
        // an outdated value.
        val clickChanged = composer2.z(viewModel) or composer2.z(context) or composer2.L(nperfUrl)
        var onClick = composer2.x()
        if (clickChanged || onClick === empty) {
            onClick = NperfButtonClick(viewModel, context, nperfUrl)
            composer2.q(onClick)
        }
        ButtonsKt.OB1Button_kTff_Fo(
            buttonModifier, buttonType, false, false, buttonLabel, 0, null, 0.0f, null, null, null, null,
            onClick as Function0<Unit>, composer2, 0, 0, 4076
        )
        composer2.W(true)
    } else {
        composer2.E()
    }
    val scope = composer2.Y()
    if (scope != null) {
        // The restart gets the caller's changed so the context and view model checks run again.
        scope.d = NperfSectionRestart(context, viewModel, changed)
    }
}

/**
 * Sends a generic tracking event commented with the router MAC.
 */
private fun trackEvent(viewModel: SpeedTestRouterViewModel, eventId: String) {
    val params = buildParams(eventId, "M")
    // routerName is assigned in the Success branch before NperfSection runs. It is null only when
    // the response has no status or MAC, and null is sent as an empty comment.
    params.add(Param("commentaire", viewModel.routerName ?: ""))

    // add param to the event then tag this event with it
    val tracker = AppSession.eventTracker()
    val category = TrackerEvents.Category.GENERIC
    val status = TrackerEvents.EventStatus.OK
    tracker.send(category, viewModel.routerId, status, params, null)
}
