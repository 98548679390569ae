/*
 * Renders a Compose screen of the account's authentication means from the view model's
 * authentication state. A failure shows an error feedback, and empty or loading shows a divider. A
 * success lays out a mobileConnect block, an app-authentication block, a password block and, when
 * mobileConnect is activated, an enforced-security switch. AuthnByAppSection is called from inside
 * that layout and registers its own launcher with a separate result dispatcher. AuthMeansContent
 * owns the snackbar hosts and one activation launcher that the mobileConnect and password buttons
 * share, so both their results return through the same handler.
 */
package account.authentication

import android.annotation.SuppressLint
import android.view.accessibility.AccessibilityManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.billing.ErableException
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.care.account.model.AuthenticationResponse
import com.orange.care.account.ui.account.AccountSecureAuthentDisconnectedFeedbackActivity
import com.orange.mysosh.R
import com.orange.ob1.compose.accessibleString
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.ChevronDirection
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1Capsule
import com.orange.ob1.compose.components.OB1Feedback
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1InlineAlert
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1RelationalPush
import com.orange.ob1.compose.components.OB1Snackbar
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.OB1SubTitleBarSmallLabel
import com.orange.ob1.compose.components.OB1Switch
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.components.enums.CapsuleState
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.appointment.model.ApiResult2
import app.compose.theme.BrandDivider
import app.theme.appDrawable
import app.account2.AccountViewModel
import app.account2.EnforceAuthenticationLambda
import app.standby.ResultDispatcher
import app.auth2.AuthenticationManager
import kotlinx.coroutines.launch
import app.config4.UrlResolver
import analytics4.AnalyticsTracker

