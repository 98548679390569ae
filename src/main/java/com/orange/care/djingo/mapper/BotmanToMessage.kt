/*
 * Turns the bot's message data (Medias containers and their MediaNodes) into chat UI models. The
 * list toAnnotatedString renders nodes into a Compose AnnotatedString with styles, inline image
 * placeholders, URL annotations and lists, and it calls itself again for link labels and list
 * items. toMessage picks a MessageType from the container type and fills only the fields that type
 * uses. A text container can also take its buttons from the following containers through
 * toMessageActionList. Display delays add up from the previous Message, so callers pass messages
 * in order.
 */
package com.orange.care.djingo.mapper

import analytics4.AnalyticsTracker
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.orange.care.djingo.BotInfo
import com.orange.care.djingo.extractVideoId
import com.orange.care.djingo.models.chat.ActionMessage
import com.orange.care.djingo.models.chat.ActionMessagePicture
import com.orange.care.djingo.models.chat.AnnotatedContent
import com.orange.care.djingo.models.chat.AnnotatedStringResources
import com.orange.care.djingo.models.chat.ImageMessage
import com.orange.care.djingo.models.chat.InlineContent
import com.orange.care.djingo.models.chat.MediaType
import com.orange.care.djingo.models.chat.Message
import com.orange.care.djingo.models.chat.MessageType
import com.orange.care.djingo.models.chat.NodeType
import com.orange.care.djingo.models.chat.QuickReplyMessage
import com.orange.care.djingo.models.chat.TextType
import com.orange.care.djingo.models.dto.messages.HeaderMessageType
import com.orange.care.djingo.models.dto.messages.MediaNodes
import com.orange.care.djingo.models.dto.messages.Medias
import com.orange.care.djingo.models.dto.messages.TealiumGaTracking
import com.orange.ob1.compose.components.chats.ActionType
import kotlinx.serialization.encodeToString
import app.net2.ApiUtils

/**
 * Works in two passes: first it normalises every node into an AnnotatedContent, then it appends
 * each one to a single builder. Image ids, the images list and the inline-link flag are filled
 * during the second pass.
 */
