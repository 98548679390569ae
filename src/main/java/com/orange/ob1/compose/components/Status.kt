package com.orange.ob1.compose.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme

/**
 * Status component.
 *
 * @param state State to display the corresponding Icon, default is LOADING
 * @param icon Icon to display
 * @param iconTint Optional tint applied to the icon
 * @param title Text to display as title
 * @param text Text to display
 * @param onClick Callback to run when user click on component, when not null show a chevron on the right, default null
 */
@Composable
fun OB1Status(
    state: State? = State.LOADING,
    icon: Int? = null,
    iconTint: Color? = null,
    title: String? = null,
    text: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // The click modifier comes before the border and padding, so the clickable area and its ripple
    // cover the whole bordered box, not just the content inside the padding.
    Row(
        modifier = Modifier
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .border(
                width = OB1Dimens.borderSmall,
                color = OB1Colors.defaultBorderColor,
                shape = RoundedCornerShape(OB1Dimens.roundedCorner),
            )
            .padding(
                start = OB1Dimens.padding24,
                top = OB1Dimens.padding24,
                bottom = OB1Dimens.padding24,
                end = OB1Dimens.padding20,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OB1Icon(
            state = state,
            icon = icon,
            tint = iconTint,
        )
        Spacer(modifier = Modifier.width(OB1Dimens.padding24))
        // The weight makes the text column take all remaining width, which keeps the chevron
        // pinned to the right edge. If both title and text are null, the empty column still takes
        // that space.
        Column(modifier = Modifier.weight(1f)) {
            title?.let { OB1OBodyBigBoldLabel(text = it) }
            text?.let { OB1OBodyLabel(text = it) }
        }
        // This spacer is added even without a chevron, so the right-hand gap is always at least
        // padding24 plus the end padding.
        Spacer(modifier = Modifier.width(OB1Dimens.padding24))
        // The chevron appears only when the component is clickable.
        if (onClick != null) OB1Chevron(direction = ChevronDirection.RIGHT)
    }
}

@Preview
@Composable
fun PreviewStatusLight() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1Status(state = State.SUCCESS, title = "Title", text = "Text")
    }
}

@Preview
@Composable
fun PreviewStatusDark() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1Status(state = State.LOADING, title = "Title", text = "Text", onClick = {})
    }
}

@Preview
@Composable
fun PreviewStatusCustomIcon() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1Status(icon = android.R.drawable.ic_dialog_info, title = "Title", text = "Text")
    }
}
