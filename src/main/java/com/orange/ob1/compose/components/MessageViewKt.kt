/*
 * Draws a message block inside BlockState, which gets the state and an optional custom colour. A
 * row holds the status icon and either the headline or, if there is no headline, the content. An
 * indented column below adds the content, bullets, button, link and expandable section when each
 * is given. All visible text is also joined into one accessibility description, which replaces
 * what screen readers would read from the children. The preview functions below wrap the component
 * in OB1Theme with different argument sets.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.orange.ob1.compose.accessibleString
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.components.enums.accessibleState
import com.orange.ob1.compose.components.internal.BlockState
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme

/**
 * Component to display a message
 *
 * @param modifier          modifier to be applied to the component.
 * @param compactDesign     flag used to know if the message view has a compact design
 * @param state             state of the message, drives the status icon.
 * @param headline          headline of the message view
 * @param content           content of the message view
 * @param buttonLabel       if non-null, label of an outlined button displayed at the bottom
 * @param linkLabel         if non-null and [onClick] is set, label of a link displayed at the bottom
 * @param bullets           bullets list content of the message view
 * @param iconAccessibility accessibility text given to the status icon
 * @param icon              icon displayed in the message view
 * @param backgroundColor   background color of the message
 * @param expanded          whether the expandable section is expanded
 * @param expandableContent if non-null, content of an expandable "En savoir plus" section
 * @param onClick           action triggered by the button and the link
 */
@Composable
fun OB1MessageView(
    modifier: Modifier = Modifier,
    compactDesign: Boolean = false,
    state: State,
    headline: String?,
    content: String? = null,
    buttonLabel: String? = null,
    linkLabel: String? = null,
    bullets: List<String>? = null,
    iconAccessibility: String? = null,
    icon: Int? = null,
    backgroundColor: Color? = null,
    expanded: Boolean = false,
    expandableContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // Whole text read by accessibility services for the message
    val stateDescription = state.accessibleState()
    // A null headline adds nothing, so the description then starts with the state followed by an
    // empty line.
    val headlineDescription = headline?.accessibleString() ?: ""
    // Each optional part carries its own leading newline, so missing parts leave no blank line.
    // For example, content "Description du message" adds "\n" plus its accessible form.
    val contentDescription = content?.let { "\n" + it.accessibleString() } ?: ""
    var bulletsDescription = ""
    // An empty list enters the loop zero times and adds nothing, the same as null.
    if (bullets != null) {
        val builder = StringBuilder("")
        for (bullet in bullets) {
            // Each bullet becomes its own line prefixed with "puce", so two bullets add two lines
            // in list order.
            builder.append("\npuce " + bullet.accessibleString())
        }
        bulletsDescription = builder.toString()
    }
    // The "bouton" and "lien" prefixes tell the listener what kind of control the label belongs
    // to.
    val buttonDescription = buttonLabel?.let { "\nbouton " + it.accessibleString() } ?: ""
    val linkDescription = linkLabel?.let { "\nlien " + it.accessibleString() } ?: ""
    // The state text always comes first, then a newline, then the headline and the optional parts
    // in on-screen order.
    val accessibilityDescription =
        "$stateDescription\n$headlineDescription$contentDescription$bulletsDescription$buttonDescription$linkDescription"

    BlockState(
        state = state,
        customColor = backgroundColor
    ) {
        // The Button role is added only when onClick is set, and the semantics are applied before
        // the content description override on the caller's modifier.
        Column(
            modifier = (if (onClick != null) modifier.semantics { role = Role.Button } else modifier)
                .overrideContentDescription(accessibilityDescription)
                .padding(
                    horizontal = OB1Dimens.padding15,
                    vertical = if (compactDesign) OB1Dimens.padding9 else OB1Dimens.padding15,
                )
        ) {
            // State.NONE uses OB1Dimens.empty for the icon size. Other states use size20 in
            // compact mode and size32 otherwise, so the same value controls both the icon and the
            // indent below.
            val iconSize = if (state != State.NONE) {
                if (compactDesign) OB1Dimens.size20 else OB1Dimens.size32
            } else OB1Dimens.empty

            // With a headline, the content moves to the column below. Without one, the content
            // sits beside the icon, so it is never drawn twice.
            if (headline != null) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    OB1Icon(
                        size = iconSize,
                        state = state,
                        contentDescription = iconAccessibility,
                        icon = icon
                    )
                    Spacer(Modifier.width(OB1Dimens.padding15))
                    OB1OBodyBigBoldLabel(text = headline)
                }
            } else {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    OB1Icon(
                        size = iconSize,
                        state = state,
                        contentDescription = iconAccessibility,
                        icon = icon
                    )
                    // The spacer is added only with content, so an icon shown alone has no
                    // trailing gap.
                    if (content != null) {
                        Spacer(Modifier.width(OB1Dimens.padding15))
                        OB1OBodyBigLabel(text = content)
                    }
                }
            }

            // The start padding equals the icon size plus the padding15 spacer, which lines the
            // lower items up with the text start in the row above.
            Column(
                modifier = Modifier.padding(PaddingValues(start = OB1Dimens.padding15 + iconSize))
            ) {
                // This only applies when the headline took the top row. Otherwise the content was
                // already shown beside the icon.
                if (headline != null && content != null) {
                    Spacer(Modifier.height(OB1Dimens.padding15))
                    OB1OBodyBigLabel(text = content)
                }

                // Unlike the accessibility text, an empty bullets list is skipped here, so no
                // spacer is left behind.
                if (!bullets.isNullOrEmpty()) {
                    Spacer(Modifier.height(OB1Dimens.padding15))
                    OB1BulletsList(
                        bulletList = bullets,
                        padding = OB1Dimens.padding21
                    )
                }

                if (buttonLabel != null) {
                    Spacer(Modifier.height(OB1Dimens.padding15))
                    // The callback is wrapped so the button still draws when onClick is null.
                    // Pressing it then does nothing.
                    OB1OutlinedButton(
                        actionLabel = buttonLabel,
                        onClick = { onClick?.invoke() })
                }

                if (linkLabel != null) {
                    // The link appears only when a label and onClick are both given, because
                    // OB1TextLink takes onClick directly.
                    if (onClick != null) {
                        Spacer(Modifier.height(OB1Dimens.padding15))
                        OB1TextLink(
                            text = linkLabel,
                            chevronDirection = ChevronDirection.RIGHT,
                            onClick = onClick
                        )
                    }
                }

                if (expandableContent != null) {
                    Spacer(Modifier.height(OB1Dimens.padding15))
                    // The expanded value comes from the caller and is passed straight through,
                    // because this function keeps no expansion state of its own.
                    OB1ExpandableLabel(
                        label = "En savoir plus",
                        expanded = expanded,
                        contentSpacing = OB1Dimens.padding10,
                        content = expandableContent
                    )
                }
            }
        }
    }
}

