/*
 * Builds Compose screens for dashboard states in which the usual contract view is not shown. Each
 * screen is a full-width, vertically scrolling column on the theme's screen background that wraps
 * one block. Every block lays out a title, body text and a centred column of buttons at 70% width.
 * The forbidden block takes its text and buttons from the dashboard's forbidden content and falls
 * back to fixed text, while the other two blocks use fixed text only. Taps go to the link-opening
 * and authentication helpers, and resolveClientType turns the session's active contract, then the
 * dashboard's value, into a client-type string.
 */
package app.dashboard2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.orange.care.app.data.common.link.App
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.dashboard.model.DashboardButton
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.getOB1Colors
import session.AppSession

import session.getContractsViewModel
/**
 * Puts WelcomeHeader above CaraibeBlock in the shared scrolling column; it is the only screen here
 * with a header.
 */
@Composable
fun CaraibeScreen(dashboard: Dashboard?, isA1: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(getOB1Colors().screenBackground)
    ) {
        WelcomeHeader()
        CaraibeBlock(dashboard = dashboard)
    }
}

/**
 * Shows the block for the forbidden dashboard state on its own, with text and buttons coming from
 * dashboard.forbidden when it is present.
 */
@Composable
fun ForbiddenScreen(dashboard: Dashboard?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(getOB1Colors().screenBackground)
    ) {
        ForbiddenBlock(dashboard = dashboard)
    }
}

/**
 * Wraps the block that offers the companion app in the same scrolling column.
 */
@Composable
fun OrangeEtMoiScreen(dashboard: Dashboard?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(getOB1Colors().screenBackground)
    ) {
        OrangeEtMoiBlock(dashboard = dashboard)
    }
}

/**
 * Draws one dashboard button, filled when isA1 is true and outlined otherwise; ForbiddenBlock sets
 * isA1 only for the first button.
 */
@Composable
fun DashboardButtonItem(button: DashboardButton, clientType: String?, isA1: Boolean) {
    val context = LocalContext.current

    // A button without a link renders nothing, because the early return leaves before any button
    // is emitted.
    val link = button.link ?: return
    if (isA1) {
        // A null client type is passed on as an empty string, and the action that LinkClickLambda
        // builds runs only when the button is tapped.
        OB1Button(
            modifier = Modifier.fillMaxWidth(0.7f),
            actionLabel = button.displayText,
            onClick = { LinkClickLambda(context, link, button, clientType ?: "").invoke() }
        )
    } else {
        OB1OutlinedButton(
            modifier = Modifier.fillMaxWidth(0.7f),
            actionLabel = button.displayText,
            onClick = { LinkClickLambda(context, link, button, clientType ?: "").invoke() }
        )
    }
}

@Composable
fun CaraibeBlock(dashboard: Dashboard?) {
    val context = LocalContext.current
    // This is read from the session's contracts during composition and may be null if contracts or
    // identity are missing; it is handed to LinkOpener as it is.
    val redirect = AppSession.getContractsViewModel().contracts?.identity?.redirect
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp)
    ) {
        OB1SubTitleBarLabel(text = "Orange et moi Caraïbe")
        Spacer(modifier = Modifier.height(18.dp))
        OB1OBodyBigLabel(
            text = "Vous êtes client Orange Caraïbe, nous vous invitons à lancer gratuitement l'appli mobile Orange et moi Caraïbe, qui vous est dédiée. Vous pourrez gérer votre contrat mobile : suivi conso, rechargement, factures…"
        )
        Spacer(modifier = Modifier.height(30.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OB1Button(
                modifier = Modifier.fillMaxWidth(0.7f),
                actionLabel = "Lancer l'appli",
                onClick = { LinkOpener(redirect).open(context) }
            )
            Spacer(modifier = Modifier.height(15.dp))
            OB1OutlinedButton(
                modifier = Modifier.fillMaxWidth(0.7f),
                actionLabel = "Changer de compte",
                onClick = AuthentStartAction(context)
            )
        }
    }
}

