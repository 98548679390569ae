/*
 * Lists the kinds of content a chat Message carries in its type field.
 */
package com.orange.care.djingo.models.chat

enum class MessageType {
    TEXT_CONTAINER,
    TEXT_ACTION_CONTAINER,
    IMAGE_CONTAINER,
    YOUTUBE_VIDEO,
    QUICK_REPLIES_CONTAINER,
    CARD_CARROUSEL,
    CSAT_CONTAINER,
    NOTATION_CONTAINER,
    CSAT_CHIPS_CONTAINER
}
