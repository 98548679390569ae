/*
 * Shows the dashboard's subscription offers page from a view model's result flow.
 * SubscriptionScreen collects that flow with lifecycle awareness and drives the host activity's
 * patience indicator from the Loading, Success and Error states. Only on Success does it hand the
 * response to SubscriptionsContent. SubscriptionsContent tracks the page once, then lays out a
 * scrollable column with the page title, one clickable list item per subscription with dividers
 * between them, and a warning-coloured block per push whose link runs a SubscriptionLinkAction.
 */
@file:JvmName("DashboardSubscriptionsScreen")

package app.dashboard2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics4.AnalyticsTracker
import account.changecivility.PrimaryColorProvider
import app.config4.UrlResolver
import app.device.ui.divider
import app.util5.CommonUi
import app.appointment.model.ApiResult2 as Resource
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.dashboard.model.DashboardSubscription
import com.orange.care.dashboard.model.DashboardSubscriptionImageUrl
import com.orange.care.dashboard.model.DashboardSubscriptionsPush
import com.orange.care.dashboard.model.DashboardSubscriptionsResponse
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.ui.theme.getOB1Colors
import dashboard2.SubscriptionViewModel
import java.util.Objects

// Sample data.
private val previewSubscription = DashboardSubscription(
    idTracking = "EaHmsy4K",
    title = "Titre de l'abonnement",
    description = "Description de l'abonnement",
    imageUrl = DashboardSubscriptionImageUrl(
        lightMode = "https://example.com/light.png",
        darkMode = "https://example.com/dark.png"
    ),
    link = Link(
        browser = Browser(url = "https://example.com/subscription")
    )
)

/**
 * Sample push carrying the description and urlLabel fields that the push block displays.
 */
private val previewPush = DashboardSubscriptionsPush(
    description = "Profitez de nos offres exclusives !",
    urlLabel = "Voir les offres",
    link = Link(
        browser = Browser(url = "https://example.com/offers")
    )
)

/**
 * A null activity skips every patience call through the safe call; a non-null activity that is not
 * a BaseActivity makes the cast throw.
 */
@Composable
fun SubscriptionScreen(subscribeVM: SubscriptionViewModel, activity: FragmentActivity?) {
    val isDarkMode = CommonUi.isDarkThemeEnabled(LocalContext.current)

    val subscriptionState = subscribeVM.subscriptions.collectAsStateWithLifecycle()
    // Any state other than the three listed leaves the indicator as it is.
    when (subscriptionState.value) {
        is Resource.Loading -> (activity as BaseActivity?)?.setPatienceVisible(true)
        is Resource.Success -> (activity as BaseActivity?)?.setPatienceVisible(false)
        is Resource.Error -> (activity as BaseActivity?)?.setPatienceVisible(false)
        else -> {}
    }

    // Stays null unless the state is Success, so nothing is drawn while loading or after an error;
    // only the patience indicator changes.
    var subscriptions:DashboardSubscriptionsResponse? = null
    if (subscriptionState.value is Resource.Success) {
        subscriptions =
            (subscriptionState.value as Resource.Success<DashboardSubscriptionsResponse>).data
    }

    Objects.toString(subscriptions)

    subscriptions?.SubscriptionsContent(isDarkMode)
}

@Composable
fun DashboardSubscriptionsResponse.SubscriptionsContent(darkMode: Boolean) {
    val context = LocalContext.current

    // The outer column fills the screen and paints the background; the inner column takes the
    // remaining height through weight(1f) and scrolls.
    Column(
        Modifier
            .fillMaxWidth(1f)
            .fillMaxHeight()
            .background(getOB1Colors().screenBackground, RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This runs once when this content enters composition, not on each recomposition.
        // The brand flag picks which of the two ids is sent.
        LaunchedEffect(Unit) {
            AnalyticsTracker.trackPage(376, "accueil", "dashboard_souscrire", "souscrire", null, null, if (UrlResolver.useSoshTheme) "NWBfLabJ" else "EaHmsy4K", null)
        }

        Column(
            Modifier
                .fillMaxWidth(1f)
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(15.dp))
            // A null pageTitle shows an empty label rather than skipping it.
            OB1SubTitleBarLabel(
                text = this@SubscriptionsContent.pageTitle ?: "",
                modifier = Modifier
                    .padding(15.dp)
            )

            // A null subscriptions list draws no items. isLastElement compares with ==, so any
            // entry equal to the last one also gets no divider.
            this@SubscriptionsContent.subscriptions?.forEach { subscription->
                val isLastElement =  subscription == this@SubscriptionsContent.subscriptions?.lastOrNull()
                // Picks the dark or light image for the current theme; a null imageUrl passes null
                // to the list item.
                val image = (if (darkMode) subscription.imageUrl?.darkMode else subscription.imageUrl?.lightMode)
                // The click lambda is remembered per subscription and context, so it is rebuilt
                // only when either changes; a subscription without a link ignores clicks.
                OB1ListItem (
                    Modifier.fillMaxWidth(1f),
                    title= subscription.title?:"",
                    description = subscription.description,
                    imageUrl = image,
                    hasChevron = true,
                    hasDivider = false,
                    primaryColor = PrimaryColorProvider.primaryColor(),
                    onClick = remember(subscription, context) {{
                        subscription.link?.let { LinkOpener(it).open(context = context) }
                    }})

                // Dividers go only between items: three subscriptions give two dividers.
                if (!isLastElement) {
                    divider(Modifier.padding(horizontal = 15.dp))
                }
                Spacer(Modifier.height(15.dp))
            }
            Spacer(Modifier.weight(1f))
            // Each push is drawn after the subscriptions, preceded by a 15 dp spacer, in a
            // full-width box with the customWarning background.
            this@SubscriptionsContent.pushes?.forEach { push->
                Objects.toString(push)
                Spacer(Modifier.height(15.dp))
                Box(
                    Modifier
                        .fillMaxWidth(1f)
                        .background(getOB1Colors().customWarning, RectangleShape)
                        .padding(horizontal = 15.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column (Modifier.fillMaxWidth(1f), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        Spacer(Modifier.height(30.dp))
                        // A null description or urlLabel shows empty text instead of hiding the
                        // block.
                        OB1OBodyBigLabel(text = push.description ?: "")
                        Spacer(Modifier.height(15.dp))

                        // The SubscriptionLinkAction built from the push and context is remembered
                        // and reused as the click handler until either key changes.
                        OB1TextLink(Modifier
                            .wrapContentWidth(),
                            text = push.urlLabel ?: "",
                            color = PrimaryColorProvider.primaryColor(),
                            underline = true,
                            onClick = remember(push, context) { SubscriptionLinkAction(push, context) })

                        Spacer(Modifier.height(30.dp))
                    }
                }
            }
        }
    }
}
