/*
 * Draws the body of a single chat message by branching on its type. Each branch picks an OB1 or
 * app component and feeds it data from the message, the view model and the shared focus manager
 * and context. Text branches share layoutResult with the inlineLink modifier, so a tap's text
 * layout can be resolved to a link. Several branches also push a spoken announcement so screen
 * readers hear new content. Flags on the message such as actionSend, isDisabled and onFailure
 * decide whether interactive parts stay visible or enabled.
 */
package com.orange.care.djingo.screens

import app.ui.status.announceAccessibility
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.TextLayoutResult
import com.orange.care.djingo.DjingoViewModel
import com.orange.care.djingo.components.CSATContainer
import com.orange.care.djingo.components.ImageBack
import com.orange.care.djingo.components.NotationContainer
import com.orange.care.djingo.components.UserNotationContainer
import com.orange.care.djingo.getCurrentPosition
import com.orange.care.djingo.inlineContent
import com.orange.care.djingo.inlineLink
import com.orange.care.djingo.mapper.toBubbleAction
import com.orange.care.djingo.mapper.toBubbleActionCarrousel
import com.orange.care.djingo.models.chat.Message
import com.orange.care.djingo.models.chat.MessageType
import com.orange.ob1.compose.components.OB1YoutubePlayer
import com.orange.ob1.compose.components.chats.BubbleMessageActions
import com.orange.ob1.compose.components.chats.BubbleMessagePosition
import com.orange.ob1.compose.components.chats.OB1BubbleMessage
import com.orange.ob1.compose.components.chats.OB1BubbleMessageAction
import com.orange.ob1.compose.components.chats.OB1BubbleMessageActionPictureCarrousel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements the composable function type, so an instance can be passed wherever a content lambda
 * is expected. It carries the message's neighbours and the caller's shared state.
 */
internal class ChatPartMessageContent(
    private val message: Message,
    private val nextMessage: Message?,
    private val previousMessage: Message?,
    private val focusManager: FocusManager,
    private val context: Context,
    private val viewModel: DjingoViewModel,
    private val layoutResult: MutableState<TextLayoutResult?>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState
): @Composable () -> Unit {

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke() {
        when (message.type) {
            MessageType.TEXT_CONTAINER -> {
                // The value is remembered, but the next line overwrites it on every composition
                // from the neighbouring messages, so it always follows the current list.
                val position = remember { mutableStateOf(BubbleMessagePosition.UNSPECIFY) }
                position.value = getCurrentPosition(message, nextMessage, previousMessage)

                message.chatMessage?.let {
                    OB1BubbleMessage(
                        modifier = Modifier
                            .inlineLink(
                                message,
                                layoutResult.value,
                                focusManager,
                                context
                            ),
                        message = it,
                        onClick = { layoutResult.value = it },
                        actions = inlineContent(message.inlineContent),
                        position = position.value,
                        isUser = !message.isBotMessage
                    )
                }

                if (message.isBotMessage) {
                    // This runs on every composition of the bubble and prefixes the text with a
                    // speaker phrase. A missing text falls back to orEmpty, so only the prefix is
                    // announced.
                    announceAccessibility("Djingo a dit. " + message.chatMessage?.text.orEmpty())
                } else {
                    announceAccessibility("Vous avez dit. " + message.chatMessage?.text.orEmpty())
                }
            }

            MessageType.TEXT_ACTION_CONTAINER -> {
                // As with plain text, the label tap stores the layout for inlineLink. Actions are
                // disabled while the message's isDisabled state is true.
                OB1BubbleMessageAction(
                    modifier = Modifier
                        .inlineLink(
                            message,
                            layoutResult.value,
                            focusManager,
                            context
                        ),
                    onLabelAction = { layoutResult.value = it },
                    actions = BubbleMessageActions(
                        message.chatMessage,
                        inlineContent(message.inlineContent),
                        message.toBubbleAction(context, viewModel, focusManager)
                    ),
                    disabled = message.isDisabled.value
                )

                message.chatMessage?.text?.let {
                    announceAccessibility("Djingo a dit. $it")
                }
            }

            MessageType.IMAGE_CONTAINER -> {
                // An image whose load has failed is skipped. onError sets its flag, so the failed
                // image drops out on the next composition.
                message.imageSourcesList?.forEach { item ->
                    if (!item.onFailure.value) {
                        ImageBack(
                            link = item.url,
                            onSuccess = ImageLoadHandler(coroutineScope, item, viewModel, listState),
                            onError = { item.onFailure.value = true }
                        )
                    }
                }
            }

            MessageType.QUICK_REPLIES_CONTAINER -> {
                val quickRepliesList = message.quickRepliesList

                // Quick replies show only until a reply has been sent and only when the list has
                // entries, in rows of at most three chips.
                if (!message.actionSend.value && quickRepliesList.isNullOrEmpty().not()) {
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(OB1Dimens.padding10),
                        maxItemsInEachRow = 3
                    ) {
                        QuickReplyChips(message, context, viewModel)
                    }
                }
            }

            MessageType.CARD_CARROUSEL -> {
                // The carousel actions take the current disabled state, so they render disabled
                // once isDisabled becomes true.
                OB1BubbleMessageActionPictureCarrousel(
                    listMessageAction = message.toBubbleActionCarrousel(
                        context,
                        viewModel,
                        focusManager,
                        message.isDisabled.value
                    ),
                )
            }

            MessageType.YOUTUBE_VIDEO -> {
                message.videoId?.let {
                    OB1YoutubePlayer(
                        modifier = Modifier
                            .aspectRatio(16f / 9f)
                            .fillMaxWidth(0.8f),
                        videoId = it
                    )
                }
            }

            MessageType.CSAT_CONTAINER -> {
                // The if covers only NotationContainer; the announcement below runs even after the
                // rating has been sent.
                if (message.actionSend.value.not())
                    NotationContainer(
                        validationLabel = message.feedbackValidation.orEmpty(),
                        onClick = SendNotationAction(viewModel, message)
                    )
                announceAccessibility("${message.feedbackValidation.orEmpty()}")
            }

            MessageType.NOTATION_CONTAINER -> {
                UserNotationContainer(message)
                // Announces the star count out of five, for example four stars for a notationStars
                // value of 4.
                announceAccessibility("Note ${message.notationStars} sur 5")
            }

            MessageType.CSAT_CHIPS_CONTAINER -> {
                // The chip form stays visible only until its response has been sent.
                if (message.actionSend.value.not())
                    CSATContainer(message, SendFilterResponseAction(viewModel, message))
            }
        }
    }
}
