/*
 * Compose UI for the installation welcome screen. InstallationScreen observes the view model's
 * installationInfos LiveData and picks what to render. WelcomeContent draws an illustration, a
 * greeting, a subtitle and a Continue button. Tapping the button runs a
 * ContinueInstallIntentProvider built from the same infos, step name, referrer and nav controller;
 * that provider closes this screen and starts the install flow. A failed load still renders the
 * content, but with null infos, so the button then takes the provider's generic-link path.
 */
package pelsatec

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2 as ApiResult
import app.compose.theme.BrandDivider
import app.config4.UrlResolver
import androidx.navigation.NavHostController as AppNavController
import app.theme.LocalAppDrawable
import app.util5.isNotEmpty
import com.orange.care.equipment.model.InstallationInfos
import com.orange.care.equipment.model.vm.InstallationViewModel
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import session.AppSession
import androidx.compose.runtime.livedata.observeAsState
import session.getContractsViewModel

/**
 * Empty shows only a BrandDivider. Any other result, including the null that observeAsState yields
 * before the LiveData first emits, renders nothing.
 */
@Composable
fun InstallationScreen(
    installationVM: InstallationViewModel,
    stepName: String?,
    referrer: String?,
    navController: AppNavController
) {
    when (val state = installationVM.installationInfos.observeAsState().value) {
        is ApiResult.Empty -> BrandDivider()
        is ApiResult.Failure -> WelcomeContent(installationVM, stepName, referrer, null, navController)
        is ApiResult.Success -> WelcomeContent(installationVM, stepName, referrer, state.data, navController)
        else -> {
        }
    }
}

/**
 * stepName serves both as the key for looking up the contract holder's first name and as the step
 * handed on to the continue action.
 */
@Composable
fun WelcomeContent(model: InstallationViewModel,
                   stepName: String?, referrer: String?,
                   infos: InstallationInfos?,
                   navController: AppNavController) {
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    val appSession = AppSession
    val customerFirstName = appSession.getContractsViewModel().findContractItem(stepName)?.holder?.firstName
    // A non-empty first name fills the formatted title, and otherwise the generic title is used;
    // the !! relies on isNotEmpty being false for null.
    val greetingFirstName = if (customerFirstName.isNotEmpty())
        stringResource(R.string.control_lb_sqr_title, customerFirstName!!)
    else
        stringResource(R.string.control_lb_sqr_title_empty)

    // Keyed on Unit, so the screen view is tracked once when this content enters composition, not
    // on each recomposition. The theme flag picks which of two fixed identifiers is sent.
    LaunchedEffect(Unit) {
        AnalyticsTracker.trackScreen(376, "accueil", "demarrage_installation_elbedex", "installation_elbedex", null, null, if (UrlResolver.useSoshTheme) "xN71GwxE" else "N86JRG5c", null)
    }

    Column(
        modifier = Modifier
            .background(color = OB1Colors.screenBackground)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val drawableCreativeRes = LocalAppDrawable.current.elbedexIcon

        // Creative Zone
        Column(modifier = Modifier
            .fillMaxWidth(1f)
            .padding(bottom = OB1Dimens.padding30)
            .background(color = OB1Colors.gray2),
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The illustration is decorative, so a null contentDescription keeps it out of
            // accessibility announcements.
            Image(painter = painterResource(id = drawableCreativeRes),
                modifier = Modifier
                    .padding(OB1Dimens.padding45)
                    .height(124.25.dp),
                contentDescription = null)
        }

        OB1SubTitleBarLabel(
            modifier = Modifier
                .padding(start = OB1Dimens.padding15)
                .fillMaxWidth(1f)
                .padding(bottom = OB1Dimens.padding15),
            greetingFirstName)
        OB1OBodyBigLabel(
            modifier = Modifier
                .padding(start = OB1Dimens.padding15)
                .fillMaxWidth(1f),
            stringResource(R.string.control_lb_sqr_subtitle))
        // The click handler is remembered against all six inputs, so recompositions reuse one
        // provider instance until any of them changes.
        OB1OutlinedButton(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .padding(start = OB1Dimens.padding45, top = OB1Dimens.padding30, bottom = OB1Dimens.padding14, end = OB1Dimens.padding45),
            actionLabel = stringResource(R.string.button_continue),
            onClick = remember(infos, model, context, stepName, referrer, navController) {
                ContinueInstallIntentProvider(infos, context, stepName, referrer, navController, model)
            })
    }
}