/**
 * Collects two view-model flows as state, so the screen recomposes whenever either emits. The
 * authentication flow starts from ApiResult2.Empty, so the first frame always takes the
 * placeholder branch until data arrives. useSoftTheme only chooses between the dark and light
 * disabled capsule colours for inactive tags, both here and in AuthnByAppSection.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun AuthMeansContent(viewModel: AccountViewModel, useSoftTheme: Boolean = false) {
    val authResource = viewModel.getAuthenticationState().collectAsState(ApiResult2.Empty)
    // Collected with no initial value, so this source must already hold a current value. Its value
    // decides whether the enforced-security switch or a loading icon is drawn.
    val civilityChangeResource = viewModel.getCivilityChangeState().collectAsState()
    val context = LocalContext.current

    // Each host is remembered across recompositions and is paired below with a fixed State when
    // rendered. A message's colour therefore depends on which host it is posted to, not on the
    // message itself. message5 and message6 are only rendered in this function and never handed to
    // a handler.
    val message1 = remember { mutableStateOf(SnackbarHostState()) }
    val message2 = remember { mutableStateOf(SnackbarHostState()) }
    val message3 = remember { mutableStateOf(SnackbarHostState()) }
    val message4 = remember { mutableStateOf(SnackbarHostState()) }
    val message5 = remember { mutableStateOf(SnackbarHostState()) }
    val message6 = remember { mutableStateOf(SnackbarHostState()) }
    // Coroutines launched from this scope, by the switch click and by the result handler, are
    // cancelled when this composable leaves the composition.
    val scope = rememberCoroutineScope()

    // Keyed on the flag's value, so the effect restarts each time it flips. When the flag becomes
    // true, it shows the text on message1 and suspends until the snackbar ends, then clears the
    // flag. Clearing it re-keys the effect with false, and that run does nothing.
    LaunchedEffect(viewModel.isPostInProgress.value) {
        if (viewModel.isPostInProgress.value) {
            val result = message1.value.showSnackbar(
                message = "La modification de la Sécurité renforcée a échoué. Merci de réessayer plus tard.",
                duration = SnackbarDuration.Short
            )
            // Both outcomes clear the flag. No action label is passed, so the usual outcome is
            // Dismissed once the short duration elapses.
            when (result) {
                SnackbarResult.ActionPerformed -> {
                    viewModel.isPostInProgress.value = false
                }
                SnackbarResult.Dismissed -> {
                    viewModel.isPostInProgress.value = false
                }
            }
        }
    }

    // The screen treats TalkBack as on only when accessibility and touch exploration are both
    // enabled. This is read on each recomposition, not observed, so toggling it while the screen
    // is open takes effect at the next recomposition.
    val accessibilityManager =
        ContextCompat.getSystemService(context, AccessibilityManager::class.java) as AccessibilityManager
    val isTalkbackActive =
        accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled

    // When this is true, no settings UI is drawn at all. Instead, the first-load flag is cleared
    // and the disconnected-feedback activity is started from the composition itself.
    if (viewModel.isIdentificationLoaded()) {
        viewModel.isFirstLoad.value = false
        context.startActivity(
            AccountSecureAuthentDisconnectedFeedbackActivity.DisconnectedFeedbackIntentFactory.createIntent(
                context
            )
        )
    } else {
        // The launcher built from this contract serves both the mobileConnect button and the
        // password button. Its handler receives message3, message2 and message4, in that order,
        // which are rendered below as SUCCESS, ERROR and INFO.
        val manageAuthMean = ManageAuthMean()
        // A success reloads the authentication state so the screen reflects the change; each
        // outcome shows its message (success, error, cancelled).
        val authnLauncher = rememberLauncherForActivityResult(manageAuthMean, ActivationResultHandler(viewModel, scope, message3, message2, message4))

        // Empty and Loading share the divider placeholder. Only Success builds the settings
        // layout.
        when (val resource = authResource.value) {
            is ApiResult2.Failure -> ShowErrorFeedback(resource.cause)
            is ApiResult2.Empty, ApiResult2.Loading -> BrandDivider()
            is ApiResult2.Success -> {
                val loadedData = resource.data
                // The first matching case wins and yields a pair of analytics page name and a
                // theme-dependent value. No mobileConnect gives the ineligible case, activated
                // plus enforced gives renforce, activated alone gives active, and anything else
                // gives desactive. For example, isActivated true with isEnforcedAuthentication
                // false skips the second case and lands on the third. The second element depends
                // only on UrlResolver.useSoshTheme.
                val title = when {
                    loadedData.mobileConnect == null -> "securite_mobile_connect_ineligible" to if (UrlResolver.useSoshTheme) "dKboHM8P" else "vAE12ay0"
                    loadedData.mobileConnect?.isActivated == true && loadedData.mobileConnect?.isEnforcedAuthentication == true -> "securite_mobile_connect_renforce" to if (UrlResolver.useSoshTheme) "aSYZvwr5" else "MwI97Uil"
                    loadedData.mobileConnect?.isActivated == true -> "securite_mobile_connect_active" to if (UrlResolver.useSoshTheme) "pCuFPgNp" else "B2QB1yG0"
                    else -> "securite_mobile_connect_desactive" to if (UrlResolver.useSoshTheme) "ntopxq47" else "iQLwviKP"
                }
                // Keyed on the title, so it is sent once when the Success branch is shown or the
                // title changes, not on every recomposition.
                LaunchedEffect(title) {
                    // Sends the page name and the theme-dependent value from the title pair. Every
                    // other argument is fixed.
                    AnalyticsTracker.track(376, "connexion_et_securite", title.first, "securite", null, null, title.second, null)
                }
                // A single scrolling column holds every block. The snackbars are siblings drawn
                // after it, so they sit outside the scroll.
                Column(
                    Modifier
                        .padding(horizontal = OB1Dimens.padding15)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Merged semantics let the header icon, the title and the intro sentence be
                    // read as one accessibility node.
                    Column(Modifier.semantics(mergeDescendants = true) {}) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(vertical = OB1Dimens.padding15),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            OB1Icon(
                                modifier = Modifier.padding(end = OB1Dimens.padding15),
                                icon = appDrawable.lockIcon,
                                contentScale = ContentScale.Fit,
                            )
                            OB1SubTitleBarLabel(text = "Vos moyens d'authentification")
                        }
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The intro sentence appears only when at least one of mobileConnect
                            // or authnByApp is present. Otherwise the row stays empty.
                            if (loadedData.mobileConnect != null || loadedData.authnByApp != null) {
                                OB1OBodyLabel(
                                    modifier = Modifier.padding(top = OB1Dimens.padding15, bottom = OB1Dimens.padding15),
                                    text = "Choisissez comment vous authentifier sur les sites et applis Orange et Sosh.",
                                )
                            }
                        }
                    }

                    // The whole block is skipped when mobileConnect is null, the same case the
                    // analytics title reports as ineligible.
                    loadedData.mobileConnect?.let {
                        // An isActivated of true gets the short sign-in text. False or null gets
                        // the longer pitch.
                        val text = if (it.isActivated == true) "Vous vous authentifiez depuis votre mobile avec votre code à 4 chiffres Mobile Connect." else "Avec Mobile Connect, authentifiez-vous depuis votre mobile sur les sites et applis Orange et Sosh via un code personnalisé à 4 chiffres. C'est plus pratique et plus sécurisé."
                        val colorCapsule =
                            if (useSoftTheme) {
                                CapsuleState.DISABLED_ON_DARK
                            } else {
                                CapsuleState.DISABLED_ON_LIGHT
                            }
                        // tag is a val that each when branch assigns, so the compiler requires
                        // every branch to set it. The order matters: not activated is checked
                        // first, then activated but not enforced gives the default-use label, and
                        // activated plus enforced gives the activated label. Both activated cases
                        // use SUCCESS.
                        val tag: String
                        val activationLabel = when {
                            it.isActivated != true -> {
                                tag = "Désactivé"
                                colorCapsule
                            }

                            it.isEnforcedAuthentication != true -> {
                                tag = "Utilisé par défaut"
                                CapsuleState.SUCCESS
                            }

                            else -> {
                                tag = "Activé"
                                CapsuleState.SUCCESS
                            }
                        }
                        // The overridden description replaces what the children would say with the
                        // name, tag and text joined in one string.
                        Column(
                            Modifier.overrideContentDescription(
                                "${"Mobile Connect".accessibleString()}, ${tag.accessibleString()} , ${text.accessibleString()}"
                            )
                        ) {
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = OB1Dimens.padding15),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column(Modifier.weight(1f)) {
                                    OB1SubTitleBarSmallLabel(text = "Mobile Connect")
                                }
                                Spacer(Modifier.width(OB1Dimens.padding15))
                                OB1Capsule(
                                    state = activationLabel,
                                    title = tag,
                                )
                            }
                            OB1OBodyLabel(
                                modifier = Modifier.padding(bottom = OB1Dimens.padding15),
                                text = text,
                            )
                        }

                        // The width is narrowed to 60% only when the modify button is also drawn,
                        // so the two stacked buttons match. Otherwise the button keeps its natural
                        // width.
                        var buttonModifier: Modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = OB1Dimens.padding15, bottom = OB1Dimens.padding15)
                            .clickable {}
                            .overrideContentDescription("${it.title} Mobile Connect")
                        if (it.isActivated == true && it.controls?.modifyMobileConnect != null) {
                            buttonModifier = buttonModifier.fillMaxWidth(0.6f)
                        }
                        // The label falls back to an empty string when the entry's title is null.
                        // A click builds a MobileConnectToggleAction from the entry, the analytics
                        // pair and the shared launcher, then invokes it at once.
                        OB1Button(
                            modifier = buttonModifier,
                            actionLabel = it.title ?: "",
                            onClick = { MobileConnectToggleAction(it, title, authnLauncher)() }
                        )

                        // This is the same condition as the width rule above, so the outlined
                        // button appears only for an activated entry that carries a
                        // modifyMobileConnect control.
                        if (it.isActivated == true && it.controls?.modifyMobileConnect != null) {
                            val modifyTitle = it.controls?.modifyMobileConnect?.title
                            // The label and spoken description come from the control's title. A
                            // click runs DeactivateMobileConnectAction with the entry, the context
                            // and the analytics pair.
                            OB1OutlinedButton(
                                modifier = Modifier
                                    .fillMaxWidth(0.6f)
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = OB1Dimens.padding15, bottom = OB1Dimens.padding15)
                                    .clickable {}
                                    .overrideContentDescription("$modifyTitle Mobile Connect"),
                                actionLabel = modifyTitle.toString(),
                                onClick = { DeactivateMobileConnectAction(it, context, title).invoke() }
                            )
                        }

                        Spacer(Modifier.height(OB1Dimens.padding15))
                        HorizontalDivider(
                            modifier = Modifier.height(OB1Dimens.smallDivider),
                            color = OB1Colors.divider,
                        )
                        Spacer(Modifier.height(OB1Dimens.padding15))
                    }
                    // Captured for the password block, where it decides the source of isEnforced
                    // and whether the bullet push is used.
                    val hasMobileConnect = loadedData.mobileConnect != null

                    // Drawn between the mobileConnect and password blocks. It draws nothing when
                    // UrlResolver.useSoshTheme is set or authnByApp is null.
                    AuthnByAppSection(loadedData, viewModel, useSoftTheme)

                    // Enforced authentication comes from Mobile Connect when present, else from the app authentication
                    val isEnforced = if (hasMobileConnect) {
                        loadedData.mobileConnect?.isEnforcedAuthentication == true
                    } else {
                        loadedData.authnByApp?.isEnforcedAuthentication == true
                    }
                    // The title follows only the app authentication's enforced flag, not
                    // isEnforced. For example, with mobileConnect enforced and authnByApp not
                    // enforced, isEnforced is true but the plain password title is shown.
                    val passwordTitle = if (loadedData.authnByApp?.isEnforcedAuthentication == true) {
                        "S'identifier avec un mot de passe"
                    } else {
                        "Mot de passe"
                    }
                    // The tag and its capsule show only when not enforced. When enforced, the tag
                    // is empty and still appears as an empty segment in the spoken description.
                    val passwordTag = if (!isEnforced) "Activé " else ""
                    // Non-null only when there is no mobileConnect entry. The enforced case then
                    // shows the bullet push instead of the inline alert.
                    val pushTitle = if (!hasMobileConnect) "Ce mot de passe pourra vous être demandé pour :" else null
                    // prefix is set as a side effect of the first branch, so it is non-empty only
                    // when isEnforced is true. Because enforced wins over the mobileConnect cases,
                    // mobileConnect null with authnByApp enforced gives isEnforced true, the
                    // warning text and the bold prefix.
                    var prefix = ""
                    val passwordText = when {
                        isEnforced -> {
                            prefix = "Important : "
                            "Le mot de passe vous sera demandé pour consulter vos e-mails Orange sur Outlook ou d'autres applis de messagerie non fournies par Orange. Par contre, si vous avez généré un mot de passe pour applis depuis votre Espace client, c’est celui-ci qu’il faut utiliser."
                        }
                        loadedData.mobileConnect == null -> "Vous vous authentifiez avec votre mot de passe sur les sites et applis Orange et Sosh."
                        loadedData.mobileConnect?.isActivated == true -> "Vous pouvez vous authentifier avec votre mot de passe, même si Mobile Connect vous est proposé par défaut."
                        else -> "Actuellement vous vous authentifiez avec votre mot de passe."
                    }
                    // The bold prefix is followed by the plain text. When prefix is empty, the
                    // bold span is empty and only the text shows.
                    val passwordAnnotatedText = buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(prefix)
                        }
                        append(passwordText)
                    }

                    // The spoken description joins title, tag, prefix and text. The prefix segment
                    // is empty when not enforced, and the tag segment is empty when enforced.
                    Column(
                        Modifier.overrideContentDescription(
                            "$passwordTitle, ${passwordTag.accessibleString()}, $prefix, ${passwordText.accessibleString()}"
                        )
                    ) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(vertical = OB1Dimens.padding15),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(Modifier.weight(1f)) {
                                OB1OBodyBigBoldLabel(text = passwordTitle)
                            }
                            if (!isEnforced) {
                                Spacer(Modifier.width(OB1Dimens.padding15))
                                OB1Capsule(
                                    state = CapsuleState.SUCCESS,
                                    title = passwordTag,
                                )
                            }
                        }
                        // The enforced case shows a warning: the bullet push when pushTitle is
                        // set, otherwise the inline alert built from the bold-prefixed text. The
                        // not-enforced case shows the plain text as a body label.
                        if (isEnforced) {
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = OB1Dimens.padding15),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                if (pushTitle != null) {
                                    OB1RelationalPush(
                                        modifier = Modifier.fillMaxWidth(),
                                        state = State.WARNING,
                                        title = pushTitle,
                                        bullets = listOf(
                                            "Confirmer votre identité pour accéder à certains parcours sécurisés,",
                                            "Consulter vos e-mails Orange sur Outlook ou d'autres applis de messagerie non fournies par Orange, sauf si vous avez généré un mot de passe dédié à ces applis."
                                        ),
                                    )
                                } else {
                                    OB1InlineAlert(Modifier.fillMaxWidth(), State.WARNING, passwordAnnotatedText)
                                }
                            }
                        } else {
                            OB1OBodyLabel(
                                modifier = Modifier.padding(bottom = OB1Dimens.padding15),
                                text = passwordText,
                            )
                        }
                    }

                    // Always drawn. A click does nothing when AuthenticationManager has no
                    // instance or no current identity. Otherwise it launches the shared launcher
                    // with EDIT_PASSWORD, so the result goes through the same handler as the
                    // mobileConnect button.
                    OB1OutlinedButton(
                        modifier = Modifier
                            .clickable {}
                            .overrideContentDescription("Modifier votre mot de passe")
                            .align(Alignment.CenterHorizontally)
                            .padding(top = OB1Dimens.padding15, bottom = OB1Dimens.padding15),
                        actionLabel = "Modifier votre mot de passe",
                        onClick = {
                            AuthenticationManager.instance?.getCurrentIdentity()?.let { identity ->
                                authnLauncher.launch(ManageAuthMean.AuthMeansActivation(identity, ManageAuthMean.AuthMeansAction.EDIT_PASSWORD))
                            }
                        }
                    )
                    Spacer(Modifier.height(OB1Dimens.padding15))

                    // The enforced-security block exists only for an activated mobileConnect
                    // entry, and its switch shows that entry's enforced flag.
                    if (loadedData.mobileConnect?.isActivated == true) {
                        HorizontalDivider(
                            modifier = Modifier.height(OB1Dimens.smallDivider),
                            color = OB1Colors.divider,
                        )
                        Spacer(Modifier.height(OB1Dimens.padding15))
                        // State and hint both come from isEnforcedAuthentication. Enforced gives
                        // the activated state and a hint to deactivate. False or null gives the
                        // deactivated state and a hint to activate.
                        val securityState = if (loadedData.mobileConnect?.isEnforcedAuthentication == true) "Activée" else "Désactivée"
                        val securityHint = "Appuyer deux fois pour " +
                            (if (loadedData.mobileConnect?.isEnforcedAuthentication == true) "désactiver" else "activer")
                        val securityDescription =
                            "Sécurité renforcée, ${securityState.accessibleString()}, ${"Utiliser uniquement Mobile Connect pour vous authentifier sur les sites et applis Orange et Sosh".accessibleString()}, ${securityHint.accessibleString()}"
                        // With TalkBack on, the column gets one spoken description and a click
                        // target, so the whole block is focused and read as a single node. With
                        // TalkBack off, the children are read normally.
                        val securityModifier = if (isTalkbackActive) {
                            Modifier
                                .overrideContentDescription(securityDescription)
                                .clickable {}
                        } else {
                            Modifier
                        }
                        Column(securityModifier) {
                            OB1SubTitleBarSmallLabel(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = OB1Dimens.padding15),
                                text = "Sécurité renforcée",
                            )
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = OB1Dimens.padding15),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column(Modifier.weight(1f)) {
                                    OB1OBodyLabel(text = "Utiliser uniquement Mobile Connect pour vous authentifier sur les sites et applis Orange et Sosh")
                                }
                                // While the civility change state is Empty (loading), a loading
                                // icon replaces the switch.
                                if (civilityChangeResource.value.let { it is ApiResult2.Empty || it is ApiResult2.Loading }) {
                                    Column(Modifier.padding(start = 39.dp, end = 25.dp)) {
                                        Divider(Modifier.width(24.dp))
                                        OB1Icon(state = State.LOADING)
                                        Divider(Modifier.width(25.dp))
                                    }
                                } else {
                                    Column(Modifier.padding(start = OB1Dimens.padding15)) {
                                        // The switch shows the current enforced flag. A click
                                        // launches EnforceAuthenticationLambda in the screen scope
                                        // with the opposite value, so an enforced entry requests
                                        // false and a non-enforced one requests true.
                                        OB1Switch(
                                            checked = loadedData.mobileConnect?.isEnforcedAuthentication == true,
                                            checkedLabel = "Oui",
                                            uncheckedLabel = "Non",
                                            onClick = { scope.launch { EnforceAuthenticationLambda(viewModel, loadedData.mobileConnect?.isEnforcedAuthentication != true).invoke() } },
                                        )
                                    }
                                }
                            }
                        }
                    }
                    Spacer(Modifier.height(OB1Dimens.padding30))
                }

                // Rendered after the scrolling column so they draw over it. message1 carries the
                // enhanced-security failure text in ERROR; message3, message2 and message4 receive
                // the activation handler's messages as SUCCESS, ERROR and INFO.
                OB1Snackbar(message5.value, State.ERROR)
                OB1Snackbar(message6.value, State.SUCCESS)
                OB1Snackbar(message1.value, State.ERROR)
                OB1Snackbar(message2.value, State.ERROR)
                OB1Snackbar(message3.value, State.SUCCESS)
                OB1Snackbar(message4.value, State.INFO)
            }
        }
    }
}

/**
 * Uses the ErableException's user message and sub-message when the exception is that type. If both
 * are null, or the exception is of another type, both fall back to the generic string resources.
 * If only one is null, the other is kept and the null one is passed on as is.
 */
