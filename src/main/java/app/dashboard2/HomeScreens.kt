/*
 * Builds the signed-out home screen with Jetpack Compose as a scrolling column of three stacked
 * parts: a welcome banner, a card that invites the user to sign in, and a menu of visitor links.
 * Each click handler is created inside remember, keyed on the current Context and also on the
 * configured URL where one is used, so recompositions reuse the same handler until those keys
 * change. The shop and help entries read RemoteConfig.useConfiguredUrls on each composition to
 * choose between a configured URL and a fixed in-app action. The help entry's in-app branch
 * reports the click through trackHomeClick before it starts the contact activity.
 */
@file:JvmName("HomeScreens")

package app.dashboard2

import analytics4.AnalyticsTracker
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.config4.RemoteConfig
import app.theme.LocalAppDrawable
import com.orange.care.core.ui.contact.ContactActivity
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1SubTitleBarBigLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import semantics.withTag

/**
 * ► En-tête « Bienvenue » de l'écran d'accueil non connecté
 */
@Composable
fun WelcomeHeader() {
    // The box only wraps its child's height, so the banner's height comes from the label's 30 dp
    // top and bottom padding plus the text itself.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(OB1Colors.functionnalBackground)
    ) {
        OB1SubTitleBarBigLabel(
            Modifier
                .align(Alignment.BottomStart)
                .padding(start = 10.dp, top = 30.dp, bottom = 30.dp)
                .withTag("dashboard_header"),
            "Bienvenue"
        )
    }
}

/**
 * ► Affichage de l'écran d'accueil non connecté (en-tête, connexion, menu visiteur)
 */
@Composable
fun NotLoggedHomeScreen() {
    // verticalScroll makes the whole column scroll as one unit, so the later menu entries stay
    // reachable when the content is taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(OB1Colors.screenBackground)
    ) {
        // Call order sets the visual order from top to bottom: banner, sign-in card, then visitor
        // links.
        WelcomeHeader()
        LoginCard()
        VisitorMenu()
    }
}

/**
 * ► Carte d'invitation à l'identification
 */
@Composable
fun LoginCard() {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .background(OB1Colors.functionnalBackground)
            .fillMaxWidth()
            .padding(15.dp)
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            OB1OBodyBigBoldLabel(
                Modifier.withTag("header_label"),
                "D\u00e9j\u00e0 client ? Identifiez-vous pour consulter et g\u00e9rer vos contrats."
            )
            Spacer(Modifier.height(30.dp))
            // Keyed on context, so a new action is built only when the Context changes, not on
            // every recomposition.
            val onLogin = remember(context) { AuthentStartAction(context) }
            OB1Button(
                Modifier
                    .padding(bottom = 15.dp)
                    .withTag("button_login"),
                actionLabel = "S'identifier",
                onClick = onLogin
            )
        }
    }
}

/**
 * ► Liens du menu visiteur ; boutique et assistance utilisent une URL configurée quand elle est disponible
 */
@Composable
fun VisitorMenu() {
    val context = LocalContext.current
    // Both the URL-driven and the fixed branches emit the same tag, label and icon, so only the
    // click behaviour differs; the flag is read again for the help entry, so each entry decides
    // independently at composition time.
    if (RemoteConfig.useConfiguredUrls) {
        val url = RemoteConfig.getString("visitor_boutique")
        val modifier = Modifier.withTag("item_boutique").padding(start = 15.dp, end = 15.dp)
        val icon = LocalAppDrawable.current.shopIcon
        // Keying on url as well as context means a changed configured value produces a new handler
        // the next time this composable recomposes.
        val onClick = remember(url, context) { OpenBrowserAction(context, url) }
        OB1ListItem(modifier, "Boutique", icon = icon, onClick = onClick)
    } else {
        val modifier = Modifier.withTag("item_boutique").padding(start = 15.dp, end = 15.dp)
        val icon = LocalAppDrawable.current.shopIcon
        val onClick = remember(context) { ShopLinkAction(context, 0) }
        OB1ListItem(modifier, "Boutique", icon = icon, onClick = onClick)
    }
    if (RemoteConfig.useConfiguredUrls) {
        val url = RemoteConfig.getString("assistance")
        val modifier = Modifier.withTag("item_assistance").padding(start = 15.dp, end = 15.dp)
        val icon = LocalAppDrawable.current.helpIcon
        val onClick = remember(url, context) { OpenHelpAction(context, url) }
        OB1ListItem(modifier, "Aide et contact", icon = icon, onClick = onClick)
    } else {
        val modifier = Modifier.withTag("item_assistance").padding(start = 15.dp, end = 15.dp)
        val icon = LocalAppDrawable.current.helpIcon
        // Without configured URLs the visitor help page opens in the app.
        val onClick = remember(context) {
            {
                // Tracking runs before startActivity, so the event is already sent even if the
                // launch throws; the label comes from a string resource, not from the displayed
                // item text.
                trackHomeClick(context.getString(R.string.help_and_contact))
                context.startActivity(Intent(context, ContactActivity::class.java))
            }
        }
        OB1ListItem(modifier, "Aide et contact", icon = icon, onClick = onClick)
    }

    // The remaining three entries do not depend on remote configuration and always use fixed
    // actions, each remembered per Context.
    val ordersModifier = Modifier.withTag("item_commandes").padding(start = 15.dp, end = 15.dp)
    val ordersIcon = LocalAppDrawable.current.ordersIcon
    val onOrders = remember(context) { OpenOrderTrackingAction(context) }
    OB1ListItem(ordersModifier, "Suivre vos commandes", icon = ordersIcon, onClick = onOrders)

    val appsModifier = Modifier.withTag("item_apps").padding(start = 15.dp, end = 15.dp)
    val appsIcon = LocalAppDrawable.current.appsIcon
    val onApps = remember(context) { OpenAppStoreAction(context) }
    OB1ListItem(appsModifier, "Plus d'applications", icon = appsIcon, onClick = onApps)

    val aboutModifier = Modifier.withTag("item_about").padding(start = 15.dp, end = 15.dp)
    val aboutIcon = LocalAppDrawable.current.aboutIcon
    val onAbout = remember(context) { OpenAboutAction(context, 0) }
    OB1ListItem(aboutModifier, "\u00c0 propos", icon = aboutIcon, onClick = onAbout)
}

/**
 * ► Suivi d'un clic dans la zone de l'accueil non connecté
 */
fun trackHomeClick(label: String) {
    // The other three arguments are fixed, so every call through this helper differs only by its
    // label.
    AnalyticsTracker.trackEvent("care_hp_non_loguee", label, "hp_non_loguee", "zone_hp")
}