fun List<MediaNodes>.toAnnotatedString(
    forcedType: TextType? = null
): AnnotatedStringResources {
    // A non-null forcedType replaces the type of every node. The content falls back to src and
    // then to an empty string, and link always holds the JSON encoding of linkV3.
    val contents = ArrayList<AnnotatedContent>()
    forEach { nodes ->
        contents.add(
            AnnotatedContent(
                type = forcedType?.type?.let { it } ?: nodes.type.orEmpty(),
                content = nodes.content ?: nodes.src.orEmpty(),
                link = ApiUtils.json.encodeToString(nodes.linkV3),
                node = nodes,
                listItems = nodes.listItems ?: emptyList()
            )
        )
    }

    // Holds one entry per inline image, in order of appearance. The ids match the placeholders
    // appended to the text.
    val imagesList = ArrayList<InlineContent>() //List Images
    // Becomes true as soon as any INLINE_LINK node is rendered, and the caller reads it back from
    // the result.
    var withInlineLink = false
    val annotatedString = buildAnnotatedString {

        // Counts inline images only, so a node list of text, image, text, image yields ids image1
        // and image2.
        var index = 0

        // Compares the type string with each TextType in turn and uses the first match. A type
        // that matches none is appended as plain unstyled text.
        contents.forEach { content ->

            when {
                content.type == TextType.TEXT_STRONG.type -> withStyle(
                    style = SpanStyle(fontWeight = FontWeight.Bold)
                ) {
                    append(content.content)
                }

                content.type == TextType.TEXT_ITALIC.type -> withStyle(
                    style = SpanStyle(fontStyle = FontStyle.Italic)
                ) {
                    append(content.content)
                }

                content.type == TextType.TEXT_UNDERLINE.type -> withStyle(
                    style = SpanStyle(textDecoration = TextDecoration.Underline)
                ) {
                    append(content.content)
                }

                content.type == TextType.TEXT_ITALIC_STRONG.type -> withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Italic
                    )
                ) {
                    append(content.content)
                }

                content.type ==
                        TextType.TEXT_STRONG_UNDERLINE.type -> withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Bold,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(content.content)
                }

                content.type == TextType.TEXT_ITALIC_UNDERLINE.type -> withStyle(
                    style = SpanStyle(
                        fontStyle = FontStyle.Italic,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(content.content)
                }

                // The combined types stack the same span attributes as the single ones; this one
                // applies bold, italic and underline together.
                content.type == TextType.TEXT_ITALIC_STRONG_UNDERLINE.type -> withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Italic,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(content.content)
                }

                content.type == TextType.INLINE_IMAGE.type -> {
                    // The counter is incremented before the id is built, so numbering starts at 1.
                    index++
                    val idImage = "image$index"
                    val image = content.content
                    imagesList.add(
                        element = InlineContent(
                            idContent = idImage,
                            urlImg = image
                        )
                    )
                    // Appends the object replacement character as alternate text under the image
                    // id. The renderer must map that id to the InlineContent above to draw the
                    // image in its place.
                    appendInlineContent(idImage, "\uFFFC")
                }

                content.type == TextType.INLINE_LINK.type -> {
                    // The label is rendered with the same function, so a link label can carry its
                    // own styling.
                    val contentAnnotated = content.node?.label?.toAnnotatedString()?.annotatedString
                    // The URL annotation spans exactly the styled label, and its value is the
                    // JSON-encoded linkV3 from the first pass.
                    val urlIndex = pushStringAnnotation(tag = "URL", annotation = content.link ?: "")
                    try {
                        withStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.Bold,
                                textDecoration = TextDecoration.Underline
                            )
                        ) {
                            append(contentAnnotated)
                        }
                    } finally {
                        // The pop is in finally so that the URL annotation cannot stay open over
                        // the text that follows if appending fails.
                        pop(urlIndex)
                    }
                    withInlineLink = true
                }

                content.type == TextType.CARRIAGE_RETURN.type -> {
                    append("\n")
                }

                // Each item gets a bold bullet in the bot's primary color. A newline comes before
                // every item but the first, so the list ends without a trailing newline.
                content.type == TextType.UNORDEREDCHIPLIST.type -> {
                    content.listItems?.forEachIndexed { index, list ->
                        if (index > 0) append("\n")
                        withStyle(style = SpanStyle(BotInfo.primaryColor, fontWeight = FontWeight.Bold)) {
                            append("\u2022 ")
                        }
                        append(list.toAnnotatedString().annotatedString)
                    }
                }

                // Numbers start at 1 in the primary color. The newline comes after every item but
                // the last, so three items render as "1. a", "2. b" and "3. c" on separate lines
                // with nothing after the last.
                content.type == TextType.ORDEREDLIST.type -> {
                    content.listItems?.forEachIndexed { index, list ->
                        withStyle(
                            style = SpanStyle(BotInfo.primaryColor)
                        ) {
                            append("${index + 1}. ")
                        }
                        append(list.toAnnotatedString().annotatedString)
                        if (index < content.listItems.size - 1) append("\n")
                    }
                }

                // SPACE nodes break the line, the same as CARRIAGE_RETURN.
                content.type == TextType.SPACE.type -> {
                    append("\n")
                }

                content.type == TextType.NBSP.type -> {
                    append(" ")
                }

                else -> {
                    append(content.content)
                }
            }
        }
    }

    // simpleString is the builder's plain text, and it keeps the placeholder character for every
    // inline image.
    return AnnotatedStringResources(
        annotatedString = annotatedString,
        simpleString = annotatedString.text,
        annotatedContent = imagesList,
        withInlineLink = withInlineLink
    )
}

/**
 * Each branch sets messageType and only the fields that type needs; the defaults below cover the
 * rest. The CSAT_CONTAINER branch is the only one that leaves visible true, and every other path,
 * unknown types included, sets it to false.
 */