/**
 * The simplest case: state NONE, so the icon size is OB1Dimens.empty, with a headline above its
 * content.
 */
@Composable
fun PreviewMessageStateNone() {
    OB1Theme(SelectTheme.SOSH, false) {
        OB1MessageView(
            state = State.NONE,
            headline = "Titre",
            content = "Description du message"
        )
    }
}

@Composable
fun PreviewMessageViewButtonDark() {
    // The Dark-named previews pass true as the second OB1Theme argument, while the Light ones pass
    // false.
    OB1Theme(SelectTheme.SOSH, true) {
        OB1MessageView(
            state = State.NONE,
            headline = "Titre",
            content = "Description du message",
            buttonLabel = "Bouton",
            onClick = {}
        )
    }
}

@Composable
fun PreviewMessageViewButtonLight() {
    OB1Theme(SelectTheme.SOSH, false) {
        OB1MessageView(
            state = State.NONE,
            headline = "Titre",
            content = "Description du message",
            buttonLabel = "Bouton",
            onClick = {}
        )
    }
}

/**
 * With no headline and compact mode, the content shows beside the icon and uses the smaller
 * vertical padding.
 */
@Composable
fun PreviewMessageViewCompact() {
    OB1Theme(SelectTheme.SOSH, false) {
        OB1MessageView(
            compactDesign = true,
            state = State.NONE,
            headline = null,
            content = "Description du message"
        )
    }
}

/**
 * This preview does not pass expanded, so the section starts with the default false.
 */
@Composable
fun PreviewMessageViewExpandable() {
    OB1Theme(SelectTheme.SOSH, true) {
        OB1MessageView(
            state = State.NONE,
            headline = "Titre",
            content = "Description du message",
            expandableContent = { OB1OBodyBigLabel(text = "Contenu détaillé") }
        )
    }
}

@Composable
fun PreviewMessageViewLinkLight() {
    OB1Theme(SelectTheme.SOSH, false) {
        OB1MessageView(
            state = State.NONE,
            headline = "Titre",
            content = "Description du message",
            linkLabel = "Lien",
            onClick = {}
        )
    }
}

/**
 * With no content, the link follows the headline directly under the indent.
 */
@Composable
fun PreviewMessageViewLinkLightWithoutDesc() {
    OB1Theme(SelectTheme.SOSH, false) {
        OB1MessageView(
            state = State.NONE,
            headline = "Titre",
            linkLabel = "Lien",
            onClick = {}
        )
    }
}

/**
 * The content goes in the top row with the button under it, and the button's description follows
 * the content line.
 */
@Composable
fun PreviewMessageViewTButtonDark() {
    OB1Theme(SelectTheme.SOSH, true) {
        OB1MessageView(
            state = State.NONE,
            headline = null,
            content = "Description du message",
            buttonLabel = "Bouton",
            onClick = {}
        )
    }
}

/**
 * No content is given, so the bullets are the first item in the indented column.
 */
@Composable
fun PreviewMessageViewWithBulletList() {
    OB1Theme(SelectTheme.SOSH, false) {
        OB1MessageView(
            state = State.NONE,
            headline = "Titre",
            bullets = listOf("Premier élément", "Second élément")
        )
    }
}
