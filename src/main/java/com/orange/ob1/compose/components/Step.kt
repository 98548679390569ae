package com.orange.ob1.compose.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme

/**
 * Steps component use to display numbers.
 *
 * @param modifier Optional [Modifier] for this component
 * @param step [String] to display
 * @param size [Dp] to define the component size
 * @param bold [Boolean] to apply bold on the border and the step text
 */
@Composable
fun OB1Step(
    modifier: Modifier = Modifier,
    step: String,
    size: Dp = OB1Dimens.size32,
    bold: Boolean = false
) {
    // Only the height is fixed; the width follows the label. CircleShape rounds by half the
    // shorter side, so the outline is a true circle only when the label's width matches the size.
    // Wider labels give a pill shape.
    Row(
        modifier = modifier
            .height(size)
            .border(
                width = if (bold) OB1Dimens.borderMedium else OB1Dimens.borderSmall,
                color = OB1Colors.onBackground,
                shape = CircleShape,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The bold flag switches the border width and the label style together.
        if (bold)
            OB1OBodyBoldLabel(text = step)
        else
            OB1OBodyLabel(text = step)
    }
}

@Preview
@Composable
fun PreviewStepLight() {
    OB1Theme(theme = SelectTheme.OEM, darkTheme = false) { OB1Step(step = "1") }
}

@Preview
@Composable
fun PreviewStepDark() {
    OB1Theme(theme = SelectTheme.OEM, darkTheme = true) { OB1Step(step = "1") }
}

@Preview
@Composable
fun PreviewStepLongNumber() {
    // This preview shows how a wider label stretches the shape.
    OB1Theme(theme = SelectTheme.OEM, darkTheme = false) { OB1Step(step = "100") }
}

@Preview
@Composable
fun PreviewStepBoldNumber() {
    OB1Theme(theme = SelectTheme.OEM, darkTheme = false) { OB1Step(step = "1", bold = true) }
}
