/*
 * Builds the dashboard's Compose push list from a Dashboard model: renderDashboard gathers and
 * orders pushes, and renderPush draws each one with a layout chosen by its type. renderContract
 * draws a contract's CHANGE_OFFER pushes, and renderPushes draws commercial pushes through
 * renderCommercialPush. These functions share state through the mutable added flag on each
 * DashboardPush: the collecting and rendering functions set it, and renderPushes reads it to skip
 * pushes already shown. Every click goes to onPushClick, or to WhoUsesItAction for that one type.
 * onPushClick sends a click event for pushes that carry an advTracker, then opens the push link
 * with tracking labels taken from its category.
 */
@file:JvmName("DashboardPushRenderer")

package dashboard3

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.device.ui.divider
import app.dashboard2.StatusCard
import app.theme.LocalAppDrawable
import app.util5.AppUtils
import analytics4.AnalyticsTracker
import com.orange.authentication.manager.highLevelApi.client.impl.AuthenticationPushFunction
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.dashboard.model.DashboardCategory
import com.orange.care.dashboard.model.DashboardContract
import com.orange.care.dashboard.model.DashboardPush
import com.orange.care.dashboard.model.DashboardPushType.ALERT
import com.orange.care.dashboard.model.DashboardPushType.CHANGE_MOBILE
import com.orange.care.dashboard.model.DashboardPushType.CHANGE_OFFER
import com.orange.care.dashboard.model.DashboardPushType.INFO
import com.orange.care.dashboard.model.DashboardPushType.MEGAPUSH
import com.orange.care.dashboard.model.DashboardPushType.REDIRECT
import com.orange.care.dashboard.model.DashboardPushType.RELATIONAL
import com.orange.care.dashboard.model.DashboardPushType.WARNING
import com.orange.care.dashboard.model.DashboardPushType.WHO_USES_IT
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1CommercialPush
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1RelationalPush
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Drawable
import semantics.withTag

@Composable
fun renderDashboard(dashboard: Dashboard?, cid: String?) {
    // Pushes are gathered from two sources into this list and sorted again as a whole before
    // rendering, because each source is only sorted on its own.
    val pushes: MutableList<DashboardPush> = mutableListOf()

    // Pushes of the selected contract, pushes without contract and relational / mega pushes are always kept
    dashboard?.pushes?.sortedBy { it.type }?.forEach { push ->
        if (push.cid == cid || cid == null || push.cid == null || push.type == RELATIONAL || push.type == MEGAPUSH) {
            pushes += push
        }
    }

    // A null cid keeps every contract. Only the six listed types are taken from contracts, so
    // contract pushes of CHANGE_OFFER, CHANGE_MOBILE or REDIRECT type never reach this list.
    dashboard?.contracts?.filter { it.cid == cid || cid == null }?.forEach { contract ->
        contract.pushes?.filter { push ->
            (push.type in
                listOf(
                    ALERT,
                    WARNING,
                    INFO,
                    MEGAPUSH,
                    RELATIONAL,
                    WHO_USES_IT
                )
                )
        }?.sortedBy { it.type }?.forEach { push ->
            pushes += push
            // Marking the push as added makes renderPushes skip it, since renderPushes only draws
            // pushes whose flag was false when it first composed them.
            push.added = true
        }
    }

    // Sorting uses the natural order of the type, so pushes of the same type stay together
    // whichever source they came from.
    pushes.sortedBy { it.type }.forEach { push ->
        renderPush(push)
    }
}

@Composable
fun renderContract(contract: DashboardContract) {
    // Defaulting a missing category to sim makes onPushClick report the mobile dashboard page for
    // these pushes; the default is written into the model object itself.
    val context = LocalContext.current
    contract.pushes?.filter { it.type == CHANGE_OFFER }?.forEach { push ->
        divider()
        if (push.category == null) {
            push.category = DashboardCategory.sim
        }
        renderPush(push)
        push.added = true
    }
}

@Composable
fun renderPushes(pushes: List<DashboardPush>?) {
    // A null list still draws one divider, while an empty list draws nothing.
    if (pushes == null) {
        divider()
    }
    if (pushes != null) {
        for (i in pushes.indices) {
            val push = pushes[i]
            // The flag is read only the first time this push is composed, so setting added to true
            // below, or inside renderCommercialPush, does not hide the push on later
            // recompositions.
            val show = remember(push) { !push.added }

            if (show) {
                renderCommercialPush(push)

                push.added = true
            }

            // Dividers go only between items: three pushes get two dividers.
            if (i != pushes.lastIndex) {
                divider()
            }
        }
    }
}

