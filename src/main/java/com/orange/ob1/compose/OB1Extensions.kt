/*
 * Compose modifiers and String helpers for drawing single-edge borders, padding content into a
 * centered square, and setting accessibility semantics and test tags. The border modifiers draw
 * behind the content. The semantics helpers set, merge or hide what accessibility services
 * announce. normalizeString reduces text to an ASCII identifier, and testTag uses it to build its
 * tag.
 */
package com.orange.ob1.compose

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import java.text.Normalizer
import java.util.regex.Pattern
import kotlin.math.max

/**
 * Replaces some accessible strings on the fly for better vocalization
 *
 * @receiver String
 * @return String
 */
fun String.accessibleString(): String {
    // "$/" and "€/" are replaced before the lone "€", otherwise "€/" would become " euro /"; for
    // example "10€" gives "10 euro ".
    return this.replace("$/", " dollars par")
        .replace("€/", " euros par")
        .replace("€", " euro ")
}

/**
 * The line lies on y = size.height with its stroke centered there, so half the stroke width falls
 * below the bounds; the other edge modifiers work the same way on their edges.
 */
fun Modifier.borderBottom(color: Color, strokeSize: Dp): Modifier = this.drawBehind {
    val px = strokeSize.toPx()
    drawLine(
        color = color,
        start = Offset(0f, size.height),
        end = Offset(size.width, size.height),
        strokeWidth = px
    )
}

fun Modifier.borderLeft(color: Color, strokeSize: Dp): Modifier = this.drawBehind {
    val px = strokeSize.toPx()
    drawLine(
        color = color,
        start = Offset(0f, 0f),
        end = Offset(0f, size.height),
        strokeWidth = px
    )
}

fun Modifier.borderRight(color: Color, strokeSize: Dp): Modifier = this.drawBehind {
    val px = strokeSize.toPx()
    drawLine(
        color = color,
        start = Offset(size.width, 0f),
        end = Offset(size.width, size.height),
        strokeWidth = px
    )
}

fun Modifier.borderTop(color: Color, strokeSize: Dp): Modifier = this.drawBehind {
    val px = strokeSize.toPx()
    drawLine(
        color = color,
        start = Offset(0f, 0f),
        end = Offset(size.width, 0f),
        strokeWidth = px
    )
}

// CIRCLE LAYOUT

/** Lays the content out in a square as large as its larger side, centered. */
fun Modifier.circleLayout(): Modifier = this.layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    val currentHeight = placeable.height
    val currentWidth = placeable.width
    // Example: a 40 by 20 placeable gets a 40 by 40 layout and is placed at (0, 10).
    val sizeDiameter = max(currentHeight, currentWidth)
    layout(sizeDiameter, sizeDiameter) {
        placeable.place((sizeDiameter - currentWidth) / 2, (sizeDiameter - currentHeight) / 2)
    }
}

// SEMANTICS

fun Modifier.contentDescription(description: String): Modifier = this.semantics {
    contentDescription = description
}

/** Hides this element from accessibility services such as TalkBack. */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.hideTalkBack(): Modifier = this.semantics {
    invisibleToUser()
}

/**
 * Descendants are merged, then clearAndSetSemantics drops their own semantics, so only the given
 * description is announced.
 */
fun Modifier.mergeContentDescription(description: String): Modifier =
    this.semantics(mergeDescendants = true) {}
        .clearAndSetSemantics {
            contentDescription = description
        }

/** Strips accents and non-ASCII characters, turns spaces into underscores and keeps only letters, digits and underscores. */
fun String.normalizeString(): String {
    // NFD splits an accented letter into its base letter plus a combining mark, which the
    // non-ASCII pattern then deletes, so "Café au lait!" ends as "Cafe_au_lait".
    val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
    val pattern = Pattern.compile("[^\\p{ASCII}]")
    val pattern2 = pattern.matcher(temp)
    val pattern3 = pattern2.replaceAll("")
    val pattern4 = pattern3.replace(" ", "_")
    return pattern4.replace("[^A-Za-z0-9_]".toRegex(), "")
}

fun Modifier.overrideContentDescription(
    description: String,
    mergeDescendants: Boolean = false
): Modifier = this.semantics(mergeDescendants = mergeDescendants) {
    contentDescription = description
}

@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.testTag(tag: String): Modifier = this.semantics {
    // Exposes the tag as a resource id to UI Automator-style tools; "Mon Compte" becomes
    // "mon_compte".
    testTagsAsResourceId = true
    testTag = tag.normalizeString().lowercase()
}
