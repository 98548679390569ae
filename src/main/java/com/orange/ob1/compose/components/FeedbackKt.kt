/*
 * Builds a feedback screen as one full-width column on the screen background colour. A state block
 * with a size75 icon comes first, then an optional title, message, secondary outlined button and
 * primary button, in that order. Each optional part is drawn only when its text is non-null,
 * together with the spacer above it, so a missing part leaves no gap. Both click callbacks default
 * to doing nothing.
 */
package com.orange.ob1.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.components.internal.BlockState
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme

@Composable
fun OB1Feedback(
    modifier: Modifier = Modifier,
    state: State,
    title: String? = null,
    message: String? = null,
    secondaryText: String? = null,
    onSecondaryClick: () -> Unit = {},
    primaryText: String? = null,
    onPrimaryClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                OB1Colors.screenBackground,
                RectangleShape
            )
    ) {
        // The caller's modifier is applied here and not on the outer Column, so it shapes only the
        // state block. The icon inside is centred with padding30 above and below and padding15 at
        // the sides.
        BlockState(
            modifier = modifier,
            state = state,
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = OB1Dimens.padding30, horizontal = OB1Dimens.padding15),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    OB1Icon(
                        size = OB1Dimens.size75,
                        state = state
                    )
                }
            }
        )
        title?.also {
            // With State.NONE no spacer goes before the title, so it sits directly under the state
            // block; any other state adds a padding15 gap.
            if (state != State.NONE) {
                Spacer(modifier = Modifier.height(OB1Dimens.padding15))
            }

            OB1SubTitleBarLabel(
                modifier = Modifier.padding(horizontal = OB1Dimens.padding15),
                text = title
            )
        }
        message?.also {
            // Unlike the title's spacer, this one is added whatever the state, and the label is
            // padded on all four sides.
            Spacer(modifier = Modifier.height(OB1Dimens.padding15))

            OB1OBodyBigLabel(
                modifier = Modifier.padding(OB1Dimens.padding15),
                text = message
            )
        }
        secondaryText?.also {
            // The wider padding30 gap separates the text from the buttons, and the secondary
            // button is placed above the primary one.
            Spacer(modifier = Modifier.height(OB1Dimens.padding30))
            // Both buttons take 60 percent of the column width, with their horizontal padding
            // inside that width, and are centred by align.
            OB1OutlinedButton(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .padding(horizontal = OB1Dimens.padding15)
                    .align(Alignment.CenterHorizontally),
                type = ButtonType.DEFAULT,
                actionLabel = secondaryText,
                onClick = onSecondaryClick
            )
        }
        primaryText?.also {
            // If only primary text is given, this padding15 gap is the only space above the
            // button, narrower than the gap used before the secondary button.
            Spacer(modifier = Modifier.height(OB1Dimens.padding15))
            OB1Button(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .padding(horizontal = OB1Dimens.padding15)
                    .align(Alignment.CenterHorizontally),
                type = ButtonType.DEFAULT,
                actionLabel = primaryText,
                onClick = onPrimaryClick
            )
        }
    }
}

/**
 * The four previews differ only in the theme and the boolean passed to OB1Theme. Each passes only
 * State.WARNING, so just the state block and its icon are drawn.
 */
@Preview
@Composable
fun PreviewFeedbackSoshLight() {
    OB1Theme(SelectTheme.SOSH, false) {
        OB1Feedback(state = State.WARNING)
    }
}

@Preview
@Composable
fun PreviewFeedbackOEMLight() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1Feedback(state = State.WARNING)
    }
}

@Preview
@Composable
fun PreviewFeedbackSoshDark() {
    OB1Theme(SelectTheme.SOSH, true) {
        OB1Feedback(state = State.WARNING)
    }
}

@Preview
@Composable
fun PreviewFeedbackOEMDark() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1Feedback(state = State.WARNING)
    }
}
