/*
 * Compose widgets for a bot chat: a disconnection notice with a link to the assistance pages, a
 * send-error notice with a retry chip, a typing indicator, a speaker header and a star-rating
 * bubble. The disconnection and error widgets scroll the shared LazyListState once, to index
 * lastIndex + 1 of the view model's messagesWithBot, when they first enter composition. The typing
 * indicator scrolls to lastIndex only when it leaves composition. The retry count and the typing
 * stop live in DjingoViewModel, and the error widget only mirrors them through two local flags set
 * by the resendMessage callback.
 */
package com.orange.care.djingo.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.djingo.BotInfo
import com.orange.care.djingo.DjingoViewModel
import com.orange.care.djingo.contentDescription
import com.orange.care.djingo.models.chat.Message
import com.orange.ob1.compose.components.OB1ActionChip
import com.orange.ob1.compose.components.chats.ActionType
import com.orange.ob1.compose.components.chats.BubbleMessageAction
import com.orange.ob1.compose.components.chats.BubbleMessageActions
import com.orange.ob1.compose.components.chats.BubbleMessagePosition
import com.orange.ob1.compose.components.chats.OB1BubbleMessage
import com.orange.ob1.compose.components.chats.OB1BubbleMessageAction
import com.orange.ob1.compose.components.chats.OB1MessageHeader
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Typo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.theme.LocalAppDrawable

@Composable
fun BotDisconnectedMessage(
    viewModel: DjingoViewModel,
    coroutineScope: CoroutineScope,
    listState: LazyListState
) {
    val context = LocalContext.current

    // LaunchedEffect keyed on Unit runs once each time this enters composition. The scroll goes
    // through the caller's scope, so it runs to its end even if this widget leaves the screen.
    // With 5 messages, lastIndex is 4 and the target is item 5, one past the last message. The
    // empty check skips scrolling when there are no messages.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            if (viewModel.messagesWithBot.isNotEmpty()) {
                listState.animateScrollToItem(viewModel.messagesWithBot.lastIndex + 1)
            }
        }
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        // isBot = false gives the "Moi" header with no icon.
        ChatHeader(isBot = false)
        Spacer(Modifier.height(OB1Dimens.padding4))
        OB1BubbleMessage(
            title = "Je suis désolé, une erreur inattendue s'est introduite dans notre conversation… \uD83D\uDE14",
            position = BubbleMessagePosition.UNSPECIFY
        )
        Spacer(Modifier.height(OB1Dimens.padding4))

        OB1BubbleMessageAction(
            actions = BubbleMessageActions(
                label = "Rassurez-vous, toutes les réponses à vos questions sont dans les rubriques de l’assistance \uD83D\uDC47",
                listAction = listOf(
                    BubbleMessageAction(
                        title = "Parcourir l’assistance",
                        actionType = ActionType.CTA_LINK,
                        onClickAction = {
                            LinkOpener(Link(browser = Browser(url = BotInfo.assistanceUrl))).open(context)
                        }
                    ),
                )
            )
        )
    }
}

@Composable
fun BotSendingErrorMessage(
    viewModel: DjingoViewModel,
    coroutineScope: CoroutineScope,
    listState: LazyListState
) {
    // Two flags give three states: a spinner while retrying, the chip while a retry is offered,
    // and nothing once attempts run out. remember keeps them across recompositions, but they reset
    // to chip shown if the widget leaves and re-enters composition.
    var showRetry by remember { mutableStateOf(true) }
    var isRetrying by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        coroutineScope.launch {
            if (viewModel.messagesWithBot.isNotEmpty()) {
                listState.animateScrollToItem(viewModel.messagesWithBot.lastIndex + 1)
            }
        }
    }

    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(OB1Dimens.padding4)) {
        ChatHeader(isBot = false)

        OB1BubbleMessage(
            title = "Je suis désolé, une erreur inattendue s'est introduite dans notre conversation… \uD83D\uDE14",
            position = BubbleMessagePosition.UNSPECIFY
        )
        if (isRetrying) {
            CircularProgressIndicator(color = OB1Colors.brand.primary)
        } else if (showRetry) {
            // Tapping hides the chip and shows the spinner before resendMessage starts. The
            // response callback then brings the chip back unless viewModel.totalSendTry has
            // reached 3. For example, with a count of 2 the chip returns, while a count of 3
            // clears both flags and leaves only the error bubble.
            OB1ActionChip(
                label = "Réessayer",
                onClick = {
                    showRetry = false
                    isRetrying = true
                    viewModel.resendMessage(response = {
                        // After three attempts the retry chip is no longer offered
                        if (viewModel.totalSendTry >= 3) {
                            isRetrying = false
                            showRetry = false
                        } else {
                            showRetry = true
                            isRetrying = false
                        }
                    })
                }
            )
        }
    }
}