@Composable
fun ForbiddenBlock(dashboard: Dashboard?) {
    val content = dashboard?.forbidden
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp)
    ) {
        OB1SubTitleBarLabel(text = content?.title ?: "Bienvenue")
        Spacer(modifier = Modifier.height(18.dp))
        // The text lines are joined with a newline after each one, so ["a", "b"] gives "a\nb\n".
        // An empty list yields "" and gets the default message through ifEmpty, while null content
        // or null text gets it through the elvis.
        OB1OBodyBigLabel(text = content?.text?.fold("") { acc, s -> "$acc$s\n" }
            ?.ifEmpty { "Déjà client ? Identifiez-vous pour consulter et gérer vos contrats." } ?: "Déjà client ? Identifiez-vous pour consulter et gérer vos contrats.")
        Spacer(modifier = Modifier.height(30.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the first button gets isA1 = true and so the filled style, and a spacer follows
            // every button, including the last. No buttons are drawn when content or its button
            // list is null.
            content?.buttons?.forEachIndexed { index, button ->
                DashboardButtonItem(button = button, clientType = content.clientType, isA1 = index == 0)
                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}

@Composable
fun OrangeEtMoiBlock(dashboard: Dashboard?) {
    val context = LocalContext.current
    val oemScheme = context.getString(R.string.oem_scheme)
    // The app link is built from the scheme string resource.
    val link = Link(App(oemScheme))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp)
    ) {
        OB1SubTitleBarLabel(text = "Orange et moi")
        Spacer(modifier = Modifier.height(18.dp))
        OB1OBodyBigLabel(text = "Gérez facilement vos contrats Orange où que vous soyez depuis l'appli Orange et moi.")
        Spacer(modifier = Modifier.height(30.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Offer to open the app when it is installed, otherwise to download it
            val buttonLabel = link.app?.let { linkedApp ->
                when (context.packageManager.getLaunchIntentForPackage(linkedApp.urlScheme ?: "")) {
                    // The scheme is looked up as a package name, and a null scheme is looked up as
                    // the empty string.
                    null -> context.getString(R.string.common_download_app)
                    else -> context.getString(R.string.home_redirection_open_app)
                }
            }
            // With no linked app the label stays null and the primary button is skipped, which
            // leaves only the account-change button.
            buttonLabel?.let {
                OB1Button(modifier = Modifier.fillMaxWidth(0.7f),
                    actionLabel = it,
                    onClick = { LinkOpener(link).open(context) })
            }
            Spacer(modifier = Modifier.height(15.dp))
            OB1OutlinedButton(
                modifier = Modifier.fillMaxWidth(0.7f),
                actionLabel = "Changer de compte",
                onClick = AuthentStartAction(context)
            )
        }
    }
}

// The selected contract's market takes precedence over the client type sent by the dashboard
fun resolveClientType(fromDashboard: String?): String? {
    // The checks run in order and the first match wins. For example, an active OBS contract with
    // fromDashboard "SOSH" gives "obs". With no active contract, "MULTIBAL" gives
    // "compte_secondaire", and any other value, null included, is returned unchanged.
    return when {
        AppSession.getContractsViewModel().getActiveContractItem()?.telco?.marketType == TelcoMarketType.PRO -> "pro"
        AppSession.getContractsViewModel().getActiveContractItem()?.telco?.marketType == TelcoMarketType.OBS -> "obs"
        // PARNASSE is matched on the subtype, so it applies only when the market type is neither
        // PRO nor OBS.
        AppSession.getContractsViewModel().getActiveContractItem()?.telco?.subType == PortfolioItemType.PARNASSE -> "parnasse"
        fromDashboard == "MULTIBAL" -> "compte_secondaire"
        fromDashboard == "SOSH" -> "sosh"
        else -> fromDashboard
    }
}