@Composable
fun ShowErrorFeedback(exception: Exception) {
    var title: String? = null
    var message: String? = null
    if (exception is ErableException) {
        title = exception.userMessage
        message = exception.userSubMessage
    }
    if (title == null && message == null) {
        title = stringResource(R.string.ob1_generic_error_title)
        message = stringResource(R.string.ob1_generic_error)
    }

    OB1Feedback(
        state = State.WARNING,
        title = title,
        message = message,
    )
}

/**
 * Returns before drawing anything, and before registering its launcher, when
 * UrlResolver.useSoshTheme is set or authnByApp is null. Otherwise it draws a labelled
 * description, an activate or deactivate button with a confirmation dialog, an optional discover
 * link and a closing divider.
 */
@Composable
fun AuthnByAppSection(
    response: AuthenticationResponse,
    viewModel: AccountViewModel,
    useSoftTheme: Boolean,
) {
    val context = LocalContext.current
    if (UrlResolver.useSoshTheme) return
    // direction is the authnByApp entry, and every choice below reads from it.
    val direction = response.authnByApp ?: return
    val manageAuthMean = ManageAuthMean()
    // A success reloads the settings (an activation also navigates); an error asks for a refresh.
    val authnLauncher = rememberLauncherForActivityResult(manageAuthMean, ResultDispatcher(1, viewModel))

    // An activated entry gets one sentence. Otherwise the text is a two-paragraph pitch with two
    // bold spans.
    val description = if (direction.isActivated == true) {
        buildAnnotatedString {
            append("Vous vous authentifiez en double facteur sur tous vos appareils avec le mode de déverrouillage de votre mobile.")
        }
    } else {
        buildAnnotatedString {
            append("Protégez dès à présent votre compte grâce à ")
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append("l’authentification double facteur.")
            }
            append("\n\n")
            append("Votre mobile devient votre clé de sécurité. Pour vous authentifier sur tous vos appareils, il vous suffit d’autoriser les demandes de connexion grâce au ")
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append("mode de déverrouillage de votre mobile")
            }
            append(": empreinte digitale, reconnaissance faciale ou code PIN.")
        }
    }
    val state = if (useSoftTheme) CapsuleState.DISABLED_ON_DARK else CapsuleState.DISABLED_ON_LIGHT
    // Activated plus enforced gives the activated label, and activated alone gives the default-use
    // label. isActivated false or null gives the deactivated label.
    val capsuleLabel = if (direction.isActivated == true) {
        if (direction.isEnforcedAuthentication == true) "Activé" else "Utilisé par défaut"
    } else {
        "Désactivé"
    }

    // The spoken description uses description.text, the plain string without its bold spans.
    Column(
        Modifier.overrideContentDescription(
            "${"S'identifier avec votre mobile".accessibleString()}, ${capsuleLabel.accessibleString()} , ${description.text.accessibleString()}"
        )
    ) {
        Row(
            Modifier
                .fillMaxWidth(1f)
                .padding(vertical = OB1Dimens.padding15),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                OB1OBodyBigBoldLabel(text = "S'identifier avec votre mobile")
            }
            Spacer(Modifier.width(OB1Dimens.padding15))
            // Activated entries always get the SUCCESS capsule. Inactive ones get the
            // theme-dependent disabled state chosen above.
            OB1Capsule(
                state = if (direction.isActivated == true) {
                    if (direction.isEnforcedAuthentication == true) CapsuleState.SUCCESS else CapsuleState.SUCCESS
                } else {
                    state
                },
                title = capsuleLabel,
            )
        }
        OB1OBodyLabel(
            modifier = Modifier.padding(bottom = OB1Dimens.padding15),
            text = description,
        )
    }

    val buttonModifier = Modifier
        .wrapContentWidth()
        .padding(horizontal = OB1Dimens.padding30, vertical = OB1Dimens.padding15)
        .clickable {}
        .overrideContentDescription("${direction.title} S'identifier avec votre mobile")

    // The dialog is shown while this flag is true. AomActivationAction and AomDeactivationAction
    // both receive the flag, while dismissing the dialog or pressing No clears it.
    val showDialog = remember { mutableStateOf(false) }
    if (showDialog.value) {
        // The Yes button runs AomDeactivationAction with the flag and this section's launcher, so
        // its result goes through ResultDispatcher rather than the screen's handler.
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                OB1Button(
                    actionLabel = "Oui",
                    onClick = AomDeactivationAction(showDialog, authnLauncher),
                )
            },
            dismissButton = {
                OB1Button(
                    type = ButtonType.PRIMARY,
                    actionLabel = "Non",
                    onClick = { showDialog.value = false },
                )
            },
            title = {
                OB1OBodyBigLabel(text = "Souhaitez-vous désactiver l'identification avec votre mobile ?")
            },
            text = {
                OB1OBodyLabel(text = "Une fois l’identification avec votre mobile désactivée, vous vous authentifierez avec votre mot de passe et ne bénéficierez plus du niveau de sécurité renforcé.")
            },
            containerColor = OB1Colors.screenBackground,
        )
    }

    // The deactivate control's title takes precedence over the activate control's. With neither
    // title, no button row is drawn.
    val buttonTitle = direction.controls?.desactivateAuthnByApp?.title
        ?: direction.controls?.activateAuthnByApp?.title
    buttonTitle?.let {
        Row(
            Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Center,
        ) {
            OB1Button(
                modifier = buttonModifier,
                actionLabel = it,
                onClick = AomActivationAction(direction, showDialog, authnLauncher),
            )
        }
    }
    // Checked against false exactly, so a null isActivated hides the link. The link launches
    // AomDiscoverAction with this section's launcher and 0.
    if (direction.isActivated == false) {
        Row(
            Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Center,
        ) {
            OB1TextLink(
                modifier = Modifier.padding(top = OB1Dimens.padding15, bottom = OB1Dimens.padding15),
                text = "Découvrir",
                chevronDirection = ChevronDirection.RIGHT,
                onClick = { AomDiscoverAction(authnLauncher, 0)() },
            )
        }
    }

    // The closing spacers and divider separate this block from the password block drawn after it.
    Spacer(Modifier.height(OB1Dimens.padding15))
    HorizontalDivider(
        modifier = Modifier.height(OB1Dimens.smallDivider),
        color = OB1Colors.divider,
    )
    Spacer(Modifier.height(OB1Dimens.padding15))
}