@Composable
fun BotTypingMessage(
    modifier: Modifier = Modifier,
    viewModel: DjingoViewModel,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    message: Message?
) {
    // Stop the typing indicator after 90 seconds
    LaunchedEffect(Unit) {
        // The delay is cancelled if the indicator leaves composition first, so stopTyping runs
        // only when the indicator stays for the full 90000 ms.
        delay(90000L)
        viewModel.stopTyping()
    }

    // On disposal the list scrolls to lastIndex rather than lastIndex + 1, which brings the newest
    // message into view once the indicator is gone. The scroll uses the caller's scope because
    // this composable's own effects are being torn down at that point.
    DisposableEffect(Unit) {
        onDispose {
            coroutineScope.launch {
                if (viewModel.messagesWithBot.isNotEmpty()) {
                    listState.animateScrollToItem(viewModel.messagesWithBot.lastIndex)
                }
            }
        }
    }

    // Converts the body font size from sp to dp at the current density, so the bubble is one text
    // line tall.
    val lineHeight = with(LocalDensity.current) { OB1Typo.ob1Body.fontSize.toDp() }

    Column(modifier = modifier.fillMaxWidth()) {
        // The user-style header is shown when there is no message or it is not from the bot. After
        // a bot message no header is drawn, and the bubble takes position LAST.
        if (message == null || !message.isBotMessage) {
            ChatHeader(isBot = false)
            Spacer(Modifier.height(OB1Dimens.padding4))
        }
        OB1BubbleMessage(
            modifier = Modifier.height(lineHeight).contentDescription("Djingo est en train d'écrire"),
            position = if (message?.isBotMessage == true) BubbleMessagePosition.LAST else BubbleMessagePosition.UNSPECIFY,
        ) {
            Icon(
                painter = painterResource(LocalAppDrawable.current.starSelected),
                contentDescription = null,
                modifier = Modifier
                    .padding(all = OB1Dimens.padding4),
                tint = OB1Colors.botColors.userMessageText
            )
        }
    }
}

@Composable
fun ChatHeader(isBot: Boolean = true) {
    val contentDescription = if (isBot) "Djingo a dit" else "Vous avez dit"
    val headerText: String = if (isBot) "Djingo" else "Moi"
    // Only the bot header carries an icon; the user header passes null.
    val djingoLogo =
        if (isBot) LocalAppDrawable.current.iconDefault else null
    OB1MessageHeader(
        modifier = Modifier.contentDescription(contentDescription).padding(top = OB1Dimens.padding4),
        label = headerText,
        icon = djingoLogo
    )
}

@Composable
fun UserNotationContainer(message: Message) {
    // Nothing is drawn when notationStars is null.
    if (message.notationStars != null) {
        OB1BubbleMessage {
            val lineHeight = with(LocalDensity.current) { OB1Typo.ob1Body.fontSize.toDp() }
            Row(
                modifier = Modifier
                    .contentDescription("Note ${message.notationStars} sur 5")
                    .padding(horizontal = OB1Dimens.padding20, vertical = OB1Dimens.padding10)
                    .height(lineHeight),
                horizontalArrangement = Arrangement.spacedBy(OB1Dimens.padding7)
            ) {
                // Draws one star per point, so 4 draws four icons. A value of 0 or less makes an
                // empty range with no stars, while the content description still reads the raw
                // value.
                for (index in 1..message.notationStars) {
                    Icon(
                        painter = painterResource(LocalAppDrawable.current.starSelected),
                        contentDescription = null,
                        tint = OB1Colors.botColors.userMessageText
                    )
                }
            }
        }
    }
}
