/*
 * Draws the help screen's top card, which leads the user into a conversation. StickyHeader reads
 * two values from the Djingo view model: the active live-chat flag and the unread count. With the
 * liveChat argument, these pick one of two rows: StartDiscussion when none of them signals a chat,
 * ContinueDiscussion otherwise. ContinueDiscussion checks the same two view-model values again to
 * pick its icon, subtitle and tap target. Each tap logs an analytics event and then starts an
 * activity through openDjingo, a deep link built from the contract id, or through openEvdeDex.
 */
package com.orange.care.help.screens

import analytics4.AnalyticsTracker
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.orange.care.djingo.DjingoViewModel
import com.orange.care.djingo.R
import com.orange.care.djingo.contentDescription
import com.orange.care.djingo.getColor
import com.orange.care.help.HelpViewModel
import com.orange.ob1.compose.circleLayout
import com.orange.ob1.compose.components.OB1Chevron
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.ui.theme.getOB1Dimens
import app.DeeplinkIntentFactory
import com.orange.care.messaging.ui.MessagingActivity
import app.config4.ProviderRegistry
import app.util5.AppUtils
import app.util5.CommonUi

@Composable
fun StickyHeader(djingoViewModel: DjingoViewModel, helpViewModel: HelpViewModel, liveChat: Boolean?) {

    val context = LocalContext.current

    Card(
        modifier = Modifier
            .padding(bottom = getOB1Dimens().padding30),
        shape = RoundedCornerShape(0.dp, 0.dp, 0.dp, 0.dp),
        colors = CardDefaults.cardColors(containerColor = getColor(R.attr.ob1_default_background_color)),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
        border = getBorderStroke(context)) {

        // If there is no current contract, the null-safe call followed by toString passes the
        // four-letter text "null" as cid, not a Kotlin null.
        val currentContract = helpViewModel.currentContract

        // A null activeLPConversation or liveChat counts as false here. So a null flag, zero
        // unread and a null liveChat still show the start row.
        if(djingoViewModel.activeLPConversation != true && (djingoViewModel.unreadMessage <= 0) && (liveChat != true)) {
            StartDiscussion(context = context, cid = currentContract?.cid.toString())
        } else {
            ContinueDiscussion(djingoViewModel, cid = currentContract?.cid.toString(), liveChat)
        }
    }
}

@Composable
private fun getBorderStroke(context: Context): BorderStroke? {
    // A 1dp grey border is drawn only in dark theme. Otherwise null is returned and the card
    // relies on its 3dp elevation alone.
    return if (CommonUi.isDarkThemeEnabled(context)) BorderStroke(1.dp,
        getColor(R.attr.ob1_color_grey1)
    ) else null
}

@Composable
private fun StartDiscussion(context: Context, cid: String) {

    Row(
        Modifier
            .fillMaxWidth()
            .clickable {
                // The event is sent before the activity starts, so a failing launch is still
                // counted as a tap.
                AnalyticsTracker.trackEvent(
                    "aec_djingo",
                    "dites_nous_tout",
                    "aide_affichage_hp",
                    "dites_nous_tout"
                )
                openDjingo(context, cid)
            }
            .padding(getOB1Dimens().padding15)
            .background(getColor(R.attr.ob1_default_background_color)),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // A weight of 1 with fill makes the label take all the width the icon leaves, which pins
        // the send icon to the end of the row.
        OB1OBodyLabel(
            modifier = Modifier
                .contentDescription(stringResource(R.string.help_tell_us_content_des))
                .padding(
                    top = getOB1Dimens().padding15,
                    bottom = getOB1Dimens().padding15
                )
                .weight(1f, true),
            color = getColor(R.attr.ob1_text_color_help_subtitle),
            text = stringResource(R.string.help_label_tell_us)
        )

        // The icon resource is resolved from a theme attribute at composition, so it follows the
        // current theme, and it is then tinted with the main colour.
        Image(
            painter = painterResource(AppUtils.getThemeResourceId(context, R.attr.icon_send)),
            contentDescription = stringResource(R.string.help_micro_content_desc),
            modifier = Modifier
                .size(getOB1Dimens().size24),
            colorFilter = ColorFilter.tint(getColor(R.attr.ob1_color_main1))
        )
    }
}

