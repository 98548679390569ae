/*
 * Declares parameterless Compose previews that each render one OB1MessageView with fixed sample
 * text. Together they cover a headline, multi-line content, bullet lists, link and button labels,
 * an expandable slot and the INFO, WARNING and NONE states. No preview shares state with another
 * or depends on call order.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.orange.ob1.compose.components.enums.State

/**
 * The \n sequences in content force line breaks, which gives a three-line description;
 * previewMessageViewWarning passes the same arguments.
 */
@Composable
@Preview
fun previewMessageViewWarningWithButton() {
    OB1MessageView(
        headline = "Titre",
        content = "Description \nsur plusieurs \nligne",
        buttonLabel = "Boutton",
        state = State.WARNING
    )
}

@Composable
@Preview
fun previewMessageViewWithLinkAndList() {
    OB1MessageView(
        headline = "Titre",
        bullets = listOf("Item 1", "Item 2"),
        state = State.INFO,
        linkLabel = "Lien"
    )
}

/**
 * Stretches the view to the full width through the modifier and passes expandableContent as a
 * composable lambda that holds a body label.
 */
@Composable
@Preview
fun previewMessageViewInModifier() {
    OB1MessageView(
        modifier = Modifier.fillMaxWidth(1f),
        headline = "Titre",
        content = "coucou",
        state = State.INFO,
        expandableContent = {
            OB1OBodyLabel(text = "text dans le expandable")
        }
    )
}

@Composable
@Preview
fun previewMessageViewWithLink() {
    OB1MessageView(
        headline = "Titre",
        linkLabel = "Lien",
        state = State.INFO,
    )
}

/**
 * Passes headline = null to show the layout without a title.
 */
@Composable
@Preview
fun previewMessageViewWithoutTitle() {
    OB1MessageView(
        headline = null,
        content = "Description sans titre",
        buttonLabel = "Boutton",
        state = State.INFO
    )
}

@Composable
@Preview
fun previewMessageViewWarning() {
    OB1MessageView(
        headline = "Titre",
        content = "Description \nsur plusieurs \nligne",
        buttonLabel = "Boutton",
        state = State.WARNING
    )
}

@Composable
@Preview
fun previewMessageViewMultiLineDescription() {
    OB1MessageView(
        headline = "Titre",
        content = "Description \nsur plusieurs \nlignes",
        state = State.INFO,
        linkLabel = "Lien"
    )
}

/**
 * Pairs State.NONE with a one-item bullet list.
 */
@Composable
@Preview
fun previewMessageViewNoneStateWithList() {
    OB1MessageView(
        headline = "Titre",
        bullets = listOf("coucou"),
        state = State.NONE
    )
}

@Composable
@Preview
fun previewMessageViewWithCoucou() {
    OB1MessageView(
        headline = "Titre",
        content = "coucou",
        state = State.INFO
    )
}