fun Medias.toMessage(
    fromSync: Boolean,
    isLast: Boolean = false,
    fromBot: Boolean,
    nextMessages: List<Medias>?,
    lastMessage: Message? = null,
    tealiumGATracking: TealiumGaTracking? = null,
    isDisabled: Boolean = false
): Message {

    var messageType: MessageType = MessageType.TEXT_CONTAINER
    var annotatedString: AnnotatedString? = null
    var annotatedContent: List<InlineContent> = emptyList()
    var withInlineLink = false
    var visible = true
    var linkUrl: String? = null
    var simpleStringCsatStar: String? = null
    var images: ArrayList<ImageMessage> = ArrayList()
    var actionMessages: ArrayList<ActionMessage> = ArrayList()
    var actionMessagesPictures: ArrayList<ActionMessagePicture> = ArrayList()
    var quickRepliesList: ArrayList<QuickReplyMessage> = ArrayList()
    var messageRating: Int? = null

    // Text and title containers become either a star-rating message or a text message. The choice
    // depends on whether any node is a DISPLAY_CSAT_STARS node.
    if (type == MediaType.TEXT_CONTAINER.type || type == MediaType.BM_TITLE_CONTAINER.type) {

        // if there's a rating
        mediaNodes.indexOfFirst { nodes ->
            nodes.type == TextType.DISPLAY_CSAT_STARS.type
        }.takeIf { it >= 0 }?.let {
            // Fetching the correct node for csat stars
            mediaNodes.findLast { nodes ->
                nodes.type == TextType.DISPLAY_CSAT_STARS.type
            }?.let { mediaCsatStars ->
                messageType = MessageType.NOTATION_CONTAINER
                // A rating message carries no text, only the star value parsed from the last csat
                // node's payload. The value is null when that payload is missing or not an
                // integer.
                annotatedString = null
                visible = false
                messageRating = mediaCsatStars.payload?.toIntOrNull()
            }
        } ?: run {

            // Create annotated String
            val annotatedMap = mediaNodes.toAnnotatedString()
            // Copies the rendered text, its inline images and the inline-link flag into the
            // message.
            annotatedMap?.apply {
                messageType = MessageType.TEXT_CONTAINER
                annotatedString = this.annotatedString
                annotatedContent = this.annotatedContent.orEmpty()
                withInlineLink = this.withInlineLink
            }

            // Used to know if next message is a url or list container
            nextMessages?.firstOrNull()?.apply {

                // Only a following URL or LIST container turns this text into an action container.
                // Any other next type leaves a plain TEXT_CONTAINER.
                if (type != MediaType.URL_CONTAINER.type && type != MediaType.LIST_CONTAINER.type) {
                    // rien
                } else {
                    messageType = MessageType.TEXT_ACTION_CONTAINER
                    if (type == MediaType.URL_CONTAINER.type) {
                        // Collects buttons from the run of URL containers at the start of
                        // nextMessages and stops at the first container of another type. For URL,
                        // URL, LIST, it takes the buttons of the first two.
                        nextMessages.lastIndex.takeIf { it >= 0 }?.let { lastIndex ->
                            for (i in 0..lastIndex) {
                                if (nextMessages[i].type == MediaType.URL_CONTAINER.type) {
                                    actionMessages.addAll(
                                        nextMessages[i].toMessageActionList(
                                            tealiumGATracking = tealiumGATracking
                                        )
                                    )
                                    if (i == lastIndex) {
                                        break
                                    }
                                } else break
                            }
                        }
                    } else if (type == MediaType.LIST_CONTAINER.type) {

                        // A LIST container contributes only its own buttons. Its blocking buttons
                        // are enabled when the message is live (not from sync) or is the last one.
                        actionMessages.addAll(
                            this.toMessageActionList(
                                fromSync.not() || isLast, tealiumGATracking = tealiumGATracking
                            )
                        )
                    }
                }
            }
            visible = false
        }
    } else if (type == MediaType.IMAGE_CONTAINER.type) {
        // One ImageMessage is added per node that has a src, and nodes without one are skipped.
        messageType = MessageType.IMAGE_CONTAINER
        images.addAll(buildList {
            mediaNodes.forEach { nodes ->
                nodes.src?.apply {
                    ImageMessage(url = this).let {
                        this@buildList.add(
                            it
                        )
                    }
                }
            }
        })
        visible = false
    } else if (type == MediaType.QUICK_REPLIES_CONTAINER.type || type == MediaType.CSAT_CHIPS_CONTAINER.type) {

        messageType = if (type == MediaType.QUICK_REPLIES_CONTAINER.type) {
            MessageType.QUICK_REPLIES_CONTAINER
        } else {
            MessageType.CSAT_CHIPS_CONTAINER
        }

        mediaNodes.forEach { nodes ->
            if (nodes.type == NodeType.QUICK_REPLY.type || nodes.type == NodeType.CHIPS_ACTION_BUTTON.type) {
                val label = nodes.label?.toAnnotatedString()
                // An empty userMessageText falls back to the label. A null one stays null, so that
                // reply is dropped by the check below.
                val userMessageText =
                    if (nodes.userMessageText?.isEmpty() == true) {
                        label
                    } else {
                        nodes.userMessageText?.toAnnotatedString()
                    }
                // Tracking is passed on only when trackNom contains "contact". It is then rebuilt
                // with "contact_messaging" as its second value, and other tracking is dropped
                // (null).
                val detailsTealiumGATracking =
                    if (tealiumGATracking != null && tealiumGATracking.trackNom
                            ?.contains("contact") == true
                    ) {
                        TealiumGaTracking(
                            tealiumGATracking.trackCible,
                            "contact_messaging",
                            tealiumGATracking.idParcours
                        )
                    } else null
                if (label != null && userMessageText != null) {
                    quickRepliesList.add(
                        QuickReplyMessage(
                            label = label.simpleString ?: "",
                            userDisplayedMessage = userMessageText,
                            payloadToBot = nodes.payload.orEmpty(),
                            link = nodes.linkV3,
                            tealiumGaTracking = detailsTealiumGATracking
                        )
                    )
                }
            }
        }
        visible = false

    } else if (type == MediaType.CARROUSEL_CARD_CONTAINER_WITH_TEXT.type || type == MediaType.CARROUSEL_CARD_CONTAINER.type) {
        messageType = MessageType.CARD_CARROUSEL
        for (nodes in mediaNodes) {
            // Only reusable and quick cards become carousel entries, each with a picture and
            // exactly one action.
            if (nodes.type == NodeType.REUSABLE_CARD.type || nodes.type == NodeType.QUICK_CARD.type) {
                val picture = nodes.src ?: ""
                // Only the with-text variant has a legend. An empty label becomes "", and the
                // plain carousel uses null.
                val legend = if (type == MediaType.CARROUSEL_CARD_CONTAINER_WITH_TEXT.type) {
                    nodes.label?.toStringValue() ?: ""
                } else null
                val desc = nodes.description?.toStringValue() ?: ""
                // When the click event gives no message type, the action falls back to
                // CLICK_BUTTON.
                val eventActionPayload = nodes.clickEvent?.messageType ?: HeaderMessageType.CLICK_BUTTON.type
                val lastUserMessage = nodes.clickEvent?.details?.lastUserIntent
                val actionType = if (nodes.linkV3 != null) {
                    ActionType.CTA_LINK
                } else ActionType.CTA

                // When synced, only the last message without following messages stays enabled
                val shouldDisable = fromSync && (isLast.not() || nextMessages == null || nextMessages.isNotEmpty())

                // Per the rule above: a synced card with isLast true and an empty nextMessages is
                // enabled, a synced card with nextMessages null is disabled, and a card that is
                // not synced is always enabled.
                val actionMessageList = listOf(
                    ActionMessage(
                        title = desc,
                        actionType = actionType,
                        headerMessageType = eventActionPayload,
                        lastUserIntent = lastUserMessage,
                        link = nodes.linkV3,
                        enabled = mutableStateOf(!shouldDisable),
                        enableCascadeDisable = nodes.type == NodeType.QUICK_CARD.type,
                        node = nodes
                    )
                )
                actionMessagesPictures.add(
                    ActionMessagePicture(
                        url = picture,
                        title = legend,
                        listActions = actionMessageList
                    )
                )
            }
        }
        visible = false

    } else if(type == MediaType.YOUTUBE_CONTAINER.type) {
        messageType = MessageType.YOUTUBE_VIDEO

        // Only the first node's payload is read. With no nodes, videoId stays null.
        mediaNodes.firstOrNull()?.let {
            linkUrl = extractVideoId(it.payload.orEmpty())
        }
        visible = false
    } else if (type == MediaType.CSAT_CONTAINER.type) {
        messageType = MessageType.CSAT_CONTAINER
        // The plain text of the nodes is kept as the feedback validation string. This message
        // stays visible.
        simpleStringCsatStar = mediaNodes.toAnnotatedString().simpleString
    } else {
        // Unknown container types produce a hidden TEXT_CONTAINER with no content.
        visible = false
    }

    // With fromSync false, a previous delayAppear of 1000 and a temporization of 500, the delay is
    // 1500. Synced messages always get 0.
    return Message(
        isBotMessage = fromBot,
        type = messageType,
        chatMessage = annotatedString,
        notationStars = messageRating,
        inlineContent = annotatedContent,
        withInlineLink = withInlineLink,
        delayAppear = if (fromSync.not()) (lastMessage?.delayAppear ?: 0) + (temporization ?: 0) else 0, // Adding the delay from the current message plus the previous to keep previous messages
        videoId = linkUrl,
        visible = mutableStateOf(visible),
        feedbackValidation = simpleStringCsatStar,
        imageSourcesList = images,
        messageActionsList = actionMessages,
        messageActionsPictureList = actionMessagesPictures,
        quickRepliesList = quickRepliesList,
        isDisabled = mutableStateOf(isDisabled)
    )
}

