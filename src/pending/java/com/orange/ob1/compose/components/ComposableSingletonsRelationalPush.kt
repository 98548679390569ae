package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable
import com.orange.ob1.compose.ui.theme.OB1Colors

val relationalPushSimpleContent: @Composable () -> Unit = @Composable {
    invokeRelationalPushSimple()
}
/**
 * A single long item with a title but no optionalDescription, unlike the other two variants.
 */
@Composable internal fun invokeRelationalPushSimple() {
    OB1RelationalPush(
        optionalTitle = "Titre",
        items = listOf("item 1 avec une titre super long pour voir ce que cela donne"),
        enable = true
    )
}
val relationalPushColoredContent: @Composable () -> Unit = @Composable {
    invokeRelationalPushColored()
}
/**
 * Four short items; the only variant that sets iconBackground.
 */
@Composable internal fun invokeRelationalPushColored() {
    OB1RelationalPush(
        optionalTitle = "Titre",
        optionalDescription = "Description",
        items = listOf("item 1", "item 2", "item 3", "item 4"),
        enable = true,
        iconBackground = OB1Colors.green
    )
}
val relationalPushLongItemsContent: @Composable () -> Unit = @Composable {
    invokeRelationalPushLongItems()
}
/**
 * Mixes one long item with three short ones and does not pass iconBackground.
 */
@Composable internal fun invokeRelationalPushLongItems() {
    OB1RelationalPush(
        optionalTitle = "Titre",
        optionalDescription = "Description",
        items = listOf(
            "item 1 avec une titre super long pour voir ce que cela donne",
            "item 2",
            "item 3",
            "item 4",
        ),
        enable = true
    )
}
