/*
 * Compose helpers for the chat screen. Two modifiers set semantics for accessibility and tests,
 * and one function picks a bubble's position in a run of grouped messages from its neighbours. A
 * further modifier opens links that are tapped inside a message's annotated text, mapping the tap
 * to a character through the text layout.
 */
package com.orange.care.djingo

import android.content.Context
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextLayoutResult
import app.net2.ApiUtils
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.djingo.models.chat.Message
import com.orange.care.djingo.models.chat.MessageType
import com.orange.ob1.compose.components.chats.BubbleMessagePosition
import androidx.compose.foundation.gestures.detectTapGestures

fun Modifier.contentDescription(description: String): Modifier {
    return this.semantics(mergeDescendants = false) {
        contentDescription = description
    }
}

fun Modifier.testTag(tag: String): Modifier {
    return this.semantics(mergeDescendants = false) {
        // Exposes the tag as a resource id, so tools outside Compose, such as UI Automator, can
        // find the node.
        testTagsAsResourceId = true
        testTag = tag
    }
}

fun getCurrentPosition(message: Message, nextMessage: Message? = null, previousMessage: Message? = null): BubbleMessagePosition {
    var currentPosition = BubbleMessagePosition.UNSPECIFY

    // Grouping depends only on the neighbour's type, never on this message's own type.
    val messageIsGroupedPreviousMessage =
        previousMessage?.type == MessageType.TEXT_CONTAINER || previousMessage?.type == MessageType.YOUTUBE_VIDEO
    val messageIsGroupedNextMessage =
        nextMessage?.type == MessageType.TEXT_CONTAINER || nextMessage?.type == MessageType.YOUTUBE_VIDEO

    // A next message that is not yet shown also counts as grouped.
    if (nextMessage != null && (messageIsGroupedNextMessage || !nextMessage.showed.value)) {
        if (previousMessage != null && messageIsGroupedPreviousMessage) {
        // Example: a bot previous, bot current and user next message gives LAST. If the previous
        // and next senders both differ from this one, no branch matches and UNSPECIFY is returned.
        if (message.isBotMessage != nextMessage.isBotMessage
                    && message.isBotMessage == previousMessage.isBotMessage
                ) {
                currentPosition = BubbleMessagePosition.LAST
                return currentPosition
            }

            if (message.isBotMessage == nextMessage.isBotMessage
                && message.isBotMessage != previousMessage.isBotMessage) {
                currentPosition = BubbleMessagePosition.FIRST
                return currentPosition
            }

            if (message.isBotMessage == nextMessage.isBotMessage) {
                currentPosition = BubbleMessagePosition.BETWEEN
                return currentPosition
            }
        } else if (message.isBotMessage == nextMessage.isBotMessage) {
            currentPosition = BubbleMessagePosition.FIRST
            return currentPosition
        }
    } else if (previousMessage != null && messageIsGroupedPreviousMessage && message.isBotMessage == previousMessage.isBotMessage) {
        currentPosition = BubbleMessagePosition.LAST
        return currentPosition
    }
    return currentPosition
}

fun Modifier.inlineLink(
    message: Message,
    layoutResult: TextLayoutResult?,
    focusManager: FocusManager,
    context: Context,
) = run {
    if (message.withInlineLink) {
        // Keyed on the message and the layout, so the detector restarts with fresh values. Taps
        // before a layout exists are ignored.
        pointerInput(message, layoutResult) {
            detectTapGestures { offset ->
                layoutResult?.let {
                    focusManager.clearFocus(true)
                    it.getOffsetForPosition(offset).let { position ->
                        // Opens the link stored in the URL annotation under the tapped character
                        message.chatMessage?.getStringAnnotations("URL", position, position)
                            ?.firstOrNull()?.let { annotation ->
                                val link = ApiUtils.json.decodeFromString(Link.serializer(), annotation.item)
                                // The annotation text must be JSON for a Link, otherwise
                                // decodeFromString throws.
                                LinkOpener(link).open(context)
                            }
                    }
                }
            }
        }
    } else {
        // Messages without inline links leave the modifier unchanged.
        this
    }
}
