/*
 * Helpers for the Djingo chat screen that share the global BotInfo object and a DjingoViewModel.
 * initDjingo first starts the engagement request, whose callback later sets activeLPConversation.
 * It then picks the bot and session ids in BotInfo and marks the view model active, while
 * resetBotmanInfo restores BotInfo's start values. The other functions support rendering: YouTube
 * ids, themed colors, inline image placeholders and sticky-item checks.
 */
package com.orange.care.djingo

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import com.orange.care.djingo.components.ImageBack
import com.orange.care.djingo.models.chat.InlineContent
import com.orange.ob1.compose.ui.theme.getOB1Typo
import app.util5.getStringOrNull
import app.util5.isNotEmpty
import org.json.JSONArray
import analytics.PageEngagement
import consumer.auth.ConsumerCredentials
import monitoring.MonitoringParams
import util.callback.EngagementErrorType
import util.callback.RequestCallback
import session.AppSession
import session.getContractsViewModel

fun extractVideoId(url: String): String? {
    // Vérifie si l'URL correspond à une vidéo YouTube en ignorant les paramètres
    val regex = Regex("^(https?://)?(www\\.)?(youtube\\.com|youtu\\.?be)/.+\$")

    if (regex.matches(url)) {
        // Extraction de l'identifiant de la vidéo
        when {
            url.split("/").let { it.size > 1 && it[it.size - 2] == "youtu.be" } -> return url.split(
                "/"
            )
                .last()
            "v=" in url -> return url.split("v=").last().substringBefore("&")
        }
    }
    return null // L'URL n'est pas valide
}

@Composable
fun getColor(color: Int): Color {
    val context = LocalContext.current
    // Only the resolved resourceId is read, so the attribute must point to a color resource of the
    // current theme.
    return colorResource(id = context.getColorFromAttrs(color).resourceId)
}

private fun Context.getColorFromAttrs(attr: Int): TypedValue {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue
}



fun getEngagement(context: Context, viewModel: DjingoViewModel) {
    val lpUrl = AppSession.getContractsViewModel().getIdTracking()
    val lpConsumerCredentials = ConsumerCredentials(lpUrl, null)
    val arrayPredicats = arrayListOf(lpConsumerCredentials)

    try {
        // The callback runs later, after this call returns; an exception thrown while starting the
        // request is caught and leaves activeLPConversation unchanged.
        monitoring2.getEngagement(context,
            arrayPredicats,
            MonitoringParams(null, JSONArray("[ACC]"), null),
            object : RequestCallback {
                override fun onSuccess(lpEngagementResponse: PageEngagement) {
                    // True only when the first engagement detail has a conversation id; no
                    // details give false.
                    val hasActiveConversation =
                        !lpEngagementResponse.engagementDetails?.firstOrNull()?.conversationId.isNullOrEmpty()
                    viewModel.activeLPConversation = hasActiveConversation
                }

                override fun onError(
                    errorType: EngagementErrorType,
                    exception: java.lang.Exception?,
                ) {
                    // A failed lookup counts as no active conversation.
                    viewModel.activeLPConversation = false
                }
            }, false)
    } catch (exception: Exception) {
    }
}

fun initDjingo(context: Context , arguments: Bundle, djingoViewModel: DjingoViewModel){
    getEngagement(context,djingoViewModel)
    val navArgument  = arguments.getString("initialBotId")
    val initialBotId =  context.getStringOrNull("DJINGO_BOT_ID_KEY")
    val sessionIdUpdate =  context.getStringOrNull("DJINO_SESSION_ID_KEY")
    val mockConstant =  context.getStringOrNull("MOCK_DJINGO_ID")


    // A non-empty navigation argument wins; the stored bot id counts only if a stored session id
    // exists too; otherwise BotId.DJINGO_ACCUEIL. E.g. no argument and a stored bot but no session
    // gives the default.
    BotInfo.botId = when{
        navArgument.isNotEmpty() -> navArgument!!
        initialBotId.isNotEmpty() && sessionIdUpdate.isNotEmpty() -> initialBotId!!
        else -> BotId.DJINGO_ACCUEIL.id
    }.toString()
    // Copied even when the navigation argument chose the bot, and may be null.
    BotInfo.sessionId = sessionIdUpdate

    djingoViewModel.activeState = true
}

@Composable
fun inlineContent(contents: List<InlineContent>?): Map<String, InlineTextContent> {

    val mapInlineContent = mutableMapOf<String, InlineTextContent>()

    // Null or empty input gives an empty map; a repeated idContent keeps only its last entry.
    return if (contents?.isNotEmpty() == true) {
        contents.forEach {
            // Each placeholder is a square one body font size per side, centred on the line; only
            // ids containing "image" draw anything, with a missing URL passed as an empty link.
            mapInlineContent[it.idContent] = InlineTextContent(
                Placeholder(
                    getOB1Typo().ob1Body.fontSize,
                    getOB1Typo().ob1Body.fontSize,
                    PlaceholderVerticalAlign.Center
                )
            ) { _ ->
                if( it.idContent.contains("image")) {
                    ImageBack(link = it.urlImg?: "")
                }
            }
        }
        mapInlineContent
    } else {
        mapInlineContent
    }
}

/**
 * Readers recompose only when the Boolean flips, not on every scroll. True when the item is the
 * first visible one with its top at the viewport start, e.g. index 3 at offset 0 with start 0; at
 * offset -10 it is false.
 */
fun LazyListState.isSticking(index: Int) = derivedStateOf {
    val firstItem = layoutInfo.visibleItemsInfo.firstOrNull()
    firstItem?.index == index && firstItem.offset == layoutInfo.viewportStartOffset
}

/**
 * Returns each BotInfo field set here to its start value, so the next chat begins on the default
 * bot with no session, history offset or update dates.
 */
fun resetBotmanInfo() {
    BotInfo.historyOffset = 0
    BotInfo.sessionId = null
    BotInfo.previusLastupdateDate = null
    BotInfo.lastupdateDate = null
    BotInfo.botId = BotId.DJINGO_ACCUEIL.id
}