@Composable
private fun ContinueDiscussion(djingoViewModel: DjingoViewModel, cid: String, liveChat: Boolean?) {

    val context = LocalContext.current

    Row(
        Modifier
            .fillMaxWidth()
            .contentDescription(stringResource(R.string.help_continue_descussion_content_desc))
            .clickable {
                // This row can be shown only because liveChat is true. In that case this branch
                // opens Djingo, not EvdeDex.
                if (djingoViewModel.activeLPConversation != true && (djingoViewModel.unreadMessage <= 0)) {
                    // This branch has no active live chat and no unread messages, so the row can
                    // only be here because liveChat was true.
                    AnalyticsTracker.trackEvent(
                        "aec_djingo",
                        "discussion_en_cours",
                        "aide_affichage_hp",
                        "discussion_en_cours"
                    )
                    openDjingo(context, cid)
                } else {
                    // The event category differs from the Djingo branch only by its "_messaging"
                    // suffix, which splits the two destinations in analytics.
                    AnalyticsTracker.trackEvent(
                        "aec_djingo_messaging",
                        "discussion_en_cours",
                        "aide_affichage_hp",
                        "discussion_en_cours"
                    )
                    openEvdeDex(context)

                }
            }
            .padding(getOB1Dimens().padding15),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Image(
            painter =  painterResource(
                if (djingoViewModel.activeLPConversation == true || (djingoViewModel.unreadMessage > 0)) {
                    AppUtils.getThemeResourceId(context, R.attr.icon_message_instant)
                } else {
                    R.drawable.common_icon_djingo
                }
            ),
            null,
            modifier = Modifier
                .size(26.dp),
            colorFilter =  if  (CommonUi.isDarkThemeEnabled(context)) {
                ColorFilter.tint(
                    Color.Gray,
                    BlendMode.SrcIn
                )
            } else {
                null
            }
        )

        Column(
            Modifier.padding(start = getOB1Dimens().padding15)
        ) {

            OB1OBodyLabel(
                Modifier
                    .padding(getOB1Dimens().padding5),
                text = stringResource(R.string.help_label_current_chat)
            )

            // A subtitle appears in only two of the four combinations. No live chat with zero
            // unread shows the standard one, and an active live chat with unread messages shows
            // the live-chat one. An active chat with zero unread, or unread messages without an
            // active chat, shows no subtitle.
            if (djingoViewModel.activeLPConversation != true && (djingoViewModel.unreadMessage <= 0)) {
                OB1OBodyLabel(
                    Modifier
                        .padding(getOB1Dimens().padding5),
                    text = stringResource(R.string.help_label_response_by),
                    color = getColor(R.attr.private_ob1_color_description_text)
                )
            } else if (djingoViewModel.activeLPConversation == true && (djingoViewModel.unreadMessage > 0)) {
                OB1OBodyLabel(
                    Modifier
                        .padding(getOB1Dimens().padding5),
                    text = stringResource(R.string.help_label_response_by_lp),
                    color = getColor(R.attr.private_ob1_color_description_text)
                )
            }
        }

        // The weighted spacer absorbs the free width so that the badge and chevron sit at the end
        // of the row.
        Spacer(Modifier.weight(1f, true))

        // Badge value: the unread count, or 1 for a pending live chat without unread messages
        val testMessageCount = if (djingoViewModel.activeLPConversation == true && (djingoViewModel.unreadMessage <= 0)) {
            0
        } else {
            if (djingoViewModel.unreadMessage > 0) {
                djingoViewModel.unreadMessage
            } else {
                if (liveChat == true) {
                    1
                } else {
                    0
                }
            }
        }
        // The red circular badge is drawn only for a positive count. A negative unread value falls
        // through to the liveChat case and never shows.
        if (testMessageCount > 0) {
            OB1OBodyLabel(
                Modifier
                    .padding(end = getOB1Dimens().padding15)
                    .background(getColor(R.attr.ob1_color_functional_error), CircleShape)
                    .circleLayout(),
                text = testMessageCount.toString(),
                color = getColor(R.attr.ob1_default_background_color),
                textAlign = TextAlign.Center
            )
        }

        OB1Chevron()
    }
}

fun openDjingo(
    context: Context,
    cid: String,
    mUserInput: String? = null,
    botId: String? = null
) {
    // The registered navigation provider is cast to DeeplinkIntentFactory. Kotlin throws
    // ClassCastException if it is another type. mUserInput and botId default to null when callers
    // pass only context and cid.
    context.startActivity(
        (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).buildLink(context, cid, mUserInput, botId),
    )
}

private fun openEvdeDex(context: Context) {
    // The messaging activity is started with every optional argument null and the final flag
    // false, so no conversation data is passed in.
    context.startActivity(
        MessagingActivity.buildIntent(context, null, null, null, null, null, null, null, null, false)
    )
}