@Composable
fun renderPush(push: DashboardPush) {
    val context = LocalContext.current

    // Each push begins with a 15 dp gap above its content.
    Spacer(Modifier.height(15.dp))

    when (push.type) {
        // For the relational layouts, content of exactly one line becomes the label and more lines
        // become bullets. For example, ["a"] gives the label "a", ["a","b"] gives two bullets, and
        // null or empty content gives neither.
        ALERT ->
            OB1RelationalPush(
                title = push.title ?: "",
                label = if (push.content != null && push.content!!.size == 1) push.content?.firstOrNull() else null,
                bullets = if (push.content != null && push.content!!.size > 1) push.content else null,
                modifier = Modifier.fillMaxWidth().withTag("push_alert"),
                showChevron = true,
                state = State.ERROR,
                onClick = remember(context, push) { { onPushClick(context, push) } }
            )
        // INFO is the only relational branch wrapped in a padded Column. Its image and icon colour
        // are set only when imageUrl is present.
        INFO ->
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
            ) {
                OB1RelationalPush(
                    title = push.title ?: "",
                    label = if (push.content != null && push.content!!.size == 1) push.content?.firstOrNull() else null,
                    bullets = if (push.content != null && push.content!!.size > 1) push.content else null,
                    showChevron = (push.link != null),
                    modifier = Modifier.fillMaxWidth().withTag("push_info"),
                    state = State.INFO,
                    imageUrl = if (push.imageUrl != null) AppUtils.buildImageUrl(
                        context,
                        push.imageUrl
                    ) else null,
                    iconColor = if (push.imageUrl != null) OB1Colors.textColors.default else null,
                    onClick = remember(context, push) { { onPushClick(context, push) } }
                )
            }
        // When imageUrl is null, the alert icon is used; buildImageUrl is still called with the
        // null value.
        WARNING ->
            OB1RelationalPush(
                title = push.title ?: "",
                label = if (push.content != null && push.content!!.size == 1) push.content?.firstOrNull() else null,
                bullets = if (push.content != null && push.content!!.size > 1) push.content else null,
                showChevron = (push.link != null),
                modifier = Modifier.fillMaxWidth().withTag("push_warning"),
                state = State.WARNING,
                imageUrl = AppUtils.buildImageUrl(context, push.imageUrl),
                iconRes = if (push.imageUrl == null) OB1Drawable.iconAlert else null,
                iconColor = OB1Colors.textColors.default,
                onClick = remember(context, push) { { onPushClick(context, push) } }
            )
        // REDIRECT draws a title, at most the first content line, and a button whose label falls
        // back to an empty string.
        REDIRECT -> {
            OB1OBodyBigBoldLabel(
                text = push.title ?: "",
                modifier = Modifier
                    .padding(15.dp).withTag("push_redirect_title")
            )
            (push.content?.firstOrNull())?.let {
                OB1OBodyLabel(
                    text = it,
                    modifier = Modifier
                        .padding(15.dp).withTag("push_redirect_label")
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                OB1Button(
                    actionLabel = push.urlLabel ?: "",
                    modifier = Modifier
                        .padding(15.dp).withTag("push_redirect_button"),
                    onClick = remember(context, push) { { onPushClick(context, push) } }
                )
            }
        }
        // The click handler here is the value returned by WhoUsesItAction, not the onPushClick
        // lambda the other branches use.
        WHO_USES_IT -> {
            OB1RelationalPush(
                title = push.title ?: "",
                label = if (push.content != null && push.content!!.size == 1) push.content?.firstOrNull() else null,
                bullets = if (push.content != null && push.content!!.size > 1) push.content else null,
                showChevron = true,
                iconRes = LocalAppDrawable.current.userUnknownIcon,
                iconColor = OB1Colors.textColors.default,
                modifier = Modifier
                    .fillMaxWidth().padding(horizontal = 15.dp).withTag("push_who_uses_it"),
                state = State.NONE,
                onClick = remember(context, push) { WhoUsesItAction(context, push) }
            )
        }
        // This branch passes the title through even when it is null, and it sets no state, unlike
        // ALERT, INFO and WARNING.
        RELATIONAL -> {
            OB1RelationalPush(
                title = push.title,
                label = if (push.content != null && push.content!!.size == 1) push.content?.firstOrNull() else null,
                bullets = if (push.content != null && push.content!!.size > 1) push.content else null,
                showChevron = (push.link != null),
                iconRes = if (push.imageUrl == null) OB1Drawable.iconInfo else null,
                iconColor = if (push.imageUrl != null) OB1Colors.textColors.default else null,
                imageUrl = if (push.imageUrl != null) AppUtils.buildImageUrl(
                    context,
                    push.imageUrl
                ) else null,
                modifier = Modifier.fillMaxWidth().withTag("push_relational"),
                onClick = remember(context, push) { { onPushClick(context, push) } }
            )
        }
        // The test tag embeds the type's string form, so each type handled by a StatusCard gets
        // its own tag.
        CHANGE_OFFER, CHANGE_MOBILE -> {
            StatusCard(
                modifier = Modifier.fillMaxWidth().padding(start = 30.dp, end = 30.dp)
                    .withTag("push_${push.type}"),

                title = push.title,
                items = push.content,

                onClick = remember(context, push) { { onPushClick(context, push) } }
            )
        }
        // The factory is remembered per context and push, so a different push gets a new factory
        // and view: the megapush item (image, title, texts, button) of AuthenticationPushFunction.
        MEGAPUSH -> AndroidView(
            factory = remember(context, push) {
                { c: Context -> AuthenticationPushFunction(1, context, push)(c) as View }
            },
            modifier = Modifier.fillMaxWidth().withTag("push_megapush")
        )
        else -> {
            // Any type not matched above falls back to the same StatusCard layout as the change
            // pushes.
            StatusCard(
                modifier = Modifier.fillMaxWidth().padding(start = 30.dp, end = 30.dp)
                    .withTag("push_${push.type}"),

                title = push.title,
                items = push.content,

                onClick = remember(context, push) { { onPushClick(context, push) } }
            )
        }
    }

    // The display event is sent once per push while it stays in the composition.
    LaunchedEffect(push) {
        // Only pushes with an advTracker send the display event. The page and code come from
        // trackingPageOf and pushCodeOf, which onPushClick also uses for the click event.
        if (push.advTracker != null) {
            AnalyticsTracker.trackAdvEvent(
                "display",
                trackingPageOf(push),
                pushCodeOf(push),
                push.imageUrl,
                push.advTracker
            )
        }
    }
}

