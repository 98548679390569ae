package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable
import com.orange.ob1.compose.ui.theme.OB1Colors

val relationalPushSimpleContent: @Composable () -> Unit = @Composable {
    invokeRelationalPushSimple()
}
/**
 * A single long item with a title but no label, unlike the other two variants.
 */
@Composable internal fun invokeRelationalPushSimple() {
    OB1RelationalPush(
        title = "Titre",
        bullets = listOf("item 1 avec une titre super long pour voir ce que cela donne")
    )
}
val relationalPushColoredContent: @Composable () -> Unit = @Composable {
    invokeRelationalPushColored()
}
/**
 * Four short items; the only variant that sets iconColor.
 */
@Composable internal fun invokeRelationalPushColored() {
    OB1RelationalPush(
        title = "Titre",
        label = "Description",
        bullets = listOf("item 1", "item 2", "item 3", "item 4"),
        iconColor = OB1Colors.green
    )
}
val relationalPushLongItemsContent: @Composable () -> Unit = @Composable {
    invokeRelationalPushLongItems()
}
/**
 * Mixes one long item with three short ones and does not pass iconColor.
 */
@Composable internal fun invokeRelationalPushLongItems() {
    OB1RelationalPush(
        title = "Titre",
        label = "Description",
        bullets = listOf(
            "item 1 avec une titre super long pour voir ce que cela donne",
            "item 2",
            "item 3",
            "item 4",
        )
    )
}