/**
 * Builds one action per list, blocking-list or link button node, in node order, and skips all
 * other node types.
 */
fun Medias.toMessageActionList(
    enabled: Boolean = true,
    tealiumGATracking: TealiumGaTracking? = null
): List<ActionMessage> {

    val result: ArrayList<ActionMessage> = ArrayList()
    for (m in this.mediaNodes) {
        if (m.type == NodeType.LIST_BUTTON.type ||
            m.type == NodeType.BLOCKING_LIST_BUTTON.type ||
            m.type == NodeType.LINK_BUTTON.type
        ) {
            val label = m.label?.toStringValue() ?: ""
            // With "solution" in trackNom, tracking is rebuilt from the button label, which gives
            // both the first value and the category through AnalyticsTracker. Otherwise the action
            // gets no tracking.
            val detailsTealiumGATracking =
                if (tealiumGATracking != null && tealiumGATracking.trackNom
                        ?.contains("solution") == true
                ) {
                    TealiumGaTracking(
                        label,
                        AnalyticsTracker.toCategory(label),
                        tealiumGATracking.idParcours
                    )
                } else null

            val eventActionPayload = m.clickEvent?.messageType ?: HeaderMessageType.CLICK_BUTTON.type
            val lastUserMessage = m.clickEvent?.details?.lastUserIntent

           // Link buttons open linkV3 as a link action, and the other two types are plain
           // call-to-action buttons.
           val actionType = if (m.type == NodeType.LINK_BUTTON.type) {
                ActionType.CTA_LINK
            } else ActionType.CTA
            result.add(
                ActionMessage(
                    title = label,
                    actionType = actionType,
                    headerMessageType = eventActionPayload,
                    lastUserIntent = lastUserMessage,
                    iconSrc = m.src,
                    link = m.linkV3,
                    enabled = mutableStateOf(m.type != NodeType.BLOCKING_LIST_BUTTON.type ||  enabled),
                    enableCascadeDisable = m.type == NodeType.QUICK_CARD.type,
                    tealiumGaTracking = detailsTealiumGATracking,
                    node = m
                )
            )
        }
    }
    return result
}

// Plain text of the nodes, or null when it is empty
fun List<MediaNodes>.toStringValue(): String? {
    // Inline images add a placeholder character, so nodes that hold only an image still give a
    // non-null result.
    val simpleString = this.toAnnotatedString().simpleString.toString()
    return if (simpleString.isEmpty()) null else simpleString
}


/**
 * Wraps the single node in a list, so the list version's rules, forcedType included, apply
 * unchanged.
 */
fun MediaNodes.toAnnotatedString(forcedType: TextType? = null) =
    listOf(this).toAnnotatedString(forcedType)
