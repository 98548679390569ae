/*
 * Maps each content kind to the exact wire string held in its type field.
 */
package com.orange.care.djingo.models.chat

enum class MediaType(val type: String) {
    TEXT_CONTAINER("text_container"),
    BM_TITLE_CONTAINER("BM_TITLE_CONTAINER"),
    URL_CONTAINER("url_container"),
    LIST_CONTAINER("list_container"),
    IMAGE_CONTAINER("IMAGE_CONTAINER"),
    /**
     * From here on, values differ from constant names, and casing is mixed across entries, so
     * match strings on type, never on name.
     */
    QUICK_REPLIES_CONTAINER("quick_replies"),
    CARROUSEL_CARD_CONTAINER("card_container"),
    CARROUSEL_CARD_CONTAINER_WITH_TEXT("card_container_with_text"),
    YOUTUBE_CONTAINER("video_container"),
    CSAT_CONTAINER("CSAT_CONTAINER"),
    CSAT_CHIPS_CONTAINER("CSAT_CHIPS_CONTAINER")
}
