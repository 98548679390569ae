/*
 * Maps each rich-text segment kind to its exact string key, covering style combinations, inline
 * media, lists, spacing and rating stars.
 */
package com.orange.care.djingo.models.chat

/**
 * The keys mix casing and separator styles, so any lookup must match each literal exactly.
 */
enum class TextType(val type: String) {
    TEXT_STRONG("text-strong"),
    TEXT_ITALIC("text-italic"),
    TEXT_UNDERLINE("text-underline"),
    TEXT_ITALIC_STRONG("text-italic-strong"),
    TEXT_STRONG_UNDERLINE("text-strong-underline"),
    TEXT_ITALIC_UNDERLINE("text-italic-underline"),
    TEXT_ITALIC_STRONG_UNDERLINE("text-italic-strong-underline"),
    INLINE_IMAGE("inlineImage"),
    INLINE_LINK("inline_link"),
    CARRIAGE_RETURN("carriageReturn"),
    UNORDEREDCHIPLIST("unorderedChipList"),
    ORDEREDLIST("orderedList"),
    /**
     * Unlike the other keys, this one is all uppercase.
     */
    SPACE("SPACE"),
    NBSP("nbsp"),
    DISPLAY_CSAT_STARS("display_csat_stars");
}