@Composable
fun renderCommercialPush(push: DashboardPush) {
    val context = LocalContext.current

    Spacer(Modifier.height(15.dp))

    // The first content line becomes the title. Null or empty content leaves the title null.
    OB1CommercialPush(
        title = push.content?.firstOrNull(),
        iconLabel = if (push.urlLabel.isNullOrEmpty()) {
            "En profiter"
        } else {
            push.urlLabel
        },
        iconTint = OB1Colors.textColors.default,
        state = State.CUSTOM_WARNING,
        modifier = Modifier.padding(15.dp).withTag("push_commercial"),
        onButtonClick = remember(context, push) { { onPushClick(context, push) } }
    )

    // This sends the same display event as renderPush, keyed on the push so it is not repeated on
    // each recomposition.
    LaunchedEffect(push) {
        if (push.advTracker != null) {
            AnalyticsTracker.trackAdvEvent(
                "display",
                trackingPageOf(push),
                pushCodeOf(push),
                push.imageUrl,
                push.advTracker
            )
        }
    }

    // The flag is set on every composition. renderPushes keeps the push visible anyway, because it
    // remembered the flag's earlier value.
    push.added = true
}

/**
 * Handles clicks for every push type except WHO_USES_IT. A tracked push first records a click
 * event, and then its link is opened.
 */
fun onPushClick(context: Context, push: DashboardPush) {
    if (push.advTracker != null) {
        AnalyticsTracker.trackAdvEvent(
            "click",
            trackingPageOf(push),
            pushCodeOf(push),
            push.imageUrl,
            push.advTracker
        )
    }

    // Megapush clicks get a suffixed label, so the title "Promo" becomes "Promo_megapush". A null
    // title becomes "null_megapush" through string templating.
    val t = if (push.type == MEGAPUSH) "${push.title}_megapush" else push.title
    // The tracking page depends on the push category
    LinkOpener(push.link).open(
        context,
        when (push.category) {
            // Both sim and multisim map to the mobile page.
            DashboardCategory.sim, DashboardCategory.multisim -> "care_dashboard_mobile"
            DashboardCategory.home -> "care_dashboard_maison"
            // A null category, or any category not listed, falls through to the top megapush page.
            DashboardCategory.entertainment -> "care_dashboard_tv-divertissement"
            else -> "care_dashboard_top_megapush"
        }, t,
        "zone_internet", "dashboard_accueil"
    )

}
